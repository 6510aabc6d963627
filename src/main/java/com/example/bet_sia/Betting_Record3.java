/*
 * Shows a betting-history screen that looks up records for one draw date and an optional number,
 * then lets the user share, copy or print the text it gets back. onCreate fills header labels from
 * the launching intent, checks for an active network, seeds the date fields with today's date and
 * starts PageNoGenServices to fill the page field. The submit button runs BettingRecord6Services,
 * whose reply is written into the NewStr view. Every share, copy and print button then reads
 * NewStr. Each task sends a SOAP call over HTTPS through the host given by Connections and reads
 * back a string of the form code|payload.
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
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Betting_Record3 extends Activity{
    /**
     * Supplies the HTTPS host used by every SOAP transport built in the tasks below.
     */
    Connections conn = new Connections();
    TextView FromDate;
    EditText SetDate;
    public boolean NaviBarActivity;
    private ProgressBar PgB;
    /**
     * Holds the last date picked, so reopening the picker starts from it; it starts at the current
     * time.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Set only in onDateSet; until a date is picked these three fields hold their defaults, which
     * updateLabel would print as they are.
     */
    private int pYear;
    private String pMonth;
    private String pDay;
    private ConnectivityManager mConnectivityManager = null;
    String languageToLoad = "en";

    @Override
    protected void attachBaseContext(Context base) {
        // Passes on the base context as adapted by LocaleHelper for languageToLoad, so resources
        // resolve for that language before onCreate runs.
        super.attachBaseContext(LocaleHelper.setLocale(base, languageToLoad));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betrecord3);
        PgB=(ProgressBar)findViewById(R.id.progressBar1);
        PgB.setVisibility(View.GONE);
        final Intent i = getIntent();
        TextView menufromlistbutt=(TextView)findViewById(R.id.ID_fromlistbutt);
        TextView dt=(TextView)findViewById(R.id.Dt);
        TextView passeduid=(TextView)findViewById(R.id.UID_pass);

        // The leading space is kept to match the same label text that BettingRecord2Services sets
        // again later.
        menufromlistbutt.setText(" "+i.getStringExtra("passfrommenu"));
        dt.setText(i.getStringExtra("DtValue"));
        passeduid.setText(i.getStringExtra("Passed_UID"));

        // With no active network the dialog's confirm button finishes the activity; if the manager
        // itself is null, neither branch runs and setup goes on.
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            //check for active network information
            if (mConnectivityManager.getActiveNetwork() != null) {
                setUpInfo();
            } else {
                myDialog();
            }
        }

        Button BtnFromDate = (Button)findViewById(R.id.BtnFromDate);
        BtnFromDate.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The listener d takes the chosen year, zero-based month and day, and rewrites
                // both date fields through updateLabel.
                new DatePickerDialog(Betting_Record3.this, d,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),   /** Current Month **/
                        dateAndTime.get(Calendar.DAY_OF_MONTH)   /** Current Date **/
                ).show();
            };
        });
        // No date has been picked at this point, so the labels it writes are replaced just below
        // by today's date in yyyy-MM-dd form.
        updateLabel();

        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNormal = new Date(System.currentTimeMillis());
        String SaveDate1=from.format(dateNormal);
        EditText dt1 = (EditText)findViewById(R.id.Date);
        dt1.setText(SaveDate1.trim());

        Button b1 = (Button)findViewById(R.id.btnSubmit);
        b1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // A new task is built on each click because its constructor reads SetDate and
                // Number at that moment, so later edits only affect later clicks.
                BettingRecord6Services task1=new BettingRecord6Services();
                task1.execute();
            };
        });

//Share Functions
        Button Btn_Share = findViewById(R.id.Btn_Share);
        // Shares whatever NewStr currently shows through the system chooser, so an empty record
        // gives an empty share.
        Btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent SendIntent = new Intent(Intent.ACTION_SEND);
                SendIntent.setType("text/plain");
                TextView tv = (TextView)findViewById(R.id.NewStr);
                SendIntent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());
                startActivity(Intent.createChooser(SendIntent, "Share with"));
            }
        });

        Button Btn_ShareWhatsApp = findViewById(R.id.Btn_ShareWhatsApp);
        Btn_ShareWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)findViewById(R.id.NewStr);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Fixing the package limits the chooser to that one messaging app; if it is not
                // installed, startActivity throws ActivityNotFoundException, which is caught
                // below.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());
                try {
                    startActivity(Intent.createChooser(whatsappIntent, "Share with"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "WhatsApp have not been installed.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button Btn_ShareSMS = findViewById(R.id.Btn_ShareSMS);
        Btn_ShareSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent messageIntent = new Intent(Intent.ACTION_SEND);
                messageIntent.setType("text/plain");

                TextView tv = (TextView)findViewById(R.id.NewStr);
                // Asks the platform for the default SMS app; a null answer leaves the intent
                // without a package, so the system picks the target instead.
                String SharePackage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", tv.getText().toString());
                if (SharePackage != null){
                    intent.setPackage(SharePackage);
                    startActivity(intent);
                }else{
                    startActivity(intent);
                }
            }
        });

        Button Btn_Copy = findViewById(R.id.Btn_Copy);
        Btn_Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)findViewById(R.id.NewStr);
                ClipboardManager clipboard = (ClipboardManager)getApplicationContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Copies the CharSequence as it is, so any colour spans set in NewStr go along
                // with the text.
                ClipData clip = ClipData.newPlainText("simple text", tv.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "copied",Toast.LENGTH_SHORT).show();
            }
        });

        Button Btn_Print = findViewById(R.id.Btn_Print);
        Btn_Print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)findViewById(R.id.NewStr);
                Intent PrintIntent = new Intent(getApplicationContext(), PrinterType1.class);
                // Printing is skipped when there is no record text, so PrinterType1 never gets an
                // empty PrintCode.
                if (!tv.getText().toString().isEmpty()) {
                    PrintIntent.putExtra("PrintCode",tv.getText().toString());
                    startActivity(PrintIntent);
                }
            }
        });

        EditText date = (EditText)findViewById(R.id.Date);
        EditText dateSet=findViewById(R.id.SetDate);
        // Turns the yyyy-MM-dd text in Date into the yyyyMMdd form kept in SetDate, which is the
        // value BettingRecord6Services sends as drawDate.
        String DateSet = date.getText().toString().replace("-","");
        dateSet.setText(DateSet);

        // Runs once on each onCreate to fill PageFrom, using the UID already placed in UID_pass
        // above.
        PageNoGenServices task2 = new PageNoGenServices();
        task2.execute();
    }

    /**
     * Writes one picked date in two forms: Date gets year-month-day plus a trailing space, and
     * SetDate gets the digits with no separators.
     */
    private void updateLabel() {
        FromDate       = (TextView) findViewById(R.id.Date);
        SetDate = (EditText) findViewById(R.id.SetDate);
        FromDate.setText(new StringBuilder().append(pYear).append("-").append(pMonth).append("-").append(pDay)
                .append(" "));
        SetDate.setText(new StringBuilder().append(pYear).append(pMonth).append(pDay)
                .append(""));
    }

    //SetDate FromDate
    final DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
        // Worked case: day 5 in month index 2 of year Y gives pDay "05" and pMonth "03", so Date
        // shows "Y-03-05 " and SetDate "Y0305".
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pDay                    = (new DecimalFormat("00").format(dayOfMonth));
            // monthOfYear is zero-based, so indexes 0 to 9 are padded after adding one (9 becomes
            // "10"); indexes 10 and 11 already give two digits.
            if(String.valueOf(monthOfYear).length()==1) {
                pMonth = (new DecimalFormat("00").format(monthOfYear+1));
            }
            else{
                pMonth=String.valueOf(monthOfYear+1);
            }
            pYear=year;
            // Stores the pick in dateAndTime so the next picker opens on the same date.
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.YEAR, year);
            updateLabel();
        }
    };

    /**
     * Asks the service for a page value for the UID and puts the second |-separated field of the
     * reply into PageFrom.
     */
    class PageNoGenServices extends AsyncTasks<Void, Void, Object> {

        TextView UID_pass;
        String UID;
        public PageNoGenServices(){
            UID_pass = (TextView)findViewById(R.id.UID_pass);
            // The UID is read once, here, so the task uses the label's value at the time it is
            // built.
            UID=UID_pass.getText().toString();
        }

        @Override
        protected Object doInBackground(Void... params) {
            String result;
            try{
                // Sends UID, language EN and player id 0; exceptions are turned into their
                // toString text and returned in place of a reply.
                SoapObject request = new SoapObject("http://tempuri.org/", "PgNoAg");
                request.addProperty("UID", UID);
                request.addProperty("Lang","EN");
                request.addProperty("PlayerID",0);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet=true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                // Port 443 with a 10000 ms timeout on path /c.asmx of the host from Connections.
                KeepAliveHttpsTransportSE aht=new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx",10000);
                aht.debug = true;
                aht.call("http://tempuri.org/PgNoAg",envelope);
                SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
                result = response.toString();
            } catch (XmlPullParserException e) { result=e.toString();} catch (Exception e) { result=e.toString(); }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // An error string with no "|" has no second field, so split[1] throws and the
                // catch only prints the message, leaving PageFrom as it was.
                String[] split = result.toString().split("[|]");
                EditText PageFrom = (EditText) findViewById(R.id.PageFrom);
                PageFrom.setText(split[1]);
            } catch (Exception e) { System.out.println("onPostExecute  "+e.getMessage()); }
        }

        @Override
        protected void onCancelled() { super.onCancelled(); }
    }

    /**
     * Fetches the bet history for the date in SetDate and the number in Number, then renders each
     * record into NewStr, colouring records that contain "(VOID" red.
     */
    class BettingRecord6Services extends AsyncTasks<Void, Integer, Object> {
        /**
         * These field initialisers run before the constructor body, so the views already exist
         * when their text is read below.
         */
        Intent i = getIntent();
        EditText DateSel = (EditText) findViewById(R.id.SetDate);
        EditText Number = (EditText) findViewById(R.id.Number);
        String DateSelValue,NumberValue;
        public BettingRecord6Services(){
            DateSelValue=DateSel.getText().toString();
            NumberValue=Number.getText().toString();
        }

        @Override
        protected void onPreExecute() {
            // The progress bar is shown while the request runs and hidden again in onPostExecute.
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The default reply has the same code|text form as a real one; if anything below
            // throws, the empty catch leaves this value, which parses as code 100 and is shown as
            // plain text.
            String result = "100| Internet connection unstable";
            try
            {
                SoapObject request = new SoapObject("http://tempuri.org/", "BetHisByDrawDateAg");
                request.addProperty("UID", i.getStringExtra("Passed_UID"));
                request.addProperty("Lang","EN");
                request.addProperty("drawDate",DateSelValue);
                // An empty Number is sent as an empty num, so the query covers the whole draw
                // date.
                if ( NumberValue.isEmpty()) {
                    request.addProperty("num","");
                }
                else {
                    request.addProperty("num", NumberValue);
                }
                request.addProperty("player_id",0);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet=true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                // Uses a 20000 ms timeout, twice the one in the page lookup.
                KeepAliveHttpsTransportSE aht=new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx",20000);
                aht.debug = true;
                PgB.incrementProgressBy(20);
                aht.call("http://tempuri.org/BetHisByDrawDateAg",envelope);
                SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
                result = response.toString();
                result = response.toString();

                // Ten sleeps of 100 ms hold the task for about one more second after the reply
                // arrives.
                for (int loop = 0; loop < 10; loop++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) { }
            return result;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }
        public void onNothingSelected(AdapterView<?> parent) {}

        protected void onProgressUpdate(Integer... LoadPg){
            super.onProgressUpdate(LoadPg);
            // The integer division happens first: with a maximum of 100 and LoadPg[0] of 2,
            // progress is 100/10*3 = 30.
            Double Pg = Double.valueOf(PgB.getMax() / 10 * (LoadPg[0] + 1));
            PgB.setProgress(Pg.intValue());
        }

        @Override
        protected void onPostExecute(Object result) {
            // Records are split on "^^" and lines within a record on "^": "200|a^b^^c" gives
            // records "a^b" and "c", shown as "a", "b" and then "c".
            String[] split = result.toString().split("[|]");
            TextView betRecord = (TextView) findViewById(R.id.NewStr);
            String[] records = split[1].split("\\^\\^");

            try{
                PgB.incrementProgressBy(100);
                PgB.setVisibility(View.GONE);
                int length = records.length;
                betRecord.setText("");

                // Only code 200 is treated as data; any other code shows its text in black, so the
                // default "100| Internet connection unstable" displays " Internet connection
                // unstable".
                if (Integer.parseInt(split[0])==200) {
                    // A single record is coloured through setTextColor on the whole view rather
                    // than with spans.
                    if (length == 1) {
                        records[0] = records[0].replace("^", "\n");
                        if (records[0].contains("(VOID")){
                            betRecord.setText(records[0]);
                            betRecord.setTextColor(Color.RED);
                        } else{
                            betRecord.setText(records[0]);
                            betRecord.setTextColor(Color.BLACK);
                        }
                    }
                    else {
                        // Several records are each given their own colour span, so void and normal
                        // records can appear together in one view.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        for (int j = 0; j < length; j++) {
                            records[j] = records[j].replace("^", "\n");
                            records[j] = records[j] + "\n";
                            if (records[j].contains("(VOID")){
                                // Each record already ends in "\n", and one more is added, which
                                // leaves a blank line between records; the span covers the record
                                // but not that extra newline.
                                SpannableString str= new SpannableString(records[j].toString()+"\n");
                                str.setSpan(new ForegroundColorSpan(Color.RED), 0, records[j].length(), 0);
                                builder.append(str);
                            } else {
                                SpannableString str= new SpannableString(records[j].toString()+"\n");
                                str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, records[j].length(), 0);
                                builder.append(str);
                            }
                        }
                        betRecord.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }
                else {
                    betRecord.setTextColor(Color.BLACK);
                    betRecord.setText(split[1]);
                }

                super.onPostExecute(result); }
            catch (Exception e) {
                // Any failure while rendering, such as a code that is not a number, shows a toast
                // and leaves whatever the view held.
                Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests one page of history, using the page in pass1 and the date in pass3, then opens
     * Betting_Record2 with the reply and the user's context whatever code comes back.
     */
    class BettingRecord2Services extends AsyncTasks<Void, Void, Object> {
        Intent i = getIntent();
        TextView  pass1,pass3;
        String pass1Value,pass3Value;
        public BettingRecord2Services(){
            // Like the tasks above, it reads the label values once, when it is built.
            pass1=(TextView) findViewById(R.id.pass1);//page
            pass3=(TextView) findViewById(R.id.pass3);//Date
            pass1Value=pass1.getText().toString();
            pass3Value=pass3.getText().toString();
        }

        @Override
        protected Object doInBackground(Void... params) {
            String result;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "BetHisAg");
                request.addProperty("UID", i.getStringExtra("Passed_UID"));
                request.addProperty("Lang","EN");
                request.addProperty("Date",pass3Value);

                System.out.println(pass1Value);
                // A page value with a "(VOID)" mark has everything before the first ")" removed:
                // "(VOID)12" splits into "(VOID" and "12", and "12" is sent as PgNo.
                if(pass1Value.contains("(VOID)")){
                    String[] splitvoidquote = pass1Value.split("[)]");
                    System.out.println(splitvoidquote[1].toString());
                    request.addProperty("PgNo",splitvoidquote[1].toString());
                }
                else{
                    System.out.println("NOT ENTER THE QUOTE");
                    request.addProperty("PgNo",pass1Value);
                }

                request.addProperty("player_id",0);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                KeepAliveHttpsTransportSE aht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(),443, "/c.asmx", 10000);
                aht.debug = true;
                aht.call("http://tempuri.org/BetHisAg", envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result = response.toString();
            } catch (XmlPullParserException e) {
                result = e.toString();
            } catch (Exception e) {
                result = e.toString();
            }
            return result;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        protected void onPostExecute(Object result) {
            // Exception text returned by doInBackground usually has no "|" or numeric code, so
            // parseInt or split[1] throws and the catch only prints, with no screen opened.
            String[] split = result.toString().split("[|]");
            try {
                TextView StringCode = (TextView) findViewById(R.id.string_code);
                TextView Dt=(TextView)findViewById(R.id.Dt);
                // Both branches open Betting_Record2; code 200 passes the reply with "^" turned
                // into line breaks, and other codes pass the reply text as it came.
                switch (Integer.parseInt(split[0].toString())) {
                    case 200:
                        StringCode.setText(split[1].toString());
                        // StringCode keeps the raw reply, and this copy turns each "^" into a line
                        // break for display.
                        String BetRecordView = split[1].toString().replace("^", "\n").toString();
                        TextView pass33 = (TextView) findViewById(R.id.pass3);
                        TextView pass11 = (TextView) findViewById(R.id.pass1);
                        TextView MenuInfo = (TextView) findViewById(R.id.ID_fromlistbutt);
                        MenuInfo.setText(" " + i.getStringExtra("passfrommenu"));

                        Intent iSearchNum = new Intent(getApplicationContext(), Betting_Record2.class);
                        iSearchNum.putExtra("passfrommenu", i.getStringExtra("passfrommenu"));
                        iSearchNum.putExtra("DtValue", Dt.getText().toString());
                        iSearchNum.putExtra("Passed_UID", i.getStringExtra("Passed_UID"));
                        iSearchNum.putExtra("PassedBetR", BetRecordView);
                        iSearchNum.putExtra("PassedBetRcode", StringCode.getText().toString());
                        iSearchNum.putExtra("PassedLang", "EN");
                        iSearchNum.putExtra("PassedDate", pass33.getText().toString());
                        iSearchNum.putExtra("PassedPgNo", pass11.getText().toString());
                        startActivity(iSearchNum);
                        break;
                    default:
                        // This branch sends the same extras as the success branch, but PassedBetR
                        // holds the raw reply text.
                        Intent iSearchNumNotSuccess = new Intent(getApplicationContext(), Betting_Record2.class);
                        iSearchNumNotSuccess.putExtra("PassedBetR", split[1].toString());
                        iSearchNumNotSuccess.putExtra("PassedBetRcode", StringCode.getText().toString());
                        iSearchNumNotSuccess.putExtra("PassedLang", "EN");
                        iSearchNumNotSuccess.putExtra("PassedDate", pass3.getText().toString());
                        iSearchNumNotSuccess.putExtra("PassedPgNo", pass1.getText().toString());
                        iSearchNumNotSuccess.putExtra("passfrommenu", i.getStringExtra("passfrommenu"));
                        iSearchNumNotSuccess.putExtra("DtValue", Dt.getText().toString());
                        iSearchNumNotSuccess.putExtra("PassedLang", "EN");
                        iSearchNumNotSuccess.putExtra("Passed_UID", i.getStringExtra("Passed_UID"));
                        startActivity(iSearchNumNotSuccess);
                        break;
                }
            } catch (Exception e) {
                System.out.println("onPostExecute  "+e.getMessage());
            }
        }
    }

    /**
     * Called only when an active network was found, to show the address reported by NetworkUtils.
     */
    public void setUpInfo() {
        TextView IPCheck = (TextView) findViewById(R.id.IP_Add);
        IPCheck.setText(NetworkUtils.getIPAddress());
    }

    /**
     * Confirm both dismisses the dialog and finishes the activity, so the screen cannot be used
     * without a network.
     */
    private void myDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Attention!")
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
}
