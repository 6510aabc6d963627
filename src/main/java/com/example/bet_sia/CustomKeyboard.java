package com.example.bet_sia;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Drives a KeyboardView placed in the host activity's own layout. Keys edit the focused EditText
 * directly rather than going through an input connection.
 */
class CustomKeyboard extends InputMethodService {
	Class classNB;
	private KeyboardView mKeyboardView;
	private Activity mHostActivity;

	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		// Codes 55000–55007 are custom codes that the keyboard layout must use. -3 and -5 match
		// Keyboard.KEYCODE_CANCEL and KEYCODE_DELETE, and 66 matches KeyEvent.KEYCODE_ENTER.
		public final static int CodePrev                = 55000;
		public final static int CodeAllLeft                = 55001;
		public final static int CodeLeft                = 55002;
		public final static int CodeRight                = 55003;
		public final static int CodeAllRight        = 55004;
		public final static int CodeNext                   = 55005;
		public final static int CodeClear                   = 55006;
	    public final static int CodeSharp =                55007;
	    public final static int CodeCancel = Keyboard.KEYCODE_CANCEL;
	    public final static int CodeDelete =                Keyboard.KEYCODE_DELETE;
	    public final static int CodeDone =                KeyEvent.KEYCODE_ENTER;
	    private static final String ACTION_SEND="com.example.bet_sia.send.CustomKeyboard.Broadcast";
	@Override public void onKey(int primaryCode, int[] keyCodes) {
		View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
		// With nothing focused there is no target. Any focused view must be an EditText, or the
		// cast below fails.
		if( focusCurrent==null ) return;
		EditText edittext = (EditText) focusCurrent;
		Editable editable = edittext.getText();
		// All edits act at the selection start, and any selected range is not replaced.
		int start = edittext.getSelectionStart();
		
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    mHostActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int iwidth = displaymetrics.widthPixels;
	    int iheight = displaymetrics.heightPixels;
	    int left= edittext.getLeft();
	    int right= edittext.getRight();
	    int top= edittext.getTop();
	    float x=focusCurrent.getX();
	    float y=focusCurrent.getY();
	    
	    InputConnection ic = getCurrentInputConnection();
		int offset=edittext.getOffsetForPosition(x, y);
		
		
		if( primaryCode==CodeCancel ) {
			hideCustomKeyboard();
		} else if( primaryCode==CodeDelete ) {
			// Removes the character before the cursor. At position 0 nothing changes.
			if( editable!=null && start>0 ) editable.delete(start - 1, start);
			if( start>0 ) edittext.setSelection(start - 1);
		} else if( primaryCode==CodeClear ) {
			if( editable!=null ) editable.clear();
		} else if( primaryCode==CodeLeft ) {
			if( start>0 ) edittext.setSelection(start - 1);
		} else if( primaryCode==CodeRight ) {
			// Stops at the end of the text.
			if (start < edittext.length()) edittext.setSelection(start + 1);
		} else if( primaryCode==CodeAllLeft ) {
			edittext.setSelection(0);
		} else if( primaryCode==CodeAllRight ) {
			edittext.setSelection(edittext.length());
		} else if (primaryCode==CodePrev )		
		{

			edittext.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
			
			if( start>0 ) edittext.setSelection(start - 1);
			}
		 else if (primaryCode==CodeNext )
	        {
				try{
			
				// Any exception here, such as moving the cursor past the end of the text, is shown
				// as a long toast instead of propagating.
				View next=edittext.focusSearch(View.FOCUS_RIGHT);
				
				edittext.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
				edittext.setSelection(start + 1);
				}
				catch(Exception e){
	                Toast toast=Toast.makeText(mHostActivity,e.toString(),Toast.LENGTH_LONG);
	                toast.show();
	            }
	        }
		 

		
		
		else if( primaryCode==76 ) {//#
			// Codes 76 and 77 insert '#' and '*' rather than the characters with those codes.
			edittext.getText().replace(start, start, "#");
			edittext.setSelection(start+1);
		} else if( primaryCode==77 ) {//*
			edittext.getText().replace(start, start, "*");
			edittext.setSelection(start+1);
		}  
		// the Done key does nothing here
		else if(primaryCode==CodeDone){
		}
		else {
			
			// Any other code is inserted as the character with that value, so layout codes must be
			// character codes. For example, 49 inserts "1".
			editable.insert(start, Character.toString((char) primaryCode));
			edittext.setSelection(start+1);
		}
	}

	@Override public void onPress(int arg0) { }
	@Override public void onRelease(int primaryCode) { }
	@Override public void onText(CharSequence text) { }
	@Override public void swipeDown() { }
	@Override public void swipeLeft() { }
	@Override public void swipeRight() { }
	@Override public void swipeUp() { }
	};

	/**
	 * viewid must name a KeyboardView in the host's layout, and layoutid a keyboard XML resource.
	 * The system keyboard is hidden from the start.
	 */
	public CustomKeyboard(Activity host,int viewid, int layoutid) {
	mHostActivity= host;
	mKeyboardView= (KeyboardView)mHostActivity.findViewById(viewid);
	mKeyboardView.setKeyboard(new Keyboard(mHostActivity,layoutid));
	mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
	mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	// Hide the standard keyboard initially
	mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	public boolean isCustomKeyboardVisible() {
	return mKeyboardView.getVisibility() == View.VISIBLE; }
	
	/**
	 * Resizes the window for the keyboard and hides the system soft input for v's window.
	 */
	public void showCustomKeyboard( View v ) {
	mKeyboardView.setVisibility(View.VISIBLE);
	mKeyboardView.setEnabled(true);
	mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	if( v!=null) ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0 );
	}
	
	public void hideCustomKeyboard() {
	mKeyboardView.setVisibility(View.GONE);
	mKeyboardView.setEnabled(false);
	}
	
	public void registerEditText(int resid) {
	// Find the EditText 'resid'
	final EditText edittext= (EditText)mHostActivity.findViewById(resid);
	// Make the custom keyboard appear
	edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	// NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
	@Override public void onFocusChange(View v, boolean hasFocus) {
	// Gaining focus shows this keyboard and losing focus hides it.
	if( hasFocus ) {
		showCustomKeyboard(v);
		edittext.requestFocus();
	} else hideCustomKeyboard();
	}

	private Context getApplicationContext() {
	return null;
	} });
	// This reshows the keyboard when the field already has focus but the keyboard was hidden.
	edittext.setOnClickListener(new View.OnClickListener() {
	// NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
	@Override public void onClick(View v) {
	showCustomKeyboard(v); }
	});
	// Disable standard keyboard hard way
	edittext.setOnTouchListener(new View.OnTouchListener() {
	// The touch still reaches the field's own handler so cursor placement works. It runs with input
	// type TYPE_NULL so the system keyboard stays closed; the type is restored after it, and the
	// event is always consumed.
	@Override public boolean onTouch(View v, MotionEvent event) {
	EditText edittext = (EditText) v;
	int inType = edittext.getInputType(); // Backup the input type
	mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
	edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
	edittext.onTouchEvent(event);               // Call native handler
	edittext.setInputType(inType);  // Restore input type
	return true; // Consume touch event
} });
// Disable suggestions
edittext.setInputType(edittext.getInputType()| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

	}

    public void getCursorPosition(Object object, Object object2) {
    	
		
	}
}
