/*
 * A screen that sends an entered id to the LongTermDelAg SOAP method and shows the reply. onCreate
 * fills labels from the starting intent, shows the device IP when a network is active, or else
 * opens a dialog that closes the screen. The OK button runs the request on a background thread,
 * and doOnUiCode posts the reply to the main thread. There the reply is split into "code|message"
 * and written to the Error label. LTServices is an AsyncTask form of the same request and reply
 * handling.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DelLongTerm extends Activity {

    /**
     * Supplies the host name for each HTTPS transport.
     */
    Connections conn = new Connections();
    // default language
    String languageToLoad  = "en";

    /**
     * A first press of Back or right Alt goes back; key repeats fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                if (event.getRepeatCount() == 0) {
                    super.onBackPressed();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Wraps the base context in languageToLoad's locale before any resources are loaded. The field
     * is already set because field initialisers run first.
     */
    @Override
    protected void attachBaseContext(final Context baseContext) {
        final Context context = LocaleHelper.setLocale(baseContext, languageToLoad);
        super.attachBaseContext(context);
    }

    /**
     * Replaced with a new pool on each OK click.
     */
    private ExecutorService executorService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dellongterm);
        Intent intent = getIntent();
        final TextView ID_fromlistbutt = (TextView)findViewById(R.id.ID_fromlistbutt);
        final TextView Dt = (TextView)findViewById(R.id.Dt) ;
        final TextView UID_pass = (TextView)findViewById(R.id.UID_pass) ;
        // The three extras come from the screen that started this one. A missing extra shows as
        // null text, and the id label gets a leading space.
        ID_fromlistbutt.setText(" " + intent.getStringExtra("passfrommenu"));
        Dt.setText(intent.getStringExtra("DtValue"));
        UID_pass.setText(intent.getStringExtra("Passed_UID"));
        final Button BTN = (Button) findViewById(R.id.Btn_OK);

        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // When the ConnectivityManager is null, neither the IP nor the dialog is shown. The OK
        // button is wired in every case.
        if (mConnectivityManager != null)
        {
            if (mConnectivityManager.getActiveNetwork() != null) {
                setUpInfo();

            } else {
                myDialog();
            }
        }
        BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditText edt = (EditText)findViewById(R.id.DelID);
                TextView Error = (TextView)findViewById(R.id.Error);

                Error.setText("");

                // Only emptiness is checked here; the background step turns the text into an int.
                if(!edt.getText().toString().isEmpty())
                {
                    // A new single-thread pool is made on every click, and shut down once it has
                    // the task, which still runs to its end.
                    executorService = Executors.newFixedThreadPool(1);
                    doAsyncCode();
                    executorService.shutdown();
                }
                else
                {
                    Error.setTextColor(Color.RED);
                    Error.setText("Please give a input");
                }
            }
        });
    }

    /**
     * The Runnable's fields are set when it is built on the main thread, so the field's text is
     * read before the background thread starts.
     */
    private void doAsyncCode()
    {
        executorService.submit(new Runnable() {
            final Intent intent = getIntent();
            final EditText delLog = (EditText)findViewById(R.id.DelID);
            final String  delLogValue  = delLog.getText().toString();

            @Override
            public void run() {
                // The request carries the user id from the intent, the language, a player_id of 0
                // and the entered id.
                SoapObject request =new SoapObject("http://tempuri.org/", "LongTermDelAg");
                request.addProperty("UID", intent.getStringExtra("Passed_UID"));
                request.addProperty("Lang", languageToLoad);
                request.addProperty("player_id", 0);

                request.addProperty("id", Integer.parseInt(delLogValue));

                // A SOAP 1.1 envelope with .NET-style encoding, which the target service expects.
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
                envelope.dotNet =true;
                envelope.bodyOut =request;
                envelope.setOutputSoapObject(request);

                String returnValue;
                // HTTPS on port 443 to the service path, with a 10000 ms timeout.
                final KeepAliveHttpsTransportSE androidHttpTransport= new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),443,"/c.asmx",10000);
                try
                {

                    // The SOAPAction is the namespace followed by the method name.
                    androidHttpTransport.call("http://tempuri.org/LongTermDelAg",envelope);
                    returnValue = ((SoapPrimitive)envelope.getResponse()).toString();// Web method call
                }
                catch (XmlPullParserException e)
                {
                    // Transport and parse errors become the reply text; they hold no '|', so the
                    // UI step fails to parse them, logs them and tells the user.
                    returnValue = e.toString();
                }
                catch(Exception e)
                {
                    returnValue = e.toString();
                }
                // Still on the background thread; doOnUiCode moves the work to the main thread.
                doOnUiCode(returnValue);
            }
        });
    }

    /**
     * Views may only be touched on the main thread, so the parsing runs in a Runnable posted to
     * the main looper.
     */
    private void doOnUiCode(final String returnValue)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run()
            {
                // "[|]" matches a literal '|'. For example "200|Done^OK" shows "Done" and "OK" on
                // two lines in black. Any other code shows its message in the label's current
                // colour, which stays red after an empty-input error.
                String[] ResultSplit = returnValue.split("[|]");
                int Response_code;
                try
                {
                    TextView Error = (TextView)findViewById(R.id.Error);
                    Response_code = Integer.parseInt(ResultSplit[0]);

                    if (Response_code == 200)
                    {
                        Error.setTextColor(Color.BLACK);
                        Error.setText(ResultSplit[1].replace("^", "\n"));                    }
                    else
                    {
                        Error.setText(ResultSplit[1]);
                    }
                }
                catch (Exception a)
                {
                    // Covers a non-numeric code and a reply with no second part.
                    System.out.println("onPostExecute  " + a.getMessage());
                    Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    private ConnectivityManager mConnectivityManager = null;

    /**
     * Confirming closes both the dialog and the screen, so nothing can be sent without a network.
     */
    private void myDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(DelLongTerm.this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close the dialog and the screen
                        dialog.dismiss();
                        DelLongTerm.this.finish();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Fills the IP label with the address from NetworkUtils.
     */
    public void setUpInfo()
    {
        TextView ip_id = (TextView)findViewById(R.id.IP_Add);
        ip_id.setText(NetworkUtils.getIPAddress() );
    }

    class LTServices extends AsyncTask<Void ,Void, Object> {
        /**
         * These fields read the intent and the typed id when the task object is built, not when it
         * runs.
         */
        final Intent intent = getIntent();
        final EditText delLog = (EditText)findViewById(R.id.DelID);
        final String  delLogValue  = delLog.getText().toString();

        //receive response
        @Override
        protected Object doInBackground(Void...params) {
            SoapObject request=new SoapObject("http://tempuri.org/", "LongTermDelAg");
            request.addProperty("UID", intent.getStringExtra("Passed_UID"));
            request.addProperty("Lang", languageToLoad);
            request.addProperty("player_id", 0);

            request.addProperty("id", Integer.parseInt(delLogValue));

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11 );
            envelope.dotNet =true;
            envelope.bodyOut =request;
            envelope.setOutputSoapObject(request);

            String returnValue;
            KeepAliveHttpsTransportSE androidHttpTransport= new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),443,"/c.asmx",10000);
            try{

                androidHttpTransport.call("http://tempuri.org/LongTermDelAg",envelope);
                // A successful call returns the reply text at once; the failure paths return the
                // exception text.
                return ((SoapPrimitive)envelope.getResponse()).toString();// Web method call
            }
            catch(XmlPullParserException e){
                returnValue = e.toString();
            }
            catch(Exception e){
                returnValue = e.toString();
            }
            return  returnValue;
        }
        //Assign the return value to textbox
        @Override
        protected void onPostExecute(Object result)
        {
            // Unlike doOnUiCode, a parse failure here is only printed, with no toast.
            String msg_sys=result.toString();
            String[] ResultSplit=msg_sys.split("[|]");
            int Response_code;

            try
            {
                final TextView Error = (TextView)findViewById(R.id.Error);
                TextView Dt = (TextView)findViewById(R.id.Dt);
                Response_code =  Integer.parseInt(ResultSplit[0].toString()) ;
                if (Response_code == 200)
                {
                    Error.setTextColor(Color.BLACK);
                    Error.setText(ResultSplit[1].replace("^", "\n").toString());
                }
                else
                {
                    Error.setText(ResultSplit[1].toString());
                }
            }
            catch (Exception a)
            {
                System.out.println("onPostExecute  " + a.getMessage());
            }
        }

        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
