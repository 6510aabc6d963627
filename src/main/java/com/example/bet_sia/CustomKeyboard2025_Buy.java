/*
 * Drives an on-screen KeyboardView that takes the place of the system soft keyboard for registered
 * EditText fields in the host Activity. The constructor loads the key layout and attaches one
 * shared action listener. registerEditText wires each field's focus, click and touch events so
 * that gaining focus shows this view and losing focus hides it. Each key press goes to onKey,
 * which acts on whichever view holds window focus at that moment, so the keyboard follows focus
 * from field to field. Besides editing and cursor keys, onKey has codes that pad the text with '#'
 * up to a count, set a leading '*' or '**' prefix, or send a broadcast and close the keyboard.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * One instance serves one Activity. Every registered field shares mKeyboardView and the single
 * listener, which reads the focused view at press time instead of storing a field.
 */
public class CustomKeyboard2025_Buy {

    private final KeyboardView mKeyboardView;
    private final Activity mHostActivity;
    Class classNB;

    /**
     * The host's layout must already be inflated, because findViewById runs here. viewid must name
     * a KeyboardView in that layout, or the setKeyboard call fails, and layoutid is the keyboard
     * XML resource.
     */
    public CustomKeyboard2025_Buy(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    /**
     * The view's visibility is the only state kept, so GONE and INVISIBLE both count as hidden.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * v is used only for its window token. Passing null shows this keyboard without asking
     * InputMethodManager to close the system keyboard.
     */
    public void showCustomKeyboard( View v ) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if( v!=null) ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Focus and soft input mode are left as they are, so the field keeps focus and only a click or
     * a new focus change brings the keyboard back.
     */
    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * resid must name an EditText in the host layout, or the cast or the listener calls fail.
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        final EditText edittext= (EditText)mHostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
                if (hasFocus) {
                    showCustomKeyboard(v);
                    edittext.requestFocus();
                } else {
                    // Moving focus to another registered field hides the keyboard here, and that
                    // field's own focus listener shows it again.
                    hideCustomKeyboard();
                }
            }
        });
        // The focus listener fires only when focus changes, so this click handler is what reopens
        // the keyboard when the field already has focus.
        edittext.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { showCustomKeyboard(v); } });

        // Disable standard keyboard hard way
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // The input type is set to TYPE_NULL only while the native handler runs. The touch
                // still places the cursor, but no system keyboard opens, and the restore step
                // keeps the field's real type afterwards.
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();       // Backup the input type
                mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Disable standard keyboard
                edittext.setInputType(InputType.TYPE_NULL);
                edittext.onTouchEvent(event);               // Call native handler
                edittext.setInputType(inType);              // Restore input type
                // Returning true stops the default handling from running the touch a second time
                // with the normal input type.
                return true; // Consume touch event
            }
        });

        // Disable suggestions
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // Custom keyboard
    private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override  public void onPress(int primaryCode) { }
        @Override  public void onRelease(int primaryCode) { }
        // NOTE Special keys
        public static final int CodeCancel   = Keyboard.KEYCODE_CANCEL;
        public static final int CodeDelete   = Keyboard.KEYCODE_DELETE;
        public static final int CodeDone = KeyEvent.KEYCODE_ENTER;
        // Special custom keys
        public static final int CodePrev     = 55000;
        public static final int CodeAllLeft  = 55001;
        public static final int CodeLeft     = 55002;
        public static final int CodeRight    = 55003;
        public static final int CodeAllRight = 55004;
        public static final int CodeNext     = 55005;
        public static final int CodeClear = 55006;
        public static final int CodeSharp = 55007;
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The focused view must be an EditText, since it is cast without a check. With no
            // focus at all, the key is ignored.
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            if( focusCurrent==null ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();


            DisplayMetrics metrics=new DisplayMetrics();
            mHostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width=metrics.widthPixels;
            int height=metrics.heightPixels;
            int Left=edittext.getLeft(); int Top=edittext.getTop();

            if( primaryCode==CodeCancel ) {
                hideCustomKeyboard();
            } else if( primaryCode==CodeDelete ) {
                // NOTE If selection is empty, then (start - 1) will be the cursor position (e.g. 3-1=2)
                if( editable!=null && start>0 ) editable.delete(start-1,start); // Delete one character
            } else if( primaryCode==CodeClear ) {
                // Clear empties the whole text, whatever the cursor or selection.
                if( editable!=null ) editable.clear();
            } else if( primaryCode==CodeLeft ) {
                // Left and Right move from the selection start and collapse any selection to a
                // single cursor.
                if( start>0 ) edittext.setSelection(start-1);
            } else if( primaryCode==CodeRight ) {
                if (start<edittext.length()) edittext.setSelection(start+1);
            } else if( primaryCode==CodeAllLeft ) {
                edittext.setSelection(0);
            } else if( primaryCode==CodeAllRight ) {
                edittext.setSelection(edittext.length());
            }
            else if( primaryCode==CodePrev ) {
                // Moves focus up without scrolling, unlike the Next branch.
                View focusNew= edittext.focusSearch(View.FOCUS_UP);
                if( focusNew!=null ) focusNew.requestFocus();



            } else if( primaryCode==CodeNext) {
                    try {
                        // Any failure, such as no ScrollView with id sc, is caught below and shown
                        // as a long toast instead of crashing.
                        View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                        if (focusNew != null) {
                            focusNew.requestFocus();
                            int[] posn= new int[2];
                            focusNew.getLocationOnScreen(posn);
                            ScrollView scrollView= (ScrollView) mHostActivity.findViewById(R.id.sc);
                            int sch=scrollView.getHeight();
                            // Scrolls only when the new field's top on screen lies below a fifth
                            // of the scroll view's height. For example, with a height of 1000, a
                            // field at y 350 is past 200, so the view scrolls down by a fixed
                            // number of pixels.
                            if (posn[1]> sch/5) {
                                    if(scrollView.getHeight()>scrollView.getHeight()/2)
                                    scrollView.scrollTo(0,scrollView.getScrollY()+200);
                                    else scrollView.scrollTo(0,scrollView.getScrollY()+150);}
                        }
                    } catch (Exception E) {
                        Toast.makeText(mHostActivity, E.toString(), Toast.LENGTH_LONG).show();
                    }
                }



            else if (primaryCode == 76) {
                // Codes 76 and 77 append at the end of the text whatever the cursor position, then
                // move the cursor to the end.
                edittext.setText(edittext.getEditableText().append("#"));
                edittext.setSelection(edittext.length());
            } else if (primaryCode == 77) {
                edittext.setText(edittext.getEditableText().append("*"));
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == 78) {
                // Code 78 adds a single '#' only if the text has no '#' yet and, after '*' is
                // removed, its first 1, 2 or 3 characters parse as an int. For example, "*12"
                // becomes "*12#". Text whose leading characters do not parse, such as "ab", is
                // left as it is.
                if(!editable.toString().isEmpty()){
                    if((isInteger(firstChars(editable.toString().replace("*",""), 1)))||isInteger(firstChars(editable.toString().replace("*",""), 2))||isInteger(firstChars(editable.toString().replace("*",""), 3))){
                if(CountSharp(editable.toString())==0) {
                    edittext.setText(editable.append("#"));

                }
            }
                    else edittext.setText(editable);}
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 79) {
                // Code 79 tops the '#' count up to two: "12" gives "12##" and "12#" gives "12##".
                // With two or more '#' already, the text stays the same.
                if(!editable.toString().isEmpty())
                    if((isInteger(firstChars(editable.toString().replace("*",""), 1)))||isInteger(firstChars(editable.toString().replace("*",""), 2))||isInteger(firstChars(editable.toString().replace("*",""), 3))){
                if(CountSharp(editable.toString())==1) {
                    edittext.setText(editable.append("#"));

                }
                else if(CountSharp(editable.toString())==0) {
                    edittext.setText(editable.append("##"));

                }
                    else edittext.setText(editable);}
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == 80) {
                // Code 80 tops the count up to three and checks only 1- or 2-character prefixes.
                // For example, "7#" gets "##" and ends as "7###".
                if(!editable.toString().isEmpty())if(((isInteger(firstChars(editable.toString().replace("*",""), 1)))||isInteger(firstChars(editable.toString().replace("*",""), 2)))){
                if(CountSharp(editable.toString())==1) {
                    edittext.setText(editable.append("##"));

                }else if(CountSharp(editable.toString())==2) {
                    edittext.setText(editable.append("#"));

                }
                else if(CountSharp(editable.toString())==0) {
                    edittext.setText(editable.append("###"));

                }
                    else edittext.setText(editable);}
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 81) {
                // Code 81 tops the count up to four. For example, "5##" gets "##" and ends as
                // "5####", and text with four or more '#' stays the same.
                if(!editable.toString().isEmpty())if(((isInteger(firstChars(editable.toString().replace("*",""), 1)))||isInteger(firstChars(editable.toString().replace("*",""), 2)))){
                if(CountSharp(editable.toString())==1) {
                    edittext.setText(editable.append("###"));

                }else if(CountSharp(editable.toString())==2) {
                    edittext.setText(editable.append("##"));

                }else if(CountSharp(editable.toString())==3) {
                    edittext.setText(editable.append("#"));

                }
                else if(CountSharp(editable.toString())==0) {
                    edittext.setText(editable.append("####"));

                }
                    else edittext.setText(editable);}
                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 82) {
                // Code 82 tops the count up to five and checks prefixes of up to 3 characters. For
                // example, "12#" has a count of 1, so "####" is appended, giving "12#####".
                if(!editable.toString().isEmpty())if(((isInteger(firstChars(editable.toString().replace("*",""), 1)))||isInteger(firstChars(editable.toString().replace("*",""), 2))||isInteger(firstChars(editable.toString().replace("*",""), 3)))){
                if(CountSharp(editable.toString())==1) {
                    edittext.setText(editable.append("####"));

                }else if(CountSharp(editable.toString())==2) {
                    edittext.setText(editable.append("###"));

                }else if(CountSharp(editable.toString())==3) {
                    edittext.setText(editable.append("##"));

                }
                else if(CountSharp(editable.toString())==4) {
                    edittext.setText(editable.append("#"));

                }
                else if(CountSharp(editable.toString())==0) {
                    edittext.setText(editable.append("#####"));

                }
                    else edittext.setText(editable);}
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == 83) {
                // Code 83 makes the text begin with a single '*'. Empty text becomes "*".
                // Otherwise one or two leading '*' are removed and one '*' is inserted at the
                // front, so "5", "*5" and "**5" all become "*5", and a lone "*" stays "*".
                if (editable.toString().isEmpty()) {
                    edittext.setText(editable.append("*"));

                }
                else {
                    if(edittext.getText().length()==1){

                        if (edittext.getText().toString().startsWith("*")) {
                            edittext.getText().replace(0, 1,"");

                        }

                    }else {

                        if (edittext.getText().toString().substring(0, 1).equals("*"))
                            if(!edittext.getText().toString().substring(0, 2).equals("**"))
                                edittext.getText().replace(0, 1,"");

                        if(edittext.getText().toString().startsWith("**"))
                            edittext.getText().replace(0, 2,"");

                    }


                        editable.insert(0, "*");

                    }

                edittext.setSelection(edittext.length());
            }

            else if (primaryCode == 84)
            {
                // Code 84 makes the text begin with "**". Empty text becomes "**". Otherwise one
                // or two leading '*' are removed before "**" is inserted, so "5", "*5" and "**5"
                // all become "**5".
                if(editable.toString().isEmpty()){
                    edittext.setText(editable.append("**"));
                }  else{

                    if(edittext.getText().toString().substring(0,1).equals("*") && (!edittext.getText().toString().startsWith("**")))
                        edittext.getText().replace(0,1,"");

                    if(edittext.getText().toString().startsWith("**"))
                        edittext.getText().replace(0,2,"");

                    editable.insert( 0,"**");

                }
                edittext.setSelection(edittext.length());
            }

           else if (primaryCode == 85) {
                // setAction replaces the action given to the constructor, so the broadcast carries
                // "com.android.broadcast.RECEIVER_ACTION". After sending it, the keyboard hides.
                Intent intent = new Intent("com.example.SubmitSend");
                intent.setAction("com.android.broadcast.RECEIVER_ACTION");
                mHostActivity.sendBroadcast(intent);
                edittext.setImeActionLabel("Submit", EditorInfo.IME_ACTION_SEND);
                hideCustomKeyboard();
            }


            else if( primaryCode!=CodeDone ) {
                // The Done key itself inserts nothing
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
        // Only onKey does anything. Text input, swipes, presses and releases are ignored.
        @Override public void onText(CharSequence text) { }
        @Override public void swipeDown() { }
        @Override public void swipeLeft() { }
        @Override public void swipeRight() { }
        @Override public void swipeUp() { }

        // Empty text gives 0, and "##" splits into three empty parts, giving 2. The '#' padding
        // codes compare against this count.
        public static int CountSharp(String getstring){

            // Counts '#' by splitting the text. For example "1#2" gives ["1","2"], so the count is
            // 1; the limit -1 keeps trailing empty parts, so "12#" gives ["12",""] and counts 1.
            return getstring.split("#", -1).length-1;
        }

        // parseInt accepts an optional leading sign, so "-5" passes but "-" alone does not. A null
        // or empty string returns false instead of throwing.
        public static boolean isInteger( final String s){
            try{
                Integer.parseInt(s);
                return true;
            }   catch(NumberFormatException | NullPointerException nfe){
                return false;
            }
        }

        // The first n characters of s, or all of s when it is shorter.
        public static String firstChars(String s, int n) {
            // An empty s yields an empty string, which isInteger rejects. This is why text made
            // only of '*' never passes the prefix checks.
            return s.substring(0, Math.min(n, s.length()));
        }
    };
    /**
     * Returns its argument unchanged: true for true, false for false.
     */
    public boolean Check(boolean checked) {
        if(checked)  return true;

        return false;
    }

}
