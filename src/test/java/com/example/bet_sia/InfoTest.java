/*
 * Opens each information screen from the menu intent its button builds, against the server Screens
 * starts for the class, and checks the text the server's reply puts on the screen. Results are
 * read by waiting until the target view is no longer empty. The delete tests drive DelLongTerm by
 * its ID field and OK button and look at both the message text and its colour. One test then opens
 * LongTerm again to check that the server's list no longer has the deleted ID.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ViewPack, RedWord, LongTerm and DelLongTerm, each opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@BeforeClass
	public static void server() throws Exception {
		Screens.startServer();
	}

	private static <T extends Activity> T open(Class<T> screen, int button) {
		Intent intent = Screens.fromMenu(button);
		// Checks that the menu button really targets this screen before the screen is built from
		// its intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the reply to fill the view and gives its text. */
	private static String reply(Activity screen, int id) {
		// The view starts empty and is filled only when the reply arrives, so non-empty text means
		// the reply is in.
		Screens.waitFor(() -> !Screens.text(screen, id).isEmpty());
		return Screens.text(screen, id);
	}

	private static DelLongTerm delete(String id) {
		DelLongTerm screen = open(DelLongTerm.class, R.id.BtnDelLongTerm);
		Screens.type(screen, R.id.DelID, id);
		screen.findViewById(R.id.Btn_OK).performClick();
		return screen;
	}

	@Test
	public void viewPackShowsTheAgentsPackage() {
		ViewPack screen = open(ViewPack.class, R.id.BtnViewPack);
		assertEquals("Package A\n\n4D Big: 2500 / 1000 / 500\n4D Small: 3500 / 2000", reply(screen, R.id.GetPack));
	}

	@Test
	public void redWordShowsTheRedNumbersOneALine() {
		RedWord screen = open(RedWord.class, R.id.BtnRedWord);
		assertEquals("Red numbers\n1234\n5678\n0000", reply(screen, R.id.GetRedWord));
	}

	@Test
	public void longTermListsTheAgentsBetsWithTheirIds() {
		LongTerm screen = open(LongTerm.class, R.id.BtnLongTerm);
		String text = reply(screen, R.id.GetPack);
		assertTrue(text, text.startsWith("Long-term bets\n\nID "));
		// Only ID 6 is checked, which no test deletes, so this passes whether or not
		// deletedIdIsNoLongerListed ran first.
		assertTrue(text, text.contains("\nID 6: 5678#2 (1) to 20261231"));
	}

	@Test
	public void deletedIdIsNoLongerListed() {
		DelLongTerm screen = delete("5");
		assertEquals("Long-term bet 5 deleted", reply(screen, R.id.Error));
		// Black marks a delete the server accepted; the empty-ID case below uses red.
		assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.Error)).getCurrentTextColor());

		// A fresh LongTerm screen reads the list again from the server, so this shows the delete
		// was kept there.
		String list = reply(open(LongTerm.class, R.id.BtnLongTerm), R.id.GetPack);
		assertTrue(list, list.contains("ID 6: "));
		assertFalse(list, list.contains("ID 5: "));
	}

	@Test
	public void emptyIdShowsItsMessageInRedAndSendsNothing() throws Exception {
		DelLongTerm screen = delete("");
		assertEquals("Please give a input", Screens.text(screen, R.id.Error));
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.Error)).getCurrentTextColor());
		// After the pause the red message must still be there; a server reply would have replaced
		// it, so nothing was sent.
		Thread.sleep(300);
		Screens.waitFor(() -> true);
		assertEquals("Please give a input", Screens.text(screen, R.id.Error));
	}

	@Test
	public void unknownIdShowsTheServersMessage() {
		assertEquals("ID not found", reply(delete("99"), R.id.Error));
	}
}
