/*
 * Runs a bet-entry screen. It fills header fields from the launching intent's extras, fetches the
 * next page number from a SOAP service, and submits up to 50 bet lines through a second SOAP call.
 * Submission reads the form, joins the non-empty bet fields with '|' into one Num string, sends
 * them with the UID extra and routes the reply: a reply whose code is 200 opens BettingS and
 * closes this screen, and any other code opens BettingF. Network work runs on a single-thread
 * executor held in executorService, and each result is posted back to the main looper before views
 * change. A broadcast receiver, registered between onResume and onPause, starts the same
 * submission through BettingServices.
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

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Betting2 extends Activity  {
    /**
     * Supplies the host passed as the first argument to every KeepAliveHttpsTransportSE built
     * here; each request goes to port 443 and the path /c.asmx.
     */
    Connections conn = new Connections();
    /**
     * Shared by both submission paths: each raises it in steps of 10, 20 and 50 or 100, and hides
     * it again once the reply has been handled.
     */
    private ProgressBar PgB;
    /**
     * Created once in onCreate and registered only while the activity is resumed.
     */
    private BroadcastReceiver mReceiver;
    private ConnectivityManager mConnectivityManager = null;
    /**
     * Replaced with a new one-thread pool before every use and shut down right after the submit.
     * Shutdown still lets the queued task run, but a later submit to the same pool would throw
     * RejectedExecutionException, so each caller assigns a fresh pool first.
     */
    private ExecutorService executorService;
    public boolean NaviBarActivity;
    /**
     * Locale code handed to LocaleHelper in attachBaseContext. That runs before onCreate, so
     * changing the field later does not alter the context already attached.
     */
    String languageToLoad  = "en"; // your language
    /**
     * Types # and * into the EditText that holds focus. It rewrites the whole text and moves the
     * cursor to the end, so the symbol is always appended, never inserted at the cursor. Enter on
     * its first press is consumed at the activity level. Repeated Enter events and every other key
     * fall through to Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event ) {
        View currentFocus;
        currentFocus = getWindow().getCurrentFocus();
        // For # and *, requiring repeat count 0 means a
        // held key appends its symbol only once.
        if (keyCode== KeyEvent.KEYCODE_POUND &&  event.getRepeatCount() == 0 && currentFocus instanceof EditText){
            // These branches run only while an EditText holds focus; otherwise the key goes on to
            // the superclass.
            EditText editText = (EditText) currentFocus;
            String editTextValue = editText.getText().toString();
            editText.setText(editTextValue + "#");
            editText.setSelection(editText.length());
            return true;
        }
        else if (keyCode== KeyEvent.KEYCODE_STAR &&  event.getRepeatCount() == 0 && currentFocus instanceof EditText){
            EditText editText = (EditText) currentFocus;
            String editTextValue = editText.getText().toString();
            editText.setText(editTextValue + "*");
            editText.setSelection(editText.length());
            return true;
        }
        else if (keyCode== KeyEvent.KEYCODE_ENTER &&  event.getRepeatCount() == 0 ){
            return true;

        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * On a key-up with repeat count 0, Back and the right Alt key both close the screen through
     * onBackPressed. Any other key-up, and any key-up with a repeat count, gets Activity's default
     * handling.
     */
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event)
    {
        boolean returnValue;
        if (event.getRepeatCount() == 0)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
            {
                super.onBackPressed();
                return true;
            }
            else
                returnValue = super.onKeyUp(keyCode, event);

        }
        else
            returnValue = super.onKeyUp(keyCode, event);
        return returnValue;
    }

    /**
     * Wraps the base context with the one LocaleHelper.setLocale returns for languageToLoad.
     * Because it is attached before onCreate, setContentView and all later resource lookups go
     * through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase,languageToLoad));
    }

    /**
     * The layout must be set before any findViewById. The page-number fetch is started only after
     * that, since doPageOnUiCode looks up PageNo on the main thread when its result is posted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting);
        this.PgB = findViewById(R.id.progressBar1);
        // Stays hidden until a submission starts.
        PgB.setVisibility(View.GONE);
        // Fifty-two fields use this keyboard: Dt, DrawType and Bet1 to Bet50. TxtRemarks is not
        // registered.
        CustomKeyboard2025_Buy mCustomKeyboard = new CustomKeyboard2025_Buy(this, R.id.keyboardview, R.xml.hexkbd2025buy );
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
        Intent intent = getIntent();
        final TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        final TextView Dt = findViewById(R.id.Dt);
        final TextView UID_pass = findViewById(R.id.UID_pass);
        final Button BtnChgDt = findViewById(R.id.BtnChgDate);
        // The menu value is shown after a leading space. If the extra is missing, the field reads
        // " null", because string concatenation turns null into that text.
        ID_fromlistbutt.setText(" "+intent.getStringExtra("passfrommenu"));
        // DtValue fills the date field, while the button is labelled with DtValue2; pressing the
        // button later copies that label into Dt.
        Dt.setText(intent.getStringExtra("DtValue"));
        UID_pass.setText(intent.getStringExtra("Passed_UID"));
        BtnChgDt.setText(intent.getStringExtra("DtValue2"));
        // Fetches the page number at once. Calling shutdown after the submit lets that single task
        // finish and then releases the thread.
        executorService= Executors.newFixedThreadPool(1);
        doPageAsyncCode();
        executorService.shutdown();
        // Only when a network is active is the device IP shown. With no active network, a dialog
        // is shown instead. If the service lookup itself returns null, neither happens.
        mConnectivityManager = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE) ;
        if (mConnectivityManager !=null) {
            if (mConnectivityManager.getActiveNetwork() !=null) {
                setUpInfo();
            } else
            {
                myDialog();

            }
        }
        // Created here but registered only in onResume, so broadcasts sent before the first resume
        // are not received.
        mReceiver = new Receiver();
        Button btnSubmitX =   findViewById(R.id.btnSubmitX);
        Button btnSubmitS =   findViewById(R.id.btnSubmitS);
        // Both submit buttons start the same request. Nothing here disables them, so a second tap
        // while a request is in flight builds another pool and sends a second request.
        btnSubmitX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executorService= Executors.newFixedThreadPool(1);
                doBettingAsyncCode();
                executorService.shutdown();
            }
        });
        btnSubmitS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executorService= Executors.newFixedThreadPool(1);
                doBettingAsyncCode();
                executorService.shutdown();
            }
        });
        BtnChgDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dt.setText(BtnChgDt.getText());
            }
        });
    }
    /**
     * Unregisters the receiver so it listens only while the screen is in front; onResume registers
     * it again each time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //unregister receiver when activity pause
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }
    //register receiver when activity resume
    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for this custom action. RECEIVER_NOT_EXPORTED stops broadcasts from other
        // apps from reaching it.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.android.broadcast.RECEIVER_ACTION");
        registerReceiver(mReceiver, mIntentFilter,RECEIVER_NOT_EXPORTED);
        // Keeps the system soft keyboard hidden each time the screen returns to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Calls the PgNoAg operation on the executor thread, passing the UID extra, language EN and
     * player 0. It then hands either the raw reply or the exception text to doPageOnUiCode. A
     * failed call is not retried.
     */
    private void doPageAsyncCode() {
        executorService.submit(new Runnable() {
            // Field initializers of this Runnable run on the calling thread when it is created,
            // before the task is queued.
            final Intent sourceIntent = getIntent();
            String PgResult ;

            @Override
            public void run() {
                final String Namespace = "http://tempuri.org/";
                String URL = "/c.asmx";
                String METHOD_NAME = "PgNoAg";
                String SOAP_ACTION = "http://tempuri.org/PgNoAg";

                SoapObject request = new SoapObject(Namespace, METHOD_NAME);
                request.addProperty("UID", sourceIntent.getStringExtra("Passed_UID"));
                request.addProperty("Lang", "EN");
                request.addProperty("PlayerID",0);
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 encode the request in the style that ASP.NET .asmx
                // services expect.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                // The arguments are the host from conn, port 443, the service path and a 10000 ms
                // timeout.
                KeepAliveHttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(
                        conn.getHttpsConnection(),
                        443, URL , 10000);

                try {
                    httpTransport.call(SOAP_ACTION, soapEnvelope);
                    // Get the SoapResult from the envelope body.
                    SoapPrimitive soapResult = (SoapPrimitive) soapEnvelope.getResponse();
                    PgResult = soapResult.toString();
                }
                catch (XmlPullParserException e1) {
                    PgResult = e1.toString();
                }
                catch (Exception exception) {
                    // On any failure the exception's text replaces the reply. Unless that text
                    // holds a '|' followed by a number, the parse in doPageOnUiCode fails and
                    // PageNo keeps its old value.
                    PgResult = exception.toString();

                }
                doPageOnUiCode(PgResult);
            }
        });

    }
    /**
     * Posts to the main looper because views may only be changed there. The reply is read as
     * code|page and the code is not checked: a reply of 200|7 shows 8 in PageNo.
     */
    private void doPageOnUiCode(String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                //Update UI
                try {
                    // The split pattern is a character class, so '|' is taken literally. A bare
                    // "|" regex would split between every character.
                    String[] splited = returnValue.split("[|]");
                    final TextView PgNo  = findViewById(R.id.PageNo);
                    PgNo.setText(String.valueOf(Integer.parseInt(splited[1]) + 1));
                } catch (Exception e) {

                    // A missing or non-numeric second field lands here and is only printed; the
                    // screen shows no error.
                    System.out.println("onPostExecute  " + e.getMessage());

                }
            }
        });

    }
    /**
     * Submits one BuySec request on executorService and passes the reply text to
     * doBettingOnUiCode. The caller must have just assigned a live pool to executorService.
     */
    private void doBettingAsyncCode() {
        executorService.submit(new Runnable() {
            // These three values are read on the calling thread when the Runnable is built, so
            // they hold what the form contained at the moment of the tap. The 50 bet fields are
            // read later, inside run.
            final String TxtRemarks = ((EditText)  findViewById(R.id.TxtRemarks)).getText().toString();
            final String Dt = ((EditText)  findViewById(R.id.Dt)).getText().toString();
            final String DrawType = ((EditText)  findViewById(R.id.DrawType)).getText().toString();
            // Num belongs to this Runnable, so every tap starts from an empty string.
            String Num = "";
            final Intent sourceIntent = getIntent();
            String Result;
            @Override
            public void run() {
                // Showing the bar is posted to the main thread.
                runOnUiThread(() -> PgB.setVisibility(View.VISIBLE));
                PgB.incrementProgressBy(10);
                int[] edittextIDs = { R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
                        R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
                        R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
                        R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
                        R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50
                };
                // Each non-empty field is added with a trailing '|', including the last one. For
                // example, Bet1 = 12 and Bet3 = 34 with Bet2 empty give Num = 12|34|. A field
                // holding only spaces counts as non-empty here.
                for(int i=0; i<50; i++) {
                    EditText textinput = findViewById(edittextIDs[i]);
                    textinput.getText();

                    if (!((EditText) findViewById(edittextIDs[i])).getText().toString().isEmpty()) {

                        Num += ((EditText) findViewById(edittextIDs[i])).getText().toString() + "|";
                    }
                }
                PgB.incrementProgressBy(20);
                // Sends the current millisecond within the second, a value from 0 to 999, as text.
                int milisecs = Calendar.getInstance().get(Calendar.MILLISECOND);
                String Namespace = "http://tempuri.org/";
                String URL = "/c.asmx" ;// Netowrk URL
                String METHOD_NAME = "BuySec";
                String SOAP_ACTION = "http://tempuri.org/BuySec";
                SoapObject request2 = new SoapObject(Namespace, METHOD_NAME);
                request2.addProperty("UID", sourceIntent.getStringExtra("Passed_UID"));
                request2.addProperty("Lang", "EN");
                request2.addProperty("Date", Dt);
                request2.addProperty("DrawType", DrawType);
                request2.addProperty("Num", Num);
                request2.addProperty("remark", TxtRemarks);
                request2.addProperty("playerID", 0);
                request2.addProperty("milisec", String.valueOf(milisecs));
                request2.addProperty("source", "an");
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                soapEnvelope.bodyIn = request2;
                // setOutputSoapObject is what makes request2 the outgoing body of the call.
                soapEnvelope.setOutputSoapObject(request2);
                // Same host, port and path as the page call, but with a 20000 ms timeout.
                KeepAliveHttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),
                        443, URL, 20000);
                try {
                        httpTransport.call(SOAP_ACTION, soapEnvelope);
                        SoapPrimitive soapResult = (SoapPrimitive) soapEnvelope.getResponse();
                        Result = soapResult.toString();
                        soapResult.toString();
                        }
                    catch (XmlPullParserException e1) {
                        // Parse failures and transport failures both become the fixed code-100
                        // text. The UI step therefore always receives a code|message pair, and in
                        // that case it opens BettingF with the message.
                        Result = "100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";
                    }
                    catch (Exception exception) {
                        Result = "100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";
                }
                PgB.incrementProgressBy(50);
                doBettingOnUiCode(Result);
            }
        });
        }
        /**
         * On the main thread, the reply is read as code|text. Code 200 means success: for example,
         * 200|A1^B2 shows A1 and B2 on two lines in UID. That text, the page number, today's date
         * as MMdd (7 March gives 0307) and the menu, date and UID extras go to BettingS, and this
         * screen then closes. Any other code shows the text in ErrorCode and opens BettingF, while
         * this screen stays open for another try.
         */
        private void doBettingOnUiCode(String returnValue) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //Update UI
                    try {
                        String[] splited ;
                        splited = returnValue.split("[|]");
                        final TextView UID       = findViewById(R.id.UID);
                        final TextView ErrorCode = findViewById(R.id.ErrorCode);
                        final TextView PgNo  = findViewById(R.id.PageNo);
                        String currentDate = new SimpleDateFormat("MMdd").format(new Date());
                        Intent sourceIntent = getIntent();
                        if(Integer.parseInt(String.valueOf(splited[0])) == 200){

                            final String BetRorder = splited[1].replace("^","\n");
                            UID.setText(BetRorder);
                            Intent intent = new Intent(getApplicationContext(), BettingS.class);
                            // Passed_Success is read back from the view, so it equals BetRorder.
                            // PassedBetRcode is that same text trimmed, and PassedBetR is the
                            // whole raw reply.
                            intent.putExtra("Passed_Success", UID.getText().toString());
                            intent.putExtra("Passed_SuccessPgNo", PgNo.getText().toString());
                            intent.putExtra("Passed_SuccessDate", currentDate);
                            intent.putExtra("passfrommenu", sourceIntent.getStringExtra("passfrommenu"));
                            intent.putExtra("DtValue",  sourceIntent.getStringExtra("DtValue"));
                            intent.putExtra("PassedBetR",  returnValue );
                            intent.putExtra("PassedBetRcode", BetRorder.trim() );

                            intent.putExtra("Passed_UID", sourceIntent.getStringExtra("Passed_UID"));
                            startActivity(intent);
                            // The activity finishes only on success, so Back from BettingS does
                            // not return to the filled-in form.
                            finish();
                        }else {
                            ErrorCode.setText(splited[1]);
                            Intent intent = new Intent(getApplicationContext(), BettingF.class);
                            intent.putExtra("Passed_Fail", ErrorCode.getText().toString());
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                    // Reached even when parsing failed above, because the catch swallows the
                    // exception. A malformed reply therefore just hides the bar and leaves the
                    // form as it was.
                    PgB.incrementProgressBy(100);
                    PgB.setVisibility(View.GONE);
                }
            });

        }

    /**
     * Shows the address NetworkUtils.getIPAddress returns in IP_Add. onCreate calls this only when
     * a network is active.
     */
    public void setUpInfo(){
        TextView tvIPAddress   = findViewById(R.id.IP_Add);

        String mIPaddress = NetworkUtils.getIPAddress();

        tvIPAddress.setText(mIPaddress);
    }
    /**
     * Confirm is the only button; it dismisses the dialog and finishes the activity.
     */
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
                .create().show();
    }




    /**
     * Each matching broadcast builds a new BettingServices and starts it with execute. Its field
     * initializers read the remarks, date and draw type at that moment.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new BettingServices().execute();
        }

    }

    /**
     * Broadcast-driven form of the submit path. onPreExecute builds Num, doInBackground sends
     * BuySec and returns the reply text, and onPostExecute routes its argument as
     * doBettingOnUiCode does. When routing fails, it also shows a Connection Error toast.
     */
    public class BettingServices extends AsyncTasks<Void, Integer, Object> {
        final String TxtRemarks = ((EditText)  findViewById(R.id.TxtRemarks)).getText().toString();
        final String Dt = ((EditText)  findViewById(R.id.Dt)).getText().toString();
        final String DrawType = ((EditText)  findViewById(R.id.DrawType)).getText().toString();
        String Num = "";
        final Intent sourceIntent = getIntent();
        /**
         * Holds the same 50 field ids, in the same order, as the button path; onPreExecute relies
         * on index 49 being the last one.
         */
        int[] edittextIDs = { R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9,R.id.Bet10,
                R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20,
                R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30,
                R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40,
                R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50
        };

        /**
         * Unlike the button path, this skips fields that hold only spaces, and it drops the
         * trailing '|' only when Bet50 is filled. Bet1 = 12 and Bet50 = 9 give 12|9, while Bet1 =
         * 12 alone gives 12|. Non-blank text is appended untrimmed.
         */
        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);

            super.onPreExecute();
            for(int i=0; i<edittextIDs.length; i++) {
                EditText textinput = findViewById(edittextIDs[i]);
                textinput.getText();

                if (!((EditText) findViewById(edittextIDs[i])).getText().toString().trim().isEmpty()) {
                    // the last field gets no trailing separator
                    if(i != 49) {
                        Num += ((EditText) findViewById(edittextIDs[i])).getText().toString() + "|";
                    }else{
                        Num += ((EditText) findViewById(edittextIDs[i])).getText().toString();
                    }

                }
            }

        }


        @Override
        protected Object doInBackground(Void... params) {

            // Starts as the fixed code-100 text, so any path that does not reach a reply returns
            // that text.
            String Result="100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";

            int milisecs = Calendar.getInstance().get(Calendar.MILLISECOND);
            String Namespace = "http://tempuri.org/";
            String URL = "/c.asmx" ;// Netowrk URL
            String METHOD_NAME = "BuySec";
            String SOAP_ACTION = "http://tempuri.org/BuySec";
            SoapObject request = new SoapObject(Namespace, METHOD_NAME);
            try {
                // This call sits inside the try, so a failure here also yields the code-100 text.
                PgB.incrementProgressBy(20);
                request.addProperty("UID", sourceIntent.getStringExtra("Passed_UID"));
                request.addProperty("Lang", "EN");
                request.addProperty("Date", Dt);
                request.addProperty("DrawType", DrawType);
                request.addProperty("Num", Num);
                request.addProperty("remark", TxtRemarks);
                request.addProperty("playerID", 0);
                request.addProperty("milisec", String.valueOf(milisecs));
                request.addProperty("source", "an");
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                // bodyOut is set directly and again through setOutputSoapObject; both point at the
                // same request.
                soapEnvelope.bodyOut = request;
                soapEnvelope.setOutputSoapObject(request);
                KeepAliveHttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),
                        443, URL, 20000);

                httpTransport.call(SOAP_ACTION, soapEnvelope);
                SoapPrimitive soapResult = (SoapPrimitive) soapEnvelope.getResponse();
                Result = soapResult.toString();

                // After a reply arrives, the loop waits ten times 50 ms, 500 ms in all, before
                // returning. An interrupt only prints its trace, and the loop carries on.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
            catch (Exception exception) {
                Result = "100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";
            }
            return Result;
        }

        /**
         * Maps a step index to tenths of the maximum. With max 100, values[0] = 3 gives (100/10)*4
         * = 40. The division is integer, so max 95 gives 9*4 = 36.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int currentProgress = (PgB.getMax()/10) * (values[0]+1) ;
            PgB.setProgress(currentProgress);
        }

        /**
         * Hides the bar first, then routes the reply. A null argument becomes the text null
         * through String.valueOf, which fails parseInt; that case, like any other malformed reply,
         * lands in the catch, which prints the message and shows a Connection Error toast.
         */
        @Override
        protected void onPostExecute(Object o) {
            try {
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String[] splited ;
                splited = String.valueOf(o).split("[|]");
                final TextView UID       = findViewById(R.id.UID);
                final TextView ErrorCode = findViewById(R.id.ErrorCode);
                final TextView PgNo  = findViewById(R.id.PageNo);
                String currentDate = new SimpleDateFormat("MMdd").format(new Date());

                if(Integer.parseInt(String.valueOf(splited[0])) == 200){

                    final String BetRorder = splited[1].replace("^","\n");
                    UID.setText(BetRorder);
                    Intent intent = new Intent(getApplicationContext(), BettingS.class);
                    intent.putExtra("Passed_Success", UID.getText().toString());
                    intent.putExtra("Passed_SuccessPgNo", PgNo.getText().toString());
                    intent.putExtra("Passed_SuccessDate", currentDate);
                    intent.putExtra("passfrommenu", sourceIntent.getStringExtra("passfrommenu"));
                    intent.putExtra("DtValue",  sourceIntent.getStringExtra("DtValue"));
                    intent.putExtra("PassedBetR",  String.valueOf(o)  );
                    intent.putExtra("PassedBetRcode", BetRorder.trim() );
                    intent.putExtra("Passed_UID", sourceIntent.getStringExtra("Passed_UID"));
                    startActivity(intent);
                    finish();

                }else {
                    ErrorCode.setText(splited[1]);
                    Intent intent = new Intent(getApplicationContext(), BettingF.class);
                    intent.putExtra("Passed_Fail", ErrorCode.getText().toString());
                    startActivity(intent);
                }
                super.onPostExecute(o);
            }catch (Exception e) {
                System.out.println("onPostExecute  "+e.getMessage());
                Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * doWork queues the button submit path on a fresh pool and reports success as soon as the task
     * is submitted, not when the reply comes back. Any exception while building or submitting the
     * task shows its message in a toast and returns failure.
     */
    public class MyWorker extends Worker {

        public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        //This will run on run time when the work runs on background
        @NonNull
        @Override
        public Result doWork() {

            try {

                executorService= Executors.newFixedThreadPool(1);
                doBettingAsyncCode();
                Toast.makeText(getApplicationContext(), "Run", Toast.LENGTH_LONG).show();
                return Result.success();
            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                return Result.failure();
            }
        }
    }

    /**
     * Makes the same PgNoAg call as doPageAsyncCode, packaged as an AsyncTask. doInBackground runs
     * off the main thread and returns either the reply or the exception text. onPostExecute then
     * runs on the main thread and writes page + 1 to PageNo.
     */
    class PageNoGenServices extends AsyncTask<Void, Void, Object> {

        /**
         * Captured when the task object is constructed.
         */
        final Intent sourceIntent = getIntent();

        @Override
        protected Object doInBackground(Void... params) {
            String PgResult ;
            final String Namespace = "http://tempuri.org/";
            String URL = "/c.asmx";
            String METHOD_NAME = "PgNoAg";
            String SOAP_ACTION = "http://tempuri.org/PgNoAg";

            SoapObject request = new SoapObject(Namespace, METHOD_NAME);
            request.addProperty("UID", sourceIntent.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("PlayerID",0);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            KeepAliveHttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(
                    conn.getHttpsConnection(),
                    443, URL , 10000);

            try {
                httpTransport.call(SOAP_ACTION, soapEnvelope);
                // Get the SoapResult from the envelope body.
                SoapPrimitive soapResult = (SoapPrimitive) soapEnvelope.getResponse();
                PgResult = soapResult.toString();
            }
            catch (XmlPullParserException e1) {
                PgResult = e1.toString();
            }
            catch (Exception exception) {
                PgResult = exception.toString();

            }
            return PgResult;
        }
        @Override
        protected void onPostExecute(Object o) {
            try {
                String[] splited = o.toString().split("[|]");
                final TextView PgNo  = findViewById(R.id.PageNo);
                // Both branches write the same value, so the status code has no effect here: 100|4
                // and 200|4 both show 5.
                if(Integer.parseInt(splited[0].toString()) == 200){
                    PgNo.setText(Integer.valueOf(Integer.parseInt(splited[1]) + 1).toString());
                }else
                {
                    PgNo.setText(Integer.valueOf(Integer.parseInt(splited[1]) + 1).toString());
                }
            } catch (Exception e) {

                // Parse failures, including exception text with no second field, are only printed.
                System.out.println("onPostExecute  "+e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }
}
