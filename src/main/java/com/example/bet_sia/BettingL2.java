/*
 * Lets a user enter up to fifty secondary-game bets through a custom keyboard, submits them to a
 * SOAP web service, and then moves to a success or failure screen. On creation the activity fills
 * its header views from intent extras. It starts PageNoGenServices to fetch and show the next page
 * number. It also checks for an active network and closes itself after a dialog if there is none.
 * Both submit buttons, and any matching in-app broadcast, start a BettingServices task. That task
 * snapshots the form, joins the non-empty bets with '|', calls Buy2Sec and parses a
 * 'status|message' reply. The broadcast receiver is registered only between onResume and onPause.
 */
package com.example.bet_sia;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * PgB shows submit progress. mReceiver is created in onCreate and follows the resume/pause cycle.
 * conn.getHttpsConnection() supplies the host for both SOAP transports.
 */
public class BettingL2 extends Activity {

    public boolean NaviBarActivity;
    private ProgressBar PgB;
    private BroadcastReceiver mReceiver;

    Connections conn = new Connections();

    private ConnectivityManager mConnectivityManager = null;

    /**
     * Locale code handed to LocaleHelper in attachBaseContext. Field initializers run before
     * attachBaseContext, so the value is already set there.
     */
    String languageToLoad = "en";

    /**
     * The fields use a custom keyboard, so hardware # and * keys are typed into whichever EditText
     * has focus. Only the first press of a held key counts, because the repeat count must be 0.
     * Enter is swallowed, and every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //need edittext(such as txtUserID...)
        View view = getWindow().getCurrentFocus(); //focused view
        if (keyCode == KeyEvent.KEYCODE_POUND && event.getRepeatCount() == 0 && view instanceof EditText) { // keyCode # is 18
            EditText edittext = (EditText) view;  //cast
            edittext.setText(edittext.getText().toString() + "#"); //put content on focused view
            // Moves the caret to the end so the next key appends after the new character.
            edittext.setSelection(edittext.length());
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_STAR && event.getRepeatCount() == 0 && view instanceof EditText) { // keyCode * is 17
            EditText edittext = (EditText) view;  //cast
            edittext.setText(edittext.getText().toString() + "*"); //put content on focused view
            edittext.setSelection(edittext.length());
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) { // Enter is 66
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back, and also the right Alt key, act as back when the key is released, and only on the
     * first release.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && event.getRepeatCount() == 0) {
            super.onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs before onCreate, so whatever context LocaleHelper returns for languageToLoad is the one
     * the layout is later inflated from.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // part for change language
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    @SuppressLint("WrongViewCast")
    @Override public void onCreate(Bundle savedInstanceStates) {

        super.onCreate(savedInstanceStates);
        setContentView(R.layout.betting2);
        PgB = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden until a submission starts. BettingServices shows it in onPreExecute and hides it
        // again in onPostExecute.
        PgB.setVisibility(View.GONE);

        // Registers 52 fields with the keyboard: the date, the draw type and Bet1 to Bet50. These
        // are the same fifty bet ids that BettingServices later reads.
        CustomKeyboard2025_Buy mCustomKeyboard= new CustomKeyboard2025_Buy(this,R.id.keyboardview,R.xml.hexkbd2025buy) ;

        mCustomKeyboard.registerEditText(R.id.Dt); mCustomKeyboard.registerEditText(R.id.DrawType);
        mCustomKeyboard.registerEditText(R.id.Bet1); mCustomKeyboard.registerEditText(R.id.Bet2); mCustomKeyboard.registerEditText(R.id.Bet3);
        mCustomKeyboard.registerEditText(R.id.Bet4); mCustomKeyboard.registerEditText(R.id.Bet5); mCustomKeyboard.registerEditText(R.id.Bet6);
        mCustomKeyboard.registerEditText(R.id.Bet7); mCustomKeyboard.registerEditText(R.id.Bet8); mCustomKeyboard.registerEditText(R.id.Bet9);
        mCustomKeyboard.registerEditText(R.id.Bet10); mCustomKeyboard.registerEditText(R.id.Bet11); mCustomKeyboard.registerEditText(R.id.Bet12);
        mCustomKeyboard.registerEditText(R.id.Bet13); mCustomKeyboard.registerEditText(R.id.Bet14); mCustomKeyboard.registerEditText(R.id.Bet15);
        mCustomKeyboard.registerEditText(R.id.Bet16); mCustomKeyboard.registerEditText(R.id.Bet17); mCustomKeyboard.registerEditText(R.id.Bet18);
        mCustomKeyboard.registerEditText(R.id.Bet19); mCustomKeyboard.registerEditText(R.id.Bet20); mCustomKeyboard.registerEditText(R.id.Bet21);
        mCustomKeyboard.registerEditText(R.id.Bet22); mCustomKeyboard.registerEditText(R.id.Bet23); mCustomKeyboard.registerEditText(R.id.Bet24);
        mCustomKeyboard.registerEditText(R.id.Bet25); mCustomKeyboard.registerEditText(R.id.Bet26); mCustomKeyboard.registerEditText(R.id.Bet27);
        mCustomKeyboard.registerEditText(R.id.Bet28); mCustomKeyboard.registerEditText(R.id.Bet29); mCustomKeyboard.registerEditText(R.id.Bet30);
        mCustomKeyboard.registerEditText(R.id.Bet31); mCustomKeyboard.registerEditText(R.id.Bet32); mCustomKeyboard.registerEditText(R.id.Bet33);
        mCustomKeyboard.registerEditText(R.id.Bet34); mCustomKeyboard.registerEditText(R.id.Bet35); mCustomKeyboard.registerEditText(R.id.Bet36);
        mCustomKeyboard.registerEditText(R.id.Bet37); mCustomKeyboard.registerEditText(R.id.Bet38); mCustomKeyboard.registerEditText(R.id.Bet39);
        mCustomKeyboard.registerEditText(R.id.Bet40); mCustomKeyboard.registerEditText(R.id.Bet41); mCustomKeyboard.registerEditText(R.id.Bet42);
        mCustomKeyboard.registerEditText(R.id.Bet43); mCustomKeyboard.registerEditText(R.id.Bet44); mCustomKeyboard.registerEditText(R.id.Bet45);
        mCustomKeyboard.registerEditText(R.id.Bet46); mCustomKeyboard.registerEditText(R.id.Bet47); mCustomKeyboard.registerEditText(R.id.Bet48);
        mCustomKeyboard.registerEditText(R.id.Bet49); mCustomKeyboard.registerEditText(R.id.Bet50);

        Intent i= getIntent();

        TextView IDs= (TextView) findViewById(R.id.ID_fromlistbutt);
        TextView Dt= (TextView) findViewById(R.id.Dt);
        Button Dt2= (Button) findViewById(R.id.BtnChgDate);
        TextView Pass_UID = (TextView) findViewById(R.id.UID_pass);

        // These extras come from the calling screen. passfrommenu labels the header, DtValue fills
        // the editable date and DtValue2 becomes the change-date button's label. Passed_UID is
        // shown and is also sent as UID in both SOAP requests.
        String passID = i.getStringExtra("passfrommenu");
        IDs.setText(" " + passID);

        String PassedDt = i.getStringExtra("DtValue");
        String PassedDt2 = i.getStringExtra("DtValue2");
        Dt.setText(PassedDt); Dt2.setText(PassedDt2);

        String PassedUID = i.getStringExtra("Passed_UID");
        Pass_UID.setText(PassedUID);

        // Started before the network check, so it runs even when the no-network dialog appears.
        // Its result only sets the PageNo view.
        new PageNoGenServices().execute();

        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the system service is unavailable, neither branch runs, so no IP is shown and no
        // dialog appears.
        if (mConnectivityManager != null) {
            Network activeNetwork = mConnectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                setUpInfo();
            }else{
                myDialog();
            }
        }

        // Created here but registered only in onResume.
        mReceiver = new Receiver();

        //Buy secondary games
        findViewById(R.id.btnSubmitL).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new BettingServices().execute();
            }
        });
        // Both submit buttons start the same task. Each click builds a new BettingServices, so its
        // fields capture the form as it is at that moment.
        findViewById(R.id.btnSubmitS).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new BettingServices()
                        .execute();
            }
        });
        Dt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the button's label, the DtValue2 date, into the date field, switching to
                // the alternate date in one tap.
                Dt.setText(Dt2.getText());
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay in step.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.broadcast.RECEIVER_ACTION");
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps being delivered, so only senders
        // within this app can trigger a purchase with this action.
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);

        // Keeps the system soft keyboard hidden, leaving input to the custom keyboard and the
        // hardware keys.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * A matching broadcast submits the current form exactly as a submit-button tap does.
     */
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //Buy secondary games
            new BettingServices().execute();
        }
    }

    /**
     * Called only when an active network exists. It shows whatever NetworkUtils.getIPAddress
     * returns in the IP_Add view.
     */
    public void setUpInfo() {

        TextView ip= (TextView) findViewById(R.id.IP_Add);
        ip.setText(NetworkUtils.getIPAddress());

    }

    /**
     * Confirm both dismisses the dialog and finishes the activity, so without a network that
     * button leaves this screen.
     */
    private void myDialog() {

        AlertDialog.Builder myAlert= new AlertDialog.Builder(this);
        myAlert.setTitle("Attention!");
        myAlert.setMessage("Please check the Internet connection.");
        myAlert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });
        AlertDialog alertDialog=myAlert.create();
        alertDialog.show();
    }

    /**
     * Asks the PgNoAg operation for the user's current page number and displays the next one.
     */
    class PageNoGenServices extends AsyncTasks<Void, Void, Object> {

        /**
         * Field initializer, so the intent is read when the task object is constructed in
         * onCreate.
         */
        Intent i= getIntent();

        protected Object doInBackground(Void... params) {
            Object resultPageNo;

            SoapObject request = new SoapObject("http://tempuri.org/", "PgNoAg");
            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("PlayerID", 0);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Uses port 443, service path /c.asmx and a 10000 ms timeout, with the host taken from
            // conn.
            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),
                    443, "/c.asmx", 10000);

            try {
                androidHttpTransport.call("http://tempuri.org/PgNoAg", envelope);
                // Any failure, whether parsing or network, becomes its exception text and is
                // returned as if it were a reply. onPostExecute then detects it when parsing
                // fails.
                resultPageNo = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (XmlPullParserException e) {
                resultPageNo = e.toString();
            } catch (Exception e) {
                resultPageNo = e.toString();
            }
            return resultPageNo.toString();
        }

        protected void onPostExecute(Object resultPageNo) {

            try {

                // '[|]' is a character class, so the pipe is split on literally rather than read
                // as regex alternation. A reply such as "200|41" gives status 200 and shows 42 in
                // PageNo. Both status branches show the second field plus one.
                String[] ResultSplit = resultPageNo.toString().split("[|]");
                int status = Integer.parseInt(ResultSplit[0]);
                TextView PageNo = (TextView) findViewById(R.id.PageNo);

                if (status == 200) {

                    int nextPageNo = 1+ Integer.parseInt(ResultSplit[1]);
                    String strNextPageNo = String.valueOf(nextPageNo);

                    PageNo.setText(strNextPageNo);

                } else {
                    int nextPageNo = 1+ Integer.parseInt(ResultSplit[1]);
                    String strNextPageNo = String.valueOf(nextPageNo);
                    PageNo.setText(strNextPageNo);

                }

            } catch (Exception e) {

                // Reached when the reply has no numeric first field or no second field, which
                // includes exception text from doInBackground. That raw text is shown as a toast.
                System.out.println("onPostExecute  " + e.getMessage());
                Toast.makeText(getApplicationContext(), resultPageNo.toString(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Submits the form through Buy2Sec, then opens BettingS on status 200 and BettingF otherwise.
     */
    class BettingServices extends AsyncTasks<Void, Integer, Object> {

        /**
         * These initializers read the form when the task is constructed, at click or broadcast
         * time on the main thread. Later edits therefore do not change a submission already in
         * progress.
         */
        String TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks)).getText().toString();
        String Dt= ((EditText) findViewById(R.id.Dt)).getText().toString();
        String DrawType= ((EditText) findViewById(R.id.DrawType)).getText().toString();
        String Num= "";

        Intent i=getIntent();
        /**
         * Must list the same fifty bet ids, in the same order, as those registered in onCreate.
         * The loop below treats index 49 as the last field.
         */
        int edittextIDs[] = {R.id.Bet1, R.id.Bet2, R.id.Bet3, R.id.Bet4, R.id.Bet5, R.id.Bet6, R.id.Bet7, R.id.Bet8, R.id.Bet9, R.id.Bet10,
                R.id.Bet11, R.id.Bet12, R.id.Bet13, R.id.Bet14, R.id.Bet15, R.id.Bet16, R.id.Bet17, R.id.Bet18, R.id.Bet19, R.id.Bet20,
                R.id.Bet21, R.id.Bet22, R.id.Bet23, R.id.Bet24, R.id.Bet25, R.id.Bet26, R.id.Bet27, R.id.Bet28, R.id.Bet29, R.id.Bet30,
                R.id.Bet31, R.id.Bet32, R.id.Bet33, R.id.Bet34, R.id.Bet35, R.id.Bet36, R.id.Bet37, R.id.Bet38, R.id.Bet39, R.id.Bet40,
                R.id.Bet41, R.id.Bet42, R.id.Bet43, R.id.Bet44, R.id.Bet45, R.id.Bet46, R.id.Bet47, R.id.Bet48, R.id.Bet49, R.id.Bet50};

        @Override
        protected void onPreExecute() {

            // The bar is shown and advanced by 10 before the request. doInBackground adds 20, and
            // onPostExecute adds 100 and hides it.
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);

            super.onPreExecute();
            // join the non-empty bets with '|'
            for (int i = 0; i < edittextIDs.length; i++) {
                Editable checkContent = ((EditText) findViewById(edittextIDs[i])).getText();
                // Blank or whitespace-only fields are skipped, but non-blank text is sent
                // untrimmed.
                if (!((EditText) findViewById(edittextIDs[i])).getText().toString().trim().isEmpty()) {
                    // Every included bet except Bet50 is followed by '|'. If only Bet1 = "12" and
                    // Bet3 = "34" are filled, Num is "12|34|". Filling Bet50 with "56" as well
                    // gives "12|34|56".
                    if (i != 49){
                        Num = Num + ((EditText) findViewById(edittextIDs[i])).getText().toString() + '|';
                    }else {
                        Num = Num + ((EditText) findViewById(edittextIDs[i])).getText().toString();
                    }
                }
            }
        }

        protected Object doInBackground(Void... params) {
            Object resultBetR;

            // current millisecond of the second
            int timemili = Calendar.getInstance().get(Calendar.MILLISECOND);
            // Calendar.MILLISECOND is the millisecond within the current second, from 0 to 999,
            // and is sent as text.
            String milisec=String.valueOf(timemili);

            // playerID is fixed at 0 and source at "an". Date, DrawType, Num and remark are the
            // values captured when the task was built.
            SoapObject request = new SoapObject("http://tempuri.org/", "Buy2Sec");
            request.addProperty("UID", i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("Date", Dt);
            request.addProperty("DrawType", DrawType);
            request.addProperty("Num", Num);
            request.addProperty("remark", TxtRemarks);
            request.addProperty("playerID", 0);
            request.addProperty("milisec", milisec);
            request.addProperty("source", "an");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Same endpoint as the page-number call, but with a 20000 ms timeout.
            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),
                    443, "/c.asmx", 20000);
            androidHttpTransport.debug = true;

            try {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/Buy2Sec", envelope);
                resultBetR = ((SoapPrimitive) envelope.getResponse()).toString();
               // After a successful reply, sleeps ten times for 50 ms, about half a second, before
               // returning. An interruption is printed and the remaining sleeps continue.
               for(int i = 0; i < 10; i++){
                    try{
                        Thread.sleep(50L);
                    } catch(InterruptedException ie){
                        ie.printStackTrace();
                    }
                }

            } catch (XmlPullParserException e) {
                // As in PageNoGenServices, the exception text becomes the result and is caught
                // when onPostExecute parses it.
                resultBetR = e.toString();
            } catch (Exception e) {
                resultBetR = e.toString();
            }

            return resultBetR.toString();
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Divides first in integers: with a max of 100 and progress 2, 100 / 10 * 3 gives 30.
            int x  = PgB.getMax() / 10 * (progress[0] + 1);
            PgB.setProgress(x);
        }

        protected void onPostExecute(Object resultBetRSec) {

            try {
                PgB.incrementProgressBy(100);
                // Hidden before parsing, so the bar disappears even when the reply cannot be
                // parsed.
                PgB.setVisibility(View.GONE);
                String[] BetR = resultBetRSec.toString().split("[|]");
                int status = Integer.parseInt(BetR[0]);

                TextView UID = (TextView)findViewById(R.id.UID);
                View dt= findViewById(R.id.dt);
                TextView Code = (TextView)findViewById(R.id.ErrorCode);
                TextView PageNo = (TextView)findViewById(R.id.PageNo);

                String yearCutter = "MMdd";
                SimpleDateFormat sdf2 = new SimpleDateFormat(yearCutter);
                // Gives month and day with no year, so 5 March becomes "0305".
                String msgdt = sdf2.format(new Date());

                if (status == 200) {

                    // Betting Success
                    UID.setText(BetR[1].replace("^", "\n"));

                    // On status 200 the second field is shown with each '^' turned into a line
                    // break. It is passed on together with the page number, the date and the
                    // incoming extras. This screen then finishes, so back does not return to the
                    // submitted form.
                    Intent intent= new Intent(getApplicationContext(), BettingS.class);
                    intent.putExtra("Passed_Success",UID.getText().toString());
                    intent.putExtra("Passed_SuccessPgNo",PageNo.getText().toString());
                    intent.putExtra("Passed_SuccessDate",msgdt);
                    intent.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                    intent.putExtra("DtValue",i.getStringExtra("DtValue"));
                    intent.putExtra("PassedBetR",resultBetRSec.toString());
                    intent.putExtra("PassedBetRcode",BetR[1].replace("^", "\n").trim());
                    intent.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                    intent.putExtra("UID_pass",i.getStringExtra("UID_pass"));

                    startActivity(intent);
                    finish();
                } else {

                    // Show message from server here
                    Code.setText(BetR[1]);
                    // Otherwise the server's message goes to BettingF. This activity stays open
                    // underneath with the entered bets still in place.
                    Intent intent= new Intent(getApplicationContext(), BettingF.class);
                    intent.putExtra("Passed_Fail",Code.getText().toString());
                    startActivity(intent);

                }

                super.onPostExecute(resultBetRSec);

            } catch (Exception e) {

                // A non-numeric status or a missing second field ends here with a generic toast,
                // and no next screen starts.
                System.out.println("onPostExecute  " + e.getMessage());
                Toast.makeText(getApplicationContext(),"Please check your ticket due to abnormal progress",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

}
