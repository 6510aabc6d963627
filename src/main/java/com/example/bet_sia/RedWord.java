/*
 * Fetches one text from the SOAP web service's RedNo method as soon as the screen opens and shows
 * it in the GetRedWord view. onCreate creates a one-thread executor and submits the request; the
 * worker builds and sends the call, and doOnUiCode posts the reply back to the main thread to
 * parse and display. The executor lasts as long as the activity and is shut down in onDestroy.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

@SuppressWarnings("SpellCheckingInspection")
public class RedWord extends Activity {

    Connections conn = new Connections(); //declare class to connect with class name Connections //
    public boolean NaviBarActivity = false;

    //declare  variables for Language Set//
    String languageToLoad = "en"; // Default language
    /**
     * Created in onCreate before its only submit. The shutdown in onDestroy lets a running request
     * finish but accepts no new tasks.
     */
    private ExecutorService executorService;
    //apply the language when the context is attached//
    @Override
    protected void attachBaseContext(Context newBase) {
        // Field initialisers have already run here, so the context is wrapped with the "en"
        // locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    private ConnectivityManager mConnectivityManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.redword);

        Intent NewIntent = getIntent();

        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        TextView TvDate = findViewById(R.id.Dt);
        TextView Fuid = findViewById(R.id.UID_pass);
        //set text from different activity page //
        ID_fromlistbutt.setText(" "+ NewIntent.getStringExtra("passfrommenu"));
        TvDate.setText(NewIntent.getStringExtra("DtValue"));
        Fuid.setText(NewIntent.getStringExtra("Passed_UID"));

        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request below is sent whether or not a network was found; without one it fails and
        // the toast appears.
        if (mConnectivityManager != null) {

            if (mConnectivityManager.getActiveNetwork() !=null) {
                setUpInfo();
            }else{
                myDialog();
            }
        }

        // Must exist before doAsyncCode submits to it.
        executorService = Executors.newFixedThreadPool(1);
        doAsyncCode();

        //button setOnClickListener
        Button OkButton = findViewById(R.id.Btn_OK);
        OkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }//END ONCREATE//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
    }

    //runs the query on the service page on a background thread //
    private void doAsyncCode() {
        executorService.submit(new Runnable() {
            // Captured when the runnable is built on the UI thread, so the worker only reads the
            // intent's extras.
            final Intent intent = getIntent();
            @Override
            public void run() {
                String NAMESPACE = "http://tempuri.org/";
                String methodName = "RedNo";
                SoapObject request = new SoapObject(NAMESPACE, methodName);
                String passeduid = intent.getStringExtra("Passed_UID");
                request.addProperty("UID", passeduid);//passing the value through soap webservice//
                // Sends the lowercase "en" from the field as the Lang value.
                request.addProperty("Lang", languageToLoad);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);

                String result = "";
                // Same host, port 443, path and 10000 ms timeout as in Payout; a new transport is
                // built for each request.
                KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);//Create object Httpsconnection WIth Protocol Https and HostName//
                try {
                    ht.call("http://tempuri.org/" + methodName, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    result = response.toString(); //Assign value response to result//

                } catch (XmlPullParserException e) {
                    result = e.toString();
                } catch (Exception e) {
                    result = e.toString();
                }
                // Failures arrive here as exception text without a "|" separator, so parsing fails,
                // the view keeps its previous text and the user is told.
                doOnUiCode(result);
            }
        });

    }
    //function for changing the textview
    private void doOnUiCode(final String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reply format is status|text, and "[|]" matches a literal bar. "200|x^y"
                // shows x and y on two lines; any other status shows the text unchanged.
                String[] separated = returnValue.split("[|]");
                try {
                    TextView tvRedWord = findViewById(R.id.GetRedWord); //Findview by id
                    int status = Integer.parseInt(separated[0]);
                    if (status == 200) {
                        tvRedWord.setText(separated[1].replace("^", "\n"));

                    } else {
                        tvRedWord.setText(separated[1]);
                    }
                } catch (Exception e) {
                    System.out.println("onPostExecute  " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Right Alt or Back acts as Back on its first event only; repeats from a held key and all
     * other keys go to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ALT_RIGHT || keyCode == KeyEvent.KEYCODE_BACK) {

            if (event.getRepeatCount() == 0) {

                super.onBackPressed();
                return true;
            }

        }

        return super.onKeyUp(keyCode, event);
    }
    //show the device IP address
    public void setUpInfo() {

        // onCreate calls this only when an active network exists.
        TextView IPAddress = (TextView) findViewById(R.id.IP_Add);
        String ip =NetworkUtils.getIPAddress();
        IPAddress.setText(ip);
    }
    //custom alertdialog box
    private void myDialog() {
        // Confirm closes the activity; the dialog stays cancelable, so Back only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        finish();

                    }
                }).create().show();

    }
}
