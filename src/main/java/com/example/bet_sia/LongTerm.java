/*
 * Shows the result of a "LongTermAg" SOAP request for the user whose UID arrives in the starting
 * intent. onCreate checks for a network, copies the intent's menu value, date and UID into labels,
 * then submits the request to a one-thread executor. The reply is posted back to the main looper
 * and split on pipes, and its second field is shown in GetPack, with caret markers turned into
 * line breaks when the code is 200. onDestroy shuts the executor down.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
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

public class LongTerm extends Activity {
    private ExecutorService executorService;
    Connections conn = new Connections();
    private ConnectivityManager mConnectivityManager = null;
    private NetworkInfo mActiveNetInfo = null;
    /**
     * Never reassigned in this class, so this screen always uses the English locale and sends Lang
     * "en"; the field initializer has already run when attachBaseContext is called.
     */
    String languageToLoad = "en";
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.longterm);
        // An active network puts the IP in IP_Add; without one, myDialog's Confirm closes the
        // screen, though the request below is still submitted.
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if(mConnectivityManager != null) {
            if(mConnectivityManager.getActiveNetwork() != null) {
                setUpInfo();
            } else {
                myDialog();
            }
        }
        Intent callIntent = getIntent();
        TextView intentvalue = findViewById(R.id.ID_fromlistbutt);
        TextView intentdate = findViewById(R.id.Dt);
        TextView intentuid = findViewById(R.id.UID_pass);

        // Shown with a leading space; a missing extra appears as " null", because string
        // concatenation turns null into "null".
        intentvalue.setText(" " + callIntent.getStringExtra("passfrommenu"));
        intentdate.setText(callIntent.getStringExtra("DtValue"));
        intentuid.setText(callIntent.getStringExtra("Passed_UID"));

        executorService = Executors.newFixedThreadPool(1);
        doAsyncCode();
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a request that is already running finish and post its result.
        executorService.shutdown();
    }
    private void doAsyncCode() {
        // The intent is read on the main thread before submitting, and the Runnable uses that
        // captured reference for the UID.
        Intent intent = getIntent();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final String NAMESPACE = "http://tempuri.org/";
                final String SOAP_ACTION = "http://tempuri.org/LongTermAg";
                final String METHOD_NAME = "LongTermAg";

                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                Request.addProperty("UID", intent.getStringExtra("Passed_UID"));
                Request.addProperty("Lang", languageToLoad);
                // player_id is always sent as 0.
                Request.addProperty("player_id", 0);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = Request;
                envelope.setOutputSoapObject(Request);

                KeepAliveHttpsTransportSE transportSE = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                String response = "";
                try {
                    transportSE.call(SOAP_ACTION, envelope);
                    SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
                    response = soapResult.toString();
                }  catch (XmlPullParserException e) {
                    // The exception text is passed on as the response. It usually has no pipe, so
                    // parseInt fails and the catch below tells the user.
                    response = e.toString();
                } catch (Exception e) {
                    response = e.toString();
                }
                doOnUiCode(response);
            }
        });
    }
    /**
     * With a 200 code, every "^^" in field 1 becomes a blank line and each remaining "^" a line
     * break, so "200|A^B^^C" shows A, B, an empty line, then C. Fields after the second are not
     * shown. A missing second field or a non-numeric first field throws inside the try, and the
     * toast asks the user to check the connection.
     */
    private void doOnUiCode(final String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] arr;
                arr = returnValue.split("[|]");
                try {
                    TextView GetPack = findViewById(R.id.GetPack);
                    if(Integer.parseInt(arr[0]) == 200) {
                        String Pack = arr[1].replace("^^", "\n\n");
                        GetPack.setVisibility(View.VISIBLE);
                        GetPack.setText(Pack.replace("^", "\n"));
                    } else {
                        GetPack.setVisibility(View.VISIBLE);
                        GetPack.setText(arr[1].toString());
                    }
                }catch(Exception e) {
                    System.out.println("onPostExecute  " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void myDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }
    public void setUpInfo() {
        TextView IP_Add = findViewById(R.id.IP_Add);
        IP_Add.setText(NetworkUtils.getIPAddress());
    }

    /**
     * Sends the same LongTermAg request and formats the reply like doAsyncCode and doOnUiCode, but
     * through AsyncTask; the intent is captured when the task is constructed. Unlike doOnUiCode, a
     * parse failure here is only printed, with no toast.
     */
    class LTServices extends AsyncTask<Void, Void, Object> {
        Intent intent = getIntent();
        @Override
        protected Object doInBackground(Void... voids) {
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/LongTermAg";
            final String METHOD_NAME = "LongTermAg";

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            Request.addProperty("UID", intent.getStringExtra("Passed_UID"));
            Request.addProperty("Lang", languageToLoad);
            Request.addProperty("player_id", 0);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.bodyOut = Request;
            envelope.setOutputSoapObject(Request);

            KeepAliveHttpsTransportSE transportSE = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
            try {
                transportSE.call(SOAP_ACTION, envelope);
                SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
                return soapResult.toString();
            }  catch (XmlPullParserException e) {
                return e.toString();
            } catch (Exception e) {
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            String[] arr;
            arr = result.toString().split("[|]");
            try {
                TextView GetPack = findViewById(R.id.GetPack);
                TextView dtt = findViewById(R.id.Dt);
                if(Integer.parseInt(arr[0].toString()) == 200) {
                    // Same caret conversion as doOnUiCode: "^^" becomes a blank line first, then
                    // each single "^" becomes a line break.
                    String Pack = arr[1].toString().replace("^^", "\n\n").toString();
                    GetPack.setVisibility(View.VISIBLE);
                    GetPack.setText(Pack.toString().replace("^", "\n").toString());
                } else {
                    GetPack.setVisibility(View.VISIBLE);
                    GetPack.setText(arr[1].toString());
                }

            }catch(Exception e) {
                System.out.println("onPostExecute  " + e.getMessage());
            }
        }

        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }//LTServices
}
