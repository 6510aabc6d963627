/*
 * Exercises the betting-record screens: each test buys tickets through Screens.buy, opens
 * Betting_Record (or Betting_Record3) from the menu, sets the page or date fields, submits, and
 * checks the listed text, its colours, which buttons are shown and which screen or share intent is
 * started. The server lives for the whole class, so tickets bought by earlier tests stay on it.
 * For that reason the tests work from the page number the screen pre-fills, not from fixed page
 * numbers. Reading Page From only after records() has waited, and clearing NewStr before each
 * submit, keep the waits from seeing stale text.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@BeforeClass
	public static void server() throws Exception {
		Screens.startServer();
	}

	/** Opens Betting_Record from the menu, once PgNoAg (SOAP 1.2) has filled Page From. */
	private static Betting_Record records() {
		Betting_Record screen = Robolectric.buildActivity(Betting_Record.class, Screens.fromMenu(R.id.BtnBetRecord)).setup().get();
		// Page From arrives by reply on a worker thread. Waiting keeps a value the test types from
		// being replaced by that reply, and lastPage relies on the pre-filled page.
		Screens.waitFor(() -> !Screens.text(screen, R.id.PageFrom).isEmpty());
		return screen;
	}

	/** Clicks Submit and waits for the list. */
	private static String submit(Activity screen) {
		((TextView) screen.findViewById(R.id.NewStr)).setText("");
		screen.findViewById(R.id.btnSubmit).performClick();
		// This wait works only because NewStr was cleared just before the click; otherwise the
		// previous list would satisfy it at once and be returned instead.
		Screens.waitFor(() -> !Screens.text(screen, R.id.NewStr).isEmpty());
		return Screens.text(screen, R.id.NewStr);
	}

	/** The one page Page From was pre-filled with, listed, its void/edit/re-buy controls shown. */
	private static Betting_Record lastPage() {
		Betting_Record screen = records();
		submit(screen);
		// The void control appears for a single-page listing; allPagesOfTheDayListBothTickets
		// checks that it is GONE when all pages are listed.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Btn_Void).getVisibility());
		return screen;
	}

	/**
	 * Takes the first occurrence of record and returns the colour of the first ForegroundColorSpan
	 * over its first character. The text must be Spanned and the record must be present and
	 * coloured, or the cast or the [0] fails.
	 */
	private static int colourOf(TextView view, String record) {
		Spanned text = (Spanned) view.getText();
		int start = text.toString().indexOf(record);
		return text.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor();
	}

	@Test
	public void allPagesOfTheDayListBothTickets() {
		// A null draw date keeps the menu's date, so both tickets share the day and the list.
		String first = Screens.buy(null, "12", "1234#1");
		String second = Screens.buy(null, "3", "5678#2#1");
		Betting_Record screen = records();
		// Blank Page From asks for every page of the day.
		Screens.type(screen, R.id.PageFrom, "");
		String list = submit(screen);
		// Appending "\n" checks that each ticket's text ends a line of the listing.
		assertTrue(list.contains(first + "\n") && list.contains(second + "\n"));
		assertEquals(View.GONE, screen.findViewById(R.id.Btn_Void).getVisibility());
	}

	@Test
	public void onePageListsOnlyThatTicket() {
		Screens.buy(null, "12", "1234#1");
		String second = Screens.buy(null, "3", "5678#2#1");
		Betting_Record screen = lastPage();
		// The single page listed is the most recent one, so only the second ticket appears,
		// followed by one newline.
		assertEquals(second + "\n", Screens.text(screen, R.id.NewStr));
	}

	@Test
	public void pageRangeListsThePages() {
		String first = Screens.buy(null, "12", "1234#1");
		String second = Screens.buy(null, "3", "5678#2#1");
		Betting_Record screen = records();
		// The pre-filled value is the latest page. If it reads 7, the range 6 to 7 covers exactly
		// the two tickets just bought, and in a range each page is followed by a blank line
		// ("\n\n").
		int last = Integer.parseInt(Screens.text(screen, R.id.PageFrom));
		Screens.type(screen, R.id.PageFrom, String.valueOf(last - 1));
		Screens.type(screen, R.id.PageTo, String.valueOf(last));
		assertEquals(first + "\n\n" + second + "\n\n", submit(screen));
	}

	@Test
	public void voidWithPasswordThenTheListShowsItRed() {
		String first = Screens.buy(null, "12", "1234#1");
		Screens.buy(null, "3", "5678#2#1");
		Betting_Record screen = lastPage();
		// EnterPass guards Void, while Edit reads EnterPass2.
		Screens.type(screen, R.id.EnterPass, Screens.PASSWORD);
		screen.findViewById(R.id.Btn_Void).performClick();
		Screens.waitFor(() -> Screens.text(screen, R.id.NewStr).contains("(VOID)"));
		// In the single-page view the whole text turns red, not one span.
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.NewStr)).getCurrentTextColor());
		assertEquals(View.GONE, screen.findViewById(R.id.Btn_Void).getVisibility());

		int last = Integer.parseInt(Screens.text(screen, R.id.PageFrom));
		Screens.type(screen, R.id.PageFrom, String.valueOf(last - 1));
		Screens.type(screen, R.id.PageTo, String.valueOf(last));
		submit(screen);
		TextView list = screen.findViewById(R.id.NewStr);
		// Re-listing both pages shows the earlier ticket black and the voided one red. The voided
		// page is found by the marker "#" + last + " ", e.g. "#7 " when last is 7.
		assertEquals(Color.BLACK, colourOf(list, first));
		assertEquals(Color.RED, colourOf(list, "#" + last + " "));
	}

	@Test
	public void editWithPasswordOpensEditFilledWithTheTicket() {
		Screens.buy(null, "3", "5678#2#1");
		Betting_Record screen = lastPage();
		Screens.type(screen, R.id.EnterPass2, Screens.PASSWORD);
		screen.findViewById(R.id.Btn_Edit).performClick();
		// Waits for Edit to be started and fails if another screen opens.
		Edit edit = Screens.opened(screen, Edit.class);
		assertEquals("3", Screens.text(edit, R.id.DrawType));
		assertEquals("5678#2#1", Screens.text(edit, R.id.Bet1));
		// The ticket had one bet, so only Bet1 is filled.
		assertEquals("", Screens.text(edit, R.id.Bet2));
	}

	@Test
	public void reBuyOpensBettingFilledWithTheTicket() {
		Screens.buy(null, "12", "1234#1");
		Betting_Record screen = lastPage();
		screen.findViewById(R.id.Btn_Rebuy).performClick();
		Betting form = Screens.opened(screen, Betting.class);
		assertEquals("12", Screens.text(form, R.id.DrawType));
		assertEquals("1234#1", Screens.text(form, R.id.Bet1));
	}

	@Test
	public void voidWithAPageRangeIsRefused() {
		Screens.buy(null, "12", "1234#1");
		Betting_Record screen = lastPage();
		// Page To equal to Page From still counts as a range for Void.
		Screens.type(screen, R.id.PageTo, Screens.text(screen, R.id.PageFrom));
		Screens.type(screen, R.id.EnterPass, Screens.PASSWORD);
		screen.findViewById(R.id.Btn_Void).performClick();
		// Read without waiting, so the refusal is set during the click itself.
		assertEquals("Only allow 1 record been deleted per 1 time.", Screens.text(screen, R.id.NewStr));
		submit(screen);
		// Re-listing shows no void marker of any form, so nothing was voided.
		assertFalse(Screens.text(screen, R.id.NewStr).contains("(VOID"));
	}

	@Test
	public void reBuyWithoutAPageIsRefused() {
		Screens.buy(null, "12", "1234#1");
		Betting_Record screen = lastPage();
		Screens.type(screen, R.id.PageFrom, "");
		screen.findViewById(R.id.Btn_Rebuy).performClick();
		// The refusal is shown during the click, and no screen is started.
		assertEquals("Please Key In Specific Value for Page From.", Screens.text(screen, R.id.NewStr));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void shareCopyAndPrintTheList() {
		Screens.buy(null, "12", "1234#1");
		Betting_Record screen = lastPage();
		String list = Screens.text(screen, R.id.NewStr);

		screen.findViewById(R.id.Btn_Share).performClick();
		// Share starts a chooser whose EXTRA_INTENT holds the actual share intent with the list
		// text.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(list, share.getStringExtra(Intent.EXTRA_TEXT));

		screen.findViewById(R.id.Btn_Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(list, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		screen.findViewById(R.id.Btn_Print).performClick();
		// getNextStartedActivity consumed the share chooser above, so this is the print intent.
		Intent print = shadowOf(screen).getNextStartedActivity();
		assertEquals(PrinterType1.class.getName(), print.getComponent().getClassName());
		assertEquals(list, print.getStringExtra("PrintCode"));
	}

	@Test
	public void drawDateSearchWithAndWithoutANumber() {
		String first = Screens.buy(null, "12", "1357#1");
		String second = Screens.buy(null, "3", "2468#2");
		Intent intent = Screens.fromMenu(R.id.BtnBetRecord3);
		Betting_Record3 screen = Robolectric.buildActivity(Betting_Record3.class, intent).setup().get();

		// The tickets' draw date is the menu's DtValue (MMdd), this year or, past it, the next.
		String mmdd = intent.getStringExtra("DtValue");
		LocalDate today = LocalDate.now();
		// MMdd is split into month and day: "0105" gives month 1, day 5.
		LocalDate draw = LocalDate.of(today.getYear(), Integer.parseInt(mmdd.substring(0, 2)), Integer.parseInt(mmdd.substring(2)));
		// A month and day already past this year fall in the next year.
		draw = draw.isBefore(today) ? draw.plusYears(1) : draw;
		Screens.pickDate(screen, R.id.BtnFromDate, draw);

		String all = submit(screen);
		assertTrue(all.contains(first + "\n") && all.contains(second + "\n"));
		// The number filter keeps only the ticket whose bet contains 2468.
		Screens.type(screen, R.id.Number, "2468");
		String withNumber = submit(screen);
		assertTrue(withNumber.contains(second) && !withNumber.contains(first));
	}
}
