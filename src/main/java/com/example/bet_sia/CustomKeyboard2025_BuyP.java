/*
 * A custom on-screen keyboard, shown in a KeyboardView inside the host activity, stands in for the
 * system soft keyboard on the EditTexts passed to registerEditText. The constructor binds the view
 * and key layout and sets the window to keep the system keyboard hidden. The focus, click and
 * touch listeners that registerEditText installs then show or hide the custom keyboard. Each key
 * press reaches onKey, which acts on whatever view has focus in the host window. onKey edits text
 * and moves the cursor, pads the cursor's line with '#' separators up to a fixed count, puts '*'
 * or '**' at the start of that line, or broadcasts a submit intent. CountSharp, isInteger and
 * firstChars supply the line checks.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class CustomKeyboard2025_BuyP extends InputMethodService {

    /**
     * Shows the key layout; show and hide toggle its visibility, and isCustomKeyboardVisible reads
     * it back.
     */
    private final KeyboardView mKeyboardView;
    /**
     * Supplies view lookup, the window whose soft-input mode is changed, and the focused view that
     * onKey edits.
     */
    private final Activity mHostActivity;

    /**
     * viewid must name a KeyboardView in the host's current content view and layoutid a keyboard
     * XML resource; any other view type makes the cast throw. Key previews are switched off, and
     * the window is told to keep the system keyboard hidden from the start.
     */
    public CustomKeyboard2025_BuyP(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView)mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        // Java runs field initialisers before the constructor body, so the listener field declared
        // further down is already set here.
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * ADJUST_RESIZE lets the window shrink to make room for the keyboard view. A null v skips
     * hiding the system keyboard, since there is no window token to pass.
     */
    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if( v!=null) ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * GONE frees the space the view took; the soft-input mode set by showCustomKeyboard is left as
     * it is.
     */
    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * resid must name an EditText in the host's content view. The field gets three listeners plus
     * the no-suggestions flag, so the custom keyboard is the only input path.
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        final EditText edittext= (EditText)mHostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the custom keyboard is shown and the system one is hidden
                // again. On losing focus, the custom keyboard is hidden, so moving between
                // registered fields hides it and then shows it again.
                if(hasFocus) {showCustomKeyboard(v); edittext.requestFocus(); ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);}else hideCustomKeyboard();
            }

            private Context getApplicationContext() {
                return null;
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            // NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Handle touches ourselves so the standard keyboard does not pop up
        edittext.setOnTouchListener(new View.OnTouchListener() {
         @Override
        public boolean onTouch(View v, MotionEvent event) {
               EditText edittext = (EditText) v;
               // The native touch handler runs with input type TYPE_NULL, so it places the cursor
               // without opening the system keyboard; the saved type is restored after it.
               int inType = edittext.getInputType();       // Backup the input type
               int startSelection=edittext.getSelectionStart(), endSelection=edittext.getSelectionEnd(); Layout layout = edittext.getLayout();
               // The window is set to keep the system keyboard hidden before the native handler
               // runs, so the tap cannot bring it up.
               mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
               edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
               edittext.onTouchEvent(event);               // Call native handler
               edittext.setInputType(inType);               // Restore input type
               // Stops a scrolling parent from taking over the gesture while the field handles it.
               // The claim is released on ACTION_UP.
               v.getParent().requestDisallowInterceptTouchEvent(true);
               if( (event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ) { v.getParent().requestDisallowInterceptTouchEvent(false); }
               // Returning true keeps the EditText's default touch path from running a second time
               // with the real input type.
               return true;  // Consume touch event
        }
        });
        // Disable spell check
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    // Counts the '#' separators in the line
    public static int CountSharp (String input)
    {
        // The limit -1 keeps trailing empty strings, so "12#3#" counts 2 and "12##" counts 2.
        String[] words = input.split("#", -1);
        // An empty string splits into one empty element, so it counts 0.
        return words.length - 1 ;
    }

    public boolean Check (boolean checked){
        return checked;
    }

    /**
     * parseInt accepts a leading sign, so "-5" passes while "-", "" and values beyond the int
     * range fail. In the line checks, that is why a line such as "-5#" counts as starting with a
     * number through its two-character prefix.
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    // The first n characters of str, or all of it when it is shorter.
    public static String firstChars(String str, int n) {
        // A null str throws NullPointerException. With n of 0 the result is "", which isInteger
        // rejects.
        return str.substring(0, Math.min(n, str.length()));
    }

    /**
     * All key handling of the keyboard view. onKey is the only callback with a body.
     */
    private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener=new KeyboardView.OnKeyboardActionListener() {
        // CodeDone is the Enter key code (66), which the layout must send for its done key.
        public static final int CodeDelete=Keyboard.KEYCODE_DELETE, CodeCancel=Keyboard.KEYCODE_CANCEL, CodeDone=KeyEvent.KEYCODE_ENTER;
        // The layout's keys must use these exact values for the cursor and clear functions.
        public static final int CodePrev=55000, CodeAllLeft=55001, CodeLeft=55002, CodeRight=55003, CodeAllRight=55004, CodeNext=55005, CodeClear=55006, CodeSharp=55007;
        // Reads the focused view in the host window and casts it to EditText; when nothing has
        // focus, the key is ignored. The text, its lines and the cursor position are taken before
        // any edit, and one branch of the chain below then runs for the code.
        @Override      public void onKey(int primaryCode, int[] keyCodes) {
            // Get the EditText and its Editable
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            if( focusCurrent==null ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable =  edittext.getText();

            // get cursor position
            int start = edittext.getSelectionStart();

            DisplayMetrics displayMetrics= new DisplayMetrics();
            mHostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            int left = edittext.getLeft() ;
            int right = edittext.getRight() ;
            int top = edittext.getTop() ;
            float x = focusCurrent.getX() ;
            float y = focusCurrent.getY() ;
            InputConnection ic = getCurrentInputConnection() ;
            int offset = edittext.getOffsetForPosition(x , y) ;

            // The layout line holding the cursor. Branches 78 to 84 use this number to pick their
            // entry in lines.
            int currentlinePosition = edittext.getLayout().getLineForOffset(start);

            String txt;
            String[] lines ;
            txt = edittext.getText().toString() ;
            // The limit -1 keeps trailing empty lines, so a cursor on an empty last line has its
            // entry in lines.
            lines = txt.split("\n", -1);

            // Equal to start. Both are read before the branch edits anything, so later offsets are
            // measured from the old cursor.
            int cursor = edittext.getSelectionStart() ;

            if (primaryCode==CodeCancel){
                hideCustomKeyboard();
            }
            else if (primaryCode==CodeDelete) {
                // Removes the single character before the selection start; at position 0 nothing
                // changes.
                if (editable!=null&&start>0) {
                    editable.delete(start - 1, start);
                    edittext.setSelection(start - 1);
                }
            }
            else if (primaryCode==CodeClear) {
                if(editable!=null) editable.clear();
            }
            else if (primaryCode==CodeLeft) {
                // Each move collapses any selection to a single cursor kept within 0 and the text
                // length.
                if(start>0) edittext.setSelection(start - 1);
            }
            else if (primaryCode==CodeRight) {
                if(start<edittext.length ()) edittext.setSelection(start + 1);
            }
            else if (primaryCode==CodeAllLeft) {
                edittext.setSelection(0);
            }
            else if (primaryCode==CodeAllRight) {
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode==CodePrev) {
                // Sends a BACK key-down to the field, then steps the cursor one place left if it
                // can.
                edittext.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                if( cursor>0 ) edittext.setSelection( cursor -1 );
            }
            else if (primaryCode==CodeNext) {
                try {
                    // An ENTER key-down is handed to the field, then the cursor goes one past its
                    // old place. If the field inserted nothing and the cursor was at the end,
                    // cursor + 1 is past the text, setSelection throws, and the catch shows the
                    // exception as a toast.
                    edittext.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                    edittext.setSelection( cursor + 1);
                } catch ( Exception e ){
                    Toast.makeText(mHostActivity,  e.toString() , Toast.LENGTH_LONG).show();
                }
            }
            else if ( primaryCode == 76){ // Inserts '#' at the cursor
                // Replacing an empty range at the cursor inserts the character there.
                edittext.getText().replace(cursor,cursor,"#");
                edittext.setSelection( cursor + 1 );
            }
            else if ( primaryCode == 77 ){ // Inserts '*' at the cursor

                edittext.getText().replace(cursor,cursor,"*");
                edittext.setSelection( cursor + 1 );
            }
            else if (primaryCode== 78) {
                // Checks if the edittext is empty
                if ( !editable.toString().isEmpty() ) {
                    // Code 78 adds a single '#' only to a line that starts, once every '*' is
                    // removed, with a number and has no '#' yet. For example "*12" is checked as
                    // "12" and gets '#' at the cursor, while "ab" leaves the text unchanged.
                    String line = lines[currentlinePosition] ;

                    // Only lines starting with a number get a '#'
                    if ( !isInteger(firstChars(line.replace("*",""), 1)) && !isInteger(firstChars(line.replace("*",""), 2)) && !isInteger(firstChars(line.replace("*",""), 3)) ) {
                        edittext.setSelection(cursor);
                    }
                    else if (CountSharp(line) == 0 ) {
                        edittext.getText().insert( edittext.getSelectionStart() , "#");
                        edittext.setSelection(start+1);
                    }
                }
            }
            else if(primaryCode==79)
            {
                // Checks if the edittext is empty
                if ( !editable.toString().isEmpty() ) {
                    String line = lines[currentlinePosition] ;

                    // Code 79 pads to two separators, inserting (2 - count) '#' at the cursor;
                    // lines that already have two or more are left alone. For example "12#3" with
                    // the cursor at its end becomes "12#3#".
                    if (isInteger(firstChars(line.replace("*",""), 1)) || isInteger(firstChars(line.replace("*",""), 2)) || isInteger(firstChars(line.replace("*",""), 3))){
                        // Fill the line up to two '#'
                        if (CountSharp(line) == 1 ){
                            edittext.getText().insert(edittext.getSelectionStart(), "#");
                            edittext.setSelection(cursor + 1);
                        }else if((CountSharp(line) == 0)){
                            edittext.getText().insert(edittext.getSelectionStart(), "##");
                            edittext.setSelection(cursor + 2);
                        }else {
                            edittext.setSelection(cursor );
                        }

                    }
                }

            }else if(primaryCode==80)
            {
                // Checks if the edittext is empty
                if ( !editable.toString().isEmpty() ) {
                    String line = lines[currentlinePosition] ;

                    // Code 80 pads to three separators in the same way, but checks only the one-
                    // and two-character prefixes. For example a count of 1 inserts "##" and moves
                    // the cursor two places.
                    if (isInteger(firstChars(line.replace("*",""), 1)) || isInteger(firstChars(line.replace("*",""), 2)) ){
                        // Fill the line up to three '#'
                        if (CountSharp(line) == 1 ){
                            edittext.getText().insert(edittext.getSelectionStart(), "##");
                            edittext.setSelection(cursor + 2);
                        }else if ((CountSharp(line) == 2) ){
                            edittext.getText().insert(edittext.getSelectionStart(), "#");
                            edittext.setSelection(cursor + 1);
                        }else if((CountSharp(line) == 0)){
                            edittext.getText().insert(edittext.getSelectionStart(), "###");
                            edittext.setSelection(cursor + 3);
                        }else {
                            edittext.setSelection(cursor );
                        }

                    }
                }
            }
            else if(primaryCode== 81) {
                // Checks if the edittext is empty
                if ( !editable.toString().isEmpty() ) {
                    String line = lines[currentlinePosition] ;

                    // Code 81 pads to four separators: counts 0 to 3 insert 4, 3, 2 or 1 '#' at
                    // the cursor.
                    if (isInteger(firstChars(line.replace("*",""), 1)) || isInteger(firstChars(line.replace("*",""), 2))) {
                        // Fill the line up to four '#'
                        if (CountSharp(line) == 1) {
                            edittext.getText().insert(edittext.getSelectionStart(), "###");
                            edittext.setSelection(cursor + 3);
                        } else if ((CountSharp(line) == 2)) {
                            edittext.getText().insert(edittext.getSelectionStart(), "##");
                            edittext.setSelection(cursor + 2);
                        } else if ((CountSharp(line) == 3)) {
                            edittext.getText().insert(edittext.getSelectionStart(), "#");
                            edittext.setSelection(cursor + 1);
                        } else if ((CountSharp(line) == 0)) {
                            edittext.getText().insert(edittext.getSelectionStart(), "####");
                            edittext.setSelection(cursor + 4);
                        } else {
                            edittext.setSelection(cursor);
                        }

                    }
                }
            }
            else if(primaryCode==82)
            {
                // Checks if the edittext is empty
                if ( !editable.toString().isEmpty() ) {
                    String line = lines[currentlinePosition] ;

                    // Code 82 pads to five separators: counts 0 to 4 insert 5 down to 1 '#', and
                    // five or more leave the line as it is.
                    if ( isInteger(firstChars(line.replace("*",""), 1)) || isInteger(firstChars(line.replace("*",""), 2)) || isInteger(firstChars(line.replace("*",""), 3))){
                        // Fill the line up to five '#'
                        if (CountSharp(line) == 1 ){
                            edittext.getText().insert(edittext.getSelectionStart(), "####");
                            edittext.setSelection(cursor + 4);
                        }else if ((CountSharp(line) == 2) ){
                            edittext.getText().insert(edittext.getSelectionStart(), "###");
                            edittext.setSelection(cursor + 3);
                        }else if ((CountSharp(line) == 3)){
                            edittext.getText().insert(edittext.getSelectionStart(), "##");
                            edittext.setSelection(cursor + 2);
                        }else if((CountSharp(line) == 0)){
                            edittext.getText().insert(edittext.getSelectionStart(), "#####");
                            edittext.setSelection(cursor + 5);
                        }else if ((CountSharp(line) == 4)){
                            edittext.getText().insert(edittext.getSelectionStart(), "#");
                            edittext.setSelection(cursor + 1);
                        }else {
                            edittext.setSelection(cursor );
                        }

                    }
                }
            }
            else if (primaryCode== 83) { // Puts a single '*' at the start of the current line

                // An empty field simply becomes "*".
                if ( editable.toString().isEmpty()  ) edittext.setText(editable.append("*"));
                else {
                    String currentLine  = lines[currentlinePosition] ;
                    int previousLineLength = currentLine.length();

                    // The leading stars are stripped first, so the line ends with exactly one. For
                    // example "**12#3" becomes "12#3" and then "*12#3", while "12" becomes "*12".
                    if (lines[currentlinePosition].length() != 1){

                        // remove an existing leading '*'
                        if ((lines[currentlinePosition].startsWith("*") && !lines[currentlinePosition].startsWith("**"))) lines[currentlinePosition] = lines[currentlinePosition].substring(1);
                        // remove an existing leading '**'
                        if ( lines[currentlinePosition].startsWith("**")) lines[currentlinePosition] = lines[currentlinePosition].substring(2);

                    }
                    else if (lines[currentlinePosition].startsWith("*") && !lines[currentlinePosition].startsWith("**")) lines[currentlinePosition] = lines[currentlinePosition].substring(1);

                    // The target is the whole line, so this prefixes '*'; an empty line becomes
                    // "*".
                    lines[currentlinePosition] = lines[currentlinePosition] .replace( lines[currentlinePosition] , "*" + lines[currentlinePosition]);

                    // The field is rebuilt from its lines, joined by "\n" as they were split.
                    edittext.setText(TextUtils.join("\n", lines));

                    // Move the cursor by the change in line length
                    if( previousLineLength == lines[currentlinePosition].length()) {
                        // setText resets the cursor, so it is placed again. The line changes by at
                        // most one character here: "12" to "*12" moves it right by one, and "**5"
                        // to "*5" moves it left by one.
                        edittext.setSelection(start);
                    }
                    else if( previousLineLength < lines[currentlinePosition].length()) {
                        edittext.setSelection(start + 1);
                    }
                    else{
                        edittext.setSelection(Math.max(start - 1, 0));
                    }
                }
            }
            else if(primaryCode==84)
            { // Puts '**' at the start of the current line
                // Code 84 works like 83 but prefixes "**". On a one-character line any leading '*'
                // is dropped, so "*" becomes "**".
                if ( editable.toString().isEmpty()  ) edittext.setText(editable.append("**"));
                else
                {
                    int previousLineLength = lines[currentlinePosition].length();

                    if (lines[currentlinePosition].length() != 1){

                        if ((lines[currentlinePosition].startsWith("*") && !lines[currentlinePosition].startsWith("**"))) lines[currentlinePosition] = lines[currentlinePosition].substring(1);

                        if ( lines[currentlinePosition].startsWith("**")) lines[currentlinePosition] = lines[currentlinePosition].substring(2);

                    }
                    else if ( lines[currentlinePosition].startsWith("*")) lines[currentlinePosition] = lines[currentlinePosition].substring(1);

                    lines[currentlinePosition] = lines[currentlinePosition] .replace( lines[currentlinePosition] , "**" + lines[currentlinePosition]);

                    edittext.setText(TextUtils.join("\n", lines));

                    // Move the cursor by the change in line length
                    if( previousLineLength == lines[currentlinePosition].length()) {
                        edittext.setSelection(start);
                    }
                    else if( previousLineLength < lines[currentlinePosition].length()) {
                        // Moves the cursor by the growth of the line, for example "12" to "**12"
                        // adds 2 and "*12" to "**12" adds 1.
                        edittext.setSelection(start + lines[currentlinePosition].length() - previousLineLength);
                    }
                    else{
                        edittext.setSelection(Math.max(start - 1, 0));

                    }
                }

            }
            else if(primaryCode==85)
            { // Submit: notify the host and close the keyboard
                Intent intent = new Intent("com.example.SubmitSend");
                // setAction replaces the action given to the constructor, so receivers must filter
                // on this second string.
                intent.setAction("com.android.broadcast.RECEIVER_ACTION");
                mHostActivity.sendBroadcast(intent);

                edittext.setImeActionLabel(  "Submit",EditorInfo.IME_ACTION_SEND);
                hideCustomKeyboard();
            }
            else if (primaryCode==CodeDone) {
                // Done key: nothing to insert
            }
            else // insert character
            {

                // The code is taken as a character, for example 49 types '1'. It goes in at the
                // selection start, and a selected range is not replaced.
                editable.insert(start, Character.toString((char) primaryCode));
                edittext.setSelection(start + 1);
            }
        }

        // The interface requires these callbacks; presses, text input and swipes do nothing.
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
