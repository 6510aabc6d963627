/*
 * Lets a user type or paste a multi-line bet and submits it to a SOAP web service over HTTPS, then
 * opens a success or failure screen with the server's reply. On creation it fills the label, date,
 * date button and user id from the launching intent, starts a request for the next page number,
 * and checks for an active network. Four buttons and a broadcast receiver start one of two
 * submission tasks, which differ only in the SOAP method they call; every trigger first returns if
 * the progress bar is visible and then checks the line count from CheckLines. Each task splits the
 * bet text into a draw type and a "|"-joined number list, and reads the reply as a "code|text"
 * pair. The receiver is active between onResume and onPause, and the clipboard listener between
 * onCreate and onDestroy.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class BettingPaste extends Activity {

    /**
     * Its getHttpsConnection() value is the host passed to every KeepAliveHttpsTransportSE below,
     * always on port 443 with path "/c.asmx".
     */
    Connections conn = new Connections();
    private BroadcastReceiver mReceiver;
    private ClipboardManager.OnPrimaryClipChangedListener mClipListener;
    /**
     * Besides showing activity, the bar is the busy flag: a submission task makes it visible in
     * onPreExecute and hides it at the start of onPostExecute, and every submit path returns early
     * while it is visible.
     */
    private ProgressBar PgB;
    public boolean NaviBarActivity;
    private ConnectivityManager mConnectivityManager = null;
    /**
     * attachBaseContext runs after construction but before onCreate, so this initializer has
     * already set the value when attachBaseContext reads it.
     */
    String languageToLoad = "en";



    /**
     * Handles key presses that no focused view consumed. Enter is swallowed on its first press
     * whatever has focus; repeated presses (repeat count above 0) of pound, star or Enter fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //Disable Keyboard Function without special character on keyboard.
        View view = getWindow().getCurrentFocus();

        //OH * KEY, # KEY, Enter KEY
        if (keyCode == KeyEvent.KEYCODE_POUND && event.getRepeatCount() == 0 && view instanceof EditText) {
            // Only a focused EditText takes the key; another focused view, or none, gets the default
            // handling. The character is appended at the end, whatever the cursor position.
            EditText edt = ((EditText) view);
            // setText replaces the whole content, so when the focused field is Bet its TextWatcher
            // fires; setSelection then puts the cursor after the new character.
            edt.setText(edt.getText().toString() + "#");
            edt.setSelection(edt.length());
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_STAR && event.getRepeatCount() == 0 && view instanceof EditText) {
            EditText edt = ((EditText) view);
            edt.setText(edt.getText().toString() + "*");
            edt.setSelection(edt.length());
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * On release, Back and right Alt both leave through onBackPressed, which finishes this
     * activity by default; an Enter release is swallowed like an Enter press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && event.getRepeatCount() == 0) {
            super.onBackPressed();// back
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before onCreate, so the layout inflated there already uses the context
        // that LocaleHelper.setLocale returns for "en".
        super.attachBaseContext(LocaleHelper.setLocale(base, languageToLoad));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up in this class; findViewById returns null for
        // an id absent from the layout, and the calls on that result would throw.
        setContentView(R.layout.bettingp);
        PgB = (ProgressBar) findViewById(R.id.progressBar1);
        PgB.setVisibility(View.GONE);
        // The date and bet fields take input from this on-screen keyboard; the system keyboard is
        // kept off the bet field by setShowSoftInputOnFocus below and hidden on every resume.
        CustomKeyboard2025_BuyP mCustomKeyboard2025_BuyP = new CustomKeyboard2025_BuyP(this,R.id.keyboardview,R.xml.hexkbd2025buyp);
        mCustomKeyboard2025_BuyP.registerEditText(R.id.Dt);
        mCustomKeyboard2025_BuyP.registerEditText(R.id.Bet);

        Intent i=getIntent();
        TextView lbtn = (TextView) findViewById(R.id.ID_fromlistbutt);

        TextView Dt = (TextView) findViewById(R.id.Dt);
        Button BtnChgDt = (Button)findViewById(R.id.BtnChgDate);
        TextView UID = (TextView) findViewById(R.id.UID_pass);

        // When the extra is absent, getStringExtra returns null and the concatenation shows "
        // null"; the three setText calls below show empty text instead.
        lbtn.setText(" " + i.getStringExtra("passfrommenu"));
        Dt.setText(i.getStringExtra("DtValue"));
        // The button carries an alternative date; pressing it copies its label into Dt.
        BtnChgDt.setText(i.getStringExtra("DtValue2"));
        UID.setText(i.getStringExtra("Passed_UID"));
        // The page-number request starts before the network check below, so it is sent even with
        // no active network; when it fails, PageNo keeps its layout text.
        new PageNoGenServices().execute();

        mConnectivityManager
                = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        //Checking of Connectivity
        if (mConnectivityManager != null) {
            // With no active network, the dialog's only button closes this activity; otherwise the
            // device IP is shown. If the service lookup returns null, neither branch runs.
            if (mConnectivityManager.getActiveNetwork() == null) {
                myDialog();
            } else {
                setUpInfo();
            }
        }

        // Registered in onResume, for broadcasts from this app only. Each broadcast submits the
        // current bet just like the Submit button.
        mReceiver = new Receiver();

        final Button Submit = (Button)findViewById(R.id.btnSubmit);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // Pasted text may use "|" or newlines as separators. The first line is the draw
                // type, so 51 lines leave room for at most 50 number lines. The same limit guards
                // all four submit buttons and the broadcast receiver.
                // The progress bar shows while a bet is sent; a second submission sends nothing.
                if(PgB.getVisibility() == View.VISIBLE) return;
                // Example: "B|1234|5678" counts three lines, well within the limit; a draw line
                // plus 60 number lines gives 61 and only shows the TooLong toast.
                if(CheckLines()<=51) {
                    new BettingServices().execute();
                }
                else {Toast.makeText(getBaseContext(), R.string.TooLong , Toast.LENGTH_LONG).show();}
            }
        });

        // Same handler as Submit; both go to BettingServices and the BuySec method.
        final Button SubmitS = (Button)findViewById(R.id.btnSubmitS);
        SubmitS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){

                if(PgB.getVisibility() == View.VISIBLE) return;
                if(CheckLines()<=51) {
                    new BettingServices().execute();
                }
                else {Toast.makeText(getBaseContext(), R.string.TooLong , Toast.LENGTH_LONG).show();}
            }
        });

        // This button and SubmitBigL both run BettingLServices, which calls Buy2Sec instead.
        final Button SubmitL = (Button)findViewById(R.id.btnSubmitL);

        SubmitL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                if(PgB.getVisibility() == View.VISIBLE) return;
                if(CheckLines()<=51) {
                    new BettingLServices().execute();
                }
                else {Toast.makeText(getBaseContext(), R.string.TooLong , Toast.LENGTH_LONG).show();}
            }
        });

        final Button SubmitBigL = (Button)findViewById(R.id.btnSubmitBigL);

        SubmitBigL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                if(PgB.getVisibility() == View.VISIBLE) return;
                if(CheckLines()<=51) {
                    new BettingLServices().execute();
                }
                else {Toast.makeText(getBaseContext(), R.string.TooLong , Toast.LENGTH_LONG).show();}
            }
        });

        BtnChgDt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                // Copies the button's label, which came from the DtValue2 extra, into the date
                // field that is sent with the bet.
                Dt.setText(BtnChgDt.getText());
            }
        });


        ///////// Edit Text for Paste
        final EditText MultiEdit = (EditText) findViewById(R.id.Bet);
        // The bet field takes focus when the screen opens, but the system keyboard does not appear
        // on focus.
        MultiEdit.setFocusedByDefault(true);
        MultiEdit.setShowSoftInputOnFocus(false);
        MultiEdit.setMovementMethod(new ScrollingMovementMethod());
        MultiEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s,int start,int count,int after){

            }
            public void onTextChanged(CharSequence s,int start,int before, int count){
                // An empty change is treated as a paste request: take the clipboard content
                if ((before==0) && (count == 0)) {
                    android.content.ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    // HTML text is taken before plain text when the clip offers both; only the
                    // first clip item is read, and the field's whole content is replaced.
                    if ((null != clipData) && (clipData.getItemCount() > 0) && (clipData.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
                        String htmlText = clipData.getItemAt(0).getHtmlText();
                        MultiEdit.setText((htmlText));
                    } else if ((null != clipData) && (clipData.getItemCount() > 0) && (clipData.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        CharSequence plainText = clipData.getItemAt(0).getText();
                        MultiEdit.setText((plainText.toString()));
                    }
                }

                // A single typed character has count 1; a multi-character insertion that replaces
                // nothing, such as a paste, sends the cursor to the end.
                if ((count >1) && (before==0)) {
                    MultiEdit.setSelection(MultiEdit.length());
                }
            }
            public void afterTextChanged(Editable s){
                // Runs after every change, so the cursor always ends after the last character and
                // new input appends; a character inserted mid-text still leaves the cursor at the
                // end.
                MultiEdit.setSelection(MultiEdit.length());
            }

        });

        android.content.ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Removed again in onDestroy.
        clipboardManager.addPrimaryClipChangedListener(mClipListener = new android.content.ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Reads the clip through the clipboardManager local from onCreate, captured by
                // this listener.
                ClipData clipData = clipboardManager.getPrimaryClip();
                // A cleared clipboard has no clip.
                if (clipData == null) return;
                ClipData.Item item = clipData.getItemAt(0);

                String text = item.toString();
            }
        });

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the receiver submits only while this screen
        // is in the foreground.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // Receiver ignores the intent's contents; any broadcast with this action that reaches the
        // app submits the bet.
        intentFilter.addAction("com.android.broadcast.RECEIVER_ACTION");
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Applied on every resume, so the system keyboard stays hidden and input is left to the
        // custom keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mClipListener);
    }




    /**
     * Counts lines after turning each "|" into a newline. Examples: "B|1234\n5678" gives 3; Java's
     * split drops trailing empty strings, so "B\n1234\n" gives 2; empty text gives 1; text made
     * only of separators, such as "||", gives 0; "B||1234" gives 3 because the empty middle line
     * counts.
     */
    public int CheckLines() {
        EditText MultiEdit = (EditText) findViewById(R.id.Bet);
        String text = MultiEdit.getText().toString();//get the string of text
        text = text.replace("|", "\n");
        String[] text2 = text.split("\n");
        return text2.length;

    }

    /**
     * Called only when onCreate found an active network; the address text comes from
     * NetworkUtils.getIPAddress.
     */
    public void setUpInfo() {
        TextView TxtIPAdd = findViewById(R.id.IP_Add);
        TxtIPAdd.setText(NetworkUtils.getIPAddress());//getIPAddress = Functioned at "NetworkUtils.java"
    }

    /**
     * Builder dialogs are cancelable by default, so Back dismisses this one without finishing the
     * activity; only Confirm closes the screen.
     */
    private void myDialog() {
        AlertDialog mDialog =
                new AlertDialog.Builder(BettingPaste.this).setTitle("Attention!")
                        .setMessage("Please check the Internet connection.")
                        .setPositiveButton(
                                "Confirm",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                        .create();
        mDialog.show();
    }

    private class Receiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            // Always submits through BettingServices, the BuySec task, never through Buy2Sec.
            if(PgB.getVisibility() == View.VISIBLE) return;
            if(CheckLines()<=51) {
                new BettingServices().execute();
            }
            else {Toast.makeText(getBaseContext(), R.string.TooLong , Toast.LENGTH_LONG).show();}
        }
    }

    /**
     * Asks the PgNoAg method for the user's page number and shows the next one in PageNo. The
     * reply is read as "x|n": for example, "200|41" shows 42.
     */
    class PageNoGenServices extends AsyncTasks<Void, Void, Object> {
        String Langpara = "EN";
        /**
         * Read when the task is constructed in onCreate, so it holds the intent that started this
         * activity.
         */
        Intent i=getIntent();


        @Override
        protected Object doInBackground(Void... params) {

            String result;
            final String URL = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/PgNoAg";
            final String METHOD_NAME = "PgNoAg";
            SoapObject request = new SoapObject(URL, METHOD_NAME);

            request.addProperty("UID", i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", Langpara);
            request.addProperty("PlayerID", 0);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 format the request the way a .NET ASMX service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // The last argument is the timeout in milliseconds: 10 s here, against 20 s for the
            // bet submissions.
            HttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
            try {
                httpTransport.call(SOAP_ACTION, envelope);

                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                result = resultsRequestSOAP.toString();
            } catch (XmlPullParserException e) {
                // Any failure returns the exception's text in place of a reply, and
                // onPostExecute's parse decides what happens next.
                result = e.toString();
            } catch (Exception e) {
                result = e.toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {

            try {
                // "[|]" is a regex character class; a bare "|" would be an empty alternation and
                // would split between every character.
                String[] ResultSplit = result.toString().split("[|]");
                final EditText PageNo = (EditText) findViewById(R.id.PageNo);
                // When the result has no "|" or the second part is not an integer, the catch
                // leaves PageNo as it was and only prints the message.
                PageNo.setText(String.valueOf((Integer.parseInt(ResultSplit[1]))+1));

            } catch (Exception e) {
                System.out.println("onPostExecute  " + e.getMessage());
            }
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Submits the bet through BuySec. The field initializers read remarks, date and bet text when
     * the task is constructed in a click or receive handler on the UI thread, so edits made while
     * the request runs don't change what is sent.
     */
    class BettingServices extends AsyncTasks<Void, Integer, Object> {
        String TxtRemarks = ((EditText)findViewById(R.id.TxtRemarks)).getText().toString();//inputted remarks from <EditText android:id="@+id/TxtRemarks" etc>
        String Dt = ((EditText)findViewById(R.id.Dt)).getText().toString();//inputted Dt from <EditText android:id="@+id/Dt" etc>
        Intent i=getIntent();
        String[] SeparateDraw;
        String SeparateNum = "";
        String TxtBet = ((EditText) findViewById(R.id.Bet)).getText().toString();//get the string of text

        /**
         * Splits the bet into the draw line and the number lines. Example: "B|1234\n5678" gives
         * SeparateDraw ["B","1234","5678"] and SeparateNum "1234|5678|", with a "|" after every
         * number line, the last included.
         */
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
            TxtBet=TxtBet.replace("|","\n");
            SeparateDraw = TxtBet.split("\n");
            for (int i = 1; i < SeparateDraw.length; i++) {
                SeparateNum = SeparateNum + SeparateDraw[i] + "|";
            }
            //separate each draw
        }

        /**
         * result starts as a failure reply with code 100 and keeps it if anything in the try
         * throws; onPostExecute then splits it into "100" and the message and opens the failure
         * screen.
         */
        protected Object doInBackground(Void... params) {
            Calendar calendar = Calendar.getInstance();
            // Sends only the millisecond part of the current time, 0 to 999.
            int millisec = calendar.get(Calendar.MILLISECOND);
            String result ="100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";

            final String URL = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/BuySec";
            final String METHOD_NAME = "BuySec";
            SoapObject request = new SoapObject(URL, METHOD_NAME);

            try {
                PgB.incrementProgressBy(20);

                request.addProperty("UID", i.getStringExtra("Passed_UID"));
                request.addProperty("Lang", "EN");
                request.addProperty("Date", Dt);
                // For a bet made only of separators, such as "|", SeparateDraw is empty, this
                // index throws, and the default code-100 reply is returned.
                request.addProperty("DrawType", SeparateDraw[0]);
                request.addProperty("Num", SeparateNum);
                request.addProperty("remark", TxtRemarks);
                request.addProperty("playerID", 0);
                request.addProperty("milisec", String.valueOf(millisec));
                request.addProperty("source", "an");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                HttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
                httpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                // The response must be a single primitive; any other type fails the cast and also
                // leaves the default result.
                result = resultsRequestSOAP.toString();

                // After a reply arrives, the task waits 10 × 50 ms = 500 ms before returning; an
                // interruption only prints its trace and the loop goes on.
                for(int i=0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
            }

            return result;
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Sets the bar to tenths of its maximum: with max 100 and value 4, 100 / 10 × 5 = 50.
            // The division is integral, so max 95 gives 9 × 5 = 45.
            int Completed = (PgB.getMax() / 10 * (values[0] + 1));
            PgB.setProgress(Completed);
        }

        /**
         * Hides the bar first, so any outcome, even a parse failure, allows another submission. A
         * "200|text" reply counts as success; any other integer code opens the failure screen and
         * keeps this one; a non-integer code or a reply without "|" throws and shows the
         * "Connection Error" toast.
         */
        protected void onPostExecute(Object result) {
            try{
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String[] ResultSplit = result.toString().split("[|]");

                final TextView UID = (TextView)findViewById(R.id.UID);
                final TextView ErrorCode = (TextView)findViewById(R.id.ErrorCode);
                final TextView PageNo = (TextView)findViewById(R.id.PageNo);

                //current date and time
                SimpleDateFormat sdf;
                // Month and day only, as four digits, without the year.
                sdf = new SimpleDateFormat("MMdd");
                Date currentDateTime = new Date();
                String PassedDt = sdf.format(currentDateTime);
                if (Integer.parseInt(ResultSplit[0]) != 200) {
                    // Only the text after the first "|" is shown; anything after a second "|" is
                    // dropped.
                    ErrorCode.setText(ResultSplit[1].toString());

                    Intent intent = new Intent(getApplicationContext(), BettingF.class);
                    intent.putExtra("Passed_Fail", ErrorCode.getText().toString());
                    startActivity(intent);

                } else {
                    // Each "^" in the server text becomes a line break for display.
                    ResultSplit[1] = ResultSplit[1].replace("^", "\n");
                    UID.setText(ResultSplit[1]);

                    Intent intent = new Intent(getApplicationContext(), BettingS.class);

                    //---put string data in intent---
                    intent.putExtra("Passed_Success", UID.getText().toString());//send the line string
                    // PageNo holds the number PageNoGenServices filled in, or its layout text if
                    // that request failed.
                    intent.putExtra("Passed_SuccessPgNo", PageNo.getText().toString());//send the input string
                    intent.putExtra("Passed_SuccessDate",PassedDt);


                    intent.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                    intent.putExtra("DtValue", i.getStringExtra("DtValue"));
                    // The whole raw reply is passed on alongside the trimmed text part.
                    intent.putExtra("PassedBetR",result.toString());
                    intent.putExtra("PassedBetRcode",ResultSplit[1].toString().trim());
                    intent.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));

                    startActivity(intent);
                    // Only success closes this screen; after a failure it stays in the back stack
                    // with the bet still entered.
                    finish();

                }

                super.onPostExecute(result);
            }
            catch(Exception ex)
            {
                Context context = getApplicationContext();
                CharSequence text =  "Connection Error" ;
                int duration = Toast. LENGTH_LONG ;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }



    /**
     * Differs from BettingServices only in the SOAP method, Buy2Sec; its request fields, reply
     * parsing and follow-up screens are the same.
     */
    class BettingLServices extends AsyncTasks<Void, Integer, Object> {
        String TxtRemarks = ((EditText)findViewById(R.id.TxtRemarks)).getText().toString();//inputted remarks from <EditText android:id="@+id/TxtRemarks" etc>
        String Dt = ((EditText)findViewById(R.id.Dt)).getText().toString();//inputted Dt from <EditText android:id="@+id/Dt" etc>
        Intent i=getIntent();
        String[] SeparateDraw;
        String SeparateNum = "";
        String TxtBet = ((EditText) findViewById(R.id.Bet)).getText().toString();//get the string of text

        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
            TxtBet=TxtBet.replace("|","\n");
            // As in BettingServices, the first line becomes the draw type and the rest are joined
            // into SeparateNum, each followed by "|".
            SeparateDraw = TxtBet.split("\n");
            for (int i = 1; i < SeparateDraw.length; i++) {
                SeparateNum = SeparateNum + SeparateDraw[i] + "|";
            }
            //separate each draw
        }

        protected Object doInBackground(Void... params) {
            Calendar calendar = Calendar.getInstance();
            int millisec = calendar.get(Calendar.MILLISECOND);
            // The same default failure reply is returned unless a primitive response is read.
            String result ="100| Internet connection unstable, please check ticket from Bet Record 请到投注记录查单";

            final String URL = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/Buy2Sec";
            final String METHOD_NAME = "Buy2Sec";
            SoapObject request = new SoapObject(URL, METHOD_NAME);

            try {
                PgB.incrementProgressBy(20);

                request.addProperty("UID", i.getStringExtra("Passed_UID"));
                request.addProperty("Lang", "EN");
                request.addProperty("Date", Dt);
                // Throws for text made only of separators, which leaves the default reply.
                request.addProperty("DrawType", SeparateDraw[0]);
                request.addProperty("Num", SeparateNum);
                request.addProperty("remark", TxtRemarks);
                request.addProperty("playerID", 0);
                request.addProperty("milisec", String.valueOf(millisec));
                request.addProperty("source", "an");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                // Same 20 s timeout as the BuySec submission.
                HttpsTransportSE httpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 20000);
                httpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                result = resultsRequestSOAP.toString();

                for(int i=0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
            }

            return result;
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Same tenths calculation as in BettingServices.
            int Completed = (PgB.getMax() / 10 * (values[0] + 1));
            PgB.setProgress(Completed);
        }

        protected void onPostExecute(Object result) {
            try{
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String[] ResultSplit = result.toString().split("[|]");

                final TextView UID = (TextView)findViewById(R.id.UID);
                final TextView ErrorCode = (TextView)findViewById(R.id.ErrorCode);
                final TextView PageNo = (TextView)findViewById(R.id.PageNo);

                //current date and time
                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("MMdd");
                Date currentDateTime = new Date();
                String PassedDt = sdf.format(currentDateTime);
                // A non-integer code or a missing "|" ends in the catch's toast.
                if (Integer.parseInt(ResultSplit[0]) != 200) {
                    ErrorCode.setText(ResultSplit[1]);

                    Intent intent = new Intent(getApplicationContext(), BettingF.class);
                    intent.putExtra("Passed_Fail", ErrorCode.getText().toString());
                    startActivity(intent);

                } else {
                    ResultSplit[1] = ResultSplit[1].replace("^", "\n");
                    UID.setText(ResultSplit[1]);

                    Intent intent = new Intent(getApplicationContext(), BettingS.class);

                    //---put string data in intent---
                    intent.putExtra("Passed_Success", UID.getText().toString());//send the line string
                    intent.putExtra("Passed_SuccessPgNo", PageNo.getText().toString());//send the input string
                    intent.putExtra("Passed_SuccessDate",PassedDt);


                    intent.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                    intent.putExtra("DtValue", i.getStringExtra("DtValue"));
                    intent.putExtra("PassedBetR",result.toString());
                    intent.putExtra("PassedBetRcode",ResultSplit[1].toString().trim());
                    intent.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));

                    startActivity(intent);
                    // Only the success path finishes this activity.
                    finish();

                }

                super.onPostExecute(result);
            }
            catch(Exception ex)
            {
                Context context = getApplicationContext();
                CharSequence text =  "Connection Error" ;
                int duration = Toast. LENGTH_LONG ;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }

        /**
         * Cancellation does nothing beyond the superclass behaviour.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
