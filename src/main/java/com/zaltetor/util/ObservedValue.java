/*
 * Extends MediatorLiveData to record, in an atomic flag, whether setValue has ever been called. It
 * also keeps a separate observer map that onActive and onInactive inspect; when that map is empty,
 * both return without effect.
 */
package com.zaltetor.util;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.MediatorLiveData;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservedValue extends MediatorLiveData {
    public SafeIterableMap observers = new SafeIterableMap();
    /**
     * Starts false and is only ever set to true here, so it stays true once any value has been
     * set.
     */
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override // androidx.lifecycle.MediatorLiveData
    public final void onActive() {
        Iterator it = this.observers.iterator();
        if (it.hasNext()) {
            ((Map.Entry) it.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.MediatorLiveData
    public final void onInactive() {
        Iterator it = this.observers.iterator();
        if (it.hasNext()) {
            ((Map.Entry) it.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.MediatorLiveData
    public final void setValue(Object obj) {
        // The flag is raised before the superclass handles the value, so it is already true while
        // super.setValue runs.
        this.valueSet.set(true);
        super.setValue(obj);
    }
}
