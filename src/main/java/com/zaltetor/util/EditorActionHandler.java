package com.zaltetor.util;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final TextViewActivity activity;

    public EditorActionHandler(TextViewActivity textViewActivity) {
        this.activity = textViewActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL (0) and IME_ACTION_DONE (6) submit the text and close the shared
        // TextViewActivity instance.
        if (actionId == 0 || actionId == 6) {
            String text = textView.getText().toString();
            this.activity.textEntered(text);
            TextViewActivity.instance.finish();
        }
        // Every editor action is consumed, including those that submit nothing.
        return true;
    }
}
