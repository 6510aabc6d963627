/*
 * Tests the login screen against the server Screens starts for the class, and what the menu it
 * opens passes on. A good login must start ChooseAct with the member code, two four-digit dates
 * and a UID from the reply, and the menu must show them and hand them on under the names the other
 * screens read. A wrong password or an empty user name must leave the user on the login screen
 * with a message and start nothing. A language chosen at login must still apply to the next Login
 * opened.
 */
package com.example.bet_sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		Screens.startServer();
	}

	@Test
	public void rightPasswordOpensTheMenuWithTheReplysUidAndDates() {
		Intent menuIntent = Screens.login();
		assertEquals(ChooseAct.class.getName(), menuIntent.getComponent().getClassName());
		assertEquals(Screens.USER, menuIntent.getStringExtra("PassedValue_MemberCode"));
		// Both dates in the reply are four digits, e.g. 0412; the menu and every screen after it
		// show them exactly as passed.
		assertTrue(menuIntent.getStringExtra("DtValue_pass").matches("\\d{4}"));
		assertTrue(menuIntent.getStringExtra("DtValue2_pass").matches("\\d{4}"));

		ChooseAct menu = Robolectric.buildActivity(ChooseAct.class, menuIntent).setup().get();
		assertEquals(Screens.USER, Screens.text(menu, R.id.PassValue));
		assertEquals(menuIntent.getStringExtra("Passed_UID"), Screens.text(menu, R.id.UID));
		assertEquals(menuIntent.getStringExtra("DtValue_pass"), Screens.text(menu, R.id.dt));

		// The menu hands the screens the names they read.
		menu.findViewById(R.id.BtnViewPack).performClick();
		// ViewPack stands in for every menu button here, since they all use the same extras.
		Intent screen = shadowOf(menu).getNextStartedActivity();
		assertEquals(Screens.USER, screen.getStringExtra("passfrommenu"));
		// The menu renames the extras: DtValue_pass becomes DtValue, DtValue2_pass becomes
		// DtValue2.
		assertEquals(menuIntent.getStringExtra("DtValue_pass"), screen.getStringExtra("DtValue"));
		assertEquals(menuIntent.getStringExtra("DtValue2_pass"), screen.getStringExtra("DtValue2"));
		assertEquals(menuIntent.getStringExtra("Passed_UID"), screen.getStringExtra("Passed_UID"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// The version label is filled only when the screen's startup request is answered, so
		// typing waits for it.
		Screens.waitFor(() -> Screens.text(login, R.id.vtxtVN).equals("Version 1.0"));
		Screens.type(login, R.id.UsernameLoginEditText, Screens.USER);
		Screens.type(login, R.id.PasswordLoginEditText, "wrong");
		login.findViewById(R.id.btnLogin).performClick();
		Screens.waitFor(() -> !Screens.text(login, R.id.ErrorCode).isEmpty());
		assertEquals("Invalid user ID or password", Screens.text(login, R.id.ErrorCode));
		// No screen was started, so the user stays on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyUserNameShowsItsToastAndSendsNothing() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		Screens.type(login, R.id.PasswordLoginEditText, Screens.PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		// The empty user name is caught on the device with a toast before anything is sent.
		assertEquals("Please fill in the User Name.", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		Screens.waitFor(() -> true);
		// After the pause ErrorCode is still empty; a server reply would have filled it, so
		// nothing was sent.
		assertEquals("", Screens.text(login, R.id.ErrorCode));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void englishChosenAtLoginOpensTheNextLoginInEnglish() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.radio_en).performClick();
		Screens.type(login, R.id.UsernameLoginEditText, Screens.USER);
		Screens.type(login, R.id.PasswordLoginEditText, Screens.PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		// Waiting for the menu intent makes sure the login, and the language saved with it, went
		// through.
		Screens.nextScreen(login);
		// A fresh Login must open in the language chosen before, so the choice is kept beyond the
		// Login instance that made it.
		Login next = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("en", next.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
	}
}
