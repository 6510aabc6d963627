/*
 * Reads four extras from the starting intent and sets them on four labels, with no network call
 * and no state kept. The extra names are the ones ChooseAct's menu buttons put on every screen
 * they start.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one bet record that Betting_Record3 found (PassedBetR), under the usual header.
 */
public class Betting_Record2 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betrecord2);

		// The member code goes in with a leading space, so it sits apart from its label; the date,
		// UID and record text are shown exactly as passed.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.ID_fromlistbutt)).setText(" " + intent.getStringExtra("passfrommenu"));
		((TextView) findViewById(R.id.Dt)).setText(intent.getStringExtra("DtValue"));
		((TextView) findViewById(R.id.UID_pass)).setText(intent.getStringExtra("Passed_UID"));
		((TextView) findViewById(R.id.NewStr)).setText(intent.getStringExtra("PassedBetR"));
	}
}
