/*
 * Shows an agent's betting records for a chosen date and page range, fetched from a SOAP service,
 * and lets the user share, copy, print, void, edit or rebuy a single page. onCreate fills labels
 * from the launching intent, checks for an active network, wires its buttons, sets the request
 * date to today and starts PageNoGenServices to prefill the Page From field. Each inner task class
 * reads the date (SetDate, digits only) and page fields when it is constructed, sends one named
 * SOAP call to /c.asmx on port 443, and parses a pipe-delimited reply whose first field is a
 * status code, with 200 taken as success. Viewing a single page (Page From set and not 0, Page To
 * empty) is the only path that reveals the void, edit and rebuy buttons and their password fields;
 * range queries, failed replies, the void outcome and focus changes on a filled Page To hide them
 * again. On a 200 reply, edit and rebuy start another activity with the reply and finish this one.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity's fields are shared state for the inner task classes, which read views through the
 * enclosing activity's findViewById and drive the one shared progress bar.
 */
public class Betting_Record extends Activity{

    /**
     * Every task builds its KeepAliveHttpsTransportSE from conn.getHttpsConnection(), which ksoap2
     * takes as the host argument, so all calls go to the same host.
     */
    Connections conn =new Connections();
    /**
     * Starts GONE in onCreate; each task that has onPreExecute makes it visible, and every
     * onPostExecute advances it by 100 and hides it again.
     */
    private ProgressBar PgB;
    /**
     * Two-digit month and day strings written by the date picker listener; they stay null until
     * the user picks a date.
     */
    private String pMonth,pDay;
    /**
     * Year from the last date pick; 0 until then because an int field defaults to zero.
     */
    private int pYear;
    /**
     * Starts at the current moment and seeds the date picker; onDateSet writes each pick back, so
     * reopening the picker shows the last chosen date.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Assigned in updateLabel, not in onCreate; FromDate is the Date field and SetDate holds the
     * same date without dashes, which is what the requests send.
     */
    TextView FromDate ;
    EditText SetDate;
    public boolean NaviBarActivity;
    /**
     * Locale code handed to LocaleHelper before the activity's resources are used.
     */
    String languageToLoad  = "en";

    /**
     * attachBaseContext runs before onCreate, so the layout and strings loaded later come from the
     * context that LocaleHelper.setLocale returns for languageToLoad.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.betrecord);
        // The progress bar is hidden until a task with onPreExecute starts.
        PgB = (ProgressBar)findViewById(R.id.progressBar1);
        PgB.setVisibility(View.GONE);
        Intent i = getIntent();
        TextView lb = (TextView)  findViewById(R.id.ID_fromlistbutt);
        TextView Dt = (TextView)findViewById(R.id.Dt);
        TextView UID_pass = (TextView)findViewById(R.id.UID_pass);

        // The menu label gets a leading space; UID_pass shows the Passed_UID extra, and
        // PageNoGenServices later reads its text back as the UID, while the other tasks read
        // Passed_UID from the intent directly.
        lb.setText(" "+i.getStringExtra("passfrommenu"));
        Dt.setText(i.getStringExtra("DtValue"));
        UID_pass.setText(i.getStringExtra("Passed_UID"));

        // The network check is skipped entirely if the system returns no ConnectivityManager, in
        // which case neither the dialog nor the IP label is set.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null)
        {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null)
            {
                // AlertDialog.show returns at once, so onCreate keeps running: the listeners below
                // are still wired and PageNoGenServices still starts; the activity only closes
                // when the user confirms the dialog.
                myDialog();
            }
            else
            {
                // Only with an active network is the IP label filled.
                setUpInfo();
            }
        }

        Button BtnDate = (Button)findViewById(R.id.BtnFromDate);
        BtnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the date held in dateAndTime and reports the chosen date to
                // the listener d.
                new DatePickerDialog(Betting_Record.this,d,dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Runs before any pick, so pYear is 0 and pMonth and pDay are null, writing "0-null-null "
        // and "0nullnull"; the next lines overwrite Date with today, and SetDate is rebuilt from
        // Date near the end of onCreate, so that later step must stay after this one.
        updateLabel();
        // Today's date in the device's default time zone, formatted as yyyy-MM-dd.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis()));
        EditText Date = (EditText)findViewById(R.id.Date);
        Date.setText(timeStamp.trim());

        Button BtnSub = (Button)findViewById(R.id.btnSubmit);
        BtnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                EditText PgFrom = (EditText)findViewById(R.id.PageFrom);
                EditText PgTo  = (EditText)findViewById(R.id.PageTo);

                // The first block covers From empty, To empty or From "0"; the else branch only
                // runs with both fields filled and From not "0". With From empty or "0" while To
                // is filled, none of the inner branches match and no request is sent.
                if(PgFrom.getText().toString().isEmpty() || PgTo.getText().toString().isEmpty() || PgFrom.getText().toString().equals("0"))
                {
                    // From filled and To empty asks for that single page; both empty asks with
                    // page "0". Neither branch hides the single-record controls before the
                    // request.
                    if(PgFrom.getText().toString().isEmpty() == false && PgTo.getText().toString().isEmpty() == true){ new BettingRecord3Services().execute();}
                    else if(PgFrom.getText().toString().isEmpty() == true && PgTo.getText().toString().isEmpty() == true){ new BettingRecord3Services().execute();}
                    else if(PgFrom.getText().toString().equals("0") && PgTo.getText().toString().isEmpty() == true)
                    {
                        // From "0" with To empty hides the single-record controls first, since the
                        // reply will not be a single page the user picked.
                        Button voidb = (Button)findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button)findViewById(R.id.Btn_Edit);;
                        rebuyb.setVisibility(View.GONE);
                        EditText pass = (EditText)findViewById(R.id.EnterPass);
                        EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                        voidb.setVisibility(View.GONE);
                        editb.setVisibility(View.GONE);
                        pass.setVisibility(View.GONE);
                        pass2.setVisibility(View.GONE);
                        new BettingRecord3Services().execute();
                    }
                }
                else if(PgFrom.getText().toString().isEmpty() == false && PgTo.getText().toString().isEmpty() == false)
                {
                    Button voidb = (Button)findViewById(R.id.Btn_Void);
                    Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                    Button editb = (Button)findViewById(R.id.Btn_Edit);;
                    rebuyb.setVisibility(View.GONE);
                    EditText pass = (EditText)findViewById(R.id.EnterPass);
                    EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                    voidb.setVisibility(View.GONE);
                    editb.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    pass2.setVisibility(View.GONE);
                    new BettingRecord4Services().execute();
                }
            }
        });

        Button Share = (Button)findViewById(R.id.Btn_Share); // Share
        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current record text as plain text through a chooser, so the user
                // picks the receiving app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                TextView a = (TextView)findViewById(R.id.NewStr);
                intent.putExtra(Intent.EXTRA_TEXT,a.getText().toString());
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        Button wsapp = (Button)findViewById(R.id.Btn_ShareWhatsApp); // ShareWhatsapp
        wsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                TextView NewStr = (TextView)findViewById(R.id.NewStr);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // The intent is pinned to one package; if nothing on the device handles it,
                // startActivity throws ActivityNotFoundException and the toast is shown instead.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT,NewStr.getText().toString());
                try
                {
                    startActivity(Intent.createChooser(whatsappIntent, "Share with"));
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(getApplicationContext(), "WhatsApp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button sms = (Button)findViewById(R.id.Btn_ShareSMS); // ShareSMS
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent smsIntent = new Intent(Intent.ACTION_SEND);
                smsIntent.setType("text/plain");
                TextView a = (TextView)findViewById(R.id.NewStr);
                // getDefaultSmsPackage can return null; the intent is then left unpinned and the
                // system resolves ACTION_SEND itself.
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,a.getText().toString());
                if (defaultSmsPackageName != null)
                {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
                // Unlike the other share buttons, no chooser is used, so the default messaging app
                // opens directly when one is set.
                startActivity(sendIntent);
            }
        });

        Button Copy = (Button)findViewById(R.id.Btn_Copy); //Copy
        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView a = (TextView)findViewById(R.id.NewStr);
                ClipboardManager manager = (ClipboardManager)getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's text is the TextView's CharSequence, which keeps any colour spans,
                // while its HTML form is just the plain string.
                ClipData data = ClipData.newHtmlText("simple text",a.getText(),a.getText().toString());
                manager.setPrimaryClip(data);
                Toast.makeText(getApplicationContext(), "copied", Toast.LENGTH_SHORT).show();
            }
        });

        Button ReBuy = (Button)findViewById(R.id.Btn_Rebuy);// ReBUY
        ReBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText PageFrom = (EditText) findViewById(R.id.PageFrom);

                // Rebuy needs a specific page: From must be filled and not "0"; To is not checked
                // here.
                if(!PageFrom.getText().toString().equals("0") && !PageFrom.getText().toString().isEmpty())
                {
                    new BettingRecord5Services().execute();
                }
                else
                {
                    TextView NewStr = (TextView)findViewById(R.id.NewStr);
                    NewStr.setText("Please Key In Specific Value for Page From.");
                }

            }
        });

        Button EDIT = (Button)findViewById(R.id.Btn_Edit); // EDIT
        EDIT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText EnterPass2 = (EditText)findViewById(R.id.EnterPass2);
                EditText PageFrom = (EditText) findViewById(R.id.PageFrom);

                // Edit needs the second password field filled first, then a specific page in From;
                // each failure shows its message in FailureCode instead of NewStr.
                if(EnterPass2.getText().toString().isEmpty() == false)
                {
                    TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
                    // Any earlier failure message is hidden and cleared before the request starts.
                    FailureCode.setVisibility(View.GONE);
                    FailureCode.setText("");

                    if(!PageFrom.getText().toString().equals("0") && !PageFrom.getText().toString().isEmpty())
                    {
                        new EditServices().execute();
                    }
                    else
                    {
                        FailureCode.setVisibility(View.VISIBLE);
                        FailureCode.setText("Please Key In Specific Value for Page From.");
                    }

                }
                else
                {
                    TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
                    FailureCode.setVisibility(View.VISIBLE);
                    FailureCode.setText("");
                    FailureCode.setText("Please key in your password.");
                }
            }
        });

        Button PRINT = (Button)findViewById(R.id.Btn_Print); // PRINT
        PRINT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView NewStr = (TextView)findViewById(R.id.NewStr);

                Intent PrintBT = new Intent(getApplicationContext(), PrinterType1.class);

                // Nothing is printed while the record text is empty; otherwise the text goes to
                // PrinterType1 under the PrintCode extra.
                if(!NewStr.getText().toString().isEmpty())
                {
                    PrintBT.putExtra("PrintCode",NewStr.getText().toString());
                    startActivity(PrintBT);
                }

            }
        });

        Button btn_void = (Button)findViewById(R.id.Btn_Void);
        btn_void.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                    EditText PageFrom = (EditText) findViewById(R.id.PageFrom);
                    EditText PageTo = (EditText) findViewById(R.id.PageTo);
                    EditText EnterPass = (EditText) findViewById(R.id.EnterPass);
                    EditText EnterPass2 = (EditText) findViewById(R.id.EnterPass2);
                    // Void proceeds only for one specific page: From filled and not "0" and To
                    // empty. For example From "5" with To "" passes, while From "5" with To "6"
                    // hides the controls and shows the one-record message.
                    if(PageFrom.getText().toString().isEmpty() == true || PageTo.getText().toString().isEmpty() == false || PageTo.getText().toString().equals("0") == true || PageFrom.getText().toString().equals("0") == true)
                    {
                        Button voidb = (Button)findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button)findViewById(R.id.Btn_Edit);;
                        voidb.setVisibility(View.GONE);
                        rebuyb.setVisibility(View.GONE);
                        editb.setVisibility(View.GONE);
                        EnterPass.setVisibility(View.GONE);
                        EnterPass2.setVisibility(View.GONE);

                        TextView NewStr = (TextView)findViewById(R.id.NewStr);
                        NewStr.setText("Only allow 1 record been deleted per 1 time.");
                        NewStr.setTextColor(Color.BLACK);

                    }
                    else if(EnterPass.getText().toString().isEmpty() == false )
                    {
                        new VoidServices().execute();
                    }
                    else
                    {
                        // A missing password is reported in red in FailureCode and no request is
                        // sent.
                        TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
                        FailureCode.setText("");
                        FailureCode.setText("Please key in your password.");
                        FailureCode.setTextColor(Color.RED);
                    }
                }

        });

        EditText D = (EditText)findViewById(R.id.Date);
        EditText SDate = (EditText)findViewById(R.id.SetDate);
        // Derives the request date from the display date by dropping the dashes, so yyyy-MM-dd
        // becomes yyyyMMdd; this depends on Date already holding today's date.
        SDate.setText(D.getText().toString().replace("-",""));

        EditText PageTo = (EditText)findViewById(R.id.PageTo);
        PageTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Both branches apply the same test, and "0" is itself non-empty, so in effect the
                // single-record controls are hidden whenever Page To gains or loses focus while
                // holding any text.
                if (hasFocus)
                {
                    EditText PageTo2 = (EditText)findViewById(R.id.PageTo);

                    if(PageTo2.getText().toString().equals("0") == true || PageTo2.getText().toString().isEmpty() == false)
                    {
                        Button voidb = (Button)findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button)findViewById(R.id.Btn_Edit);
                        EditText pass = (EditText)findViewById(R.id.EnterPass);
                        EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                        voidb.setVisibility(View.GONE);
                        editb.setVisibility(View.GONE);
                        rebuyb.setVisibility(View.GONE);
                        pass.setVisibility(View.GONE);
                        pass2.setVisibility(View.GONE);
                    }
                }
                else
                {
                    EditText PageTo2 = (EditText)findViewById(R.id.PageTo);
                    if(PageTo2.getText().toString().equals("0") == true || PageTo2.getText().toString().isEmpty() == false)
                    {
                        Button voidb = (Button)findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button)findViewById(R.id.Btn_Edit);
                        EditText pass = (EditText)findViewById(R.id.EnterPass);
                        EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                        voidb.setVisibility(View.GONE);
                        editb.setVisibility(View.GONE);
                        rebuyb.setVisibility(View.GONE);
                        pass.setVisibility(View.GONE);
                        pass2.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Starts the page-number lookup that prefills Page From once onCreate has set the UID
        // label it reads.
        new PageNoGenServices().execute();
    }

    /**
     * Writes the picked date to both fields; because pMonth is a String, the plus signs join year,
     * month and day as text rather than adding them.
     */
    private void updateLabel()
    {
        FromDate = (TextView)findViewById(R.id.Date);
        SetDate = (EditText)findViewById(R.id.SetDate);
        // The display date ends with a trailing space; the compact SetDate value has none.
        FromDate.setText(pYear+"-"+pMonth+"-"+pDay +" ");
        SetDate.setText(pYear+pMonth+pDay);
    }

    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // DecimalFormat("00") pads the day, so 7 becomes "07".
            pDay =  new DecimalFormat("00").format(dayOfMonth);
            // monthOfYear is zero-based. For 0 to 9 the single-digit branch pads, so 0 gives "01"
            // and 9 gives "10"; for 10 and 11 the other branch gives "11" and "12". Both branches
            // add one, so only the padding differs.
            if(String.valueOf(monthOfYear).length() == 1){pMonth = new DecimalFormat("00").format(monthOfYear+1);}else{pMonth = String.valueOf(monthOfYear+1);}
            // The pick is stored in dateAndTime before updateLabel, so the next picker opens at
            // this date.
            pYear = year; dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth); dateAndTime.set(Calendar.MONTH, monthOfYear); dateAndTime.set(Calendar.YEAR, year); updateLabel();
        }
    };

    public void setUpInfo()
    {
        TextView IP = (TextView)findViewById(R.id.IP_Add);
        // Shows the address that NetworkUtils.getIPAddress returns.
        IP.setText(NetworkUtils.getIPAddress());
    }

    /**
     * Confirm both dismisses the dialog and finishes the activity, so the screen cannot be used
     * without a connection once the user confirms.
     */
    private void myDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(Betting_Record.this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).create();
        alertDialog.show(); return;
    }

    /**
     * Asks the service for a page number and writes it into Page From; UIDValue is read from the
     * UID label when the task object is constructed.
     */
    class PageNoGenServices extends AsyncTasks<Void,Void,Object>
    {
        TextView UID_pass = (TextView)findViewById(R.id.UID_pass);
        String UIDValue = UID_pass.getText().toString();

        PageNoGenServices(){ }

        @Override
        protected Object doInBackground(Void... voids)
        {
            String Value = null;
            // Sends UID, Lang "EN" and PlayerID 0 to PgNoAg; this task alone uses a SOAP 1.2
            // envelope, the others use 1.1.
            final String METHOD_NAME = "PgNoAg";
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);

            request.addProperty("UID",UIDValue);
            request.addProperty("Lang","EN");
            request.addProperty("PlayerID",0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // ksoap2's .NET mode, matching the .asmx endpoint all tasks call.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Port 443 and a 10000 ms timeout; the record queries allow 20000 ms.
            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",10000);
            try
            {
                androidHttpTransport.call("http://tempuri.org/PgNoAg", envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // On success the reply text is returned; on any exception its message becomes the
                // value instead, so failures still reach onPostExecute as a string.
                Value = response.toString();
            }
            catch (XmlPullParserException e){Value = e.toString();}
            catch (Exception e){Value = e.toString();}
            return Value;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            try{
                // "[|]" is a character class, so the reply is split on literal pipes; for example
                // "200|12" gives code 200 and page "12".
                String[] ResultSplit = o.toString().split("[|]");
                EditText PageFrom = (EditText) findViewById(R.id.PageFrom);

                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    PageFrom.setText(ResultSplit[1]);
                    // Moves the cursor one character right of its current start.
                    PageFrom.setSelection(PageFrom.getSelectionStart()+1);
                }
            }
            catch (Exception ex) {
                // A code that is not a number or a reply without a second field lands here; the
                // failure is only printed and Page From keeps what it had.
                System.out.println("onPostExecute  "+ex.getMessage());
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Fetches the records for one date and one page (or page "0"); the date and From values are
     * copied from the fields when the task is constructed, that is when the submit button is
     * clicked.
     */
    class BettingRecord3Services extends AsyncTasks<Void,Integer,Object>
    {
        @Override
        protected void onPreExecute() {
            // Shows the shared bar and nudges it before the request starts.
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        Intent i = getIntent();

        EditText DateSel = (EditText)findViewById(R.id.SetDate);
        EditText PageFrom = (EditText)findViewById(R.id.PageFrom);

        String DateSelValue = DateSel.getText().toString();
        String PageFromValue = PageFrom.getText().toString();

        BettingRecord3Services(){ }

        @Override
        protected Object doInBackground(Void... voids)
        {
            // Fallback reply returned whenever the call or the cast to SoapPrimitive fails, so
            // onPostExecute still gets a code and a message.
            String Value = "100| Internet connection unstable ";

            final String METHOD_NAME = "BetHisAg";
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);

            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang","EN");
            request.addProperty("Date",DateSelValue);
            // An empty From is sent as page "0".
            if(PageFromValue.isEmpty()){ request.addProperty("PgNo","0"); }
            else{ request.addProperty("PgNo",PageFromValue); }
            request.addProperty("player_id",0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Same host and path as the other calls, but with a 20000 ms timeout.
            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",20000);
            // With debug on, ksoap2 keeps the request and response dumps on the transport.
            androidHttpTransport.debug = true;

            try
            {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/BetHisAg", envelope);
                SoapPrimitive response =(SoapPrimitive)envelope.getResponse();
                Value=response.toString();

                // After a successful reply the task waits ten times 100 ms, about one second,
                // before returning; an interrupted sleep is printed and the loop goes on.
                for (int i = 0; i<10; i++)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ex) { ex.printStackTrace(); }
                }
            }
            catch (XmlPullParserException e){ /* keep the fallback message */ }
            catch (Exception e){e.printStackTrace();}
            return Value;
        }

        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            // Integer division first: with a max of 100 and values[0] of 4 this gives 100/10*5 =
            // 50; with a max of 95 it gives 9*5 = 45.
            int progress = PgB.getMax()/10*(values[0]+1);
            PgB.setProgress(progress);
        }

        @Override
        protected void onPostExecute(Object o) {

            // The fallback " Internet connection unstable " reply splits into "100" and its
            // message, so it takes the non-200 branch rather than the catch.
            String[] ResultSplit = o.toString().split("[|]");

            TextView NewStr = (TextView)findViewById(R.id.NewStr);

            try
            {
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                // Split inside the try, so a response with nothing after "|" reaches the toast.
                String[] records = ResultSplit[1].split("\\^\\^");
                EditText PageTo = (EditText)findViewById(R.id.PageTo);

                NewStr.setText("");

                // Only a 200 code shows records; the single-page test that follows reads PageFrom
                // through the view reference, so it sees the field's current text.
                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    // a single page selected: offer void, edit and rebuy
                    if(PageFrom.getText().toString().isEmpty() == false && PageTo.getText().toString().isEmpty() == true && PageFrom.getText().toString().equals("0") == false)
                    {
                        // This is the only place in the class that makes the void, edit and rebuy
                        // buttons and both password fields visible.
                        Button voidb = (Button) findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button) findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button) findViewById(R.id.Btn_Edit);
                        EditText pass = (EditText) findViewById(R.id.EnterPass);
                        EditText pass2 = (EditText) findViewById(R.id.EnterPass2);
                        voidb.setVisibility(View.VISIBLE);
                        editb.setVisibility(View.VISIBLE);
                        rebuyb.setVisibility(View.VISIBLE);
                        pass.setVisibility(View.VISIBLE);
                        pass2.setVisibility(View.VISIBLE);
                    }

                    // A single record colours the whole TextView: red if it contains "(VOID",
                    // black otherwise.
                    if(records.length == 1)
                    {
                        records[0] = records[0].replace("^","\n");
                        if(records[0].contains("(VOID"))
                        {
                            NewStr.setText(records[0]+"\n");
                            NewStr.setTextColor(Color.RED);
                        }
                        else
                        {
                            NewStr.setText(records[0]+"\n");
                            NewStr.setTextColor(Color.BLACK);
                        }
                    }
                    else
                    {
                        // Several records get their own colour spans. For example "200|A^B^^C
                        // (VOID)^D" splits on "^^" into "A^B" and "C (VOID)^D", which become
                        // "A\nB\n" in black and "C (VOID)\nD\n" in red.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        for(int i=0;i<records.length;i++)
                        {
                            records[i] = records[i].replace("^","\n");
                            records[i] = records[i]+"\n";

                            if(records[i].contains("(VOID"))
                            {
                                SpannableString str = new SpannableString(records[i]+"\n");
                                // Each record is appended with one more newline, and the span
                                // covers the record but not that extra newline, so records are
                                // separated by a blank line.
                                str.setSpan(new ForegroundColorSpan(Color.RED), 0 ,records[i].length(), 0); builder.append(str);
                            }
                            else
                            {
                                SpannableString str = new SpannableString(records[i]+"\n"); str.setSpan(new ForegroundColorSpan(Color.BLACK), 0 , records[i].length(), 0);
                                builder.append(str);
                            }
                        }
                        // Passing BufferType.SPANNABLE keeps the per-record colours.
                        NewStr.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }
                else
                {
                    // A non-200 reply hides the single-record controls and shows the whole reply,
                    // code included, such as "100| Internet connection unstable ".
                    Button voidb = (Button)findViewById(R.id.Btn_Void);
                    Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                    Button editb = (Button)findViewById(R.id.Btn_Edit);;
                    EditText pass = (EditText)findViewById(R.id.EnterPass);
                    EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                    voidb.setVisibility(View.GONE);
                    editb.setVisibility(View.GONE);
                    rebuyb.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    pass2.setVisibility(View.GONE);

                    NewStr.setText(o.toString());
                    NewStr.setTextColor(Color.BLACK);
                }

                super.onPostExecute(o);
            }
            catch (Exception ex)
            {
                // Reached when the code is not a number or the reply has no second field; the
                // message is printed and a toast is shown, and the bar was already hidden if the
                // failure came after that step.
                System.out.println("onPostExecute  "+ex.getMessage());
                Toast.makeText(getApplicationContext(),"Unable to connect",Toast.LENGTH_LONG).show();
            }
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Fetches the records for a range from Page From to Page To; all three field values are copied
     * when the task is constructed at the submit click.
     */
    class BettingRecord4Services extends AsyncTasks<Void,Integer,Object> {
        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        Intent i = getIntent();

        EditText DateSel = (EditText)findViewById(R.id.SetDate);
        EditText PageFrom = (EditText)findViewById(R.id.PageFrom);
        EditText PageTo = (EditText)findViewById(R.id.PageTo);

        String DateSelValue = DateSel.getText().toString();
        String PageFromValue = PageFrom.getText().toString();
        String PageToValue = PageTo.getText().toString();

        BettingRecord4Services(){ }

        @Override
        protected Object doInBackground(Void... voids)
        {
            // Fallback reply kept when the call or the cast fails; it has no trailing space,
            // unlike the single-page query's.
            String Value = "100| Internet connection unstable";

            final String METHOD_NAME = "BetHisAgPgNoTo";
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);

            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang","EN");
            request.addProperty("Date",DateSelValue);
            // Both page numbers are sent as the strings typed in the fields.
            request.addProperty("PgNo",PageFromValue);
            request.addProperty("PgNoTo",PageToValue);
            request.addProperty("player_id",0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",20000);
            androidHttpTransport.debug = true;

            try
            {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/BetHisAgPgNoTo", envelope);
                SoapPrimitive response =(SoapPrimitive)envelope.getResponse();

                Value=response.toString();
                Value = response.toString();

                // Waits about one second after a successful reply, as the single-page query does.
                for (int i = 0; i<10; i++)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ex) { ex.printStackTrace(); }
                }
            }
            catch (Exception e){ /* keep the fallback message */ }
            // Any exception keeps the fallback, so a failed call shows its message through the
            // non-200 branch.
            return Value;
        }

        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            int progress = PgB.getMax()/10*(values[0]+1);
            PgB.setProgress(progress);
        }

        @Override
        protected void onPostExecute(Object o) {

            // Parsed the same way as the single-page reply: code before the first pipe, records
            // after it.
            String[] ResultSplit = o.toString().split("[|]");

            TextView NewStr = (TextView)findViewById(R.id.NewStr);

            try{
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                String[] records = ResultSplit[1].split("\\^\\^");

                NewStr.setText("");

                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    // Hides the single-record controls if the fields now describe a single page;
                    // this task is only started with both fields filled, so the test matches only
                    // when the fields were changed while the request ran.
                    if(PageFrom.getText().toString().isEmpty() == false && PageTo.getText().toString().isEmpty() == true && PageFrom.getText().toString().equals("0") == false)
                    {
                        Button voidb = (Button) findViewById(R.id.Btn_Void);
                        Button rebuyb = (Button) findViewById(R.id.Btn_Rebuy);
                        Button editb = (Button) findViewById(R.id.Btn_Edit);
                        EditText pass = (EditText) findViewById(R.id.EnterPass);
                        EditText pass2 = (EditText) findViewById(R.id.EnterPass2);
                        voidb.setVisibility(View.GONE);
                        editb.setVisibility(View.GONE);
                        rebuyb.setVisibility(View.GONE);
                        pass.setVisibility(View.GONE);
                        pass2.setVisibility(View.GONE);
                    }

                    // Records are rendered exactly as in the single-page query: one record colours
                    // the whole view, several get their own spans.
                    if(records.length == 1)
                    {
                        records[0] = records[0].replace("^","\n");
                        if(records[0].contains("(VOID"))
                        {
                            NewStr.setText(records[0]+"\n");
                            NewStr.setTextColor(Color.RED);
                        }
                        else
                        {
                            NewStr.setText(records[0]+"\n");
                            NewStr.setTextColor(Color.BLACK);
                        }
                    }
                    else
                    {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        for(int i=0;i<records.length;i++)
                        {
                            records[i] = records[i].replace("^","\n"); records[i] = records[i]+"\n";

                            if(records[i].contains("(VOID"))
                            {
                                SpannableString str = new SpannableString(records[i]+"\n"); str.setSpan(new ForegroundColorSpan(Color.RED), 0 ,records[i].length(), 0); builder.append(str);
                            }
                            else
                            {
                                SpannableString str = new SpannableString(records[i]+"\n"); str.setSpan(new ForegroundColorSpan(Color.BLACK), 0 , records[i].length(), 0); builder.append(str);
                            }
                        }
                        NewStr.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }
                else
                {
                    // A non-200 reply hides the controls and shows only the message after the
                    // code, for example " Internet connection unstable" without "100|".
                    Button voidb = (Button)findViewById(R.id.Btn_Void);
                    Button rebuyb = (Button)findViewById(R.id.Btn_Rebuy);
                    Button editb = (Button)findViewById(R.id.Btn_Edit);;
                    EditText pass = (EditText)findViewById(R.id.EnterPass);
                    EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
                    voidb.setVisibility(View.GONE);
                    editb.setVisibility(View.GONE);
                    rebuyb.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    pass2.setVisibility(View.GONE);

                    NewStr.setTextColor(Color.BLACK);
                    NewStr.setText(ResultSplit[1]);
                }
                super.onPostExecute(o);
            }
            catch (Exception ex){Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_LONG).show();}
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Opens an edit screen for one page after the service checks the password; date, page and the
     * EnterPass2 password are copied when the task is constructed at the edit click.
     */
    class EditServices extends AsyncTasks<Void,Integer,Object>
    {
        Intent i = getIntent();
        EditText DateSel = (EditText)findViewById(R.id.SetDate);
        EditText PageFrom = (EditText)findViewById(R.id.PageFrom);

        String DateSelValue = DateSel.getText().toString();
        String PageFromValue = PageFrom.getText().toString();

        EditText Pwd = (EditText) findViewById(R.id.EnterPass2);
        String PwValue = Pwd.getText().toString();

        EditServices(){}

        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... voids)
        {
            String Value = null;

            // BetAuditAg_WithPass is the password-checked form of the audit call that rebuy makes.
            final String METHOD_NAME = "BetAuditAg_WithPass";

            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);

            request.addProperty("UID",i.getStringExtra("Passed_UID")); // UID

            request.addProperty("Lang","EN"); //Lang
            request.addProperty("Date",DateSelValue);
            // Integer.parseInt needs PageFromValue to be a decimal integer; the click handler only
            // rules out empty text and "0".
            request.addProperty("PgNo",Integer.parseInt(PageFromValue)); //Page No
            request.addProperty("player_id",0); //Id 0

            request.addProperty("Pwd",PwValue);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",10000);

            androidHttpTransport.debug = true;

            try
            {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/BetAuditAg_WithPass", envelope);
                SoapPrimitive response =(SoapPrimitive)envelope.getResponse(); Value = response.toString();

                // After a successful reply the task waits ten times 50 ms, about half a second.
                for (int i = 0; i<10; i++)
                {
                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException ex) { ex.printStackTrace(); }
                }
            }
            catch (XmlPullParserException e){ Value = e.toString();}
            catch (Exception e){ Value = e.toString();}

            return Value;
        }

        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            int progress = PgB.getMax()/10*(values[0]+1);
            PgB.setProgress(progress);
        }

        @Override
        protected void onPostExecute(Object o) {

            // Splitting keeps every field, because the decision below reads the last field, not a
            // fixed one.
            String[] ResultSplit = o.toString().split("[|]");

            TextView PassRecord = (TextView)findViewById(R.id.PassRecord);
            TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
            TextView NewStr = (TextView)findViewById(R.id.NewStr);

            // Earlier messages are cleared before the reply is judged.
            FailureCode.setText("");
            NewStr.setText("");
            
            try
            {
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);

                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    // The record text is stored with each "^" turned into a newline and passed on
                    // as PassedBetRcode.
                    PassRecord.setText(ResultSplit[1].replace("^","\n"));

                    // the last field of the response selects the edit page variant
                    if(ResultSplit[ResultSplit.length-1].contains("True"))
                    {
                        // For example "200|A^B|True" splits into three fields whose last is
                        // "True", opening Edit; "200|A^B|False" opens EditL. With a two-field
                        // reply the last field is the record text itself.
                        Intent EditPage = new Intent(getApplicationContext(), Edit.class);
                        // Forwards the menu label, both date extras, the raw reply, the formatted
                        // record, the UID, the page read from the live field and the compact date
                        // from SetDate.
                        EditPage.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                        EditPage.putExtra("DtValue",i.getStringExtra("DtValue"));
                        EditPage.putExtra("DtValue2",i.getStringExtra("DtValue2"));
                        EditPage.putExtra("PassedBetR",o.toString());
                        EditPage.putExtra("PassedBetRcode",PassRecord.getText().toString());
                        EditPage.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                        EditPage.putExtra("PageNo",PageFrom.getText().toString());
                        EditPage.putExtra("DateGet",DateSel.getText().toString());
                        startActivity(EditPage);
                        // finish removes this screen, so going back from the edit screen does not
                        // return to it.
                        finish();
                    }
                    else
                    {
                        // The other edit screen receives the same extras as the first.
                        Intent EditPage = new Intent(getApplicationContext(), EditL.class);
                        EditPage.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                        EditPage.putExtra("DtValue",i.getStringExtra("DtValue"));
                        EditPage.putExtra("DtValue2",i.getStringExtra("DtValue2"));
                        EditPage.putExtra("PassedBetR",o.toString());
                        EditPage.putExtra("PassedBetRcode",PassRecord.getText().toString());
                        EditPage.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                        EditPage.putExtra("PageNo",PageFrom.getText().toString());
                        EditPage.putExtra("DateGet",DateSel.getText().toString());
                        startActivity(EditPage);
                        finish();
                    }

                }
                else
                {
                    // A non-200 reply shows only its message, in black, and stays on this screen.
                    NewStr.setTextColor(Color.BLACK);
                    NewStr.setText(ResultSplit[1]);
                }
                super.onPostExecute(o);
            }
            catch (Exception ex){Toast.makeText(getApplicationContext(),"Please check your ticket due to abnormal progress",Toast.LENGTH_LONG).show();}
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Starts a rebuy of one page after an audit call that needs no password; the page and date are
     * copied when the task is constructed at the rebuy click.
     */
    class BettingRecord5Services extends AsyncTasks<Void,Integer,Object>
    {
        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        Intent i = getIntent();

        EditText DateSel = (EditText)findViewById(R.id.SetDate);
        EditText PageFrom = (EditText)findViewById(R.id.PageFrom);

        String PageFromValue = PageFrom.getText().toString();
        String DateSelValue = DateSel.getText().toString();

        BettingRecord5Services(){ }

        @Override
        protected Object doInBackground(Void... voids)
        {
            String Value = null;

            final String METHOD_NAME = "BetAuditAg";
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);

            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang","EN"); //Lang
            request.addProperty("Date",DateSelValue);
            // Integer.parseInt needs a decimal integer here; the click handler only excludes empty
            // text and "0".
            request.addProperty("PgNo",Integer.parseInt(PageFromValue)); //Page No
            request.addProperty("player_id",0); //Id 0

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",10000);

            androidHttpTransport.debug = true;

            try
            {
                // Unlike the other calls, the bar is not advanced here before the request.
                androidHttpTransport.call("http://tempuri.org/BetAuditAg", envelope);
                SoapPrimitive response =(SoapPrimitive)envelope.getResponse();
                Value=response.toString(); Value = response.toString();

                for (int i = 0; i<10; i++)
                {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            catch (XmlPullParserException e){ Value = e.toString();}
            catch (Exception e){ Value = e.toString();}
            return Value;
        }

        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            int progress = PgB.getMax()/10*(values[0]+1);
            PgB.setProgress(progress);
        }

        @Override
        protected void onPostExecute(Object o) {

            // The reply is parsed as in EditServices, and the last field again picks the next
            // screen.
            String[] ResultSplit = o.toString().split("[|]");

            TextView PassRecord = (TextView)findViewById(R.id.PassRecord);
            TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
            TextView NewStr = (TextView)findViewById(R.id.NewStr);

            FailureCode.setText("");
            NewStr.setText("");

            try
            {
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);

                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    PassRecord.setText(ResultSplit[1].replace("^","\n"));

                    // "True" in the last field opens Betting, otherwise BettingL; both get the
                    // same extras as the edit screens except PageNo and DateGet.
                    if(ResultSplit[ResultSplit.length-1].contains("True"))
                    {
                        Intent EditPage = new Intent(getApplicationContext(), Betting.class);
                        EditPage.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                        EditPage.putExtra("DtValue",i.getStringExtra("DtValue"));
                        EditPage.putExtra("DtValue2",i.getStringExtra("DtValue2"));
                        EditPage.putExtra("PassedBetR",o.toString());
                        EditPage.putExtra("PassedBetRcode",PassRecord.getText().toString());
                        EditPage.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                        startActivity(EditPage);
                        // finish closes this screen once the next one starts.
                        finish();
                    }
                    else
                    {
                        Intent EditPage = new Intent(getApplicationContext(), BettingL.class);
                        EditPage.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
                        EditPage.putExtra("DtValue",i.getStringExtra("DtValue"));
                        EditPage.putExtra("DtValue2",i.getStringExtra("DtValue2"));
                        EditPage.putExtra("PassedBetR",o.toString());
                        EditPage.putExtra("PassedBetRcode",PassRecord.getText().toString());
                        EditPage.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
                        startActivity(EditPage);
                        finish();
                    }

                }
                else
                {
                    // A non-200 reply shows its message and keeps the user here.
                    NewStr.setTextColor(Color.BLACK);
                    NewStr.setText(ResultSplit[1]);
                }
                super.onPostExecute(o);
            }
            catch (Exception ex){Toast.makeText(getApplicationContext(),"Please check your ticket due to abnormal progress",Toast.LENGTH_LONG).show();}
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Voids one page after checking the EnterPass password; it has no onPreExecute, so the bar is
     * only advanced during the call and hidden afterwards.
     */
    class VoidServices extends AsyncTasks<Void,Void,Object>
    {
        Intent i = getIntent();
        EditText DateSel = (EditText)findViewById(R.id.SetDate);
        EditText PageFrom = (EditText)findViewById(R.id.PageFrom);
        EditText EnterPass = (EditText)findViewById(R.id.EnterPass);
        String DateSelValue = DateSel.getText().toString();
        String PageFromValue = PageFrom.getText().toString();
        String EnterPassValue = EnterPass.getText().toString();

        VoidServices(){}

        @Override
        protected Object doInBackground(Void... voids)
        {
            String Value = null;

            final String METHOD_NAME = "BetVoidPwSec";
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
            // milisec is the millisecond field of the current time, a value from 0 to 999.
            Calendar cal = Calendar.getInstance();
            int MiliS = cal.get(Calendar.MILLISECOND);

            request.addProperty("UID",i.getStringExtra("Passed_UID"));
            request.addProperty("Lang","EN"); //Lang
            request.addProperty("Date",DateSelValue);
            // Integer.parseInt needs PageFromValue to be a decimal integer; the click handler has
            // already excluded empty text, "0" and a filled Page To.
            request.addProperty("PgNo",Integer.parseInt(PageFromValue)); //Page No
            request.addProperty("Pwd",EnterPassValue);
            request.addProperty("milisec",MiliS);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443 ,"/c.asmx",10000);
            androidHttpTransport.debug = true;

            try
            {
                PgB.incrementProgressBy(20);
                androidHttpTransport.call("http://tempuri.org/BetVoidPwSec", envelope);
                SoapPrimitive response =(SoapPrimitive)envelope.getResponse();
                // Exception messages become the value and, having no numeric first field, lead to
                // the catch toast.
                Value=response.toString();
            }
            catch (XmlPullParserException e){ Value = e.toString();}
            catch (Exception e){ Value = e.toString();}

            return Value;
        }

        @Override
        protected void onPostExecute(Object o) {

            // A successful reply is shown in red with "^" turned into newlines; a failed one shows
            // its message in black.
            String[] ResultSplit = o.toString().split("[|]");

            TextView PassRecord = (TextView)findViewById(R.id.PassRecord);
            TextView FailureCode = (TextView)findViewById(R.id.FailureCode);
            TextView NewStr = (TextView)findViewById(R.id.NewStr);

            EditText pass = (EditText)findViewById(R.id.EnterPass);
            EditText pass2 = (EditText)findViewById(R.id.EnterPass2);
            Button btnV = (Button)findViewById(R.id.Btn_Void);
            Button btnRE = (Button)findViewById(R.id.Btn_Rebuy);
            Button btnE = (Button)findViewById(R.id.Btn_Edit);

            // Old failure and record texts are cleared so only this reply is shown.
            FailureCode.setText("");
            PassRecord.setText("");

            try{

                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);

                // Both branches hide the void, edit and rebuy controls, so acting on the page
                // again needs a new single-page query to reveal them.
                if(Integer.parseInt(ResultSplit[0]) == 200)
                {
                    NewStr.setText(ResultSplit[1].replace("^","\n"));
                    NewStr.setTextColor(Color.RED);

                    btnRE.setVisibility(View.GONE);
                    btnE.setVisibility(View.GONE);
                    btnV.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    pass2.setVisibility(View.GONE);
                }
                else
                {
                    // A failed void shows only the text after the code.
                    NewStr.setText(ResultSplit[1]);
                    NewStr.setTextColor(Color.BLACK);

                    btnRE.setVisibility(View.GONE);
                    btnE.setVisibility(View.GONE);
                    btnV.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    pass2.setVisibility(View.GONE);
                }
            }
            catch (Exception ex){Toast.makeText(getApplicationContext(),"Please check your ticket due to abnormal progress",Toast.LENGTH_LONG).show();}
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }

        public void onNothingSelected(AdapterView<?> parent) { }
    }
}
