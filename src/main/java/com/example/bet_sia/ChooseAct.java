package com.example.bet_sia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The main menu Login opens. It shows the member code, date and UID it is given, and starts each
 * screen with the extras the screens read: passfrommenu, DtValue, DtValue2 and Passed_UID.
 */
public class ChooseAct extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		// These labels show Login's extra names. The screens started below get the names they read
		// instead.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.PassValue)).setText(intent.getStringExtra("PassedValue_MemberCode"));
		((TextView) findViewById(R.id.dt)).setText(intent.getStringExtra("DtValue_pass"));
		((TextView) findViewById(R.id.UID)).setText(intent.getStringExtra("Passed_UID"));
		((TextView) findViewById(R.id.IP_Add)).setText(NetworkUtils.getIPAddress());

		// Every button forwards the same five extras through menuButton. A screen that needs a
		// different extra needs its own listener.
		menuButton(R.id.BtnBetting, Betting.class);
		menuButton(R.id.BtnBettingL, BettingL.class);
		menuButton(R.id.BtnBettingPaste, BettingPaste.class);
		menuButton(R.id.BtnBetRecord, Betting_Record.class);
		menuButton(R.id.BtnBetRecord3, Betting_Record3.class);
		menuButton(R.id.BtnViewPack, ViewPack.class);
		menuButton(R.id.BtnRedWord, RedWord.class);
		menuButton(R.id.BtnLongTerm, LongTerm.class);
		menuButton(R.id.BtnDelLongTerm, DelLongTerm.class);
		menuButton(R.id.BtnReports, ChooseAct2.class);
	}

	/**
	 * The extras are read when the button is clicked, not here. A later setIntent on this activity
	 * changes what is forwarded.
	 */
	private void menuButton(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login's names become the names every screen reads. PassedBetR "" is a fresh
				// ticket for Betting and BettingL, which need it.
				Intent intent = getIntent();
				Intent next = new Intent(getApplicationContext(), screen);
				next.putExtra("passfrommenu", intent.getStringExtra("PassedValue_MemberCode"));
				next.putExtra("DtValue", intent.getStringExtra("DtValue_pass"));
				// DtValue2 is not shown on the menu, but it is still handed on to every screen.
				next.putExtra("DtValue2", intent.getStringExtra("DtValue2_pass"));
				next.putExtra("Passed_UID", intent.getStringExtra("Passed_UID"));
				next.putExtra("PassedBetR", "");
				startActivity(next);
			}
		});
	}
}
