/*
 * An activity that sets two encoded key strings before the inherited onCreate runs, and loads a
 * native library once when the class is initialized. It opens a separate web view activity,
 * passing a URL and window geometry, and closes it through that activity's static instance. It
 * also shares an image file through a send intent.
 */
package com.zaltetor.wot.armorinspector.android2;

import helpers.UiTask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;

import java.io.File;

import com.zaltetor.util.DFGActivity;

public class MainActivity extends DFGActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both key fields are assigned before super.onCreate, so they already hold these values
        // when the inherited startup code runs.
        BASE64_ENCODED_PUBLIC_KEY_GMS = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqJJrrwPyAT183oEIk6MwDqnhK4Tf9zQlXh03uD09PDXbtLu3f7SAV6ev2rI8rBQ7h4YXvASV67iANN6UD8pRstIV7HVz2YKaOlfnB5/vceHb8rnxhmje1YI5ShlAEAchx/EF7vGU6iKcJWN0oMfmz6tkY/7LmkH2Y3ahnJHPUAHHZSGm58fyE7hU8HW2AKoRbaC+I0bXN/Hcf2sB3q2FdmBu/uGEikS7zbouVx1FMa9PrDyVCIpB9e26wdgOgdVQJtONzsVbYtlSL2L159C4ynEpbvhqpReYOPoOVJuTDA8Z/7ZAVzsqOiK3dMz+9dZNTpZLF5aYbbIP2nDzFm0FsQIDAQAB";
        BASE64_ENCODED_PUBLIC_KEY_HMS = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA8y+Xp+OqikIxn4kWx89CxJZOo+zM5f3+OAR/NvEgOooiL8FBmhV9PSJ1nyyyhS1SAuvTZzAnN+PwzNmg6ZtyIeNSi49dTOKCmkNtXEgwdlr9ZJ+KJqe9UoFgXrZ8YQAETyqZhqJzEPYETWT+GCeRQJCjazOxuVb+L4S5MDPFIgIbQa25brqUUmNMWhXq7Hb6rg94eS/9HeRLl+6DKZqaHSScl8XRefo3VdsiXL9f/VORWQnkbji4WQPXN2Lfs5lYXcwFF+kUKOELysmqMCIMmpmVvtC41GA3ntZ8GA/2wEfV4pU6wZfu2IgjrkOgiWJGtIjWJZJ/CF0hyajJ6QKn109QKzLmsFoRan5W1dk0xueCa2guKkIu5iGLDM3P9K5BpZ4g3EAwVCb5T/CIztptY3oiq7Njidg7CLLb87l96EALItYiw8BSiR8dBK7lLL1WhpbPdChXfbR4y/gCHDWOOFmMF6QuUOagjwmARUm2+HcJ197gipu8geZ9ODT1t1GzAgMBAAE=";
        super.onCreate(savedInstanceState);
    }

    public void closeAuthWebView() {
        // Nothing happens while no WebViewActivity is open.
        Activity activity = WebViewActivity.instance;
        if (activity != null) {
            // The closing task is posted to that activity's UI thread, so callers on other threads
            // can use this method.
            activity.runOnUiThread(new UiTask(2));
        }
    }

    public void openAuthWebView(String url, int x, int y, int width, int height) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The receiving activity must read these exact extra keys: url, x, y, width and height.
        intent.putExtra("url", url);
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        startActivity(intent);
    }

    public void sendEmail(String subject, String imagePath) {
        // An empty VM policy turns off StrictMode VM checks for the whole process, so sharing a
        // file URI does not trigger them.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The subject is sent as both the subject line and the body text.
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        // The path is not checked here, so a missing file is only noticed by the app that receives
        // the intent.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.setType("image/png");
        startActivity(intent);
    }

    static {
        // Runs once at class initialization. If the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("armor-inspector");
    }
}
