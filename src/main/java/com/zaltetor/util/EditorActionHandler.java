/*
 * Listens for editor actions on a text field and, on submit, hands the field's text to the
 * activity given at construction, then finishes the static TextViewActivity instance.
 */
package com.zaltetor.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final TextViewActivity activity;

    public EditorActionHandler(TextViewActivity textViewActivity) {
        this.activity = textViewActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL and IME_ACTION_DONE submit the text and close the shared TextViewActivity
        // instance.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            String text = textView.getText().toString();
            this.activity.textEntered(text);
            TextViewActivity.instance.finish();
        }
        // Returning true marks every action as handled, including those other than IME_NULL and
        // IME_ACTION_DONE, which are otherwise ignored.
        return true;
    }
}
