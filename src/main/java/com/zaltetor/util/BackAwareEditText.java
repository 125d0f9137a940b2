package com.zaltetor.util;

import android.content.Intent;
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
		// onKeyPreIme gets back before the IME does, so one press both reports the text and closes
		// the activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			final Intent intent = TextViewActivity.instance
					.getIntent();
			final String currentText = intent
					.getStringExtra("text");
			// The value passed is the launching intent's "text" extra, not the field's current
			// content.
			activity.textEntered(currentText);
			TextViewActivity.instance.finish();
			return true;
		}
		}
		return false;
	}
}
