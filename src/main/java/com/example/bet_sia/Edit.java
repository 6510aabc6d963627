/*
 * Lets the user edit and resubmit a bet. It fills a draw type field and up to fifty bet fields
 * from a space-separated record passed in the launching Intent, then asks one SOAP method for a
 * page number. On submit it sends the non-empty bet fields to a second SOAP method. Both submit
 * buttons and an app-internal broadcast start the same submission task, and the progress bar's
 * visibility is the shared busy flag that keeps a second submission from starting while one runs.
 * The first '|'-separated field of the reply picks the next screen: 200 opens BettingS and closes
 * this one, any other number opens BettingF.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Both inner task classes read this activity's views and launching Intent directly, and
 * EditServices does so in its field initializers, so tasks may only be created after
 * setContentView in onCreate.
 */
public class Edit extends Activity {
    /**
     * Made visible in EditServices.onPreExecute and hidden near the start of its onPostExecute;
     * the two buttons and the receiver test it before starting a submission.
     */
    private ProgressBar PgB;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts only
     * start a submission while this screen is in the foreground.
     */
    private BroadcastReceiver mReceiver;
    private ConnectivityManager mConnectivityManager = null;
    /**
     * Read by attachBaseContext, which runs before onCreate, so only the initializer value is
     * used; assigning it later doesn't redo the locale wrap.
     */
    String languageToLoad="en";
    /**
     * Supplies the host for both SOAP calls; port 443 and the path /c.asmx are fixed in each
     * transport.
     */
    Connections conn = new Connections();
    public boolean NaviBarActivity;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View focusCurrent = getWindow().getCurrentFocus();
        // A repeat count of 0 makes a held key insert its character only once. Only a focused
        // EditText takes the character; another focused view, or none, gets the default handling.
        if((keyCode == KeyEvent.KEYCODE_POUND) && event.getRepeatCount() == 0 && focusCurrent instanceof EditText) {
            EditText edittext = (EditText) focusCurrent;
            // Append a character to the end of the text in the EditText
            edittext.setText(edittext.getText().toString() + "#");
            // Move the cursor to the end of the text
            edittext.setSelection(edittext.length());
            // Return true to indicate that the event has been handled
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_STAR) && event.getRepeatCount() == 0 && focusCurrent instanceof EditText) {
            EditText edittext = (EditText) focusCurrent;
            // Append a character to the end of the text in the EditText
            edittext.setText(edittext.getText().toString() + "*");
            // Move the cursor to the end of the text
            edittext.setSelection(edittext.length());
            // Return true to indicate that the event has been handled
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getRepeatCount() == 0) {
            // Return true to indicate that the event has been handled
            return true;
        }
        // Let the default behaviour occur
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Right Alt is handled like Back, and both act on key release rather than press.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && event.getRepeatCount() == 0) {
            // Return true to indicate that the event has been handled
            super.onBackPressed();
            return true;
        }
        // Let the default behaviour occur
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper wraps the base context before any resources are loaded, so the whole screen
        // uses the locale named by languageToLoad.
        super.attachBaseContext(LocaleHelper.setLocale(base,languageToLoad));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.betting);
        PgB =(ProgressBar)findViewById(R.id.progressBar1);
        PgB.setVisibility(View.GONE);
        CustomKeyboard2025_Buy mCustomKeyboard;
        // Dt, DrawType and all fifty bet fields are typed through this in-app keyboard; onResume
        // asks for the system soft keyboard to stay hidden so it doesn't cover it.
        mCustomKeyboard = new CustomKeyboard2025_Buy(this,R.id.keyboardview, R.xml.hexkbd2025buy);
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

        // Bet1 to Bet50 in order, so index i is bet segment i of the passed record.
        final int[] edittextIDs={R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9
                ,R.id.Bet10,R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20
                ,R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30
                ,R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40
                ,R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50};

        Intent intent=getIntent();
        TextView Item_ID=(TextView) findViewById(R.id.ID_fromlistbutt);
        TextView Dt=(TextView)findViewById(R.id.Dt);
        Button BtnDt=(Button)findViewById(R.id.BtnChgDate);
        TextView UIDS=(TextView)findViewById(R.id.UID_pass);

        TextView pass1=(TextView)findViewById(R.id.pass1);
        TextView pass2=(TextView)findViewById(R.id.pass2);
        TextView pass3=(TextView)findViewById(R.id.pass3);
        TextView pass4=(TextView)findViewById(R.id.pass4);
        TextView pass5=(TextView)findViewById(R.id.pass5);
        TextView pass6=(TextView)findViewById(R.id.pass6);
        TextView DrawType=(TextView)findViewById(R.id.DrawType);

        // The leading space is part of the shown ID text.
        Item_ID.setText(" "+intent.getStringExtra("passfrommenu"));
        Dt.setText(intent.getStringExtra("DtValue"));
        BtnDt.setText(intent.getStringExtra("DtValue2"));
        UIDS.setText(intent.getStringExtra("Passed_UID"));
        String getPassedBetR=intent.getStringExtra("PassedBetR");

        // An empty PassedBetR leaves the bet fields blank and the pass fields unset, so a later
        // submission sends whatever pass3 and pass4 hold as page number and date.
        if (!getPassedBetR.isEmpty()){
            pass1.setText(intent.getStringExtra("PassedBetR"));

            // Fill the draw type and the bet fields from the previous bet record
            String[] arr = pass1.getText().toString().split(" ");
            // For a record like "A B 12True|34False", DrawType gets "B", Bet1 gets "12" and Bet2
            // gets "34". The record needs at least three space-separated parts and no more '|'
            // segments than the fifty fields.
            DrawType.setText(arr[1]);
            String[] Bet = arr[2].split("[|]");
            for (int i = 0; i < Bet.length; i++) {
                TextView textView = findViewById(edittextIDs[i]);
                textView.setText(Bet[i].replace("True","").replace("False",""));
            }

            pass2.setText(intent.getStringExtra("PassedBetRcode"));
            pass3.setText(intent.getStringExtra("PageNo"));
            pass4.setText(intent.getStringExtra("DateGet"));
            // pass5 and pass6 keep the draw type and the raw bet string, still with its True/False
            // markers, unlike the edit fields.
            pass5.setText(arr[1]);
            pass6.setText(arr[2]);
        }
        //check pageno
        new PageNoGenServices().execute();

        /************************* check Internet conn ***************************/
        mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no ConnectivityManager is returned, neither the dialog nor the IP line is shown.
        if ( mConnectivityManager!=null)
        {
            if (mConnectivityManager.getActiveNetwork()==null)
            {
                // Confirming this dialog finishes the activity, so the screen can't be used
                // without an active network at creation time.
                myDialog();
            }
            else{
                setUpInfo();
            }
        }
        // Registered in onResume, for broadcasts from this app only. Broadcasts with this action
        // trigger a new submission.
        mReceiver = new Receiver();
        //Events to enter to x and s
        Button SubmitXd=(Button)findViewById(R.id.btnSubmitX);
        Button SubmitSd=(Button)findViewById(R.id.btnSubmitS);
        SubmitXd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shows while a bet is sent; a second submission sends nothing.
                if(PgB.getVisibility() == View.VISIBLE) return;
                new EditServices().execute();
            }
        });
        SubmitSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PgB.getVisibility() == View.VISIBLE) return;
                new EditServices().execute();
            }
        });
        BtnDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the button label, set from DtValue2, into the date field that is sent
                // with the bet.
                Dt.setText(BtnDt.getText());
            }
        });

    }
    protected void onPause() {
        super.onPause();
        // Unregister the broadcast receiver
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
    //IntentFilter for Broadcast Receiver
    @Override
    protected void onResume() {
        super.onResume();
        // Register the receiver with an intent filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.broadcast.RECEIVER_ACTION");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same busy test as the submit buttons, so a broadcast arriving mid-submission is
            // dropped.
            if(PgB.getVisibility() == View.VISIBLE) return;
            new EditServices().execute();
        }
    }
    public void setUpInfo(){
        /*****Set up device IP info*******/
        TextView IP_Add =(TextView)findViewById(R.id.IP_Add);
        IP_Add.setText(NetworkUtils.getIPAddress());
    }
    private void myDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }
    /**
     * Calls PgNoAg with the passed UID and shows the second '|' field of the reply plus one in the
     * PageNo view. PageNo is what a successful submission forwards as Passed_SuccessPgNo; the page
     * number sent to ReBuy comes from pass3 instead.
     */
    class PageNoGenServices extends AsyncTasks<Void, Void, Object> {
        Intent i=getIntent();
        protected Object doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", "PgNoAg");
            request.addProperty("UID", i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("PlayerID", 0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.setOutputSoapObject(request);

            // The last argument is the timeout, 10000 ms.
            KeepAliveHttpsTransportSE androidHttpTransport =new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443,"/c.asmx",10000);
            try {
                androidHttpTransport.call("http://tempuri.org/PgNoAg", envelope);

                // A reply that isn't a primitive fails this cast, and the generic catch returns
                // the exception text.
                SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                return response.toString();

            }
            catch(XmlPullParserException e) {
                // Errors come back as text, which onPostExecute parses like a reply; that parse
                // fails, is printed, and PageNo stays unchanged.
                return e.toString();
            } catch (Exception e) {
                return e.toString();
            }
        }
        @Override
        protected void onPostExecute(Object result) {
            try {
                String Pageno = result.toString();
                String[] pno = Pageno.split("[|]");
                TextView PgNo = (TextView) findViewById(R.id.PageNo);
                // A reply like "x|7" sets PageNo to "8".
                PgNo.setText(String.valueOf(Integer.parseInt(pno[1]) + 1));
            }catch (Exception e){System.out.println("onPostExecute  "+e.getMessage());}
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Sends the edited bet to the ReBuy method and routes to a success or failure screen by the
     * reply's status code.
     */
    class EditServices extends  AsyncTasks<Void,Integer, Object> {
        /**
         * Field initializers run when the task is constructed on the click or receive path, so
         * remarks, date and draw type are snapshots from that moment; later edits don't reach this
         * task.
         */
        String Num="", TxtRemarks = ((EditText) findViewById(R.id.TxtRemarks)).getText().toString(), Dt =((EditText) findViewById(R.id.Dt)).getText().toString(),DrawType =((EditText) findViewById(R.id.DrawType)).getText().toString();
        Intent i=getIntent();
        final int[] edittextIDs={R.id.Bet1,R.id.Bet2,R.id.Bet3,R.id.Bet4,R.id.Bet5,R.id.Bet6,R.id.Bet7,R.id.Bet8,R.id.Bet9
                ,R.id.Bet10,R.id.Bet11,R.id.Bet12,R.id.Bet13,R.id.Bet14,R.id.Bet15,R.id.Bet16,R.id.Bet17,R.id.Bet18,R.id.Bet19,R.id.Bet20
                ,R.id.Bet21,R.id.Bet22,R.id.Bet23,R.id.Bet24,R.id.Bet25,R.id.Bet26,R.id.Bet27,R.id.Bet28,R.id.Bet29,R.id.Bet30
                ,R.id.Bet31,R.id.Bet32,R.id.Bet33,R.id.Bet34,R.id.Bet35,R.id.Bet36,R.id.Bet37,R.id.Bet38,R.id.Bet39,R.id.Bet40
                ,R.id.Bet41,R.id.Bet42,R.id.Bet43,R.id.Bet44,R.id.Bet45,R.id.Bet46,R.id.Bet47,R.id.Bet48,R.id.Bet49,R.id.Bet50};
        TextView pass3=(TextView)findViewById(R.id.pass3);
        TextView pass4=(TextView)findViewById(R.id.pass4);

        /**
         * pass3 and pass4 were filled in onCreate from the PageNo and DateGet extras and are sent
         * as PgNo and void_dt.
         */
        String tpass3=pass3.getText().toString();
        String tpass4=pass4.getText().toString();

        @Override
        protected void onPreExecute() {

            // Showing the bar here sets the busy flag before any network work starts.
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);

            super.onPreExecute();
            // Join the non-empty bet fields with "|"
            for (int i = 0; i < edittextIDs.length; i++) {
                if (!((EditText)findViewById(this.edittextIDs[i])).getText().toString().trim().isEmpty()){
                    // Index 49 is Bet50, the only field appended without a trailing "|".
                    if (i!=49) {
                        Num += ((EditText) findViewById(this.edittextIDs[i])).getText().toString() + "|";
                    }
                    else{
                        Num += ((EditText) findViewById(this.edittextIDs[i])).getText().toString();
                    }
                }
            }
        }
        protected Object doInBackground(Void... params) {
            String returnValue = null;
            SoapObject request = new SoapObject("http://tempuri.org/", "ReBuy");
            Calendar c = Calendar.getInstance();
            // The millisecond field of the current time, 0 to 999, not a full timestamp.
            int milisec=c.get(Calendar.MILLISECOND);
            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang", "EN");
            request.addProperty("Date", Dt);
            request.addProperty("DrawType", DrawType);
            request.addProperty("Num", Num);//Dynamic Edittext
            request.addProperty("remark", TxtRemarks);
            request.addProperty("playerID", 0);
            request.addProperty("void_dt", tpass4);
            request.addProperty("PgNo", tpass3);
            // Both SubmitX and SubmitS start this same task, so both send isX as 1.
            request.addProperty("isX", 1);
            request.addProperty("milisec", milisec);
            request.addProperty("Compress", "false");
            request.addProperty("source", "an");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.setOutputSoapObject(request);

            // Twice the page number call's timeout, 20000 ms.
            KeepAliveHttpsTransportSE androidHttpTransport =new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443,"/c.asmx",20000);
            try {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/ReBuy", envelope);
                SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                String x = response.toString();
                // Ten 50 ms sleeps add about half a second after the reply arrives and before it
                // is returned.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return x;
            }
            catch(XmlPullParserException e) {
                // Exception text is returned as the result; its first field isn't a number, so
                // onPostExecute falls into its catch and shows the toast.
                returnValue = e.toString();
            } catch (Exception e) {
                returnValue=e.toString();
            }
            return  returnValue;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // With a max of 100 and a value of 2, the bar is set to 10 * 3 = 30.
            int progress_bar=PgB.getMax()/10;
            int new_progress_bar=progress_bar*(values[0].intValue()+1);
            PgB.setProgress(new_progress_bar);
        }
        @Override
        protected void onPostExecute(Object result) {
            try{
                // The bar is filled and hidden before parsing, so the busy flag is cleared even
                // when the reply can't be parsed.
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String str = result.toString();
                String[] arr = str.split("[|]");
                TextView UID=(TextView)findViewById(R.id.UID);
                TextView ErrorCode=(TextView)findViewById(R.id.ErrorCode);
                TextView PageNo=(TextView)findViewById(R.id.PageNo);
                TextView Dt=(TextView)findViewById(R.id.Dt);
                // A reply like "200|line1^line2" succeeds, and "line1^line2" becomes two lines of
                // result text.
                if (Integer.parseInt(arr[0]) == 200){
                    String betRResult;
                    betRResult=arr[1].replace("^","\n");
                    UID.setText(betRResult);
                    // The success screen gets the whole reply, including its "200|" prefix, as
                    // PassedBetR, and the trimmed result text as PassedBetRcode.
                    Intent intent=new Intent(getApplicationContext(),BettingS.class);
                    intent.putExtra("Passed_Success",UID.getText().toString());
                    intent.putExtra("Passed_SuccessPgNo",PageNo.getText().toString());
                    intent.putExtra("Passed_SuccessDate",Dt.getText().toString());
                    intent.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                    intent.putExtra("DtValue",i.getStringExtra("DtValue"));
                    intent.putExtra("PassedBetR",result.toString());
                    intent.putExtra("PassedBetRcode",betRResult.trim());
                    intent.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                    intent.putExtra("UID_pass",i.getStringExtra("UID_pass"));
                    startActivity(intent);
                    //Clean the Current Activity
                    finish();
                }
                else{
                    // On a non-200 code this screen stays open under BettingF with its fields
                    // intact, and the cleared busy flag lets the user submit again.
                    ErrorCode.setText(arr[1]);
                    Intent intent=new Intent(getApplicationContext(),BettingF.class);
                    intent.putExtra("Passed_Fail",ErrorCode.getText().toString());
                    startActivity(intent);
                }
                super.onPostExecute(result);
            }catch (Exception e){System.out.println("onPostExecute  "+e.getMessage());
                Toast.makeText(getApplicationContext(),"Please check your ticket due to abnormal progress", Toast.LENGTH_LONG).show();
            }
        }
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
