package com.example.bet_sia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The failure screen the betting forms open when a buy is refused: it shows the server's message
 * (Passed_Fail), and OK goes back to the form, still filled in.
 */
public class BettingF extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bettingf);

		((TextView) findViewById(R.id.FailureCode)).setText(getIntent().getStringExtra("Passed_Fail"));
		findViewById(R.id.Btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this screen. The form that opened it was not finished, so it shows
				// again with its fields as they were.
				finish();
			}
		});
	}
}
