package com.example.bet_sia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, against the stand-in server: Login, then the menu
 * it opens, each screen printed as text. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Screens.startServer();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// vtxtVN is filled from the server's reply, and a dot shows that the reply has arrived.
		Screens.waitFor(() -> Screens.text(login, R.id.vtxtVN).contains("."));
		// The system properties user and password override the test account.
		Screens.type(login, R.id.UsernameLoginEditText, System.getProperty("user", Screens.USER));
		Screens.type(login, R.id.PasswordLoginEditText, System.getProperty("password", Screens.PASSWORD));
		print(login);
		login.findViewById(R.id.btnLogin).performClick();
		print(Robolectric.buildActivity(ChooseAct.class, Screens.nextScreen(login)).setup().get());
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden group hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof EditText) {
			// EditText must be checked before TextView, which it extends. The brackets show an
			// empty field as [].
			System.out.println("[" + ((EditText) view).getText() + "]");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
	}
}
