/*
 * Drives a bet-entry screen with a date field, a draw-type field and fifty bet fields, all fed by
 * a custom keyboard, and submits their contents to a SOAP web service over HTTPS. onCreate fills
 * the fields from intent extras, including an optional earlier bet string that is split back into
 * the draw type and the separate bets. It also starts a page-number lookup and checks for an
 * active network. A submission starts from either submit button or from the broadcast receiver,
 * and each one builds a new BettingServices. That task snapshots the fields, joins the bets, calls
 * Buy2Sec and reads the "code|payload" reply to open BettingS on code 200 or BettingF otherwise.
 * The Connections object, the progress bar and the launching intent are shared by both tasks.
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
import android.os.Bundle;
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

public class BettingL extends Activity {

    public boolean NaviBarActivity;
    /**
     * Supplies the host name for both SOAP calls; each call builds its own transport from it.
     */
    Connections conn = new Connections();
    /**
     * Hidden until a submission starts and hidden again once its reply is handled.
     */
    private ProgressBar PgB;
    private BroadcastReceiver mReceiver;
    /**
     * Only read in onCreate to decide between the no-network dialog and showing the IP address.
     */
    private ConnectivityManager mConnectivityManager = null;

    //app language
    String languageToLoad = "en";

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // The right Alt key is handled like Back; checking for a zero repeat count means one press
        // is handled once.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
                && event.getRepeatCount() == 0) {
            super.onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The field initializer has already run by the time attachBaseContext is called, so the
        // context is wrapped with "en" before any resources are loaded.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting2);
        PgB = (ProgressBar) findViewById(R.id.progressBar1);
        // Stays hidden until BettingServices.onPreExecute shows it.
        PgB.setVisibility(View.GONE);

        //Custom keyboard
        CustomKeyboard2025_Buy mCustomKeyboard = new CustomKeyboard2025_Buy(this, R.id.keyboardview, R.xml.hexkbd2025buy);
        // The date, the draw type and all fifty bet fields take input from the custom keyboard;
        // TxtRemarks is not registered with it.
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

        // Index k of the incoming bet list goes to BetID[k], in the same order BettingServices
        // uses to read the fields back.
        int[] BetID = {
                R.id.Bet1, R.id.Bet2, R.id.Bet3,
                R.id.Bet4, R.id.Bet5, R.id.Bet6,
                R.id.Bet7, R.id.Bet8, R.id.Bet9,
                R.id.Bet10, R.id.Bet11, R.id.Bet12,
                R.id.Bet13, R.id.Bet14, R.id.Bet15,
                R.id.Bet16, R.id.Bet17, R.id.Bet18,
                R.id.Bet19, R.id.Bet20, R.id.Bet21,
                R.id.Bet22, R.id.Bet23, R.id.Bet24,
                R.id.Bet25, R.id.Bet26, R.id.Bet27,
                R.id.Bet28, R.id.Bet29, R.id.Bet30,
                R.id.Bet31, R.id.Bet32, R.id.Bet33,
                R.id.Bet34, R.id.Bet35, R.id.Bet36,
                R.id.Bet37, R.id.Bet38, R.id.Bet39,
                R.id.Bet40, R.id.Bet41, R.id.Bet42,
                R.id.Bet43, R.id.Bet44, R.id.Bet45,
                R.id.Bet46, R.id.Bet47, R.id.Bet48,
                R.id.Bet49, R.id.Bet50};

        Intent i = getIntent();
        TextView ID_value = (TextView) findViewById(R.id.ID_fromlistbutt);
        TextView DtValue = (TextView) findViewById(R.id.Dt);
        Button DtBtn = (Button) findViewById(R.id.BtnChgDate);
        TextView UID_value = (TextView) findViewById(R.id.UID_pass);
        TextView PassedBetR = (TextView) findViewById(R.id.pass1);
        TextView PassedBetRcode = (TextView) findViewById(R.id.pass2);
        TextView DType = (TextView) findViewById(R.id.DrawType);

        // A single space is put before the value passed from the menu.
        ID_value.setText(" " + i.getStringExtra("passfrommenu"));
        DtValue.setText(i.getStringExtra("DtValue"));
        DtBtn.setText(i.getStringExtra("DtValue2"));
        UID_value.setText(i.getStringExtra("Passed_UID"));
        // A non-empty PassedBetR re-opens an earlier bet: it is split on spaces, token 1 becomes
        // the draw type and token 2 holds the bets separated by "|".
        if (!i.getStringExtra("PassedBetR").equals("")) {
            PassedBetR.setText(i.getStringExtra("PassedBetR"));
            String info = PassedBetR.getText().toString();
            String[] infoatt = info.split(" ");
            DType.setText(infoatt[1]);
            String Bets = infoatt[2];
            // For example "x 4D 1234True|5678False" puts "4D" in DrawType, "1234" in Bet1 and
            // "5678" in Bet2; the bet part can hold at most fifty pieces, one per entry in BetID.
            String[] Bet = Bets.split("[|]");
            int counter = 0;
            for (int k = 0; k < Bet.length; k++) {
                int id = BetID[counter];
                TextView num = (TextView) findViewById(id);
                num.setText(Bet[k].replace("True", "").replace("False", ""));
                counter++;
            }
            PassedBetRcode.setText(i.getStringExtra("PassedBetRcode"));
        }

        // Fills PageNo when its reply arrives; BettingServices reads PageNo only when a successful
        // submission is handled, so the value forwarded is whatever this task has written by then.
        PageNoGenServices PgNgServices = new PageNoGenServices();
        PgNgServices.execute();

        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // With no active network the dialog closes the screen once confirmed; with a network the
        // device IP is shown; if the service lookup returns null, neither happens.
        if (mConnectivityManager != null) {
            if (mConnectivityManager.getActiveNetwork() == null) {
                myDialog();
            } else {
                setUpInfo();
            }
        }

        // Registered in onResume: any broadcast with its action submits the current fields as a
        // bet, just like the submit buttons do.
        mReceiver = new Receiver();

        Button SubmitBtnL = (Button) findViewById(R.id.btnSubmitL);
        // Both submit buttons build a new BettingServices per click, so its fields capture the
        // form as it is at that click.
        SubmitBtnL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BettingServices BettingConfirm = new BettingServices();
                BettingConfirm.execute();
            }

        });

        Button SubmitBtnS = (Button) findViewById(R.id.btnSubmitS);
        SubmitBtnS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BettingServices BettingConfirm = new BettingServices();
                BettingConfirm.execute();
            }

        });

        DtBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Copies the button's label, taken from the DtValue2 extra, into the date field.
                DtValue.setText(DtBtn.getText());
            }
        });
    }

    /**
     * Pairs with the registration in onResume, so the receiver is registered only while the screen
     * is in the foreground and is never registered twice.
     */
    protected void onPause() {
        super.onPause();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.broadcast.RECEIVER_ACTION");
        // Because the registration is not exported, only broadcasts sent from within this app
        // reach the receiver.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Keeps the system soft keyboard hidden whenever the screen comes back, leaving input to
        // the custom keyboard view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setUpInfo() {
        TextView IPtext = findViewById(R.id.IP_Add);
        // Shows in IP_Add whatever address NetworkUtils.getIPAddress returns.
        IPtext.setText(NetworkUtils.getIPAddress());
    }

    private void myDialog() {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(BettingL.this).create();
        alertDialog.setTitle("Attention!");
        alertDialog.setMessage("Please check the Internet connection.");
        // The only button dismisses the dialog and closes this screen, since there is nothing to
        // submit without a connection.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Remarks, date, draw type and the intent are read when the task object is constructed, while
     * Num is built later in onPreExecute from the bet fields.
     */
    class BettingServices extends AsyncTasks<Void, Integer, Object> {
        String TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks)).getText().toString();
        String Dt = ((EditText) findViewById(R.id.Dt)).getText().toString();
        String DrawType = ((EditText) findViewById(R.id.DrawType)).getText().toString();
        String Num = "";
        Intent i = getIntent();
        int[] edittextIDs =
                {R.id.Bet1, R.id.Bet2, R.id.Bet3, R.id.Bet4,
                        R.id.Bet5, R.id.Bet6, R.id.Bet7, R.id.Bet8,
                        R.id.Bet9, R.id.Bet10, R.id.Bet11, R.id.Bet12,
                        R.id.Bet13, R.id.Bet14, R.id.Bet15, R.id.Bet16,
                        R.id.Bet17, R.id.Bet18, R.id.Bet19, R.id.Bet20,
                        R.id.Bet21, R.id.Bet22, R.id.Bet23, R.id.Bet24,
                        R.id.Bet25, R.id.Bet26, R.id.Bet27, R.id.Bet28,
                        R.id.Bet29, R.id.Bet30, R.id.Bet31, R.id.Bet32,
                        R.id.Bet33, R.id.Bet34, R.id.Bet35, R.id.Bet36,
                        R.id.Bet37, R.id.Bet38, R.id.Bet39, R.id.Bet40,
                        R.id.Bet41, R.id.Bet42, R.id.Bet43, R.id.Bet44,
                        R.id.Bet45, R.id.Bet46, R.id.Bet47, R.id.Bet48,
                        R.id.Bet49, R.id.Bet50
                };

        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            // Gives the bar a first visible step before the request is sent.
            PgB.incrementProgressBy(10);
            super.onPreExecute();
            // Join the non-empty bet fields with "|"; the last field gets no separator
            for (int j = 0; j < edittextIDs.length; j++) {
                ((EditText) findViewById(edittextIDs[j])).getText();
                // The trim is used only to test for emptiness, and the text that gets appended is
                // not trimmed; with only Bet1 "12" and Bet3 "34" filled, Num becomes "12|34|"
                // because only Bet50 omits the separator.
                if (!((EditText) findViewById(edittextIDs[j])).getText().toString().trim().isEmpty()) {
                    if (j != 49) {
                        Num += ((EditText) findViewById(edittextIDs[j])).getText().toString() + "|";
                    } else {
                        Num += ((EditText) findViewById(edittextIDs[j])).getText().toString();
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {

            final Calendar c = Calendar.getInstance();
            // Only the millisecond part of the current time, from 0 to 999, is sent as "milisec".
            int mili = c.get(Calendar.MILLISECOND);


            SoapObject request = new SoapObject(
                    "http://tempuri.org/", "Buy2Sec");
            request.addProperty("UID", i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("Date", Dt);
            request.addProperty("DrawType", DrawType);
            request.addProperty("Num", Num);
            request.addProperty("remark", TxtRemarks);
            // Player ID is always sent as 0 from this screen.
            request.addProperty("playerID", 0);
            request.addProperty("milisec", String.valueOf(mili));
            request.addProperty("source", "an");

            String result = "";
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // ksoap2's dotNet flag serializes the request in the form expected by .NET ASMX
            // services.
            soapEnvelope.dotNet = true;
            soapEnvelope.bodyOut = request;
            soapEnvelope.setOutputSoapObject(request);
            // Host from Connections, port 443, the service path, and a 20000 ms timeout, twice the
            // one used for the page-number call.
            KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
            try {
                PgB.incrementProgressBy(20);
                ht.call("http://tempuri.org/Buy2Sec", soapEnvelope);
                // A reply that is not a primitive throws ClassCastException, which the general
                // catch turns into text like any other failure.
                SoapPrimitive response = (SoapPrimitive) soapEnvelope
                        .getResponse();

                result = response.toString();
                int j = 0;
                // After a successful reply the task waits ten times 50 ms, about half a second,
                // before returning; failed calls return at once.
                do {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    j++;
                } while (j < 10);
            } catch (XmlPullParserException ex) {
                // Failures are returned as the exception's text, which has no numeric first field,
                // so parseInt in onPostExecute throws and the user sees the toast.
                result = ex.toString();
            } catch (Exception ex) {
                result = ex.toString();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Maps a step index to a tenth of the bar: with a maximum of 100 and a value of 2,
            // progress becomes (100 / 10) * 3 = 30.
            int progressNode = (PgB.getMax() / 10) * (values[0] + 1);
            PgB.setProgress(progressNode);
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // Fills the bar before hiding it.
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String Result = result.toString();
                String[] ResultSplit = Result.split("[|]");
                TextView UID = (TextView) findViewById(R.id.UID);
                TextView ErrorCode = (TextView) findViewById(R.id.ErrorCode);
                TextView PageNo = (TextView) findViewById(R.id.PageNo);
                // The success date is the current month and day, two digits each.
                SimpleDateFormat simpleFormat = new SimpleDateFormat("MMdd");
                String finalDate = simpleFormat.format(new Date());

                // The reply is "code|payload"; code 200 means accepted, and any "^" in the payload
                // becomes a new line, so "200|A1^B2" shows "A1" and "B2" on two lines.
                if (Integer.parseInt(ResultSplit[0]) == 200) {
                    String no = ResultSplit[1].replace("^", "\n");
                    UID.setText(no);
                    Intent forward = new Intent(getApplicationContext(),
                            BettingS.class);
                    forward.putExtra("Passed_Success", UID.getText().toString());
                    forward.putExtra("Passed_SuccessPgNo", PageNo.getText().toString());
                    forward.putExtra("Passed_SuccessDate", finalDate);
                    forward.putExtra("passfrommenu", i.getStringExtra("passfrommenu"));
                    forward.putExtra("DtValue", i.getStringExtra("DtValue"));
                    // The whole raw reply is forwarded under PassedBetR, and the trimmed payload
                    // under PassedBetRcode.
                    forward.putExtra("PassedBetR", result.toString());
                    forward.putExtra("PassedBetRcode", no.trim());
                    forward.putExtra("Passed_UID", i.getStringExtra("Passed_UID"));
                    startActivity(forward);
                    // This screen closes only on success; after a failure it stays open underneath
                    // BettingF so the bet can be corrected.
                    finish();
                } else {
                    // Any non-200 code shows the payload as the error and hands it to BettingF; a
                    // reply without "|" throws here and ends in the toast.
                    ErrorCode.setText(ResultSplit[1]);
                    Intent forward = new Intent(getApplicationContext(),
                            BettingF.class);
                    forward.putExtra("Passed_Fail", ErrorCode.getText().toString());
                    startActivity(forward);
                }

                super.onPostExecute(result);

            } catch (Exception ex) {
                System.out.println("onPostExecute  " + ex.getMessage());
                // Any parse or display failure lands here, so the user is told to check the ticket
                // rather than assume it went through.
                Toast.makeText(getApplicationContext(), "Please check your ticket due to abnormal progress", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Asks the PgNoAg service for the last page number and shows the next one, so a reply of
     * "200|7" puts "8" in PageNo.
     */
    class PageNoGenServices extends AsyncTasks<Void, Void, Object> {
        Intent i = getIntent();

        @Override
        protected Object doInBackground(Void... params) {
            SoapObject request = new SoapObject(
                    "http://tempuri.org/", "PgNoAg");
            request.addProperty("UID", i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("PlayerID", 0);

            String result = "";
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.bodyOut = request;
            soapEnvelope.setOutputSoapObject(request);
            // Same host, port and path as the bet call, but with a 10000 ms timeout.
            KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
            try {
                ht.call("http://tempuri.org/PgNoAg", soapEnvelope);
                SoapPrimitive response = (SoapPrimitive) soapEnvelope
                        .getResponse();
                result = response.toString();
            } catch (XmlPullParserException ex) {
                result = ex.toString();
            } catch (Exception ex) {
                result = ex.toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                String Result = result.toString();
                String[] ResultSplit = Result.split("[|]");
                TextView No_show = findViewById(R.id.PageNo);
                // Only the second field of the reply is used; a failure text or a non-numeric
                // value throws, is printed, and PageNo keeps its previous text.
                No_show.setText(String.valueOf(1 + Integer.parseInt(ResultSplit[1])));
            } catch (Exception ex) {
                System.out.println("onPostExecute  " + ex.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Triggered by the app-local broadcast registered in onResume. Each delivery
     * starts a fresh submission of the fields as they stand.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every delivery builds a new task, so two broadcasts in a row send two separate
            // submissions.
            BettingServices BettingConfirm = new BettingServices();
            BettingConfirm.execute();
        }
    }
}
