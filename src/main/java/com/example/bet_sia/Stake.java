/*
 * Shows a screen where the user picks one day, requests a stake report for that day from a SOAP
 * web service, and shows the reply text. onCreate copies labels from the launching intent, checks
 * for an active network, sets today as the default date, and wires the date and submit buttons.
 * The picker callback and updateLabel keep two views in step: a display form with dashes, and a
 * compact yyyyMMdd form that is sent as the Date property. Submitting runs the call on a
 * single-thread executor in doAsyncCode, and doOnUiCode posts the parsed reply back to the main
 * thread. setLocale restarts the screen with the same extras.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Stake extends Activity {
    /**
     * Kept for the life of the activity; each time a transport is built, its getHttpsConnection()
     * result is passed as the host.
     */
    Connections conn = new Connections();
    //==============================    Calender     ========================================
    Calendar dateAndTime = Calendar.getInstance();

    /**
     * Used by onCreate to render today as yyyy-MM-dd; that text is later stripped of dashes to
     * fill SetFromDate.
     */
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    TextView FromDate;
    EditText SetFromDate;
    /**
     * The picked date updates both date views, and it is also written into dateAndTime so the next
     * picker opens on the last chosen day instead of today.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DecimalFormat("00") pads single digits, so day 5 becomes "05" and day 12 stays "12".
            pDay = new DecimalFormat("00").format(dayOfMonth);
            // monthOfYear is zero-based (0 to 11). Both branches give two digits: 8 is padded to
            // "09", 9 also passes this test and gives "10", and 10 or 11 skip padding and give
            // "11" or "12".
            if (String.valueOf(monthOfYear).length() == 1) {
                pMonth = new DecimalFormat("00").format(monthOfYear + 1);
            } else {
                pMonth = String.valueOf(monthOfYear + 1);
            }
            pYear = year;

            // Stored so the button's DatePickerDialog can read year, month and day back as its
            // starting values.
            dateAndTime.set(Calendar.DATE, dayOfMonth);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.YEAR, year);
            // This must come after pYear, pMonth and pDay are set, because updateLabel builds both
            // texts only from those fields.
            updateLabel();
        }
    };

    /**
     * Only the picker callback sets this; the today default in onCreate is written straight into
     * the views and leaves these fields untouched.
     */
    private int pYear;

    private String pDay;
    private String pMonth;
    public boolean NaviBarActivity;
    //================================ Internet ===========================================
    private ConnectivityManager mConnectivityManager = null;
    private NetworkInfo mActiveNetInfo = null;
    //=====================================================================================

    private ExecutorService executorService;
    //=====================================================================================

    //==================================== Language =======================================
    String languageToLoad = "en"; // your language
    //=====================================================================================
    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper with languageToLoad before any resources
        // are used, so the layout inflated in onCreate is built with that context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before every findViewById below, because all view lookups in this class
        // resolve against this layout.
        this.setContentView(R.layout.stake);

        Intent intent = getIntent();
        // The menu value is shown with a leading space. setLocale reads this text back, space
        // included, when it restarts the screen.
        String passvalue = intent.getStringExtra("passfrommenu");
        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        TextView DtValue = findViewById(R.id.Dt);
        TextView UID_pass = findViewById(R.id.UID_pass);

        ID_fromlistbutt.setText(" " + passvalue);
        DtValue.setText(intent.getStringExtra("DtValue"));
        // The UID is shown in a view so setLocale can forward it. Requests read it from the intent
        // instead.
        UID_pass.setText(intent.getStringExtra("Passed_UID"));

        //================================== Check Internet ====================================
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
        //========================================= Date  =======================================

        final Button BtnFromDate = findViewById(R.id.BtnFromDate);
        BtnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the date held in dateAndTime, which is the current moment
                // until a pick changes it.
                new DatePickerDialog(Stake.this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();

            }

        });

        // On first display pYear is 0 and pMonth and pDay are null, so this writes "0-null-null "
        // until the lines below overwrite both fields with today.
        updateLabel();

        // Replaces the text that updateLabel just wrote with today in yyyy-MM-dd form.
        Date date = new Date(System.currentTimeMillis());
        String CurrFromDt = formatter.format(date);
        // This local EditText shadows the TextView field of the same name, and both refer to the
        // same view id.
        EditText FromDate = findViewById(R.id.FromDate);
        FromDate.setText(CurrFromDt.trim());

        final Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new single-thread pool is created on every tap, so each submit runs on its own
                // executor; it is shut down once it has the task, which still runs to its end.
                executorService = Executors.newFixedThreadPool(1);
                // doAsyncCode submits straight to executorService, so the pool must be created on
                // the line above first.
                doAsyncCode(); //執行非同步工作
                executorService.shutdown();
            }
        });

        SetFromDate = findViewById(R.id.SetFromDate);
        // Builds the date that is sent by dropping the dashes from the shown date, so yyyy-MM-dd
        // becomes yyyyMMdd. It depends on the setText above having put today's text in place.
        SetFromDate.setText(FromDate.getText().toString().replace("-", ""));

    }

    /**
     * Looks both views up again on every call, so it works before the fields are assigned. pYear +
     * pMonth is joined as text because pMonth is a String, giving the year digits followed by two
     * month digits and two day digits.
     */
    private void updateLabel() {
        FromDate = findViewById(R.id.FromDate);
        SetFromDate = findViewById(R.id.SetFromDate);
        FromDate.setText(pYear + "-" + pMonth + "-" + pDay + " ");
        SetFromDate.setText(pYear + pMonth + pDay);
    }


    /**
     * An AsyncTask form of the same StakeAg call. Its field initialisers read the views when an
     * instance is constructed, so the date it sends is the one shown at that moment.
     */
    class StakeServices extends AsyncTask<Void, Void, Object> {
        Intent intent = getIntent();
        String errorcode = intent.getStringExtra("passfromlistbutt");

        TextView IP_Add = findViewById(R.id.IP_Add);//realtimeIP
        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        EditText DateSelFrom = findViewById(R.id.SetFromDate);
        EditText PageFrom = findViewById(R.id.PageFrom);
        EditText Num = findViewById(R.id.Num);
        String DateSelFromValue = DateSelFrom.getText().toString();

        @Override
        protected Object doInBackground(Void... arg0) {
            String responseStr = null; //用來記住SOAP呼叫後的回應

            //定義SOAP物件
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "StakeAg");
            // The outer catch covers building the request, and the inner one covers the network
            // call and the cast. In both cases the exception text is returned instead of being
            // thrown.
            try {
                soapRequest.addProperty("UID", intent.getStringExtra("Passed_UID"));
                soapRequest.addProperty("Lang", "EN");
                soapRequest.addProperty("Date", DateSelFromValue);
                soapRequest.addProperty("player_id",0);
                //設定SOAP的執行環境
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet set to true makes ksoap2 write the parameters in the namespaced form that
                // an ASP.NET .asmx service expects.
                envelope.dotNet = true;
                envelope.bodyOut = soapRequest;
                envelope.setOutputSoapObject(soapRequest);
                //連接至 c.asmx
                HttpTransportSE httpTrans = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                try {
                    //呼叫 StakeAg 回應
                    httpTrans.call("http://tempuri.org/StakeAg", envelope);
                    // The cast assumes a simple-type reply. A complex reply throws
                    // ClassCastException, which the general catch turns into text.
                    responseStr = ((SoapPrimitive) envelope.getResponse()).toString();
                } catch (XmlPullParserException xpe) {
                    responseStr = xpe.toString();
                } catch (Exception e) {
                    responseStr = e.toString();
                }
            } catch (Exception e) {
                responseStr = e.toString();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Replies are read as "code|text". The character class [|] makes the pipe literal,
            // because a bare | in a regex means alternation. For example, "200|a^b" is shown as a
            // and b on two lines.
            String[] ResultSplit = result.toString().split("[|]");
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
                System.out.println("onPostExecute  "+e.getMessage());
            }

        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Builds one StakeAg request and queues it on executorService, which the submit click creates
     * just before this call. The date is read here on the UI thread, so editing the field
     * afterwards does not change a request that is already queued.
     */
    private void doAsyncCode() {
        //取得畫面上各輸入欄位的資料
        String DateSelFromValue = ((EditText) findViewById(R.id.SetFromDate)).getText().toString();
        executorService.submit(new Runnable() {
            // Captured when the Runnable is constructed; run reads the UID extra from it.
            Intent intent = getIntent();

            @Override
            public void run() {

                    String responseStr = null; //用來記住SOAP呼叫後的回應

                    //定義SOAP物件
                    SoapObject soapRequest = new SoapObject("http://tempuri.org/", "StakeAg");
                    // Any failure becomes its exception text. That text has no numeric code, so
                    // doOnUiCode falls into its catch and shows the connection toast.
                    try {
                        soapRequest.addProperty("UID", intent.getStringExtra("Passed_UID"));
                        soapRequest.addProperty("Lang", "EN");
                        soapRequest.addProperty("Date", DateSelFromValue);
                        soapRequest.addProperty("player_id",0);
                        //設定SOAP的執行環境
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.bodyOut = soapRequest;
                        envelope.setOutputSoapObject(soapRequest);
                        //連接至 c.asmx
                        HttpTransportSE httpTrans = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                        try {
                            //呼叫 StakeAg 回應
                            httpTrans.call("http://tempuri.org/StakeAg", envelope);
                            //響應
                            responseStr = ((SoapPrimitive) envelope.getResponse()).toString();
                        } catch (XmlPullParserException xpe) {
                            responseStr = xpe.toString();
                        } catch (Exception e) {
                            responseStr = e.toString();
                        }
                    } catch (Exception e) {
                        responseStr = e.toString();
                    }
                    // This runs on the worker thread. doOnUiCode switches to the main thread
                    // before it touches any view.
                    doOnUiCode(responseStr);

            }
        });
    }

    private void doOnUiCode(String returnValue) {
        // A Handler bound to the main looper lets this method be called from any thread, while the
        // posted view updates run on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            // Same "code|text" parsing as onPostExecute; exception text from the call lands in the
            // catch, since it has no numeric code, and the user is told.
            String[] ResultSplit = returnValue.split("[|]");
            try {
                List<String> item_array = new ArrayList<String>();
                if ((Integer.parseInt(ResultSplit[0])) == 200) {
                    TextView Error = findViewById(R.id.Error);
                    Error.setText(ResultSplit[1].replace("^", "\n"));
                } else {
                    TextView Error = findViewById(R.id.Error);
                    Error.setText(ResultSplit[1]);
                }

            } catch (Exception e) {
                System.out.println("onPostExecute  "+e.getMessage());
                Toast.makeText(getApplicationContext(), "Please check the Internet connection.", Toast.LENGTH_LONG).show();
            }
        }
        });
    }
    //=================================== RealTimeIP  ===========================================
    //顯示本裝置的IP
    public void setUpInfo() {
        // The IP comes from NetworkUtils and is only displayed; requests do not read it from this
        // view.
        String ip = NetworkUtils.getIPAddress();
        TextView IP_Add = findViewById(R.id.IP_Add);
        IP_Add.setText(ip);
    }

    //=================================== Language  ===========================================
    //切換語言
    public void setLocale(String lang) {
        // Reads the current label texts first so they can be passed to the restarted screen under
        // the extra keys that onCreate reads.
        TextView ID_fromlistbutt = findViewById(R.id.ID_fromlistbutt);
        TextView DtValue = findViewById(R.id.Dt);
        TextView UID_pass = findViewById(R.id.UID_pass);
        Locale myLocale = new Locale(lang);
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates the resource configuration before the restart, so the new instance inflates its
        // layout after the change.
        res.updateConfiguration(conf, dm);

        Intent refresh = new Intent(this, Stake.class);
        refresh.putExtra("DtValue", DtValue.getText().toString());
        // This text already carries the leading space added in onCreate, and onCreate adds another
        // one, so each restart puts one more space in front.
        refresh.putExtra("passfrommenu", ID_fromlistbutt.getText().toString());
        refresh.putExtra("Passed_UID", UID_pass.getText().toString());
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        // finish() closes this instance, so only the newly started one remains.
        finish();
    }

//=================================== Internet ===========================================

    private void myDialog() {
        // Shown when there is no active network. onCreate keeps setting up the screen behind the
        // dialog.
        new AlertDialog.Builder(Stake.this)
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

}
