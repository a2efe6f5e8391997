/*
 * Extends the AppCompat text field so that one listener can watch key events arriving through the
 * soft keyboard's input connection, backspaces in particular. onCreateInputConnection wraps the
 * framework's connection in MyInputConnection. That wrapper forwards each sendKeyEvent to the
 * listener before passing it on, and turns a one-character backspace request into a DEL down and
 * up pair, so the listener sees it as a key press too.
 */
package com.calvirio.commonlib.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 相对于普通的edittext，最主要的区别是增加了删除键的监听
 */
public class HelperEditText extends AppCompatEditText {

    public HelperEditText(Context context) {
        super(context);
    }

    public HelperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * Null until setDeleteEventListener is called; while null, events pass through with no
     * notification.
     */
    private View.OnKeyListener keyListener;

    public void setDeleteEventListener(View.OnKeyListener l) {
        keyListener = l;
    }

    private class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        // 把按键事件转发给监听器
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (keyListener != null) {
                keyListener.onKey(HelperEditText.this, event.getKeyCode(), event);
            }
            // The listener's return value is ignored, so it cannot consume the event; the wrapped
            // connection always receives it.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-character backspace (1, 0) becomes a DEL press; every other call, a
            // forward delete included, is passed through unchanged.
            if (beforeLength != 1 || afterLength != 0) {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
            // 转成删除键事件，以便监听器收到
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }
}
