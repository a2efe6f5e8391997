/*
 * Checks the InputConnection that HelperEditText returns: a forward delete removes the character
 * after the cursor without calling the delete listener, while a backward delete reaches the
 * listener as a DEL key.
 */
package com.calvirio.commonlib.view.edittext;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperEditTextTest {

    @Test
    public void forwardDeleteRemovesTheNextCharacterAndBackspaceReachesTheListener() {
        HelperEditText edit = new HelperEditText(RuntimeEnvironment.getApplication());
        List<Integer> keys = new ArrayList<>();
        edit.setDeleteEventListener((v, keyCode, event) -> keys.add(keyCode));
        edit.setText("abc");
        // The cursor sits after the first character, so one character after it is the b.
        edit.setSelection(1);
        InputConnection ic = edit.onCreateInputConnection(new EditorInfo());

        // The arguments are characters before and after the cursor: 0 and 1 make a forward delete.
        ic.deleteSurroundingText(0, 1);
        assertEquals("ac", edit.getText().toString());
        assertEquals(0, keys.size());

        // A backspace reaches the listener as a DEL press.
        ic.deleteSurroundingText(1, 0);
        assertEquals(KeyEvent.KEYCODE_DEL, (int) keys.get(0));
    }
}
