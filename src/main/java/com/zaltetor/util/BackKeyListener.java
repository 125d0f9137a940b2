/*
 * Key listener that finishes the current TextViewActivity instance on back, consuming only the
 * back key's down event.
 */
package com.zaltetor.util;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
	@Override
	public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				TextViewActivity.instance.finish();
				return true;
			}
			}
		}
		return false;
	}
}
