/*
 * Tests the text-entry screen that the game opens through MainActivity.showTextInput:
 * TextViewActivity holds a BackAwareEditText as the first child of its content, and the edited
 * text goes back to the game as textEntered. The open helper starts the activity with a "text"
 * extra and returns that field. The tests then drive editor actions and key events on it and check
 * both the captured game calls and whether the activity is finishing.
 */
package com.zaltetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.zaltetor.wot.armorinspector.android2.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextViewActivityTest {
    @Rule
    public final NativeCalls game = new NativeCalls();

    private BackAwareEditText open(String text) {
        Intent intent = new Intent().putExtra("text", text);
        TextViewActivity activity = Robolectric.buildActivity(TextViewActivity.class, intent).setup().get();
        // The field is taken as the first child of the content view, so these tests depend on
        // nothing being placed in front of it.
        return (BackAwareEditText) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void gameOpensTheEditorWithItsText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showTextInput starts TextViewActivity by component; building that activity from the same
        // intent makes it the static instance.
        main.showTextInput("Tiger II");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TextViewActivity.class.getName(), intent.getComponent().getClassName());
        TextViewActivity activity = Robolectric.buildActivity(TextViewActivity.class, intent).setup().get();
        assertEquals(activity, TextViewActivity.instance);
    }

    @Test
    public void doneAndEnterReportTheFieldAndClose() {
        BackAwareEditText field = open("old");
        field.setText("new");
        // IME_ACTION_DONE sends the current text, not the text the screen opened with, and then
        // closes the screen.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("native textEntered(\"new\")", game.calls("textEntered").get(0));
        assertTrue(field.activity.isFinishing());

        field = open("old");
        field.setText("typed");
        // With action IME_NULL and an Enter key-down event, the handler consumes the event and
        // submits the text the same way as Done.
        assertTrue(new EditorActionHandler(field.activity).onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        // The capture covers the whole test, so the second screen's call is at index 1.
        assertEquals("native textEntered(\"typed\")", game.calls("textEntered").get(1));
    }

    @Test
    public void otherActionsSubmitNothing() {
        BackAwareEditText field = open("old");
        // Any other action, such as Go, sends nothing and leaves the screen open.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(game.calls("textEntered").isEmpty());
        assertFalse(field.activity.isFinishing());
    }

    @Test
    public void backReportsTheFieldOnceAndCloses() {
        BackAwareEditText field = open("old");
        field.setText("edited");
        // Back is consumed on both the down and the up event, yet the text is sent only once.
        assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("native textEntered(\"edited\")"), game.calls("textEntered"));
        assertTrue(field.activity.isFinishing());
        // Keys other than Back are not consumed by the field.
        assertFalse(open("x").onKeyPreIme(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void backKeyListenerClosesOnBackDownOnly() {
        BackAwareEditText field = open("old");
        // The listener acts only on a Back key-down; a Back key-up or any other key returns false
        // and leaves the screen open.
        BackKeyListener listener = new BackKeyListener();
        assertFalse(listener.onKey(field, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(listener.onKey(field, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(field.activity.isFinishing());
        // Back key-down closes the screen without sending the text, unlike Back pressed on the
        // field itself.
        assertTrue(listener.onKey(field, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(field.activity.isFinishing());
        assertTrue(game.calls("textEntered").isEmpty());
    }
}
