/*
 * Drives the reports reached from the menu's Reports button: report() opens the reports menu,
 * clicks one report and builds the screen it starts. Each test picks dates with the dialog,
 * submits, and reads the reply text from the Error view. For draw results it also checks which
 * game blocks are shown and the numbers in them. The last two tests check that Stake restarts
 * itself, carrying the session UID, when the language changes, and that repeated Payout submits do
 * not leave idle worker threads behind.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reports menu: stake, payout, statement and draw results, with the results of 2024-02-29 in data.properties. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	/** The blocks of Magnum, PMP, Toto, Singapore, Sabah, Sandakan, Sarawak, GD Lotto and 9 Lotto, and their 1st prizes. */
	private static final int[] BLOCKS = {R.id.LLM1, R.id.LLPMP1, R.id.LLToto1, R.id.LLSing1, R.id.LLSabah1, R.id.LLSTC1,
			R.id.LLD1, R.id.LLG1, R.id.LLE1};
	/**
	 * FIRSTS and FIRST_PRIZES are index-aligned with BLOCKS: entry i is game i's block, its
	 * 1st-prize view and the expected text.
	 */
	private static final int[] FIRSTS = {R.id.Magnum_P1, R.id.PMP_P1, R.id.toto4d_P1, R.id.Sing_P1, R.id.sabah_P1,
			R.id.STC_P1, R.id.Dawan_P1, R.id.G_P1, R.id.E_P1};
	private static final String[] FIRST_PRIZES = {"8663", "9999", "6777", "8188", "2279", "2415", "3177", "1802", "3131"};

	@BeforeClass
	public static void server() throws Exception {
		Screens.startServer();
	}

	@Test
	public void stakeOfTheDayListsTheTicketBoughtThatDay() {
		// The line expected below ends in 15.00, which equals the 10 + 5 in this bet string.
		String ticket = Screens.buy("0229", "1", "1234#10#5");
		Stake stake = report(R.id.BtnStake, Stake.class);
		LocalDate today = LocalDate.now();
		Screens.pickDate(stake, R.id.BtnFromDate, today);
		String text = submit(stake);
		// LocalDate.toString gives yyyy-MM-dd, so removing the dashes gives the yyyyMMdd header.
		assertTrue(text, text.startsWith("Stake " + today.toString().replace("-", "") + "\n"));
		// Only the ticket's first line is matched, followed by the stake.
		assertTrue(text, text.contains("\n" + ticket.split("\n")[0] + " 15.00\n"));
	}

	@Test
	public void payoutPaysTheWinningBetAndShareSendsIt() {
		// 8663 is the first Magnum entry in FIRST_PRIZES, so this bet wins the 25000.00 checked
		// below.
		String ticket = Screens.buy("0229", "1", "8663#10");
		Payout payout = report(R.id.BtnPayout, Payout.class);
		Screens.pickDate(payout, R.id.BtnFromDate, LocalDate.of(2024, 2, 29));
		Screens.pickDate(payout, R.id.BtnToDate, LocalDate.of(2024, 2, 29));
		String text = submit(payout);
		assertTrue(text, text.startsWith("Payout 20240229-20240229\n"));
		// The first space-separated word of the ticket text starts the payout line.
		assertTrue(text, text.contains(ticket.split(" ")[0] + " 0229 Magnum 8663 1st 25000.00\n"));
		payout.findViewById(R.id.Btn_Share).performClick();
		assertEquals(text, shared(payout));
	}

	@Test
	public void statementOfGdLottoCountsOnlyItsGames() {
		Screens.buy("0229", "8", "7696#10");
		Statement statement = report(R.id.BtnStatement, Statement.class);
		Screens.pickDate(statement, R.id.BtnFromDate, LocalDate.of(2024, 2, 28));
		Screens.pickDate(statement, R.id.BtnToDate, LocalDate.of(2024, 3, 1));
		((Spinner) statement.findViewById(R.id.Spinner_Sta)).setSelection(2);
		// Balance is win minus stake: 10000.00 - 10.00 = 9990.00. The date range spans the day
		// before and after 0229.
		assertEquals("Statement 20240228-20240301\nStake 10.00\nWin 10000.00\nBalance 9990.00", submit(statement));
	}

	@Test
	public void drawResultOfAllFillsEveryBlock() {
		DrawResult results = report(R.id.BtnDrawResult, DrawResult.class);
		Screens.pickDate(results, R.id.BtnFromDate, LocalDate.of(2024, 2, 29));
		results.findViewById(R.id.btnSubmit).performClick();
		// Waits for LLE1, the last entry of BLOCKS, before checking every block.
		Screens.waitFor(() -> results.findViewById(R.id.LLE1).getVisibility() == View.VISIBLE);
		for (int game = 0; game < BLOCKS.length; game++) {
			assertEquals(View.VISIBLE, results.findViewById(BLOCKS[game]).getVisibility());
			assertEquals(FIRST_PRIZES[game], Screens.text(results, FIRSTS[game]));
		}
		assertEquals("3634", Screens.text(results, R.id.MagnumC_R5C1));
	}

	@Test
	public void drawResultOfOneGameShowsOnlyItsBlockAndPrintsTheText() {
		DrawResult results = report(R.id.BtnDrawResult, DrawResult.class);
		Screens.pickDate(results, R.id.BtnFromDate, LocalDate.of(2024, 2, 29));
		((Spinner) results.findViewById(R.id.Spinner_DrawResult)).setSelection(3);
		// Spinner position 3 picks Toto, whose block is index 2 in BLOCKS, hence game == 2 below.
		results.findViewById(R.id.btnSubmit).performClick();
		Screens.waitFor(() -> results.findViewById(R.id.LLToto1).getVisibility() == View.VISIBLE
				&& !Screens.text(results, R.id.Error).isEmpty());
		for (int game = 0; game < BLOCKS.length; game++) {
			assertEquals(game == 2 ? View.VISIBLE : View.GONE, results.findViewById(BLOCKS[game]).getVisibility());
		}
		assertEquals("9620", Screens.text(results, R.id.Toto4DC_R1C1));
		assertEquals("01033", Screens.text(results, R.id.toto5d_P2));
		assertEquals("104797", Screens.text(results, R.id.toto6d_P1));
		String text = Screens.text(results, R.id.Error);
		assertTrue(text, text.startsWith("Results 20240229\nToto 6777 / 5236 / 8763\n"));
		results.findViewById(R.id.Btn_Print).performClick();
		Intent print = shadowOf(results).getNextStartedActivity();
		assertEquals(PrinterType1.class.getName(), print.getComponent().getClassName());
		assertEquals(text, print.getStringExtra("PrintCode"));
	}

	@Test
	public void drawResultOfADayWithoutResultsShowsTheServersMessage() {
		DrawResult results = report(R.id.BtnDrawResult, DrawResult.class);
		Screens.pickDate(results, R.id.BtnFromDate, LocalDate.of(2024, 3, 1));
		// A day without results shows the server's message as-is and keeps every block hidden.
		assertEquals("No result for 20240301", submit(results));
		for (int block : BLOCKS) {
			assertEquals(View.GONE, results.findViewById(block).getVisibility());
		}
	}

	/** Opens a report from the reports menu, reached by the menu's Reports button. */
	private static <T extends Activity> T report(int button, Class<T> screen) {
		ChooseAct2 menu = Robolectric.buildActivity(ChooseAct2.class, Screens.fromMenu(R.id.BtnReports)).setup().get();
		menu.findViewById(button).performClick();
		// Building from the started intent carries over the extras the menu put on it.
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** Submits the report and gives the text it shows once the reply is in. */
	private static String submit(Activity screen) {
		screen.findViewById(R.id.btnSubmit).performClick();
		// Unlike RecordsTest, Error is not cleared here, so a fresh screen's empty Error is relied
		// on; callers that submit again must clear it first.
		Screens.waitFor(() -> !Screens.text(screen, R.id.Error).isEmpty());
		return Screens.text(screen, R.id.Error);
	}

	private static String shared(Activity screen) {
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void stakeReloadsItselfInTheNewLanguage() {
		Stake stake = report(R.id.BtnStake, Stake.class);
		stake.setLocale("en");
		// setLocale restarts Stake, passing on the UID shown in UID_pass.
		Intent reload = shadowOf(stake).getNextStartedActivity();
		assertEquals(Stake.class.getName(), reload.getComponent().getClassName());
		assertEquals(Screens.text(stake, R.id.UID_pass), reload.getStringExtra("Passed_UID"));
	}

	@Test
	public void payoutSubmittedThriceLeavesNoIdleWorker() {
		Payout payout = report(R.id.BtnPayout, Payout.class);
		long before = idleWorkers();
		for (int tap = 0; tap < 3; tap++) {
			((TextView) payout.findViewById(R.id.Error)).setText("");
			submit(payout);
		}
		// If a submit left its pool running, its worker would stay blocked in take, the count
		// would stay above the baseline, and waitFor would time out.
		Screens.waitFor(() -> idleWorkers() <= before);
	}

	/** Threads of fixed pools waiting for a task, which only a shutdown lets end. */
	private static long idleWorkers() {
		// Any thread parked in LinkedBlockingQueue.take is counted, not only the app's, which is
		// why the test compares against a baseline.
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.toString().contains("LinkedBlockingQueue.take")))
				.count();
	}
}
