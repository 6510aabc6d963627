/*
 * Shows a screen where the user picks a start day, an end day and a draw category, requests a
 * balance statement for that range from a SOAP web service, and shows the reply text, which can
 * then be shared. onCreate copies labels from the launching intent, checks for an active network,
 * fills the category spinner, sets both dates to today, and wires the date, submit and share
 * buttons. Each date has its own picker callback, fields and label updater, but both pickers share
 * one Calendar. Submitting runs the BalanceAg call on a single-thread executor in doAsyncCode, and
 * doOnUiCode posts the parsed reply back to the main thread.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnItemSelectedListener only so it can register itself on the spinner. The chosen item
 * is read when a request is built rather than tracked as it changes.
 */
public class Statement extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Kept for the life of the activity; its getHttpsConnection() result is passed as the host
     * each time a transport is built.
     */
    Connections conn = new Connections();
    //================================  Calender  ========================================
    Calendar dateAndTime = Calendar.getInstance();

    /**
     * The start-date callback. It pads the day and month the same way as the end-date callback and
     * fills pYear, pMonth and pDay, which updateLabel reads.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {


        public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {
            // Day 3 becomes "03"; days of ten or more are left as they are.
            pDay = new DecimalFormat("00").format(dayOfMonth);
            // monthOfYear runs from 0 to 11. A value of 0 is padded to "01", 9 also passes this
            // test and gives "10", and 10 or 11 skip padding to give "11" or "12".
            if (String.valueOf(monthOfYear).length() == 1) {
                pMonth = new DecimalFormat("00").format(monthOfYear + 1);
            } else {
                pMonth = String.valueOf(monthOfYear + 1);
            }
            pYear = year;

            // This is the Calendar both pickers share, so after a start-date pick the end-date
            // picker also opens on that day.
            dateAndTime.set(Calendar.DATE, dayOfMonth);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.YEAR, year);
            updateLabel();
        }

    };
    TextView FromDate;
    EditText SetFromDate;
    /**
     * Only fromDateListener sets these. The today default from onCreate goes straight into the
     * views and leaves them at 0 and null.
     */
    private int pYear;
    private String pDay;
    private String pMonth;

    /**
     * The end-date counterpart of fromDateListener. It fills pYear2, pMonth2 and pDay2 and then
     * calls updateLabel2.
     */
    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {


        public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {
            pDay2 = new DecimalFormat("00").format(dayOfMonth);
            if (String.valueOf(monthOfYear).length() == 1) {
                pMonth2 = new DecimalFormat("00").format(monthOfYear + 1);
            } else {
                pMonth2 = String.valueOf(monthOfYear + 1);
            }
            pYear2 = year;

            // Writes the same Calendar as the start picker, so whichever picker is opened next
            // starts from this end day.
            dateAndTime.set(Calendar.DATE, dayOfMonth);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.YEAR, year);
            updateLabel2();
        }

    };
    TextView ToDate;
    EditText SetToDate;
    private int pYear2;
    private String pDay2;
    private String pMonth2;
    public boolean NaviBarActivity;
    //================================ Internet ===========================================
    private ConnectivityManager mConnectivityManager = null;

    private ExecutorService executorService;

    //==================================== Language =======================================
    String languageToLoad = "en"; // your language
    //=====================================================================================
    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper with languageToLoad before any resources
        // are used, so the layout set in onCreate is inflated with that context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below, because all view lookups here resolve
        // against this layout.
        this.setContentView(R.layout.statement3);
        Intent intent = getIntent();
        String passvalue = intent.getStringExtra("passfrommenu");
        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        TextView DtValue = findViewById(R.id.Dt);
        TextView UID_pass = findViewById(R.id.UID_pass);

        // The value is shown with a leading space taken from the extra, while the other two extras
        // are shown unchanged.
        ID_fromlistbutt.setText(" " + passvalue);
        DtValue.setText(intent.getStringExtra("DtValue"));
        UID_pass.setText(intent.getStringExtra("Passed_UID"));

        //====================================================================================
        //======================================= Check Internet =============================
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        //讀取隨手機當時有開啟的網路資訊 如無網路則值為null
        if (mConnectivityManager != null) {
            //讀取目前作用中(所使用)的網路
            if (mConnectivityManager.getActiveNetwork() != null) {
                //目前使用的網路已連線
                setUpInfo();
            } else {
                //沒網路進myDialog()
                myDialog();
            }
        }

        //====================================================================================
        //========================================= Drop down list ===========================
        Spinner spinner = findViewById(R.id.Spinner_Sta);

        // Registers the activity itself as the listener. Its handlers at the end of the class are
        // empty, because the selection is read when a request is built.
        spinner.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // doAsyncCode matches these labels by exact text to choose draw_type_id, so a label
        // renamed here must also be changed there.
        categories.add("All");
        categories.add("1 to 7");
        categories.add("GD Lotto");
        categories.add("9 Lotto");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        //============================ Fetch the date now ====================================
        final Button BtnFromDate = findViewById(R.id.BtnFromDate);
        BtnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the date held in the shared dateAndTime, which is the
                // current moment until either picker changes it.
                new DatePickerDialog(Statement.this, fromDateListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }

        });

        // Called before any pick, so it writes from the unset pYear, pMonth and pDay. The lines
        // further down replace the shown text with today.
        updateLabel();
        final Button BtnToDate = findViewById(R.id.BtnToDate);
        BtnToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Statement.this, toDateListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The same applies to the end date: it uses unset values until the today default below
        // overwrites the shown text.
        updateLabel2();

        // Both start and end default to today in yyyy-MM-dd form, so submitting without picking
        // asks for a single day.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String CurrFromDt = sdf.format(date);
        // This local EditText shadows the TextView field FromDate, and both refer to the same view
        // id.
        EditText FromDate = findViewById(R.id.FromDate);
        FromDate.setText(CurrFromDt.trim());

        DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date(System.currentTimeMillis());
        String CurrToDt = sdf2.format(date2);
        EditText ToDate = findViewById(R.id.ToDate);
        ToDate.setText(CurrToDt.trim());

        final Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new single-thread pool is created on every tap, and shut down once it has the
                // task, which still runs to its end.
                executorService = Executors.newFixedThreadPool(1);
                // doAsyncCode submits straight to executorService, so the pool must exist before
                // that call.
                doAsyncCode(); //執行非同步工作
                executorService.shutdown();
            }
        });
        //============================share data===========================
        final Button Share = findViewById(R.id.Btn_Share);
        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever text the result view holds at the moment of the tap, which is
                // either the last reply shown or the layout's initial text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                TextView WRShare = findViewById(R.id.Error);
                String extraText = WRShare.getText().toString();
                share.putExtra(Intent.EXTRA_TEXT, extraText);
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(share, "Share with"));
            }
        });

        //========================================== AutoFill date =====================================
        SetFromDate = findViewById(R.id.SetFromDate);
        SetToDate = findViewById(R.id.SetToDate);
        // Builds the compact yyyyMMdd values that are sent as sDate and eDate by removing the
        // dashes from the shown dates. This must follow the setText calls above.
        SetFromDate.setText(FromDate.getText().toString().replace("-", ""));
        SetToDate.setText(ToDate.getText().toString().replace("-", ""));
    }

    /**
     * Looks up both start views again on every call. The shown text gets a trailing space, and the
     * compact text joins year, month and day with no separator.
     */
    private void updateLabel() {
        FromDate = findViewById(R.id.FromDate);
        SetFromDate = findViewById(R.id.SetFromDate);
        FromDate.setText(pYear + "-" + pMonth + "-" + pDay + " ");
        SetFromDate.setText(pYear + pMonth + pDay);
    }

    /**
     * The end-date counterpart of updateLabel, reading pYear2, pMonth2 and pDay2.
     */
    private void updateLabel2() {
        ToDate = findViewById(R.id.ToDate);
        SetToDate = findViewById(R.id.SetToDate);
        ToDate.setText(pYear2 + "-" + pMonth2 + "-" + pDay2 + " ");
        SetToDate.setText(pYear2 + pMonth2 + pDay2);
    }

    /**
     * An AsyncTask form of the BalanceAg call. Its field initialisers read both compact date
     * fields when an instance is constructed. Unlike doAsyncCode, it sends no draw_type_id.
     */
    class StatementServices extends AsyncTask<Void, Void, Object> {
        Intent intent = getIntent();
        String errorcode = intent.getStringExtra("passfromlistbutt");

        TextView IP_Add = findViewById(R.id.IP_Add);//realtimeIP
        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        EditText DateSelFrom = findViewById(R.id.SetFromDate);
        EditText DateSelTo = findViewById(R.id.SetToDate);
        EditText PageFrom = findViewById(R.id.PageFrom);
        EditText Num = findViewById(R.id.Num);
        String DateSelFromValue = DateSelFrom.getText().toString();
        String DateSelToValue = DateSelTo.getText().toString();

        @Override
        protected Object doInBackground(Void... arg0) {
            String responseStr = null; //用來記住SOAP呼叫後的回應

            //定義SOAP物件
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "BalanceAg");
            //加入參數
            soapRequest.addProperty("UID", intent.getStringExtra("Passed_UID"));
            soapRequest.addProperty("Lang", "EN");
            soapRequest.addProperty("sDate", DateSelFromValue);
            soapRequest.addProperty("eDate", DateSelToValue);
            soapRequest.addProperty("player_id",0);
            //設定SOAP的執行環境
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet set to true makes ksoap2 write the parameters in the namespaced form that an
            // ASP.NET .asmx service expects.
            envelope.dotNet = true;
            envelope.bodyOut = soapRequest;
            envelope.setOutputSoapObject(soapRequest);
            //連接至 c.asmx
            HttpTransportSE httpTrans = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
            try {
                //呼叫 BalanceAg 回應
                httpTrans.call("http://tempuri.org/BalanceAg", envelope);
                //轉型（要看你的webservice的回傳資料是什麼型態）
                responseStr = ((SoapPrimitive) envelope.getResponse()).toString();

            } catch (XmlPullParserException xpe) {
                responseStr = xpe.toString();
            } catch (Exception e) {
                responseStr = e.toString();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(Object result) {
            String strResult = result.toString();
            // Splits the reply on a literal pipe into a code and a text part. "200|a^b" is shown
            // as a and b on separate lines.
            String[] ResultSplit = strResult.split("[|]");
            System.out.println(strResult.split("[|]"));

            try {
                List<String> item_array = new ArrayList<String>();
                if ((Integer.parseInt(ResultSplit[0].toString())) == 200) {
                    String read = ResultSplit[1].toString();
                    TextView Error = findViewById(R.id.Error);
                    TextView Void = findViewById(R.id.Void);
                    Error.setText(ResultSplit[1].replace("^", "\n").toString());
                } else {
                    TextView Error = findViewById(R.id.Error);
                    Error.setText(ResultSplit[1].toString());
                }

            } catch (Exception e) {
                System.out.println("onPostExecute  " + e.getMessage());
            }
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Queues one BalanceAg request on the executor that the submit click creates just before this
     * call. The date fields and the spinner are read inside run, so their values are taken when
     * the worker starts the task.
     */
    private void doAsyncCode() {
        //取得畫面上各輸入欄位的資料

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                EditText DateSelFrom = (EditText) findViewById(R.id.SetFromDate);
                EditText DateSelTo = (EditText) findViewById(R.id.SetToDate);
                String sDate = DateSelFrom.getText().toString();
                String eDate = DateSelTo.getText().toString();
                // getSelectedItem returns the String label from the adapter, which the checks
                // below compare by exact text.
                String drawType = ((Spinner) findViewById(R.id.Spinner_Sta)).getSelectedItem().toString();
                SoapObject soapRequest = new SoapObject("http://tempuri.org/", "BalanceAg");
                soapRequest.addProperty("UID", intent.getStringExtra("Passed_UID"));
                soapRequest.addProperty("Lang", "EN");
                soapRequest.addProperty("sDate", sDate);
                soapRequest.addProperty("eDate", eDate);
                soapRequest.addProperty("player_id",0);

                // Exactly one of these four checks matches, because the spinner holds only these
                // labels. All sends "0", 1 to 7 sends "7", GD Lotto sends "8" and 9 Lotto sends
                // "9", each as a string, while player_id is sent as an int.
                if(drawType.equals("All")){ 	soapRequest.addProperty("draw_type_id","0");  }
                if(drawType.equals("1 to 7")){soapRequest.addProperty("draw_type_id","7"); }
                if(drawType.equals("GD Lotto")){soapRequest.addProperty("draw_type_id","8"); }
                if(drawType.equals("9 Lotto")){  	soapRequest.addProperty("draw_type_id","9");  }

                //設定SOAP的執行環境
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = soapRequest;

                envelope.setOutputSoapObject(soapRequest);

                // Uses port 443 and a 10000 ms timeout on the host from conn.
                HttpTransportSE httpTrans = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                String responseStr;
                // Any failure, including a timeout or a reply that is not a SoapPrimitive, becomes
                // its exception text. doOnUiCode cannot parse that text as a code and reports it
                // with a toast.
                try {

                    httpTrans.call("http://tempuri.org/BalanceAg", envelope);
                    responseStr = ((SoapPrimitive) envelope.getResponse()).toString();
                } catch (XmlPullParserException xpe) {
                    responseStr = xpe.toString();
                } catch (Exception e) {
                    responseStr = e.toString();
                }
                // This runs on the worker thread. doOnUiCode switches to the main thread before it
                // touches any view.
                doOnUiCode(responseStr);

            }
        });
    }

    private void doOnUiCode(String returnValue) {
        // A Handler bound to the main looper lets the view updates run on the UI thread, even
        // though this method is called from the worker.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(() -> {
            // Splits the reply on a literal pipe. "200|x^y" is shown as x and y on separate lines,
            // while "500|msg" is shown as msg unchanged.
            String[] ResultSplit = returnValue.split("[|]");
            try {
                // Only code 200 turns "^" into line breaks; a non-numeric code or a missing text
                // part throws, is logged and tells the user.
                if ((Integer.parseInt(ResultSplit[0])) == 200) {
                    TextView Error = findViewById(R.id.Error);
                    Error.setText(ResultSplit[1].replace("^", "\n"));
                } else {
                    TextView Error = findViewById(R.id.Error);
                    Error.setText(ResultSplit[1]);
                }

            } catch (Exception e) {
                System.out.println("onPostExecute  "+e.getMessage());
                // The toast appears for any parse failure, which includes exception text and a
                // reply with no pipe.
                Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
            }
        });
    }
    //============================== RealTimeIP ===========================
    //顯示本裝置的IP
    public void setUpInfo() {
        // The IP comes from NetworkUtils and is only displayed.
        String ip = NetworkUtils.getIPAddress();
        TextView IP_Add = findViewById(R.id.IP_Add);
        IP_Add.setText(ip);
    }

    //=========================== Internet==========================
    private void myDialog() {
        // Shown when there is no active network. onCreate keeps setting up the screen behind the
        // dialog.
        new AlertDialog.Builder(Statement.this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")

                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirm dismisses the dialog and also closes the screen, which returns
                        // the user to whatever launched it.
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * doAsyncCode reads the spinner's current choice directly, so a change of selection needs no
     * handling here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
