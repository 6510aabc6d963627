/*
 * Drives an on-screen KeyboardView inside one Activity in place of the system soft keyboard and
 * routes its key codes into whichever EditText holds focus. The constructor binds the view and
 * attaches the listener, then registerEditText wires each field: gaining focus or a click shows
 * the keyboard, losing focus hides it, and touches move the cursor while the system keyboard stays
 * down. For each press, onKey reads the focused field and branches on the code into editing and
 * cursor keys, moves to the previous or next field, keys that pad the text with '#' up to a set
 * count, keys that set a leading '*' or '**', and a default that inserts the code as a character.
 * The host activity and keyboard view, fixed at construction, are the state the methods share.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

class CustomKeyboard2025 {
    private final KeyboardView mKeyboardView;
    private final Activity mHostActivity;
    Class classNB;

    /**
     * viewid must name a KeyboardView in the host's current layout, or the lookup yields null and
     * setKeyboard throws. layoutid is the keyboard XML resource. The listener field is already set
     * when it is attached here, because instance field initializers run before the constructor
     * body.
     */
    public CustomKeyboard2025(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        // Turns off key preview popups, so a press shows no enlarged key.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Keeps the system soft keyboard hidden for this window from the start.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * INVISIBLE and GONE both return false; only VISIBLE counts as shown.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // v supplies the window token used to dismiss the system keyboard. A null v skips that
        // step but still shows the custom keyboard.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideCustomKeyboard() {
        // GONE, unlike INVISIBLE, also gives the keyboard's layout space back to the other views.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Returns its argument unchanged and reads no state.
     */
    public boolean Check(boolean ac) {
        return ac;
    }

    /**
     * resid must name an EditText in the host layout. Call it once per field after construction.
     * Each call replaces that field's focus, click and touch listeners.
     */
    public void registerEditText(int resid) {
        final EditText edittext = mHostActivity.findViewById(resid);

        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                    edittext.requestFocus();
                } else {
                    hideCustomKeyboard();
                }
            }
        });

        // A click on a field that already has focus fires no focus change, so this listener brings
        // the keyboard back after it was hidden, for example by the cancel key.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Let the touch move the cursor without bringing up the system keyboard
        edittext.setOnTouchListener((v, event) -> {
            EditText editText = (EditText) v;
            // Sets hidden-state and resize mode together on every touch, because
            // showCustomKeyboard sets resize mode alone.
            mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The original input type is saved and put back, so its class and flags survive.
            // TYPE_NULL holds only for the length of this one onTouchEvent call.
            int inputType = editText.getInputType();
            editText.setInputType(InputType.TYPE_NULL);
            editText.onTouchEvent(event);
            editText.setInputType(inputType);

            // Returning true consumes the event, so the field's default touch handling does not
            // run a second time after the manual call.
            return true;
        });
        // OR keeps the field's existing class and flags and only adds the no-suggestions bit.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Maps each primaryCode from the KeyboardView to an edit of the focused field. The static
     * helpers work on plain strings and keep no state.
     */
    private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        public final static int CodeDelete   = Keyboard.KEYCODE_DELETE;
        // onKey compares primaryCode with these values, so a key acts on one of them only when its
        // code matches exactly.
        public final static int CodePrev = 55000;
        public final static int CodeAllLeft = 55001;
        public final static int CodeLeft = 55002;
        public final static int CodeRight = 55003;
        public final static int CodeAllRight = 55004;
        public final static int CodeNext = 55005;
        public final static int CodeClear = 55006;
        public final static int CodeSharp = 55007;
        public final static int CodeDone = KeyEvent.KEYCODE_ENTER;
        public final static int CodeCancel = Keyboard.KEYCODE_CANCEL;
        // "12" and "-5" give true, while "1a", "-", null and "2147483648" (past the int range)
        // give false.
        public static boolean isInteger(String str_in) {
            try {
                Integer.parseInt(str_in);
                return true;
            } catch (NumberFormatException | NullPointerException nfe) {
                return false;
            }
        }
        // The first n characters of str_in, or all of it when it is shorter.
        public static String firstChars(String str_in, int n) {
            // n must not be negative, since a negative end index makes substring throw.
            return str_in.substring(0, Math.min(n, str_in.length()));
        }
        // Counts every '#', as the limit -1 keeps trailing empty parts.
        // "1#2#3" gives 2, "12#" gives 1 and an empty string gives 0.
        public static int CountSharp(String str_in) {
            String[] words = str_in.toString().split("#", -1);
            return words.length-1;
        }

        // Runs once per key press, and every branch reads the field's state fresh.
        @Override public void onKey(int primaryCode, int[] keyCodes) {
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Presses that arrive while no view has focus are dropped.
            if( focusCurrent==null ) return;
            // The focused view must be an EditText; any other focused view makes this cast throw
            // ClassCastException.
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Branches that use start act at the left end of any selection.
            int start = edittext.getSelectionStart();
            DisplayMetrics metrics = new DisplayMetrics();
            mHostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int left = edittext.getLeft();
            int height = metrics.heightPixels;
            int top = edittext.getTop();
            if( primaryCode==CodeCancel ) {
                hideCustomKeyboard();
            } else if( primaryCode == CodeDelete ) {
                // Removes the one character before the cursor. The start>0 guard avoids delete(-1,
                // 0) when the cursor is at position 0.
                if( editable!=null && start>0 ) editable.delete(start - 1, start);
             }
            else if( primaryCode == CodeClear ) {
                if( editable!=null ) editable.clear();
            }
            else if( primaryCode == CodeLeft ) {
                if( start>0 ) edittext.setSelection(start - 1);
            }
            else if( primaryCode == CodeRight ) {
                // The guards keep the cursor within 0 to length, so setSelection is never given an
                // out-of-range index.
                if (start < edittext.length()) edittext.setSelection(start + 1);
            }
            else if( primaryCode == CodeAllLeft ) {
                edittext.setSelection(0);
            }
            else if( primaryCode == CodeAllRight ) {
                edittext.setSelection(edittext.length());
            }
            else if( primaryCode == CodePrev ) {
                View v = edittext.focusSearch(View.FOCUS_UP);
                if(v!=null) v.requestFocus();
            }
            else if( primaryCode == CodeNext ) {
                try {
                    // Moves focus to the next field below. If that field's on-screen y is past a
                    // fifth of the ScrollView's height, it scrolls 150 px further down. With a
                    // height of 1000 the threshold is 200, so y = 350 scrolls and y = 120 does
                    // not.
                    View v = edittext.focusSearch(View.FOCUS_DOWN);
                    if(v!=null){
                        v.requestFocus();
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        ScrollView sc = mHostActivity.findViewById(R.id.sc);
                        int y = location[1];
                        int h2 = sc.getHeight();
                        if (y > h2 / 5)
                            sc.scrollTo(0, sc.getScrollY() + 150);
                    }
                }
                catch (Exception e) {
                    // Any failure, such as the ScrollView lookup giving null, is shown as a long
                    // toast and not thrown.
                    Toast.makeText(mHostActivity, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
            else if (primaryCode == 76) {
                // Appends at the end of the text whatever the cursor position, then puts the
                // cursor after the new character.
                edittext.setText(edittext.getEditableText().append("#"));

                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == 77) {
                edittext.setText(edittext.getEditableText().append("*"));

                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 78) {
                // Runs only for non-empty text whose first 1, 2 or 3 characters, with every '*'
                // removed, parse as an int. The longer prefixes let a sign pass: "-5" fails at 1
                // character but passes at 2. When the text has no '#', one is appended, so "**12"
                // becomes "**12#". The else belongs to the inner if and sets the same text again.
                if (!editable.toString().isEmpty())
                    if (isInteger(firstChars(editable.toString().replace("*", ""), 1)) || isInteger(firstChars(editable.toString().replace("*", ""), 2)) || isInteger(firstChars(editable.toString().replace("*", ""), 3)))
                    {
                        if (CountSharp(editable.toString()) == 0) edittext.setText(editable.append("#"));
                    } else {
                        edittext.setText(editable);
                    }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 79) {
                if (!editable.toString().isEmpty())
                    if (isInteger(firstChars(editable.toString().replace("*", ""), 1)) || isInteger(firstChars(editable.toString().replace("*", ""), 2)) || isInteger(firstChars(editable.toString().replace("*", ""), 3)))

                    {
                        // Pads the text to two '#' in all: with one '#' it appends one, with none
                        // it appends two. "**3#" becomes "**3##". More than two leaves the text as
                        // it is.
                        if (CountSharp(editable.toString()) == 1)
                            edittext.setText(editable.append("#"));
                        else if(CountSharp(editable.toString()) == 0)
                            edittext.setText(editable.append("##"));
                        else
                            edittext.setText(editable);
                    }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 80) {
                // Pads to three '#' in all. Only the first 1 or 2 characters are tested here, so
                // "-12" passes but a prefix needing three characters does not.
                if (!editable.toString().isEmpty())
                    if (isInteger(firstChars(editable.toString().replace("*", ""), 1)) || isInteger(firstChars(editable.toString().replace("*", ""), 2)))
                    {
                        if (CountSharp(editable.toString()) == 1) edittext.setText(editable.append("##"));
                        else if(CountSharp(editable.toString()) == 2) edittext.setText(editable.append("#"));
                        else if(CountSharp(editable.toString()) == 0) edittext.setText(editable.append("###"));
                        else
                            edittext.setText(editable);
                    }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 81) {
                // Pads to four '#' in all. For example, "7##" has 2, so "##" is appended.
                if (!editable.toString().isEmpty())
                    if (isInteger(firstChars(editable.toString().replace("*", ""), 1)) || isInteger(firstChars(editable.toString().replace("*", ""), 2)))
                    {
                        if (CountSharp(editable.toString()) == 1) edittext.setText(editable.append("###"));
                        else if(CountSharp(editable.toString()) == 2) edittext.setText(editable.append("##"));
                        else if(CountSharp(editable.toString()) == 3) edittext.setText(editable.append("#"));
                        else if(CountSharp(editable.toString()) == 0) edittext.setText(editable.append("####"));
                        else
                            edittext.setText(editable);
                    }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 82) {
                if (!editable.toString().isEmpty())
                    if (isInteger(firstChars(editable.toString().replace("*", ""), 1)) || isInteger(firstChars(editable.toString().replace("*", ""), 2)) || isInteger(firstChars(editable.toString().replace("*", ""), 3)))
                    {
                        // Pads to five '#' in all. For example, "7#" has 1, so "####" is appended,
                        // giving "7#####".
                        if (CountSharp(editable.toString()) == 1) edittext.setText(editable.append("####"));
                        else if(CountSharp(editable.toString()) == 2) edittext.setText(editable.append("###"));
                        else if(CountSharp(editable.toString()) == 3) edittext.setText(editable.append("##"));
                        else if(CountSharp(editable.toString()) == 4) edittext.setText(editable.append("#"));
                        else if(CountSharp(editable.toString()) == 0) edittext.setText(editable.append("#####"));
                        else
                            edittext.setText(editable);
                    }
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == 83) {
                if (editable.toString().isEmpty()) edittext.setText(editable.append("*"));
                else {
                    // Strips the existing prefix before the new one is inserted at index 0. The
                    // "**" exclusion lets the next check remove a two-star prefix whole: "**45"
                    // loses both stars and becomes "*45", and "*45" loses one and stays "*45".
                    if (edittext.getText().toString().startsWith("*") && !edittext.getText().toString().startsWith("**"))
                        edittext.getText().replace(0, 1, "");
                    if (edittext.getText().toString().startsWith("**"))
                        edittext.getText().replace(0, 2, "");
                    editable.insert(0, "*");
                }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 84) {
                // Same stripping as the single-star key, then "**" is inserted at index 0, so
                // "*45" and "**45" both become "**45".
                if (editable.toString().isEmpty()) edittext.setText(editable.append("**"));
                else {
                    if (edittext.getText().toString().startsWith("*") && !edittext.getText().toString().startsWith("**"))
                        edittext.getText().replace(0, 1, "");
                    if (edittext.getText().toString().startsWith("**"))
                        edittext.getText().replace(0, 2, "");
                    editable.insert(0, "**");
                }
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == CodeDone || primaryCode == 85)
            {
                // nothing
            }
            else
            {
                // 上記以外のコードを入力処理
                String s = Character.toString((char)primaryCode);
                // The code is taken as a UTF-16 character and inserted at the cursor. Code 49
                // inserts "1".
                editable.insert(start, s);
            }
        }
        @Override public void onPress(int arg0) {
        }
        @Override public void onRelease(int primaryCode) {
        }
        @Override public void onText(CharSequence text) {
        }
        @Override public void swipeDown() {
        }
        @Override public void swipeLeft() {
        }
        @Override public void swipeRight() {
        }
        @Override public void swipeUp() {
        }
    };
}
