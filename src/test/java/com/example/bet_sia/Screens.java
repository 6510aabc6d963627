package com.example.bet_sia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import betserver.BettingServer;

/** What the screen tests share: the stand-in server, waiting for replies, logging in. */
final class Screens {
	/**
	 * Must match a user.<id> entry in the server's data file, or login2 answers 100.
	 */
	static final String USER = "A001";
	static final String PASSWORD = "pass123";

	private Screens() {
	}

	static void startServer() throws Exception {
		BettingServer.startOnce();
	}

	/** Runs the main looper until the condition holds; replies arrive from worker threads. */
	static void waitFor(BooleanSupplier condition) {
		// The 25 s limit makes a missing reply fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 25000;
		while (System.currentTimeMillis() < end) {
			// Replies reach the screen as tasks posted to the main looper, and those run only when
			// idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Gives worker threads time to deliver a reply before the next check.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for the screen");
	}

	/** Waits for the screen to start another and gives that screen's intent. */
	static Intent nextScreen(Activity from) {
		// Peek leaves the intent in place, so the get below still returns it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Waits for the screen to start the next one, checks which it is, and starts it. */
	static <T extends Activity> T opened(Activity from, Class<T> next) {
		Intent intent = nextScreen(from);
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Logs in through Login's own button and gives the menu's intent. */
	static Intent login() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.UsernameLoginEditText, USER);
		type(login, R.id.PasswordLoginEditText, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		Intent menu = nextScreen(login);
		// Passed_UID is present only when the login succeeded.
		assertNotNull(menu.getStringExtra("Passed_UID"));
		return menu;
	}

	/** Opens a screen from the menu by its button, as an agent would after logging in. */
	static Intent fromMenu(int button) {
		ChooseAct menu = Robolectric.buildActivity(ChooseAct.class, login()).setup().get();
		menu.findViewById(button).performClick();
		// The menu starts its screen within the click, so no wait is needed.
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Buys a ticket on the Betting form from the menu, for the draw date given or else the menu's,
	 * and gives its text as BettingS shows it.
	 */
	static String buy(String drawDate, String drawType, String bet) {
		Betting form = Robolectric.buildActivity(Betting.class, fromMenu(R.id.BtnBetting)).setup().get();
		if (drawDate != null) {
			// A null drawDate keeps the draw date the form was opened with.
			type(form, R.id.Dt, drawDate);
		}
		type(form, R.id.DrawType, drawType);
		type(form, R.id.Bet1, bet);
		form.findViewById(R.id.btnSubmitX).performClick();
		Intent success = nextScreen(form);
		assertEquals(BettingS.class.getName(), success.getComponent().getClassName());
		return success.getStringExtra("Passed_Success");
	}

	/** Picks a date in the dialog a date button opens and confirms it. */
	static void pickDate(Activity screen, int button, LocalDate date) {
		screen.findViewById(button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's months count from 0: e.g. 2024-03-05 becomes updateDate(2024, 2, 5).
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the date listener's posted work before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
