package com.zaltetor.util;

import android.util.Log;
import android.view.MenuItem;

/**
 * A failed query is only logged. The other overrides do nothing or return fixed values, except c,
 * which builds from the four option fields.
 */
public final class NonConsumableQueryCallback implements k1.e_2, k0.b_2, l.p_2, l.h_2 {
    @Override
    public void onFailure(Exception e) {
        Log.e("DFGGame", "Failed to query non-consumable purchases: " + e.getMessage());
    }

    @Override
    public void a(l.j_2 menu, boolean isSub) {
    }

    @Override
    public boolean b(l.j_2 menu) {
        return false;
    }

    @Override
    public k0.c_2 c(k0.a_2 options) {
        return new l0.e_2(options.a, options.b, options.c, options.d);
    }

    @Override
    public void d(MenuItem item) {
    }

    @Override
    public void e(l.j_2 menu) {
    }
}
