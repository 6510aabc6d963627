/*
 * Drives the bet forms end to end against the server that Screens starts once for the class. Each
 * test opens a form from the menu's intent, keys a ticket in through the form's own keyboard
 * listener or by pasting, submits it, then follows the activities the form starts (BettingS on
 * success, BettingF on refusal) and checks their labels, intents and clipboard. Several tests go
 * on from BettingS into Edit or EditL and rebuy, so one ticket's page number, date and text are
 * followed across three screens. The later tests check that one submit, by key or by two taps,
 * starts exactly one next screen.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Buying on the bet forms and what BettingS then does with the ticket: void, edit, copy, share, print. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	/**
	 * The bet lines that fill() keys, as the ticket should show them after the header, followed by
	 * the total line the server returns for them.
	 */
	private static final String BETS = "1234#1#1\n5678#2\nTotal 12.00";

	@BeforeClass
	public static void server() throws Exception {
		// Every test here talks to this one server, so tickets and page numbers build up across
		// the tests in the class.
		Screens.startServer();
	}

	/** Opens a screen from its intent and waits for the page number it asks the server for. */
	private static <T extends Activity> T form(Class<T> form, Intent intent) {
		// setup() takes the activity through create, start and resume, as opening it on a device
		// would.
		T screen = Robolectric.buildActivity(form, intent).setup().get();
		// PageNo turns into digits only when the form's page request has been answered; keying or
		// submitting before that would find no page yet.
		Screens.waitFor(() -> Screens.text(screen, R.id.PageNo).matches("\\d+"));
		return screen;
	}

	/** Types into the field on the form's own keyboard, '#' by its "+#" key. */
	private static void keys(Activity form, int field, String text) {
		// key() names no field, so focus is what decides which field the keyboard writes into.
		form.findViewById(field).requestFocus();
		for (char c : text.toCharArray()) {
			// Every other character is sent as its own char code, so "1234#1" sends 49, 50, 51,
			// 52, 76, 49.
			key(form, c == '#' ? 76 : c);
		}
	}

	/** Presses a key of the form's custom keyboard (KeyboardView keeps its listener protected). */
	private static void key(Activity form, int code) {
		// The listener getter is protected, so it is called by reflection to reach the exact
		// handler the form gave the keyboard.
		KeyboardView.OnKeyboardActionListener keyboard = ReflectionHelpers.callInstanceMethod(
				form.findViewById(R.id.keyboardview), "getOnKeyboardActionListener");
		// The second argument, the array of alternative key codes, is passed as null.
		keyboard.onKey(code, null);
	}

	/** Keys draw type 123 and two bets into a form. */
	private static void fill(Activity form) {
		keys(form, R.id.DrawType, "123");
		keys(form, R.id.Bet1, "1234#1#1");
		keys(form, R.id.Bet2, "5678#2");
	}

	/** Submits the form by its button and opens the screen it starts. */
	private static <T extends Activity> T submit(Activity form, int button, Class<T> next) {
		form.findViewById(button).performClick();
		// Screens.opened is handed the form so it can take the activity that form started and open
		// it as next.
		return Screens.opened(form, next);
	}

	/** The menu's Buy or Buy (L) intent, opening the screen given, which shares that button's extras. */
	private static Intent toForm(int menuButton, Class<? extends Activity> screen) {
		// setClass changes only the target screen; all the extras from the menu button stay, so a
		// screen reached this way gets the same member, date and UID as the real form.
		return Screens.fromMenu(menuButton).setClass(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Keys a ticket into a form from the menu and buys it by the keyboard's Submit key, on the page
	 * the form showed; a fresh form then shows the next page: one ticket bought, not two.
	 */
	private static void buyBySubmitKey(Class<? extends Activity> screen, int menuButton) {
		Intent intent = toForm(menuButton, screen);
		Activity form = form(screen, intent);
		// The page is read before submitting; the ticket must carry this page, and the next fresh
		// form must show the one after it.
		String page = Screens.text(form, R.id.PageNo);
		fill(form);
		// 85 is the keyboard's Submit key.
		key(form, 85);
		BettingS success = Screens.opened(form, BettingS.class);
		// The ticket keeps the page the form showed, so if the form showed page 7, Pass_PgNo must
		// also read 7.
		assertEquals(page, Screens.text(success, R.id.Pass_PgNo));
		assertTrue(Screens.text(success, R.id.SuccessCode).endsWith(" 123\n" + BETS));
		// A second form opened on the same intent asks the server for the page again: page 7 here
		// means it must show 8, and a double submit would push it to 9.
		assertEquals(Integer.parseInt(page) + 1, Integer.parseInt(Screens.text(form(screen, intent), R.id.PageNo)));
	}

	/** Buys a ticket through Betting from the menu and opens BettingS. */
	private static BettingS bought() {
		Betting betting = form(Betting.class, Screens.fromMenu(R.id.BtnBetting));
		fill(betting);
		return submit(betting, R.id.btnSubmitX, BettingS.class);
	}

	private static String head(Activity success) {
		// Rebuilds the ticket header from the screen's own labels, e.g. page 7 and date 0412 give
		// "#7 0412 123\n", 123 being the draw type fill() keys.
		return "#" + Screens.text(success, R.id.Pass_PgNo) + " " + Screens.text(success, R.id.DtValue) + " 123\n";
	}

	/** Opens Edit or EditL from BettingS with the agent's password. */
	private static Activity edit(BettingS success, Class<? extends Activity> editor) {
		// Edit reads its password from EnterPass2, not from EnterPass, which Void reads.
		Screens.type(success, R.id.EnterPass2, Screens.PASSWORD);
		success.findViewById(R.id.Btn_Edit).performClick();
		// Screens.nextScreen returns the intent BettingS started; the editor is then built from
		// that same intent, so any extra it needs has to come from BettingS.
		Intent intent = Screens.nextScreen(success);
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		Activity edit = form(editor, intent);
		// The editor must come up with the bought ticket already in its fields, and with pass3
		// holding the old ticket's page.
		assertEquals("123", Screens.text(edit, R.id.DrawType));
		assertEquals("1234#1#1", Screens.text(edit, R.id.Bet1));
		assertEquals("5678#2", Screens.text(edit, R.id.Bet2));
		assertEquals(Screens.text(success, R.id.Pass_PgNo), Screens.text(edit, R.id.pass3));
		return edit;
	}

	@Test
	public void submitButtonBuysAndBettingSShowsTheTicketAndItsPage() {
		BettingS success = bought();
		// A page number of digits only means a real page came back from the server.
		assertTrue(Screens.text(success, R.id.Pass_PgNo).matches("\\d+"));
		assertEquals(head(success) + BETS, Screens.text(success, R.id.SuccessCode));
	}

	@Test
	public void keyboardSubmitKeyBuys() {
		buyBySubmitKey(Betting.class, R.id.BtnBetting);
	}

	@Test
	public void bettingLBuysThroughBuy2SecByItsSubmitKey() {
		buyBySubmitKey(BettingL.class, R.id.BtnBettingL);
	}

	@Test
	public void bettingPasteBuysThePastedLines() {
		// Bets are entered here by pasting: the first clipboard line is the draw type, the rest
		// are bet lines.
		BettingPaste form = form(BettingPaste.class, Screens.fromMenu(R.id.BtnBettingPaste));
		((ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("bets", "123\n1234#1#1\n5678#2"));
		EditText bet = form.findViewById(R.id.Bet);
		bet.requestFocus();
		// The paste goes through the field's context-menu paste action, the same path a long-press
		// paste on a device takes.
		bet.onTextContextMenuItem(android.R.id.paste);
		BettingS success = submit(form, R.id.btnSubmit, BettingS.class);
		assertEquals(head(success) + BETS, Screens.text(success, R.id.SuccessCode));
	}

	@Test
	public void bettingPasteRefusesMoreThan51Lines() {
		BettingPaste form = form(BettingPaste.class, Screens.fromMenu(R.id.BtnBettingPaste));
		// A draw-type line and 51 bet lines make 52 lines, which the form must refuse with its
		// TooLong toast.
		Screens.type(form, R.id.Bet, "123" + "\n1234#1".repeat(51));
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.TooLong), ShadowToast.getTextOfLatestToast());
		Screens.waitFor(() -> true);
		// No activity may have been started, so nothing was sent to the server.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void refusedBuyOpensBettingFWithTheServersMessage() {
		Betting betting = form(Betting.class, Screens.fromMenu(R.id.BtnBetting));
		// Draw type 0 is one the server refuses, so this submit lands on BettingF.
		keys(betting, R.id.DrawType, "0");
		keys(betting, R.id.Bet1, "1234#1");
		BettingF failure = submit(betting, R.id.btnSubmitX, BettingF.class);
		assertEquals("Invalid draw type 0", Screens.text(failure, R.id.FailureCode));
		// The form is still open, so leaving BettingF returns to it with the ticket still keyed
		// in.
		assertFalse(betting.isFinishing());
	}

	@Test
	public void copyPutsTheTicketOnTheClipboard() {
		BettingS success = bought();
		success.findViewById(R.id.Btn_Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must get the exact ticket text shown, header included.
		assertEquals(Screens.text(success, R.id.SuccessCode), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareOffersTheTicketText() {
		BettingS success = bought();
		success.findViewById(R.id.Btn_Share).performClick();
		Intent chooser = shadowOf(success).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, so the ticket text is checked on
		// the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Screens.text(success, R.id.SuccessCode), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void printOpensThePrinterWithTheTicket() {
		BettingS success = bought();
		success.findViewById(R.id.Btn_Print).performClick();
		Intent print = shadowOf(success).getNextStartedActivity();
		assertEquals(PrinterType1.class.getName(), print.getComponent().getClassName());
		// PrinterType1 gets the ticket text in PrintCode, which PrinterTest then reads.
		assertEquals(Screens.text(success, R.id.SuccessCode), print.getStringExtra("PrintCode"));
	}

	@Test
	public void voidWithThePasswordShowsTheVoidedTicketInRed() {
		BettingS success = bought();
		// The header is taken before voiding, because the void rewrites SuccessCode.
		String head = head(success);
		Screens.type(success, R.id.EnterPass, Screens.PASSWORD);
		success.findViewById(R.id.Btn_Void).performClick();
		Screens.waitFor(() -> Screens.text(success, R.id.SuccessCode).contains("VOID"));
		// A void adds " (VOID)" at the end of the header line only, e.g. "#7 0412 123 (VOID)\n"
		// followed by the same bet lines.
		assertEquals(head.replace("\n", " (VOID)\n") + BETS, Screens.text(success, R.id.SuccessCode));
		assertEquals(Color.RED, ((TextView) success.findViewById(R.id.SuccessCode)).getCurrentTextColor());
		// Hiding Void after a void keeps the same ticket from being sent for voiding twice.
		assertEquals(View.GONE, success.findViewById(R.id.Btn_Void).getVisibility());
	}

	@Test
	public void voidWithAWrongPasswordShowsTheServersMessage() {
		BettingS success = bought();
		Screens.type(success, R.id.EnterPass, "wrong");
		success.findViewById(R.id.Btn_Void).performClick();
		// The only check in this test is this wait: the whole ticket text must be replaced by the
		// server's message.
		Screens.waitFor(() -> Screens.text(success, R.id.SuccessCode).equals("Incorrect password"));
	}

	@Test
	public void voidAndEditWithoutPasswordAskForIt() {
		BettingS success = bought();
		String ticket = Screens.text(success, R.id.SuccessCode);
		success.findViewById(R.id.Btn_Void).performClick();
		assertEquals("Please key in your password.", Screens.text(success, R.id.FailureCode));
		((TextView) success.findViewById(R.id.FailureCode)).setText("");
		success.findViewById(R.id.Btn_Edit).performClick();
		assertEquals("Please key in your password.", Screens.text(success, R.id.FailureCode));
		Screens.waitFor(() -> true);
		// The ticket text is unchanged and no screen was started, so neither button reached the
		// server.
		assertEquals(ticket, Screens.text(success, R.id.SuccessCode));
		assertNull(shadowOf(success).getNextStartedActivity());
	}

	@Test
	public void editReopensABuySecTicketInEditAndRebuysIt() {
		BettingS old = bought();
		Activity edit = edit(old, Edit.class);
		// A third line is added to the two carried over from the old ticket.
		keys(edit, R.id.Bet3, "9999#3");
		BettingS success = submit(edit, R.id.btnSubmitX, BettingS.class);
		// The rebuy is a new ticket with all three lines and a new total.
		assertEquals(head(success) + "1234#1#1\n5678#2\n9999#3\nTotal 21.00", Screens.text(success, R.id.SuccessCode));
		// The rebought ticket gets the next page after the old one, e.g. old page 7 gives 8.
		assertEquals(Integer.parseInt(Screens.text(old, R.id.Pass_PgNo)) + 1, Integer.parseInt(Screens.text(success, R.id.Pass_PgNo)));
	}

	@Test
	public void editReopensABuy2SecTicketInEditLAndRebuysIt() {
		BettingL form = form(BettingL.class, Screens.fromMenu(R.id.BtnBettingL));
		fill(form);
		// BettingL submits by btnSubmitL, and its ticket reopens in EditL rather than Edit.
		BettingS old = submit(form, R.id.btnSubmitL, BettingS.class);
		Activity edit = edit(old, EditL.class);
		keys(edit, R.id.Bet3, "9999#3");
		BettingS success = submit(edit, R.id.btnSubmitL, BettingS.class);
		// Only the tail is compared; the header's page and date are not checked in this test.
		assertTrue(Screens.text(success, R.id.SuccessCode).endsWith(" 123\n1234#1#1\n5678#2\n9999#3\nTotal 21.00"));
	}

	@Test
	public void betting2SubmitKeyBuysOnce() {
		// Betting2 and BettingL2 are opened with the menu's Buy and Buy (L) extras and must show
		// the same single-buy page behaviour as the forms the menu opens.
		buyBySubmitKey(Betting2.class, R.id.BtnBetting);
	}

	@Test
	public void bettingL2SubmitKeyBuysOnce() {
		buyBySubmitKey(BettingL2.class, R.id.BtnBettingL);
	}

	/** Waits for the form to start the next screen, then checks that it starts no second one. */
	private static void startsOnce(Activity form, Class<? extends Activity> next) {
		// Waits for the first screen the form starts and checks that it is the expected one.
		assertEquals(next.getName(), Screens.nextScreen(form).getComponent().getClassName());
		long end = System.currentTimeMillis() + 2000;
		// The condition becomes true only after two seconds have passed, so any second screen
		// started within that time is queued by then.
		Screens.waitFor(() -> System.currentTimeMillis() > end);
		// With the first intent already taken, any intent left here means the form started a
		// second screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** Opens BettingPaste from the menu with a ticket typed into its bet field. */
	private static BettingPaste pasteForm() {
		BettingPaste form = form(BettingPaste.class, Screens.fromMenu(R.id.BtnBettingPaste));
		// Typed rather than pasted, so these tests need no clipboard.
		Screens.type(form, R.id.Bet, "123\n1234#1#1\n5678#2");
		// Bet is focused so the keyboard's Submit key acts on this field.
		form.findViewById(R.id.Bet).requestFocus();
		return form;
	}

	@Test
	public void bettingPasteSubmitKeyBuysOnce() {
		BettingPaste form = pasteForm();
		key(form, 85);
		startsOnce(form, BettingS.class);
	}

	@Test
	public void bettingPasteTwoTapsBuyOnce() {
		BettingPaste form = pasteForm();
		form.findViewById(R.id.btnSubmit).performClick();
		// A second tap right after the first must not send a second buy.
		form.findViewById(R.id.btnSubmit).performClick();
		startsOnce(form, BettingS.class);
	}

	/**
	 * Opens an editor from the menu's buying intent and keys a ticket into it. No earlier form is
	 * left open whose receiver would also take the Submit key's broadcast.
	 */
	private static Activity blankEditor(Class<? extends Activity> editor) {
		// The Buy menu intent carries no earlier ticket, so this editor starts with no ticket to
		// replace.
		Activity edit = form(editor, toForm(R.id.BtnBetting, editor));
		fill(edit);
		return edit;
	}

	/** Submits an editor by the keyboard's Submit key: with no earlier ticket its one ReBuy is refused. */
	private static void submitKeySendsOneRebuy(Class<? extends Activity> editor) {
		Activity edit = blankEditor(editor);
		key(edit, 85);
		// With no earlier ticket the server refuses the rebuy, so BettingF is the one screen
		// expected.
		startsOnce(edit, BettingF.class);
	}

	@Test
	public void editSubmitKeySendsOneRebuy() {
		submitKeySendsOneRebuy(Edit.class);
	}

	@Test
	public void editLSubmitKeySendsOneRebuy() {
		submitKeySendsOneRebuy(EditL.class);
	}

	@Test
	public void editTwoTapsSendOneRebuy() {
		Activity edit = blankEditor(Edit.class);
		edit.findViewById(R.id.btnSubmitX).performClick();
		// Edit has two submit buttons; pressing both counts as two taps and must still start only
		// one screen.
		edit.findViewById(R.id.btnSubmitS).performClick();
		startsOnce(edit, BettingF.class);
	}

	/** Presses # and * on a hardware keyboard while the form's submit button has focus; the field keeps its text. */
	private static void poundAndStarOnAButton(Activity form, int button, int field) {
		String text = Screens.text(form, field);
		assertTrue(form.findViewById(button).requestFocus());
		// These are hardware key events sent to the activity, not presses on the custom keyboard.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
		// The field must keep its text, so a # or * pressed while a button has focus does not land
		// in a bet field.
		assertEquals(text, Screens.text(form, field));
	}

	@Test
	public void poundAndStarWithAButtonFocusedLeaveTheForms() {
		for (Class<? extends Activity> screen : List.of(Betting2.class, BettingL2.class)) {
			// Betting2 and BettingL2 are checked with BtnChgDate focused and Bet1 as the field.
			poundAndStarOnAButton(form(screen, toForm(R.id.BtnBetting, screen)), R.id.BtnChgDate, R.id.Bet1);
		}
		poundAndStarOnAButton(pasteForm(), R.id.btnSubmit, R.id.Bet);
		poundAndStarOnAButton(blankEditor(Edit.class), R.id.btnSubmitX, R.id.Bet2);
		poundAndStarOnAButton(blankEditor(EditL.class), R.id.btnSubmitL, R.id.Bet2);
	}

	@Test
	public void bettingPasteStaysWhenTheClipboardIsCleared() {
		BettingPaste form = pasteForm();
		((ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
		// Clearing the clipboard must not close the form.
		assertFalse(form.isFinishing());
	}

	@Test
	public void ticketRebuiltInEditLCanBeVoided() {
		BettingL form = form(BettingL.class, Screens.fromMenu(R.id.BtnBettingL));
		fill(form);
		// The ticket is bought in BettingL, reopened in EditL and rebought there without changes.
		Activity edit = edit(submit(form, R.id.btnSubmitL, BettingS.class), EditL.class);
		BettingS success = submit(edit, R.id.btnSubmitL, BettingS.class);
		Screens.type(success, R.id.EnterPass, Screens.PASSWORD);
		success.findViewById(R.id.Btn_Void).performClick();
		// The only check in this test is this wait: the rebuilt ticket must show VOID.
		Screens.waitFor(() -> Screens.text(success, R.id.SuccessCode).contains("VOID"));
	}
}
