/*
 * Drives an on-screen letter and digit keyboard for an EditText. The constructor loads the
 * keyboard layout into the KeyboardView and registers this object for key events. onKey inserts a
 * character at the cursor or deletes backwards. On the done key it hides the keyboard panel and
 * passes the whole text to the OK callback. hideSoftInputMethod keeps the system keyboard from
 * appearing, so only this panel is used.
 */
package com.beldetor.library.view.customkeyboardview.tools;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;

/**
 * VIN码输入用的字母数字键盘
 */
public class LettersDigitKeyboardUtil implements KeyboardView.OnKeyboardActionListener {
    public interface OnKeyBoardClick {
        void onClickOk(String val);
    }

    private Activity activity;
    private LinearLayout llKeyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    private OnKeyBoardClick onKeyBoardClick;

    public LettersDigitKeyboardUtil(Activity activity, LinearLayout llKeyboard, TextView tvClose, KeyboardView keyboardView, EditText editText) {
        this.activity = activity;
        this.llKeyboard = llKeyboard;
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_letters_digits));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void setOnKeyBoardClick(OnKeyBoardClick onKeyBoardClick) {
        this.onKeyBoardClick = onKeyBoardClick;
    }

    public void showKeyboard() {
        llKeyboard.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // Hiding the container also hides the keyboard view inside it. showKeyboard makes both
        // visible again.
        llKeyboard.setVisibility(View.GONE);
    }

    /**
     * 不弹出系统软键盘
     */
    public void hideSoftInputMethod(EditText editText) {
        // Stops focus from opening the system keyboard, and the hide call closes one already
        // showing.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        // Selection start is -1 when the field has no cursor. Clamping it to 0 makes edits go to
        // the start of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                // Removes the character before the cursor. At position 0 nothing happens.
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            if (onKeyBoardClick != null) {
                // Receives the full text, not just the last key pressed.
                onKeyBoardClick.onClickOk(editable.toString());
            }
        } else {
            // The key code is used as the character itself, so a key with code 65 inserts "A".
            // Text is inserted at the selection start, and any selected text is kept.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
