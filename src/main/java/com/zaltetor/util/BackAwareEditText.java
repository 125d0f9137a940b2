package com.zaltetor.util;

import android.view.KeyEvent;
import android.widget.EditText;

public final class BackAwareEditText extends EditText {
	public final TextViewActivity activity;

	/**
	 * owner receives textEntered. context is only the Context the view is built with.
	 */
	public BackAwareEditText(final TextViewActivity owner, final TextViewActivity context) {
		super(context);
		activity = owner;
	}

	@Override
	public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
		// onKeyPreIme gets back before the IME does, so one press (its down event) both reports the
		// field's text and closes the activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				final String currentText = getText().toString();
				activity.textEntered(currentText);
				TextViewActivity.instance.finish();
			}
			return true;
		}
		}
		return false;
	}
}
