/*
 * Checks the custom keyboards the bet forms use, by sending key codes straight to the keyboard
 * view's action listener and reading back the focused field's text. press() sets a field's text,
 * puts the cursor at its end and presses the keys given, so each case is one input and one
 * expected output. The keyboard classes no form creates are put on Betting's keyboard view and
 * registered on Bet1, each replacing the one before, and must behave like Betting's own. Touch
 * tests check that touching a registered field neither shows the system keyboard nor asks the
 * window for it.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The custom keyboards on the bet forms: Betting's, BettingPaste's, and the ones no form creates, put on Betting. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	/**
	 * The key codes these tests send for the Prev key and for the key that moves the cursor all
	 * the way left.
	 */
	private static final int PREV = 55000, ALL_LEFT = 55001;

	@BeforeClass
	public static void server() throws Exception {
		Screens.startServer();
	}

	private static <T extends Activity> T form(Class<T> form, int menuButton) {
		T screen = Robolectric.buildActivity(form, Screens.fromMenu(menuButton)).setup().get();
		// Waits for the page number so the form has finished opening before any key is pressed.
		Screens.waitFor(() -> Screens.text(screen, R.id.PageNo).matches("\\d+"));
		return screen;
	}

	/** Puts text in the field with the cursor at its end, presses the keys and gives the text after. */
	private static String press(Activity form, int field, String text, int... codes) {
		EditText edit = form.findViewById(field);
		edit.requestFocus();
		edit.setText(text);
		// The cursor goes at the end, since the separator keys act on the text before it.
		edit.setSelection(edit.length());
		KeyboardView.OnKeyboardActionListener keyboard = ReflectionHelpers.callInstanceMethod(
				form.findViewById(R.id.keyboardview), "getOnKeyboardActionListener");
		for (int code : codes) {
			// The alternative-codes array is passed as null.
			keyboard.onKey(code, null);
		}
		return edit.getText().toString();
	}

	/** Touches the focused field and tells whether that opened the system keyboard or asked for it. */
	private static boolean touchOpensSystemKeyboard(Activity form, int field) {
		EditText edit = form.findViewById(field);
		edit.requestFocus();
		edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Keeps only the state bits of the window's soft-input mode; a state of VISIBLE means the
		// window asked for the system keyboard.
		int state = form.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
		return shadowOf(form.getSystemService(InputMethodManager.class)).isSoftInputVisible()
				|| state == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
	}

	/** Keys 78 to 82 top a number up to 1 to 5 '#', counting those at its end, and leave a text with no number alone. */
	private static void topsUpAndLeavesShortTextAlone(Activity form) {
		// 78 tops "1234" up to one '#'; a second 78 adds nothing, as one '#' is already there.
		assertEquals("1234#", press(form, R.id.Bet1, "1234", 78, 78));
		// 79 tops up to two: "1234#" already has one, so one more is added.
		assertEquals("1234##", press(form, R.id.Bet1, "1234#", 79));
		// 82 tops up to five: "*1234##" has two at its end, so three are added; the leading '*' is
		// kept.
		assertEquals("*1234#####", press(form, R.id.Bet1, "*1234##", 82));
		for (int code = 78; code <= 82; code++) {
			// "*" and "a" contain no number, so every key from 78 to 82 leaves them as they are.
			assertEquals("*", press(form, R.id.Bet1, "*", code));
			assertEquals("a", press(form, R.id.Bet1, "a", code));
		}
	}

	@Test
	public void bettingKeyboardTopsUpSeparators() {
		topsUpAndLeavesShortTextAlone(form(Betting.class, R.id.BtnBetting));
	}

	@Test
	public void keyboards2025TopUpSeparators() {
		Betting form = form(Betting.class, R.id.BtnBetting);
		// Each keyboard registered on Bet1 takes the place of the one before, so each round of
		// checks runs on the keyboard just registered.
		new CustomKeyboard2025(form, R.id.keyboardview, R.xml.hexkbd2025buy).registerEditText(R.id.Bet1);
		topsUpAndLeavesShortTextAlone(form);
		new CustomKeyboard20252(form, R.id.keyboardview, R.xml.hexkbd2025buy).registerEditText(R.id.Bet1);
		topsUpAndLeavesShortTextAlone(form);
	}

	@Test
	public void customKeyboardPrevAtTheStartAndTouchKeepTheSystemKeyboardClosed() {
		Betting form = form(Betting.class, R.id.BtnBetting);
		new CustomKeyboard(form, R.id.keyboardview, R.xml.hexkbd2025buy).registerEditText(R.id.Bet1);
		// Moving all the way left and then pressing Prev at the start of the text changes nothing.
		assertEquals("12", press(form, R.id.Bet1, "12", ALL_LEFT, PREV));
		assertFalse(touchOpensSystemKeyboard(form, R.id.Bet1));
	}

	@Test
	public void pasteKeyboardWorksOnTheCursorLine() {
		BettingPaste form = form(BettingPaste.class, R.id.BtnBettingPaste);
		// Only the line the cursor is on changes: 78 adds one '#' to "1234", then 79 tops it up to
		// two.
		assertEquals("123\n1234##", press(form, R.id.Bet, "123\n1234", 78, 79));
		// The cursor line is empty, so none of the keys 78 to 82 adds anything.
		assertEquals("123\n", press(form, R.id.Bet, "123\n", 78, 79, 80, 81, 82));
		assertEquals("123\na", press(form, R.id.Bet, "123\na", 78, 79, 80, 81, 82));
		// As keyed, 84 gives "**" at the start of the cursor line and 78 then adds one '#' at its
		// end.
		assertEquals("123\n**1234#", press(form, R.id.Bet, "123\n1234", 84, 78));
		// This sequence of cursor moves and the keys 84 and 83 must end with "*1*2" as it was.
		assertEquals("*1*2", press(form, R.id.Bet, "*1*2", ALL_LEFT, PREV, 84, ALL_LEFT, 83));
		assertFalse(touchOpensSystemKeyboard(form, R.id.Bet));
	}
}
