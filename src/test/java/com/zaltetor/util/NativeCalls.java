package com.zaltetor.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Collects the lines that the stand-in game library prints, one "native name(arguments)" line a
 * call, while the output still reaches the console.
 */
public final class NativeCalls extends ExternalResource {
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private PrintStream console;

    @Override
    protected void before() {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (captured) {
                    captured.write(b);
                }
            }
        }, true));
    }

    @Override
    protected void after() {
        System.setOut(console);
    }

    /** The game calls heard so far, in order. */
    public List<String> calls() {
        List<String> calls = new ArrayList<>();
        synchronized (captured) {
            for (String line : captured.toString().split("\n")) {
                if (line.startsWith("native ")) {
                    calls.add(line);
                }
            }
        }
        return calls;
    }

    /** The game calls of the given name. */
    public List<String> calls(String name) {
        List<String> calls = new ArrayList<>();
        for (String call : calls()) {
            if (call.startsWith("native " + name + "(")) {
                calls.add(call);
            }
        }
        return calls;
    }
}
