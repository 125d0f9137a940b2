package com.zaltetor.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * A text editor over the game: Done, Enter or Back hands the field's text to the game through
 * textEntered.
 */
public class TextViewActivity extends Activity {
    public static TextViewActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        BackAwareEditText editText = new BackAwareEditText(this, this);
        editText.setText(getIntent().getStringExtra("text"));
        editText.setOnEditorActionListener(new EditorActionHandler(this));
        editText.setOnKeyListener(new BackKeyListener());
        setContentView(editText);
    }

    public native void textEntered(String text);
}
