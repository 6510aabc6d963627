/*
 * Shows a form filled from the launching intent with an existing bet (a draw type and up to fifty
 * bet fields), lets the user edit it on a custom keyboard, and sends it again to a SOAP service.
 * On creation it fills the fields and starts PageNoGenServices, which writes a page number into
 * the PageNo view. It then checks the active network and, when there is none, shows a dialog that
 * closes the screen. EditServices does the sending; either submit button starts it, and so does a
 * broadcast that is registered only between onResume and onPause. The progress bar's visibility is
 * the shared flag that keeps a second send from starting while one runs. A 200 reply opens
 * BettingS and closes this screen, and any other code opens BettingF.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class EditL extends Activity{
	private ConnectivityManager mConnectivityManager = null;
	private ExecutorService executorService;
	private ProgressBar PgB;
	/**
	 * Supplies the host for the HTTPS transports of both tasks.
	 */
	Connections conn = new Connections();
	public boolean NaviBarActivity;
	private BroadcastReceiver mReceiver;
	/**
	 * Read by attachBaseContext, which runs before onCreate, so the layout is inflated with this
	 * language.
	 */
	String languageToLoad  = "en";
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Only a focused EditText takes these keys; with another view or none focused they get the
		// default handling.
		View current = getWindow().getCurrentFocus();
		if (keyCode == KeyEvent.KEYCODE_POUND && event.getRepeatCount() ==0 && current instanceof EditText)
		{
				EditText focused = (EditText)current;
				// Appends at the end of the text, not at the cursor; setSelection then moves the
				// cursor after the new character.
				focused.setText(focused.getText().toString()+"#");
				focused.setSelection(focused.length());
			return true;
		} else
			if(keyCode == KeyEvent.KEYCODE_STAR  && event.getRepeatCount() ==0 && current instanceof EditText){

				EditText focused = (EditText)current;
				focused.setText(focused.getText().toString()+"*");
				focused.setSelection(focused.length());
				return true;
		} else
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount()==0){
				return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}// onKeyDown


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode ==KeyEvent.KEYCODE_ALT_RIGHT)&& event.getRepeatCount() == 0) {
			// Back and right Alt both go back
			super.onBackPressed();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	@Override
	protected void attachBaseContext (Context base){
		// LocaleHelper applies the language passed here.
		super.attachBaseContext(LocaleHelper.setLocale(base,languageToLoad));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betting2);

		PgB = (ProgressBar)findViewById(R.id.progressBar1);
		PgB.setVisibility(View.GONE);

		// Dt, DrawType and the fifty bet fields all take input from this keyboard.
		CustomKeyboard2025_Buy mCustomKeyboard = new CustomKeyboard2025_Buy(this, R.id.keyboardview, R.xml.hexkbd2025buy);
		// register the edittext
		mCustomKeyboard.registerEditText(R.id.Dt);
		mCustomKeyboard.registerEditText(R.id.DrawType);
		mCustomKeyboard.registerEditText(R.id.Bet1);
		mCustomKeyboard.registerEditText(R.id.Bet2);
		mCustomKeyboard.registerEditText(R.id.Bet3);
		mCustomKeyboard.registerEditText(R.id.Bet4);
		mCustomKeyboard.registerEditText(R.id.Bet5);
		mCustomKeyboard.registerEditText(R.id.Bet6);
		mCustomKeyboard.registerEditText(R.id.Bet7);
		mCustomKeyboard.registerEditText(R.id.Bet8);
		mCustomKeyboard.registerEditText(R.id.Bet9);
		mCustomKeyboard.registerEditText(R.id.Bet10);
		mCustomKeyboard.registerEditText(R.id.Bet11);
		mCustomKeyboard.registerEditText(R.id.Bet12);
		mCustomKeyboard.registerEditText(R.id.Bet13);
		mCustomKeyboard.registerEditText(R.id.Bet14);
		mCustomKeyboard.registerEditText(R.id.Bet15);
		mCustomKeyboard.registerEditText(R.id.Bet16);
		mCustomKeyboard.registerEditText(R.id.Bet17);
		mCustomKeyboard.registerEditText(R.id.Bet18);
		mCustomKeyboard.registerEditText(R.id.Bet19);
		mCustomKeyboard.registerEditText(R.id.Bet20);
		mCustomKeyboard.registerEditText(R.id.Bet21);
		mCustomKeyboard.registerEditText(R.id.Bet22);
		mCustomKeyboard.registerEditText(R.id.Bet23);
		mCustomKeyboard.registerEditText(R.id.Bet24);
		mCustomKeyboard.registerEditText(R.id.Bet25);
		mCustomKeyboard.registerEditText(R.id.Bet26);
		mCustomKeyboard.registerEditText(R.id.Bet27);
		mCustomKeyboard.registerEditText(R.id.Bet28);
		mCustomKeyboard.registerEditText(R.id.Bet29);
		mCustomKeyboard.registerEditText(R.id.Bet30);
		mCustomKeyboard.registerEditText(R.id.Bet31);
		mCustomKeyboard.registerEditText(R.id.Bet32);
		mCustomKeyboard.registerEditText(R.id.Bet33);
		mCustomKeyboard.registerEditText(R.id.Bet34);
		mCustomKeyboard.registerEditText(R.id.Bet35);
		mCustomKeyboard.registerEditText(R.id.Bet36);
		mCustomKeyboard.registerEditText(R.id.Bet37);
		mCustomKeyboard.registerEditText(R.id.Bet38);
		mCustomKeyboard.registerEditText(R.id.Bet39);
		mCustomKeyboard.registerEditText(R.id.Bet40);
		mCustomKeyboard.registerEditText(R.id.Bet41);
		mCustomKeyboard.registerEditText(R.id.Bet42);
		mCustomKeyboard.registerEditText(R.id.Bet43);
		mCustomKeyboard.registerEditText(R.id.Bet44);
		mCustomKeyboard.registerEditText(R.id.Bet45);
		mCustomKeyboard.registerEditText(R.id.Bet46);
		mCustomKeyboard.registerEditText(R.id.Bet47);
		mCustomKeyboard.registerEditText(R.id.Bet48);
		mCustomKeyboard.registerEditText(R.id.Bet49);
		mCustomKeyboard.registerEditText(R.id.Bet50);

		// The order of this array maps the position of each "|"-separated bet to a field, so the
		// nth bet lands in Bet n. EditServices keeps the same order when it joins the fields
		// again.
		int[] edittextIDs = {

				R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,
				R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
				R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,
				R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
				R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,
				R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
				R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,
				R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
				R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45	,
				R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50,
		};

		Intent i = getIntent();

		TextView ID_fromlistbutt = (TextView) findViewById(R.id.ID_fromlistbutt);

		TextView Dt = (TextView) findViewById(R.id.Dt);
		Button btndt = (Button) findViewById(R.id.BtnChgDate);
		TextView uid = (TextView) findViewById(R.id.UID_pass);
		TextView pass1 = (TextView) findViewById(R.id.pass1);
		TextView pass2 = (TextView) findViewById(R.id.pass2);
		TextView pass3 = (TextView) findViewById(R.id.pass3);
		TextView pass4 = (TextView) findViewById(R.id.pass4);
		TextView pass5 = (TextView) findViewById(R.id.pass5);
		TextView pass6 = (TextView) findViewById(R.id.pass6);
		TextView DrawType = (TextView) findViewById(R.id.DrawType);


		ID_fromlistbutt.setText(" " + i.getStringExtra("passfrommenu"));
		Dt.setText(i.getStringExtra("DtValue"));
		btndt.setText(i.getStringExtra("DtValue2"));
		uid.setText(i.getStringExtra("Passed_UID"));

		// The caller must set PassedBetR; the form is filled only when its trimmed value is not
		// empty.
		if (!i.getStringExtra("PassedBetR").trim().isEmpty()) {

			pass1.setText(i.getStringExtra("PassedBetR"));
			String textToBeSplit1 = pass1.getText().toString();
			// The text is split on single spaces: token 1 is the draw type and token 2 is the bet
			// list, so at least three parts are needed. For "A B x|y", DrawType gets "B", Bet1
			// gets "x" and Bet2 gets "y".
			String[] tokens1 = textToBeSplit1.split(" ");
			
			DrawType.setText(tokens1[1]);
			String textToBeSplit12 = tokens1[2];
			String[] tokens12 = textToBeSplit12.split("[|]");
			for(int x=0;x < tokens12.length;x++){
				TextView edit= (TextView) findViewById(edittextIDs[x]);
				// Removes each "True" and "False" substring, so "12True" becomes "12".
				edit.setText(tokens12[x].replace("True","").replace("False",""));
			}
			pass2.setText(i.getStringExtra("PassedBetRcode"));
			pass3.setText(i.getStringExtra("PageNo"));
			pass4.setText(i.getStringExtra("DateGet"));
			
			// pass5 and pass6 keep the unedited draw type and bet list, and pass3 and pass4 keep
			// the page number and date that EditServices sends as PgNo and void_dt.
			pass5.setText(tokens1[1]);
			pass6.setText(tokens1[2]);
		}
		// Starts before the network check, so it runs even when the no-connection dialog will
		// close the screen.
		new PageNoGenServices().execute();

		mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mConnectivityManager != null) {

			// A null active network counts as no connection.
			Network network = mConnectivityManager.getActiveNetwork();

			if (network == null) {
				myDialog();
			}else {
				setUpInfo();
			}

		}

		// Registered in onResume. Any broadcast of this action submits the form as if a submit
		// button were pressed.
		mReceiver = new Receiver();

		final Button btnSubmit = (Button) findViewById(R.id.btnSubmitL);

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The progress bar shows while a bet is sent; a second submission sends nothing.
				if(PgB.getVisibility() == View.VISIBLE) return;
				new EditServices().execute();
			}
		});


		final Button btnSubmitS = (Button) findViewById(R.id.btnSubmitS);

		btnSubmitS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(PgB.getVisibility() == View.VISIBLE) return;
				new EditServices().execute();
			}
		});

		btndt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Copies the button's label, which came from the DtValue2 extra, into the date
				// field.
				Dt.setText(btndt.getText());
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so broadcasts reach this screen only while it
		// is in the foreground.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter mBroadcastFilter = new IntentFilter();
		mBroadcastFilter.addAction("com.android.broadcast.RECEIVER_ACTION");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		registerReceiver(mReceiver, mBroadcastFilter,Context.RECEIVER_NOT_EXPORTED);
		// Keeps the system soft keyboard hidden each time the screen resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setUpInfo() {

		TextView Txtip = (TextView)findViewById(R.id.IP_Add);
		Txtip.setText(NetworkUtils.getIPAddress());
	}


	private void myDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Attention!").setMessage("Please check the Internet connection.")
				.setPositiveButton("Confirm",new DialogInterface.OnClickListener() {


					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The confirm button closes the screen, because nothing here can be sent
						// without a connection.
						finish();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}



	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The same guard as the submit buttons, so a broadcast cannot start a second send
			// while one is running.
			if(PgB.getVisibility() == View.VISIBLE) return;
			new EditServices().execute();
		}
	}


	/**
	 * The field initializers run on the UI thread when the task is built in onClick or onReceive.
	 * They copy remarks, date, draw type, page number and void date at that moment, and later
	 * edits are not sent. The bet list is built in onPreExecute.
	 */
	class EditServices extends AsyncTasks<Void,Integer,Object> {

		String TxtRemarks = ((EditText)findViewById(R.id.TxtRemarks)).getText().toString();
		String Dt = ((EditText)findViewById(R.id.Dt)).getText().toString();
		String DrawType = ((EditText)findViewById(R.id.DrawType)).getText().toString();
		String Num = "";

		Intent i = getIntent();
		int[] edittextIDs = {
				R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,
				R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
				R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,
				R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
				R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,
				R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
				R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,
				R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
				R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45	,
				R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50,
		};
		TextView pass3 = (TextView) findViewById(R.id.pass3);
		TextView pass4 = (TextView) findViewById(R.id.pass4);
		String pass3a = pass3.getText().toString();
		String pass4a = pass4.getText().toString();
		@Override
		protected void onPreExecute() {
			PgB.setVisibility(View.VISIBLE);
			PgB.incrementProgressBy(10);
			super.onPreExecute();

			Toast.makeText( getApplicationContext(), "Start Loading.....", Toast.LENGTH_SHORT).show();

			// Join the non-empty bets with "|"; the last field gets no separator
			for(int n =0; n < edittextIDs.length;n++) {

				if (!((EditText) findViewById(edittextIDs[n])).getText().toString().trim().isEmpty()) {

					// Index 49 is Bet50, the last field. If that field is empty, the last
					// non-empty bet still gets a "|": Bet1 "1" and Bet2 "2" give "1|2|".
					if(n==49)
					{
						Num += ((EditText) findViewById(edittextIDs[n])).getText().toString();
					}
					else {
						Num += ((EditText) findViewById(edittextIDs[n])).getText().toString() + "|";
					}
				}
			}
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			Object result = null;
			String NameSpace = "http://tempuri.org/";
			String methodName = "ReBuy";
			String SOAP_ACTION = NameSpace+methodName;
			java.util.Calendar cal= java.util.Calendar.getInstance();
			// Only the millisecond part of the current time, 0 to 999, is sent as milisec.
			int Milliseconds=cal.get(Calendar.MILLISECOND);


			// Selection Items
			SoapObject request = new SoapObject(NameSpace,methodName);
			request.addProperty("UID",i.getStringExtra("Passed_UID"));
			request.addProperty("Lang","EN");
			request.addProperty("Date",Dt);
			request.addProperty("DrawType",DrawType);
			request.addProperty("Num",Num);
			request.addProperty("remark",TxtRemarks);
			request.addProperty("playerID",0);
			request.addProperty("void_dt",pass4a);
			request.addProperty("PgNo",pass3a);
			request.addProperty("isX",0);
			request.addProperty("milisec",Milliseconds);
			request.addProperty("Compress","false");
			request.addProperty("source","an");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			// Port 443, path "/c.asmx" and a 20000 ms timeout, twice the timeout PageNoGenServices
			// uses.
			KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
			try {
				PgB.incrementProgressBy(20);
				androidHttpTransport.call(SOAP_ACTION,envelope);
				SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
				// Failures also come back as strings (the exception's toString), so onPostExecute
				// always gets a non-null result to parse.
				result = response.toString();
				// Ten 50 ms sleeps add about half a second after a successful reply before the
				// result goes back to the UI thread.
				for(int x = 0; x<10;x++){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (XmlPullParserException xpe)
			{
				result = xpe.toString();
			} catch (Exception e)
			{
				result = e.toString();
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			// Turns a step into a share of the bar: with max 100 and a step of 4, 100 / 10 * 5
			// gives 50.
			int progres = PgB.getMax() / 10 * (progress[0] + 1);
			PgB.setProgress(progres);
		}

		@Override
		protected void onPostExecute(Object result) {
			try {


				PgB.incrementProgressBy(100);
				PgB.setVisibility(View.GONE);

				// The reply is expected as "code|text". An exception string such as "java.net.X:
				// y" has a non-numeric first token, so parseInt throws and the toast in the catch
				// is shown.
				String textToBeSplit=result.toString();
				String[] tokens = textToBeSplit.split("[|]");
				TextView uid = (TextView) findViewById(R.id.UID);
				TextView dt = (TextView) findViewById(R.id.dt);
				TextView ErrorCode = (TextView) findViewById(R.id.ErrorCode);
				TextView ErrorDesc = (TextView) findViewById(R.id.ErrorDesc);
				TextView ID_fromlistbutt = (TextView) findViewById(R.id.ID_fromlistbutt);



				if (Integer.parseInt(tokens[0]) == 200) {
					// Each "^" in the reply text becomes a line break in the UID view.
					uid.setText(tokens[1].replace("^","\n").toString());
					Intent i = new Intent(getApplicationContext(), BettingS.class);
					i.putExtra("Passed_Success",uid.getText().toString());
					// The same extras as Edit passes, which BettingS needs to void or edit the new ticket.
					i.putExtra("Passed_SuccessPgNo",((TextView) findViewById(R.id.PageNo)).getText().toString());
					// Dt is the date captured when the task was built, not the current field text.
					i.putExtra("Passed_SuccessDate",Dt);
					i.putExtra("passfrommenu",getIntent().getStringExtra("passfrommenu"));
					i.putExtra("DtValue",getIntent().getStringExtra("DtValue"));
					// The whole raw reply is passed on as PassedBetR.
					i.putExtra("PassedBetR",result.toString());
					i.putExtra("PassedBetRcode",uid.getText().toString().trim());
					i.putExtra("Passed_UID",getIntent().getStringExtra("Passed_UID"));
					startActivity(i);
					// This screen closes only on success; on failure it stays open so the bet can
					// be sent again.
					finish();
				}else{
					// The second token of a non-200 reply is shown in ErrorCode and passed to
					// BettingF.
					ErrorCode.setText(tokens[1]);
					Intent i = new Intent(getApplicationContext(), BettingF.class);
					i.putExtra("Passed_Fail",ErrorCode.getText().toString());
					startActivity(i);
				}
				super.onPostExecute(result);

			}catch (Exception e) {
				System.out.println("onPostExecute  "+e.getMessage());
				Toast.makeText( getApplicationContext(), "Please check your ticket due to abnormal progress", Toast.LENGTH_LONG).show();

			}

		}

		public void onItemSelected(AdapterView<?> parent, View v, int pos,
								   long id) {
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Asks the PgNoAg method, using the UID from the intent, for a page number and shows the next
	 * one in PageNo.
	 */
	class PageNoGenServices  extends AsyncTasks<Void,Void,Object> {

		Intent i = getIntent();

		@Override
		protected Object doInBackground(Void... params) {
			Object result2 = null;
			String NameSpace = "http://tempuri.org/";
			String methodName = "PgNoAg";
			String SOAP_ACTION = NameSpace+methodName;

			// Selection Items

			SoapObject request = new SoapObject(NameSpace,methodName);
			request.addProperty("UID",i.getStringExtra("Passed_UID"));
			request.addProperty("Lang","EN");
			request.addProperty("PlayerID",0);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			// Same host, port and path as the ReBuy call, with a 10000 ms timeout.
			KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);

			try {

				androidHttpTransport.call(SOAP_ACTION,envelope);
				SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
				result2 = response.toString();
			} catch (XmlPullParserException xpe)
			{
				result2 = xpe.toString();
			} catch (Exception e)
			{
				result2 = e.toString();
			}
			return result2;
		}

		/** The system calls this to perform work in the UI thread and delivers
		 * the result from doInBackground() */
		protected void onPostExecute(Object result2) {

			try{
				String textToBeSplit=result2.toString();
				String[] tokens = textToBeSplit.split("[|]");

				TextView PgNo = (TextView)findViewById(R.id.PageNo);
				// Shows the second token plus one: "200|7" shows 8. The first token is not
				// checked, and on any failure PageNo keeps its text and the error is only printed.
				PgNo.setText(String.valueOf(Integer.parseInt(tokens[1])+1));
			}catch (Exception e) {
				System.out.println("onPostExecute  "+e.getMessage());
			}
		}

		protected void onCancelled () {
			super.onCancelled();
		}

	}
}
