package com.zaltetor.util;

import collections.IterableMap;
import collections.MapIterator;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records in valueSet whether a value has ever been set.
 */
public final class ObservedValue extends androidx.lifecycle.D_2 {
    public IterableMap observers = new IterableMap();
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override // androidx.lifecycle.D_2
    public final void d() {
        MapIterator it = (MapIterator) this.observers.iterator();
        if (it.hasNext()) {
            ((Map.Entry) it.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.D_2
    public final void e() {
        MapIterator it = (MapIterator) this.observers.iterator();
        if (it.hasNext()) {
            ((Map.Entry) it.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.D_2
    public final void f(Object obj) {
        // The flag is raised before the superclass handles the value, so it is already true while
        // super.f runs.
        this.valueSet.set(true);
        super.f(obj);
    }
}
