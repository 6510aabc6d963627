/*
 * Shows a package description for one user. onCreate copies three intent extras into labels and
 * queues one PackageAg SOAP call on the executor. The worker sends the UID from the intent, the
 * language and a fixed player_id over HTTPS. It passes the reply, or the exception text, to
 * doOnUiCode, which parses it on the main thread into the GetPack label. VPServices repeats the
 * same call and parsing as an AsyncTask, but on failure it only prints and shows no toast.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ViewPack extends Activity {
	/**
	 * Each transport takes its host name from conn.getHttpsConnection().
	 */
	Connections conn = new Connections();
	private NetworkInfo mActiveNetInfo = null;
	/**
	 * Sent as the Lang property by both request builders.
	 */
	String languageToLoad = "en";
	private ExecutorService executorService;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpack);

		Intent i = getIntent();
		String extra = i.getStringExtra("passfrommenu");
		String Dt = i.getStringExtra("DtValue"); 
		String PassedUID = i.getStringExtra("Passed_UID");
		TextView tvPack = (TextView) findViewById(R.id.ID_fromlistbutt);
		TextView tvDt = (TextView) findViewById(R.id.Dt);
		TextView tvPass = (TextView) findViewById(R.id.UID_pass);
		// The leading space is added to the extra's text; a missing extra shows as " null".
		tvPack.setText(" " + extra);
		tvDt.setText((Dt));
		tvPass.setText(PassedUID);
		
		// One thread, so each fetch runs in submit order; the pool is shut down when the screen is
		// destroyed.
		executorService = Executors.newFixedThreadPool(1);
		doAsyncCode();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown() does not interrupt a running task, so a fetch in flight still completes and
		// posts its result after the screen is gone.
		executorService.shutdown();
	}
	private void doAsyncCode()
	{
		executorService.submit(new Runnable()
		{
			// This initializer runs on the UI thread when doAsyncCode creates the Runnable, so the
			// intent is read before the worker starts.
			Intent i = getIntent();
			public void run()
			{
				final String NAMESPACE = "http://tempuri.org/";
				final String SOAP_ACTION = "http://tempuri.org/PackageAg";
				final String METHOD_NAME = "PackageAg";
				String PassedUID = i.getStringExtra("Passed_UID");
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("UID", PassedUID);
				request.addProperty("Lang", languageToLoad);
				request.addProperty("player_id", 0);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 encode the request the way an ASP.NET ASMX service
				// expects.
				envelope.dotNet = true;
				envelope.bodyOut = request;
				envelope.setOutputSoapObject(request);
				// Port 443, service path /c.asmx and a timeout of 10000, which ksoap2 reads as
				// milliseconds.
				KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
				String response;
				try
				{
					androidHttpTransport.call(SOAP_ACTION, envelope);
					// A null reply or a non-primitive reply throws here and is caught below, so
					// response is always assigned.
					SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
					response = responses.toString();
				} catch (XmlPullParserException e)
				{
					response = e.toString();
				} catch (Exception e)
				{
					// Failures become the exception text, which has no "|"-prefixed code, so
					// parsing on the UI side fails, the screen keeps its old text and the toast
					// shows that text.
					response = e.toString();
				}
				doOnUiCode(response);
			}
		});
	}
		private void doOnUiCode(String s)
		{
			Handler handler = new Handler(Looper.getMainLooper());
			// Views may only be touched on the main thread, so parsing and setText run in this
			// posted lambda.
			handler.post(() -> {
				// Response format is "code|text"; on 200 the text uses ^ as a line separator
				String[] responseSplit = s.split("[|]");
				try {
					TextView GetPack = (TextView) findViewById(R.id.GetPack);
					if (Integer.parseInt(responseSplit[0].toString()) == 200) {
						// Example: "200|Line1^^Line2^Line3" becomes "Line1", a blank line,
						// "Line2", "Line3". Only the part between the first and second "|" is
						// shown, so "200|a|b" displays just "a".
						GetPack.setText(responseSplit[1].toString().replace("^^","\n\n").toString().toString().replace("^","\n").toString());
					} else {
						// Any other numeric code shows the text unchanged, with no ^ replacement.
						GetPack.setText(responseSplit[1].toString());
					}
				} catch (Exception ex) {
					// A missing "|" gives an ArrayIndexOutOfBoundsException and a non-numeric code
					// a NumberFormatException; both print here and show the reply to the user.
					System.out.println(
							"onPostExecute  " + ex.getMessage());
					Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
				}
			});
		}
	
	/**
	 * Writes the address from NetworkUtils.getIPAddress() into the IP_Add label.
	 */
	public void setUpInfo() {
		TextView ipDevice = (TextView) findViewById(R.id.IP_Add);
		ipDevice.setText(NetworkUtils.getIPAddress());
	}
	
	/**
	 * Builds the same PackageAg request as doAsyncCode. Its result then comes back to
	 * onPostExecute on the UI thread.
	 */
	class VPServices extends AsyncTask<Void, Void, Object> {
		Intent i = getIntent();

		@Override
		protected Object doInBackground(Void... Params) {
			String response;
			final String NAMESPACE = "http://tempuri.org/";
			final String SOAP_ACTION = "http://tempuri.org/PackageAg";
			final String METHOD_NAME = "PackageAg";

			String PassedUID = i.getStringExtra("Passed_UID");

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("UID", PassedUID);
			request.addProperty("Lang", languageToLoad);
			request.addProperty("player_id", 0);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
				response = responses.toString();
			} catch (XmlPullParserException e) {
				response = e.toString();
			} catch (Exception e) {
				response = e.toString();
			}
			return response;
		}
		

		public void onItemSelected(AdapterView<?> parent, View v, int pos,long idres) {

		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
		@Override
		protected void onPostExecute(Object result) 
		{
			// result is never null here because every branch of doInBackground assigns a non-null
			// string.
			String[] responseSplit = result.toString().split("[|]");

			try 
			{
				TextView GetPack = (TextView) findViewById(R.id.GetPack);
				TextView Dt = (TextView) findViewById(R.id.Dt);
				if (Integer.parseInt(responseSplit[0].toString()) == 200) {
					GetPack.setText(responseSplit[1].toString().replace("^^","\n\n").toString().toString().replace("^","\n").toString());
				} else {
					GetPack.setText(responseSplit[1].toString());
				}
			}
			catch (Exception ex)
			{
				// Unlike doOnUiCode, a bad reply is only printed, and GetPack keeps its old text.
				System.out.println("onPostExecute  " + ex.getMessage());
			}
		}
		
	}
}
