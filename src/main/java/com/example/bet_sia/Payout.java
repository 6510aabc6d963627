/*
 * Lets the user pick a from date and a to date, asks a SOAP web service for the matching records,
 * shows the reply in the Error view and can share it. Each date is kept in two views: a dashed
 * label (FromDate, ToDate) and a compact yyyyMMdd copy (SetFromDate, SetToDate), which is the one
 * sent. The two picker listeners store the picked parts in fields and call updateLabel or
 * updateLabel2 to refresh both views. Submit reads the compact views on the UI thread and runs the
 * call on a worker thread, and doOnUiCode posts the parsed reply back to the main thread.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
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

@SuppressWarnings("SpellCheckingInspection")
public class Payout extends Activity {

    /**
     * Created once per activity; only its getHttpsConnection() result is used, as the transport
     * host for each query.
     */
    Connections conn = new Connections(); //declare class to connect with class name Connections //
    TextView FromDate;
    TextView ToDate;
    EditText SetFromDate;
    EditText SetToDate;


    /**
     * Shared by both pickers: each listener writes its pick here and each dialog opens on it, so
     * either dialog starts on whatever date was last picked in either one.
     */
    Calendar dateAndTime=Calendar.getInstance();
    /**
     * Zero-padded day and month text and the year of the from date; they stay null or 0 until the
     * first pick. The fields ending in 2 hold the to date the same way.
     */
    private String pDay;
    private String pDay2;
    private String pMonth;
    private String pMonth2;
    private int pYear;
    private int pYear2;

    DatePickerDialog.OnDateSetListener fromDateListener =new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int pYear, int pMonth,
                              int pDay) {

            // Day padded to two digits, so 5 becomes "05".
            Payout.this.pDay = new DecimalFormat("00").format(pDay);
            // DatePicker months are zero-based, so one is added; indexes 0 to 9 go through the
            // two-digit format (index 2 gives "03", index 9 gives "10"), and 10 and 11 give "11"
            // and "12" directly.
            if(String.valueOf(pMonth).length() == 1){
                Payout.this.pMonth = new DecimalFormat("00").format(pMonth+1);
            }else{
                Payout.this.pMonth = String.valueOf(pMonth+1);
            }
            Payout.this.pYear = pYear;

            // Keeping the calendar in step makes the next picker open on this date.
            dateAndTime.set(Calendar.DAY_OF_MONTH, pDay);
            dateAndTime.set(Calendar.MONTH, pMonth);
            dateAndTime.set(Calendar.YEAR, pYear);
            updateLabel();
        }
    };

    DatePickerDialog.OnDateSetListener toDateListener =new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int pYear2, int pMonth2,
                              int pDay2) {
            // Same day padding and month shift as the from listener, stored in the fields ending
            // in 2.
            Payout.this.pDay2 = new DecimalFormat("00").format(pDay2);
            if(String.valueOf(pMonth2).length() == 1){
                Payout.this.pMonth2 = new DecimalFormat("00").format(pMonth2+1);
            }else{
                Payout.this.pMonth2 = String.valueOf(pMonth2+1);
            }
            Payout.this.pYear2 = pYear2;
            dateAndTime.set(Calendar.DAY_OF_MONTH, pDay2);
            dateAndTime.set(Calendar.MONTH, pMonth2);
            dateAndTime.set(Calendar.YEAR, pYear2);
            updateLabel2();
        }
    };
    private ExecutorService executorService;

    public boolean NaviBarActivity = false;
    String languageToLoad = "en"; // Default language
    @Override
    protected void attachBaseContext(Context newBase) {
        // Field initialisers have run before the framework attaches the base context, so the
        // context is wrapped with the "en" locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    private ConnectivityManager mConnectivityManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.payout2);
        //initiallization //
        Intent NewIntent = getIntent();

        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        TextView TvDate = findViewById(R.id.Dt);
        TextView Fuid = findViewById(R.id.UID_pass);
        //set text from different activity page //
        ID_fromlistbutt.setText(" "+ NewIntent.getStringExtra("passfrommenu"));
        TvDate.setText(NewIntent.getStringExtra("DtValue"));
        Fuid.setText(NewIntent.getStringExtra("Passed_UID"));

        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is null, nothing is checked. With no active network the dialog appears,
        // and its Confirm button closes the activity.
        if (mConnectivityManager != null) {

            if (mConnectivityManager.getActiveNetwork() !=null) {
                setUpInfo();
            }else{
                myDialog();
            }
        }

        //date picker for the from date, opened with id(BtnFromDate)
        Button DatepickerStart = findViewById(R.id.BtnFromDate);

        DatepickerStart.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(Payout.this, fromDateListener, dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Runs before any pick, so it writes the unset fields (year 0, null month and day); the
        // current-date code below then overwrites both from-date views.
        updateLabel();

        //date picker for the to date, opened with id(BtnToDate)
        Button DatepickerEnd = findViewById(R.id.BtnToDate);

        DatepickerEnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(Payout.this, toDateListener, dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Same as above for the to date: the placeholder text is replaced by today's date a few
        // steps later.
        updateLabel2();

        // Display Current Date
        String CurrFromDt =new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        final EditText FromDate = findViewById(R.id.FromDate);
        FromDate.setText(CurrFromDt.trim());

        // Display Current  Date
        String CurrToDt =new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        final EditText ToDate = findViewById(R.id.ToDate);
        ToDate.setText(CurrToDt.trim());

        //button setOnClickListener
        Button BtnSubmit = findViewById(R.id.btnSubmit);
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh single-thread executor is created on every Submit tap, so each query
                // runs on its own thread; it is shut down once it has the task, which still runs.
                executorService = Executors.newFixedThreadPool(1);
                doAsyncCode();
                executorService.shutdown();
            }
        });

        Button Share = findViewById(R.id.Btn_Share);
        Share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares whatever text the Error view holds: the last reply, or its current text
                // if no query has returned yet.
                TextView GetPD=findViewById(R.id.Error);
                sendIntent.putExtra(Intent.EXTRA_TEXT,GetPD.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,"Share with"));
            }
        });

        SetFromDate = findViewById(R.id.SetFromDate);
        SetToDate = findViewById(R.id.SetToDate);
        // Removing the dashes turns today's dashed label into the yyyyMMdd form that doAsyncCode
        // sends as sDate and eDate. This has to run after the labels are set, or the compact views
        // would keep the placeholder text.
        SetFromDate.setText(FromDate.getText().toString().replace("-", ""));
        SetToDate.setText(ToDate.getText().toString().replace("-", ""));
    }

    //show the date picked for the from date
    private void updateLabel() {
        // Assigns the class fields, which the local FromDate and ToDate in onCreate shadow. The
        // label gets a trailing space; the compact form joins year, month and day with no
        // separator, giving eight digits for a four-digit year.
        FromDate = findViewById(R.id.FromDate);
        SetFromDate = findViewById(R.id.SetFromDate);
        FromDate.setText(new StringBuilder().append(pYear).append("-")
                .append(pMonth).append("-").append(pDay).append(" "));

        SetFromDate.setText(new StringBuilder().append(pYear).append(pMonth).append(pDay));
    }

    //show the date picked for the to date
    private void updateLabel2() {
        ToDate = findViewById(R.id.ToDate);
        SetToDate = findViewById(R.id.SetToDate);
        ToDate.setText(new StringBuilder().append(pYear2).append("-")
                .append(pMonth2).append("-").append(pDay2).append(" "));

        SetToDate.setText(new StringBuilder().append(pYear2).append(pMonth2).append(pDay2));
    }

    //runs the query on the service page on a background thread //
    private void doAsyncCode() {
        // The view texts are read here on the UI thread and captured as effectively final locals,
        // so the worker thread reads no views.
        final Intent intent = getIntent();
        EditText EdtTextA = findViewById(R.id.SetFromDate);
        EditText EdtTextB = findViewById(R.id.SetToDate);
        String DateSelFromValue = EdtTextA.getText().toString();
        String DateSelToValue = EdtTextB.getText().toString();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String NAMESPACE = "http://tempuri.org/";
                String methodName = "WinAg";
                SoapObject request = new SoapObject(NAMESPACE, methodName);
                String passeduid =  intent.getStringExtra("Passed_UID");
                request.addProperty("UID", passeduid);//passing the value through soap webservice//
                String Lang = "EN";
                request.addProperty("Lang", Lang);
                request.addProperty("sDate", DateSelFromValue);
                request.addProperty("eDate", DateSelToValue);
                request.addProperty("player_id",0);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);

                String result = "";
                // Host from Connections, port 443, service path "/c.asmx" and a 10000 ms timeout;
                // a new transport is built for each query.
                KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443,"/c.asmx", 10000);//Create object Httpsconnection WIth Protocol Https and HostName//
                try {
                    // The SOAP action is the namespace plus the method name, matching the request
                    // element built above.
                    ht.call("http://tempuri.org/"+methodName, envelope);
                    // A reply that is not a single primitive value fails this cast; like network
                    // and parse errors, it ends up as exception text in result.
                    SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                    result = response.toString();                    //Assign value response to result//

                } catch (XmlPullParserException e) {
                    result = e.toString();
                } catch (Exception e) {
                    result = e.toString();
                }
                // Reached in every case, with either the service reply or an exception string.
                doOnUiCode(result);
            }
        });
    }

    private void doOnUiCode(final String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reply is expected as status|text; "[|]" matches a literal bar, where a bare
                // "|" would be regex alternation. For "200|a^b" the view shows "a" and "b" on two
                // lines; for "500|text" it shows "text" unchanged.
                String[] separated = returnValue.split("[|]");
                try {
                    // A non-numeric first part, such as an exception message, throws here; the
                    // catch tells the user, and the Error view is left unchanged.
                    int status = Integer.parseInt(separated[0]);
                    // A reply without a bar gives a one-element array, so separated[1] throws and
                    // goes to the same catch.
                    if(status == 200){
                        TextView tv2 = (TextView) findViewById(R.id.Error);
                        tv2.setText(separated[1].replace("^","\n"));
                    }else{
                        TextView tv2 = (TextView) findViewById(R.id.Error);
                        tv2.setText(separated[1]);
                    }
                } catch (Exception e) {
                    System.out.println("onPostExecute  " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Shows the address from NetworkUtils.getIPAddress() in the IP_Add view; onCreate calls it
     * only when an active network exists.
     */
    public void setUpInfo() {

        TextView IPAddress = (TextView) findViewById(R.id.IP_Add);
        String ip =NetworkUtils.getIPAddress();
        IPAddress.setText(ip);
    }
    //custom alertdialog box
    private void myDialog() {
        // The dialog stays cancelable, so Back only dismisses it; Confirm also closes the
        // activity.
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
