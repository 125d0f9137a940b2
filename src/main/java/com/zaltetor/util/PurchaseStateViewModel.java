package com.zaltetor.util;

import androidx.lifecycle.D_2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseStateViewModel extends D_2 {
    public o.f_2 purchaseStates = new o.f_2();
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override // androidx.lifecycle.D_2
    public final void d() {
        // Any entry in purchaseStates ends in an exception, so the method returns normally only
        // for an empty map.
        o.b_2 iterator = (o.b_2) this.purchaseStates.iterator();
        // No entry is expected here; any present entry is rejected
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.D_2
    public final void e() {
        o.b_2 iterator = (o.b_2) this.purchaseStates.iterator();
        // No entry is expected here; any present entry is rejected
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override // androidx.lifecycle.D_2
    public final void f(Object value) {
        // The flag is set before the super call, so it stays true even if super.f throws.
        this.valueSet.set(true);
        super.f(value);
    }
}
