package com.example.bet_sia;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that only shows the test layout.
 */
public class test extends Activity {

/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.test);
	}

}
