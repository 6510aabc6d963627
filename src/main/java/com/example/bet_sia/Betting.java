/*
 * Shows a betting form that is filled from the launching intent's extras and sends the entered
 * bets to a SOAP web service. On creation it starts a page-number request on a one-thread executor
 * and posts the reply to the main thread for display. A submit button press, or a broadcast that
 * only this app can send, builds a BettingServices task. That task joins the non-empty bet fields
 * with "|" and calls BuySec. Replies are read as "code|text", and code 200 means success: on 200
 * the success screen opens with the reply and form details, otherwise the failure screen opens
 * with the message. The locale is forced to English before any resources load.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Betting extends Activity {
	public boolean NaviBarActivity;
	private BroadcastReceiver mReceiver;
	/**
	 * Supplies the host name for every SOAP transport built in this screen, through
	 * getHttpsConnection().
	 */
	Connections conn =new Connections();
	/**
	 * Hidden in onCreate, made visible while a bet is being submitted, then hidden again once the
	 * reply is handled.
	 */
	private ProgressBar PgB;
	/**
	 * Stays null if the system returns no connectivity service; in that case onCreate neither
	 * fills the IP label nor shows the no-network dialog.
	 */
	private ConnectivityManager mConnectivityManager = null;
	/**
	 * Read by attachBaseContext. Field initializers run in the constructor, before the framework
	 * attaches the context, so the value is already set when that method uses it.
	 */
	String languageToLoad = "en";
	/**
	 * Created in onCreate and shut down in onDestroy. With one thread, submitted jobs run one at a
	 * time in the order they were submitted.
	 */
	private ExecutorService executorService;

	/**
	 * A first Enter press is consumed and does nothing. A held Enter key (repeat count above 0)
	 * falls out of its case into default and goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER: {//enter

			if (event.getRepeatCount() == 0) {
				return true;

			}

		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		// Back, or Right Alt, closes the screen once per press. Repeats are left to the
		// superclass.
		if((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && event.getRepeatCount() == 0)	{
			onBackPressed();
			return true;
		}


		return super.onKeyUp(keyCode, event);

	}

	/**
	 * Wraps the base context with the languageToLoad locale before any layout or string is loaded,
	 * so every resource this screen reads comes from the "en" locale.
	 */
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
	}

	/**
	 * Order of setup: layout, keyboard registration, refilling from extras, then the page-number
	 * fetch, the network check, the receiver and the click listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.betting);



		PgB = (ProgressBar) findViewById(R.id.progressBar1);
		PgB.setVisibility(View.GONE);
		// Custom keyboard bound to the keyboard view and its XML key layout; each field id passed
		// to registerEditText below is attached to it.
		CustomKeyboard2025_Buy mCustomKeyboard2025  = new CustomKeyboard2025_Buy(this,R.id.keyboardview,R.xml.hexkbd2025buy); 



		mCustomKeyboard2025.registerEditText(R.id.Dt);
		mCustomKeyboard2025.registerEditText(R.id.DrawType);


		mCustomKeyboard2025.registerEditText(R.id.Bet1);
		mCustomKeyboard2025.registerEditText(R.id.Bet2);
		mCustomKeyboard2025.registerEditText(R.id.Bet3);
		mCustomKeyboard2025.registerEditText(R.id.Bet4);
		mCustomKeyboard2025.registerEditText(R.id.Bet5);
		mCustomKeyboard2025.registerEditText(R.id.Bet6);
		mCustomKeyboard2025.registerEditText(R.id.Bet7);
		mCustomKeyboard2025.registerEditText(R.id.Bet8);
		mCustomKeyboard2025.registerEditText(R.id.Bet9);
		mCustomKeyboard2025.registerEditText(R.id.Bet10);

		mCustomKeyboard2025.registerEditText(R.id.Bet11);
		mCustomKeyboard2025.registerEditText(R.id.Bet12);
		mCustomKeyboard2025.registerEditText(R.id.Bet13);
		mCustomKeyboard2025.registerEditText(R.id.Bet14);
		mCustomKeyboard2025.registerEditText(R.id.Bet15);
		mCustomKeyboard2025.registerEditText(R.id.Bet16);
		mCustomKeyboard2025.registerEditText(R.id.Bet17);
		mCustomKeyboard2025.registerEditText(R.id.Bet18);
		mCustomKeyboard2025.registerEditText(R.id.Bet19);
		mCustomKeyboard2025.registerEditText(R.id.Bet20);

		mCustomKeyboard2025.registerEditText(R.id.Bet21);
		mCustomKeyboard2025.registerEditText(R.id.Bet22);
		mCustomKeyboard2025.registerEditText(R.id.Bet23);
		mCustomKeyboard2025.registerEditText(R.id.Bet24);
		mCustomKeyboard2025.registerEditText(R.id.Bet25);
		mCustomKeyboard2025.registerEditText(R.id.Bet26);
		mCustomKeyboard2025.registerEditText(R.id.Bet27);
		mCustomKeyboard2025.registerEditText(R.id.Bet28);
		mCustomKeyboard2025.registerEditText(R.id.Bet29);
		mCustomKeyboard2025.registerEditText(R.id.Bet30);

		mCustomKeyboard2025.registerEditText(R.id.Bet31);
		mCustomKeyboard2025.registerEditText(R.id.Bet32);
		mCustomKeyboard2025.registerEditText(R.id.Bet33);
		mCustomKeyboard2025.registerEditText(R.id.Bet34);
		mCustomKeyboard2025.registerEditText(R.id.Bet35);
		mCustomKeyboard2025.registerEditText(R.id.Bet36);
		mCustomKeyboard2025.registerEditText(R.id.Bet37);
		mCustomKeyboard2025.registerEditText(R.id.Bet38);
		mCustomKeyboard2025.registerEditText(R.id.Bet39);
		mCustomKeyboard2025.registerEditText(R.id.Bet40);

		mCustomKeyboard2025.registerEditText(R.id.Bet41);
		mCustomKeyboard2025.registerEditText(R.id.Bet42);
		mCustomKeyboard2025.registerEditText(R.id.Bet43);
		mCustomKeyboard2025.registerEditText(R.id.Bet44);
		mCustomKeyboard2025.registerEditText(R.id.Bet45);
		mCustomKeyboard2025.registerEditText(R.id.Bet46);
		mCustomKeyboard2025.registerEditText(R.id.Bet47);
		mCustomKeyboard2025.registerEditText(R.id.Bet48);
		mCustomKeyboard2025.registerEditText(R.id.Bet49);
		mCustomKeyboard2025.registerEditText(R.id.Bet50);


		// Index x (0 to 49) maps to field Bet(x+1). The refill loop below and the submit code
		// rebuild their bets in this same order.
		int[] edittextIDs =new int[] {R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,	
				R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
				R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,	
				R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
				R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,	
				R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
				R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,
				R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,	
				R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,
				R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50
		};


		Intent i = getIntent();

		TextView ID = (TextView) findViewById(R.id.ID_fromlistbutt);
		TextView Dt = (TextView) findViewById(R.id.Dt);

		Button BtnChgDt = (Button) findViewById(R.id.BtnChgDate);
		TextView UID = (TextView) findViewById(R.id.UID_pass);
		TextView BetR = (TextView) findViewById(R.id.pass1);
		TextView BetRcode = (TextView) findViewById(R.id.pass2);
		TextView DrawType = (TextView) findViewById(R.id.DrawType);

		ID.setText(" " + i.getStringExtra("passfrommenu"));
		Dt.setText(i.getStringExtra("DtValue"));

		// The button label holds a second date value; pressing the button copies it into the date
		// field.
		BtnChgDt.setText(i.getStringExtra("DtValue2"));


		UID.setText(i.getStringExtra("Passed_UID"));
		// Refill the form from a previous bet record
		if(!(i.getStringExtra("PassedBetR").equals(""))){
			BetR.setText(i.getStringExtra("PassedBetR"));
			String bet = BetR.getText().toString();
			// Worked example: a record "R 1A 123True|456False" splits on spaces into draw type
			// "1A" and bet list "123True|456False". The list splits into "123True" and "456False",
			// which become "123" in Bet1 and "456" in Bet2.
			String[] Betdetails = bet.split(" ");
			DrawType.setText(Betdetails[1]);
			// split takes a regular expression, so the bar is wrapped in a character class to
			// match a literal "|" instead of acting as alternation.
			String[] Betdetails2 = Betdetails[2].split("[|]");
			// There must be at most 50 bet entries, one for each field in edittextIDs.
			for(int x= 0; x<Betdetails2.length;x++){
				TextView Bet = (TextView) findViewById(edittextIDs[x]);
				// Only the True/False markers are removed, so the rest of each entry's text is put
				// back into its field unchanged.
				Betdetails2[x]=Betdetails2[x].replace("True", "");
				Betdetails2[x]=Betdetails2[x].replace("False", "");
				Bet.setText(Betdetails2[x]);
			}

			BetRcode.setText(i.getStringExtra("PassedBetRcode"));
		}
		// The executor must exist before doPageAsyncCode submits its job to it.
		executorService = Executors.newFixedThreadPool(1);
		doPageAsyncCode();

		// With an active network the IP label is filled. With none, the dialog is shown, and
		// confirming it closes the screen.
		mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			if (mConnectivityManager.getActiveNetwork() != null) {
				setUpInfo();
			} else {
				myDialog();
			}
		}

		// Registered in onResume: each broadcast with its action submits the current form as a bet,
		// the same as pressing a submit button.
		mReceiver = new Receiver();

		// Each press builds a new BettingServices. Its field initializers read remarks, date and
		// draw type at that moment, so edits made after the press are not sent.
		final Button btnS = (Button) findViewById(R.id.btnSubmitX);
		btnS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BettingServices bservice = new BettingServices();
				bservice.execute();


			}
		});
		// Second submit button, which behaves the same as the first.
		final Button btnS2 = (Button) findViewById(R.id.btnSubmitS);
		btnS2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BettingServices bservice = new BettingServices();
				bservice.execute();



			}
		});

		// Copies the alternate date shown on the button into the date field that is sent with the
		// bet.
		BtnChgDt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Dt.setText(BtnChgDt.getText());
			}
		});

	}

	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			BettingServices bservice = new BettingServices();


			bservice.execute();
		}
	}

	/**
	 * Pairs with the registration in onResume, so the receiver is registered only while the screen
	 * is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app. The value is a
		// static Context constant, here reached through the application context.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.broadcast.RECEIVER_ACTION");
		registerReceiver(mReceiver, filter, getApplicationContext().RECEIVER_NOT_EXPORTED);

		// Runs on every resume so the system soft keyboard stays hidden each time the screen
		// returns.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets a job that is already running finish but rejects any later submit.
		executorService.shutdown();
	}

	// Fetches the page number on the worker thread
	private void doPageAsyncCode() {
		executorService.submit(new Runnable() {

			// Fields of the anonymous Runnable, including the intent, are set on the calling
			// thread when submit is called, not on the worker.
			String PgResult;
			Intent i = getIntent();

			@Override
			public void run() {
				String namespace = "http://tempuri.org/";
				String methodName = "PgNoAg";

				SoapObject request = new SoapObject(namespace, methodName);

				request.addProperty("UID", i.getStringExtra("Passed_UID"));
				request.addProperty("Lang", "EN");
				// The player ID is always sent as 0; only the user ID from the launching intent
				// changes between calls.
				request.addProperty("PlayerID", Integer.valueOf(0));
				// VER11 selects SOAP 1.1 in ksoap2. The dotNet flag matches the
				// .NET-style tempuri namespace.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// Host from conn, port 443, a 10000 ms timeout.
				KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
				androidHttpTransport.debug = true;

				try {
					String Action = namespace + methodName;
					androidHttpTransport.call(Action, envelope);
					SoapPrimitive pa = (SoapPrimitive) envelope.getResponse();
					// Any failure turns the exception text into the result. doPageOnUiCode then
					// fails to parse it as a number and only prints the message.
					PgResult = pa.toString();
				} catch (XmlPullParserException e) {
					PgResult = e.toString();
				} catch (Exception e) {
					PgResult = e.toString();
				}

				// The reply is passed to the main thread because views may be updated only there.
				doPageOnUiCode(PgResult);
			}
		});
	}

	/**
	 * Expects "code|lastPage" and shows lastPage + 1. For example, "200|41" shows 42. Both
	 * branches do the same thing, so the code does not change what is shown. A missing or
	 * non-numeric part throws, and the exception is caught and printed.
	 */
	private void doPageOnUiCode(String result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				try {
					String[] ResultSplit = result.split("[|]");

					TextView PageNo = (TextView) findViewById(R.id.PageNo);
					if (Integer.parseInt(ResultSplit[0]) == 200) {

						PageNo.setText(String.valueOf(Integer.parseInt(ResultSplit[1]) + 1));

					} else {
						PageNo.setText(String.valueOf(Integer.parseInt(ResultSplit[1]) + 1));

					}
				} catch (Exception e) {

					System.out.println("onPostExecute " + " " + e.getMessage());

				}
			}
		});
	}

	/**
	 * Sends the same BuySec request as BettingServices, but on the executor, and hands the reply
	 * to doBettingOnUiCode. Remarks, date and draw type are read when submit is called, on the
	 * calling thread.
	 */
	private void doBettingAsyncCode() {
		executorService.submit(new Runnable() {

			String Result;
			Intent i = getIntent();

			String TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks))
					.getText().toString();
			String Dt = ((EditText) findViewById(R.id.Dt)).getText()
					.toString();
			String DrawType = ((EditText) findViewById(R.id.DrawType))
					.getText().toString();
			String Num = "";
			Calendar c_getmilisec = Calendar.getInstance();
			// Millisecond part of the current time (0 to 999), sent as the "milisec" property.
			int millisecond = c_getmilisec.get(Calendar.MILLISECOND);

			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(true);
				PgB.setVisibility(View.VISIBLE);
				PgB.incrementProgressBy(10);
				int[] edittextIDs =new int[] {R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,
						R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
						R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,
						R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
						R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,
						R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
						R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,
						R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
						R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,
						R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50
				};

				// Worked example: Bet1 "123", Bet2 empty, Bet3 "45" gives Num = "123|45|". Empty
				// fields are skipped, and every kept entry ends with "|".
				for (int x = 0; x < 50; x++) {
					((EditText) findViewById(edittextIDs[x])).getText().toString().trim();
					if (!((EditText) findViewById(edittextIDs[x])).getText().toString().equals("")) {
						Num = Num + ((EditText) findViewById(edittextIDs[x])).getText().toString() + "|";
					}
				}
				PgB.incrementProgressBy(20);

				// Preset fallback with code 100. If the call fails, this non-200 reply is shown as
				// text instead of an exception message.
				String rs = "100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单1";
				String namespace = "http://tempuri.org/";
				String methodName = "BuySec";

				SoapObject request = new SoapObject(namespace, methodName);

				request.addProperty("UID", i.getStringExtra("Passed_UID"));
				request.addProperty("Lang", "EN");
				request.addProperty("Date", Dt);
				request.addProperty("DrawType", DrawType);
				request.addProperty("Num", Num);
				request.addProperty("remark", TxtRemarks);
				request.addProperty("playerID", Integer.valueOf(0));
				request.addProperty("milisec", String.valueOf(millisecond));
				request.addProperty("source", "an");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.bodyIn = request;
				envelope.setOutputSoapObject(request);
				KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
				try {
					String Action = namespace + methodName;
					androidHttpTransport.call(Action, envelope);
					SoapPrimitive pa = (SoapPrimitive) envelope.getResponse();
					Result = pa.toString();
					rs = pa.toString();
					int time = 0;
					// Only after a successful call, the thread waits ten rounds of 50 ms (about
					// 500 ms) before the result is passed on.
					while (time < 10) {

						// wait for 50ms before starting next round
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						time++;
					}
				} catch (XmlPullParserException e) {
					Result = rs;
				} catch (Exception e) {
					Result = rs;
				}
				PgB.incrementProgressBy(50);
				doBettingOnUiCode(Result);
			}
		});
	}

	/**
	 * On code 200, part two is shown with "^" turned into line breaks. For example, "200|A^B^^C"
	 * shows A, B, a blank line, then C. Any other code shows part two as is. A reply with no "|"
	 * throws, the exception is caught silently, and the progress bar is still hidden afterwards.
	 */
	private void doBettingOnUiCode(String result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				String[] ResultSplit = result.toString().split("[|]");
				PgB.incrementProgressBy(70);
				try {
					TextView GetPack = (TextView) findViewById(R.id.GetPack);
					TextView Dt = (TextView) findViewById(R.id.Dt);
					if (Integer.parseInt(ResultSplit[0].toString()) == 200) {
						String Pack = ResultSplit[1].replace("^^", "\n\n");
						GetPack.setVisibility(View.VISIBLE);
						GetPack.setText(Pack.replace("^", "\n"));
					} else {
						GetPack.setVisibility(View.VISIBLE);
						GetPack.setText(ResultSplit[1]);
					}
				} catch (Exception e) {
				}
				PgB.incrementProgressBy(100);
				PgB.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * AsyncTask form of the page-number request. It sends the same PgNoAg call as doPageAsyncCode
	 * and updates the PageNo view the same way. Its field initializers read the form when the task
	 * is constructed.
	 */
	class PageNoGenServices extends AsyncTask<Void, Void, Object> {

		Intent i = getIntent();

		String TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks))
				.getText().toString();
		String Dt = ((EditText) findViewById(R.id.Dt)).getText()
				.toString();
		String DrawType = ((EditText) findViewById(R.id.DrawType))
				.getText().toString();
		String Num = "";



		@Override
		protected Object doInBackground(Void... params) {
			String rs = "";
			String namespace = "http://tempuri.org/";
			String methodName = "PgNoAg";

			SoapObject request = new SoapObject(namespace, methodName);

			request.addProperty("UID", i.getStringExtra("Passed_UID"));
			request.addProperty("Lang", "EN");
			request.addProperty("PlayerID", Integer.valueOf(0));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
			androidHttpTransport.debug = true;

			try {
				String Action = namespace + methodName;
				androidHttpTransport.call(Action, envelope);
				SoapPrimitive pa = (SoapPrimitive) envelope.getResponse();
				rs = pa.toString();

			} catch (XmlPullParserException e) {
				rs = e.toString();
			} catch (Exception e) {
				rs = e.toString();
			}

			// Returns the service reply, or the exception text if the call failed, for
			// onPostExecute to parse.
			return rs;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				String Result = result.toString();
				String[] ResultSplit = Result.split("[|]");

				TextView PageNo = (TextView) findViewById(R.id.PageNo);
				// Parses "code|lastPage" exactly as doPageOnUiCode does, and shows lastPage + 1
				// under either code.
				if (Integer.parseInt(ResultSplit[0].toString()) == 200) {

					PageNo.setText(Integer.valueOf(
							Integer.parseInt(ResultSplit[1].toString()) + 1)
							.toString());

				} else {
					PageNo.setText(Integer.valueOf(
							Integer.parseInt(ResultSplit[1].toString()) + 1)
							.toString());

				}
			} catch (Exception e) {

				System.out.println("onPostExecute " + " " + e.getMessage());

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Submit task built by both buttons and by the broadcast receiver. The fields capture the form
	 * when the task is created, onPreExecute builds Num from the bet fields, and doInBackground
	 * sends everything as one BuySec request.
	 */
	class BettingServices extends AsyncTasks<Void, Integer, Object> {

		Intent i = getIntent();

		String TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks))
				.getText().toString();
		String Dt = ((EditText) findViewById(R.id.Dt)).getText()
				.toString();
		String DrawType = ((EditText) findViewById(R.id.DrawType))
				.getText().toString();
		String Num = "";



		@Override
		protected void onPreExecute() {

			PgB.setVisibility(View.VISIBLE);
			PgB.incrementProgressBy(10);
			super.onPreExecute();
			// Same slot order as the array in onCreate, so bets are sent in field order Bet1 to
			// Bet50.
			int[] edittextIDs =new int[] {R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,
					R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
					R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,
					R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
					R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,
					R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
					R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,
					R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
					R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,
					R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50
			};

			// Join the non-empty bets with "|"
			for (int i = 0; i < edittextIDs.length; i++) {

				// Inside this loop, i is the loop index, which hides the intent field of the same
				// name.
				EditText textinput = (EditText) findViewById(edittextIDs[i]);
				textinput.getText();

				boolean isEmpty = textinput.getText().toString().isEmpty();

				if (!isEmpty) {

					String Temp;
					EditText Bet = (EditText) findViewById(edittextIDs[i]);
					Temp = Bet.getText().toString();

					Num += Temp + "|";

				}
			}



		}

		/**
		 * Sets the bar to (max/10)*(value+1), using integer division. For example, max 100 and
		 * value 3 gives 40; max 95 and value 3 gives 9*4 = 36.
		 */
		protected void onProgressUpdate(Integer... progress) {

			super.onProgressUpdate(progress);
			int max = PgB.getMax();
			int incrementAmount = (max/10)*(progress[0]+1);
			PgB.setProgress(incrementAmount);
		}

		@Override
		protected Object doInBackground(Void... params) {
			// A fresh millisecond value (0 to 999) is read each time the task runs and sent as
			// "milisec".
			int millisecond = 0;
			Calendar c_getmilisec = Calendar.getInstance();
			millisecond = c_getmilisec.get(Calendar.MILLISECOND);
			String rs = "";
			// The fallback reply is kept whenever the call throws, because the catch below is
			// empty. The task therefore always returns a "code|text" string.
			rs="100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单1";
			String namespace = "http://tempuri.org/";
			String methodName = "BuySec";

			SoapObject request = new SoapObject(namespace, methodName);

			request.addProperty("UID", i.getStringExtra("Passed_UID"));
			request.addProperty("Lang", "EN");
			request.addProperty("Date", Dt);
			request.addProperty("DrawType", DrawType);
			request.addProperty("Num", Num);
			request.addProperty("remark", TxtRemarks);
			request.addProperty("playerID", Integer.valueOf(0));
			request.addProperty("milisec", String.valueOf(millisecond));
			request.addProperty("source", "an");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyIn = request;
			envelope.setOutputSoapObject(request);
			KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
			androidHttpTransport.debug = true;
			try {
				PgB.incrementProgressBy(20);
				String Action = namespace + methodName;
				androidHttpTransport.call(Action, envelope);
				SoapPrimitive pa = (SoapPrimitive) envelope.getResponse();
				rs = pa.toString();
				// The same ten 50 ms pauses as the executor version; they are reached only after a
				// reply arrives.
				int time = 0;
				while (time < 10) {

					// wait for 50ms before starting next round
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					time++;
				}

			} catch (Exception e) {
			}

			return rs;
		}

		/**
		 * A 200 reply opens the success screen with the reply details and closes this one. Any
		 * other code opens the failure screen with the message, and this form stays open. A parse
		 * failure, such as a reply without "|", shows a "Connection Error" toast instead.
		 */
		@Override
		protected void onPostExecute(Object result) {
			try {
				PgB.incrementProgressBy(100);
				PgB.setVisibility(View.GONE);
				String Result = result.toString();
				String[] ResultSplit = Result.split("[|]");

				TextView UID = (TextView) findViewById(R.id.UID);
				TextView Dt = (TextView) findViewById(R.id.dt);

				TextView ErrorCode = (TextView) findViewById(R.id.ErrorCode);
				TextView PgNo = (TextView) findViewById(R.id.PageNo);

				// Month and day as four digits, passed to the success screen as the bet date.
				SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
				Date now = new Date();


				String strcdate = sdf.format(now);

				if (Integer.parseInt(ResultSplit[0].toString()) == 200) {

					// Only "^" is turned into a line break here, so "^^" becomes two line breaks.
					String ResultDC = ResultSplit[1].replace("^", "\n");
					UID.setText(ResultDC);
					Intent intentFS = new Intent(getApplicationContext(),BettingS.class);
					intentFS.putExtra("Passed_Success", UID.getText().toString());
					intentFS.putExtra("Passed_SuccessPgNo",PgNo.getText().toString());
					intentFS.putExtra("Passed_SuccessDate",strcdate);
					intentFS.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
					intentFS.putExtra("DtValue",i.getStringExtra("DtValue"));
					// The whole raw reply, code included, is passed on, together with part two
					// trimmed as the reply code.
					intentFS.putExtra("PassedBetR",result.toString());
					intentFS.putExtra("PassedBetRcode",ResultDC.trim());
					intentFS.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));

					startActivity(intentFS);
					finish();
				} else {
					ErrorCode.setText(ResultSplit[1]);

					// Only the message is passed on. This screen does not finish, so its form is
					// still there when the user comes back.
					Intent intentF = new Intent(getApplicationContext(),BettingF.class);
					intentF.putExtra("Passed_Fail",ErrorCode.getText().toString());
					startActivity(intentF);

				}
				super.onPostExecute(result);
			} catch (Exception e) {

				System.out.println("onPostExecute " + " " + e.getMessage());
				Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}


	

	/**
	 * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
	 * address that is not loopback. It returns null if there is none or if listing the interfaces
	 * throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * Shows the address returned by NetworkUtils.getIPAddress() in the IP label. onCreate calls it
	 * only when an active network exists.
	 */
	public void setUpInfo() {
		TextView IPAdd = (TextView) findViewById(R.id.IP_Add);
		String getLocalIP = NetworkUtils.getIPAddress();
		IPAdd.setText(getLocalIP);

	}
	
	
	 // Shown when there is no active network; closes the screen on confirm
	   private void myDialog() {

			// Confirming the dialog dismisses it and closes the screen. The builder is not set to
			// non-cancelable, so Back or an outside tap dismisses the dialog without closing the
			// screen.
			new AlertDialog.Builder(Betting.this)
	        .setTitle("Attention!")
	        .setMessage("Please check the Internet connection.")
	        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
	                  dialog.dismiss();
	                  finish();
	            }   
	         })
	 .create().show();

		}
	   


}
