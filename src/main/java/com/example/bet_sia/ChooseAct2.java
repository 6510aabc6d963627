/*
 * Shows a menu screen that displays three string extras from its launching intent and hands those
 * same extras, under the same keys, to one of four follow-up screens chosen by button. In onCreate
 * it checks for an active network: if there is one, setUpInfo shows the device IP address; if not,
 * a dialog offers only a button that closes the screen. The locale is fixed in attachBaseContext,
 * which runs before onCreate inflates any layout.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ChooseAct2 extends Activity {

	/**
	 * The field initializer runs during construction, before the framework calls
	 * attachBaseContext, so the value is already set when the locale is applied.
	 */
	String languageToLoad  = "en";
	
	 @Override
     protected void attachBaseContext(Context base) {
	 // The base context is replaced with the one LocaleHelper.setLocale returns, so layouts and
	 // strings loaded later by this screen come from that context.
	 super.attachBaseContext(LocaleHelper.setLocale(base, languageToLoad));
	 }
	 @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Acting on key-up with a repeat count of zero fires once per press rather than on
	    // auto-repeat, and right Alt is handled the same as Back.
	    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && event.getRepeatCount() == 0) {
	        // Returning true consumes the event so the default key-up handling does not run a
	        // second back action.
	        super.onBackPressed();
	        return true;
	    }
	    return super.onKeyUp(keyCode, event);
	}
	 /**
	  * Set in onCreate and used only there to decide between showing the IP address and the
	  * offline dialog.
	  */
	 private ConnectivityManager mConnectivityManager = null;
	    public boolean NaviBarActivity;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu2);

		Intent intent = getIntent();
		final TextView passVal = (TextView) findViewById(R.id.PassValue);
		passVal.setText(intent.getStringExtra("passfrommenu"));
		final TextView dtVal = (TextView) findViewById(R.id.dt);
		dtVal.setText(intent.getStringExtra("DtValue"));
		final TextView UIDVal = (TextView) findViewById(R.id.UID);
		UIDVal.setText(intent.getStringExtra("Passed_UID"));
		final TextView vtxt = (TextView) findViewById(R.id.vtxt);
		final TextView Msg_Pwd = (TextView) findViewById(R.id.Msg_Pwd);
		// Hidden on start, and each button click below hides it again before leaving the screen.
		Msg_Pwd.setVisibility(View.GONE);

		mConnectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

		if (mConnectivityManager != null) {
			// With no active network the dialog is shown; a null manager skips both branches and
			// the buttons stay usable.
			if (mConnectivityManager.getActiveNetwork() != null) {
				setUpInfo();

			} else {

				myDialog(); // error pop up window dialog msgbox

			}
		}

		Button btnstake = (Button) findViewById(R.id.BtnStake);
		btnstake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView Msg_Pwd = (TextView) findViewById(R.id.Msg_Pwd);
				Msg_Pwd.setVisibility(View.GONE);

				// The extras are read again from the intent that launched this screen, so each
				// next screen gets the original values, not whatever the TextViews show.
				Intent intent = getIntent();
				// new payload data -->next screen

				Intent stake = new Intent(getApplicationContext(), Stake.class);
				stake.putExtra("passfrommenu",intent.getStringExtra("passfrommenu"));
				stake.putExtra("DtValue",intent.getStringExtra("DtValue"));
				stake.putExtra("Passed_UID", intent.getStringExtra("Passed_UID"));
				startActivity(stake);

			}
		});

		Button btnPayout = (Button) findViewById(R.id.BtnPayout);
		btnPayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView Msg_Pwd = (TextView) findViewById(R.id.Msg_Pwd);
				Msg_Pwd.setVisibility(View.GONE);

				Intent intent = getIntent();
				// new payload data -->next screen

				Intent Payout = new Intent(getApplicationContext(),com.example.bet_sia.Payout.class);
				// Payout is a local Intent here; the fully qualified class name is needed to refer
				// to the activity class of the same name.
				Payout.putExtra("passfrommenu",
						intent.getStringExtra("passfrommenu"));
				Payout.putExtra("DtValue", intent.getStringExtra("DtValue"));
				Payout.putExtra("Passed_UID", intent.getStringExtra("Passed_UID"));
				startActivity(Payout);

			}
		});

		Button btnDrawResult = (Button) findViewById(R.id.BtnDrawResult);
		btnDrawResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView Msg_Pwd = (TextView) findViewById(R.id.Msg_Pwd);
				Msg_Pwd.setVisibility(View.GONE);

				Intent intent = getIntent();
				// new payload data -->next screen

				Intent DrawResult = new Intent(getApplicationContext(),com.example.bet_sia.DrawResult.class);
				DrawResult.putExtra("passfrommenu",
						intent.getStringExtra("passfrommenu"));
				DrawResult.putExtra("DtValue", intent.getStringExtra("DtValue"));
				DrawResult.putExtra("Passed_UID", intent.getStringExtra("Passed_UID"));
				startActivity(DrawResult);

			}
		});

		Button btnStatement = (Button) findViewById(R.id.BtnStatement);
		btnStatement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView Msg_Pwd = (TextView) findViewById(R.id.Msg_Pwd);
				Msg_Pwd.setVisibility(View.GONE);

				Intent intent = getIntent();
				// new payload data -->next screen

				Intent Statement = new Intent(getApplicationContext(), com.example.bet_sia.Statement.class);
				Statement.putExtra("passfrommenu",
						intent.getStringExtra("passfrommenu"));
				Statement.putExtra("DtValue", intent.getStringExtra("DtValue"));
				Statement.putExtra("Passed_UID", intent.getStringExtra("Passed_UID"));
				startActivity(Statement);

			}
		});

	}
/**
 * Fills the IP_Add view with the address from NetworkUtils; onCreate calls it only when an active
 * network exists.
 */
public void setUpInfo() {
	         TextView IP_Add = (TextView)findViewById(R.id.IP_Add);
	        IP_Add.setText(NetworkUtils.getIPAddress());

	    }
	
	private void myDialog() { // error pop up window msgbox dialog
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				// set title and message
				.setTitle("Attention!")
				.setMessage("Please check the Internet connection.")

				.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								// Finishing after dismiss closes this menu, so the user returns to
								// the previous screen instead of staying offline here.
								ChooseAct2.this.finish();
							}
						})
				.create();
		alertDialog.show();

	}
	
	/**
	 * The message is whatever text the Ann view holds when this runs; OK only dismisses and the
	 * screen stays open.
	 */
	private void myDialog2() { // error pop up window msgbox dialog
		TextView Ann = (TextView) findViewById(R.id.Ann);
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				// set title and message
				.setTitle("Attention!")
				.setMessage(Ann.getText().toString())

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						
					}
				}).create();
		alertDialog.show();

	}
	private void myDialog3() { // error pop up window msgbox dialog
		// The checktxt view's text is inserted into the message as the name of the item that needs
		// a new version.
		TextView checktxt = (TextView) findViewById(R.id.checktxt);
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				// set title and message
				.setTitle("Attention!")
				.setMessage("Get New Version of " + checktxt.getText().toString()+" before proceed.")

				.setPositiveButton("Go", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// open the download page, then quit the app
						  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.downloads.example/Download.aspx?appNumber=1"));
		            startActivity(browserIntent);
			            dialog.dismiss();
			            // Ends the whole process right after the browser is launched, so no screen
			            // of this app remains running.
			            System.exit (0);

					}
				}).create();
		alertDialog.show();

	}
	
	}
