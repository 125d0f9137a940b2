package com.zaltetor.util;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.MediatorLiveData;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseStateViewModel extends MediatorLiveData {
    public SafeIterableMap purchaseStates = new SafeIterableMap();
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override // androidx.lifecycle.MediatorLiveData
    public final void onActive() {
        // Any entry in purchaseStates ends in an exception, so the method returns normally only
        // for an empty map.
        Iterator iterator = this.purchaseStates.iterator();
        // No entry is expected here; any present entry is rejected
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.MediatorLiveData
    public final void onInactive() {
        Iterator iterator = this.purchaseStates.iterator();
        // No entry is expected here; any present entry is rejected
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.MediatorLiveData
    public final void setValue(Object value) {
        // The flag is set before the super call, so it stays true even if super.setValue throws.
        this.valueSet.set(true);
        super.setValue(value);
    }
}
