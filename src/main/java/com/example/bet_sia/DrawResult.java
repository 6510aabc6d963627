/*
 * Shows draw results for a chosen date and draw type, fetched from a SOAP service, and lets the
 * user print or share a text form of them. onCreate hides every result row group, fills the
 * draw-type spinner, copies intent extras into labels, checks the network, seeds the date fields
 * with today's date and wires the buttons. The date picker listener rewrites the same date fields
 * through updateLabel. Pressing Submit hides the groups again and starts DrawResultServices and
 * PrintPurpose, which each read the spinner text and the compact SetDate field when they are
 * constructed. DrawResultServices calls method Result2 and splits its "|" and "^" delimited reply
 * into per-draw-type grids. PrintPurpose calls method Result and writes a newline-joined copy into
 * the Error view, which the Print and Share buttons pass on.
 */
package com.example.bet_sia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SetTextI18n is suppressed because several setText calls build their text by concatenation, such
 * as the date labels in updateLabel and the leading space added to the passfrommenu extra. The
 * activity registers itself as the spinner's item listener, but both callbacks are empty, so the
 * selection only matters when Submit constructs the tasks.
 */
@SuppressWarnings("ALL")
@SuppressLint("SetTextI18n")
public class DrawResult extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Both are reassigned on every updateLabel call from the views with ids Date and SetDate. Date
     * holds the dashed form shown to the user. SetDate holds the compact form that both tasks send
     * to the service.
     */
    EditText FromDate, SetDate;
    /**
     * Two-digit strings written by the date listener; they stay null until the user confirms a
     * date in the picker.
     */
    private String pDay, pMonth;
    /**
     * Year from the picker, left at 0 until a date is chosen.
     */
    private int pYear;
    /**
     * Used by both tasks, which ask it for the host passed to the HTTPS transport.
     */
    Connections conn = new Connections();

    /**
     * Used by DrawResultServices, whose hooks show the bar, advance it and hide it again when the
     * reply is handled.
     */
    private ProgressBar PgB;

    /**
     * Holds the last picked date so the picker reopens on it; it starts at the current date and
     * time.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Runs when the user confirms a date. It stores padded day and month strings plus the year,
     * moves dateAndTime to the chosen day, and then rewrites both date fields through updateLabel.
     */
    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // The "00" pattern pads single digits, so day 7 becomes "07" and day 23 stays "23".
            DecimalFormat mFormat= new DecimalFormat("00");
            pDay =  mFormat.format(dayOfMonth);

            // monthOfYear counts from 0, so one is added in both paths. For 0 to 9 the padded path
            // runs: 0 gives "01" and 9 gives "10". For 10 and 11 the value is already two digits
            // after adding one, giving "11" and "12".
            if (String.valueOf(monthOfYear).length()==1){
                pMonth =  mFormat.format(monthOfYear+1);
            }else{
                pMonth =  String.valueOf(monthOfYear+1);
            };

            pYear = year;
            // Updating the calendar keeps the picker in step with the text fields the next time
            // BtnFromDate opens it.
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.YEAR, year);
            // Must run after pDay, pMonth and pYear are set, because updateLabel formats exactly
            // those fields.
            updateLabel();
        }
    };


    public boolean NaviBarActivity;
    /**
     * Filled in onCreate from the connectivity system service and used once there, to choose
     * between setUpInfo and the no-network dialog.
     */
    private ConnectivityManager mConnectivityManager = null;
    /**
     * Language code handed to LocaleHelper in attachBaseContext. It is set as a field initializer
     * because attachBaseContext runs before onCreate, so a value assigned in onCreate would come
     * too late.
     */
    String languageToLoad = "en";

    /**
     * The activity's base context becomes whatever LocaleHelper.setLocale returns for the incoming
     * context and languageToLoad.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }

    /**
     * Sets up the screen in a fixed order: hide the result groups, fill the spinner, copy intent
     * extras into labels, check the network, wire the buttons, then seed the date fields. The last
     * step reads the Date field after it has been set to today, so it has to stay at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.drawresult);

        PgB = findViewById(R.id.progressBar1);
        // The progress bar appears only while a DrawResultServices request runs.
        PgB.setVisibility(View.GONE);

        // These row groups each belong to one draw type's result block. They are hidden here and
        // revealed in DrawResultServices.onPostExecute.
        final LinearLayout LLM1 = findViewById(R.id.LLM1);
        final LinearLayout LLM2 = findViewById(R.id.LLM2);
        final LinearLayout LLM3 = findViewById(R.id.LLM3);
        final LinearLayout LLM4 = findViewById(R.id.LLM4);
        final LinearLayout LLM5 = findViewById(R.id.LLM5);
        final LinearLayout LLM6 = findViewById(R.id.LLM6);
        final LinearLayout LLM7 = findViewById(R.id.LLM7);

        final LinearLayout LLD1 = findViewById(R.id.LLD1);
        final LinearLayout LLD2 = findViewById(R.id.LLD2);
        final LinearLayout LLD3 = findViewById(R.id.LLD3);
        final LinearLayout LLD4 = findViewById(R.id.LLD4);
        final LinearLayout LLD5 = findViewById(R.id.LLD5);
        final LinearLayout LLD6 = findViewById(R.id.LLD6);
        final LinearLayout LLD7 = findViewById(R.id.LLD7);

        final LinearLayout LLPMP1 = findViewById(R.id.LLPMP1);
        final LinearLayout LLPMP2 = findViewById(R.id.LLPMP2);
        final LinearLayout LLPMP3 = findViewById(R.id.LLPMP3);
        final LinearLayout LLPMP4 = findViewById(R.id.LLPMP4);
        final LinearLayout LLPMP5 = findViewById(R.id.LLPMP5);
        final LinearLayout LLPMP6 = findViewById(R.id.LLPMP6);
        final LinearLayout LLPMP7 = findViewById(R.id.LLPMP7);

        final LinearLayout LLSabah1 = findViewById(R.id.LLSabah1);
        final LinearLayout LLSabah2 = findViewById(R.id.LLSabah2);
        final LinearLayout LLSabah3 = findViewById(R.id.LLSabah3);
        final LinearLayout LLSabah4 = findViewById(R.id.LLSabah4);
        final LinearLayout LLSabah5 = findViewById(R.id.LLSabah5);
        final LinearLayout LLSabah6 = findViewById(R.id.LLSabah6);
        final LinearLayout LLSabah7 = findViewById(R.id.LLSabah7);

        final LinearLayout LLSing1 = findViewById(R.id.LLSing1);
        final LinearLayout LLSing2 = findViewById(R.id.LLSing2);
        final LinearLayout LLSing3 = findViewById(R.id.LLSing3);
        final LinearLayout LLSing4 = findViewById(R.id.LLSing4);
        final LinearLayout LLSing5 = findViewById(R.id.LLSing5);
        final LinearLayout LLSing6 = findViewById(R.id.LLSing6);
        final LinearLayout LLSing7 = findViewById(R.id.LLSing7);

        final LinearLayout LLSTC1 = findViewById(R.id.LLSTC1);
        final LinearLayout LLSTC2 = findViewById(R.id.LLSTC2);
        final LinearLayout LLSTC3 = findViewById(R.id.LLSTC3);
        final LinearLayout LLSTC4 = findViewById(R.id.LLSTC4);
        final LinearLayout LLSTC5 = findViewById(R.id.LLSTC5);
        final LinearLayout LLSTC6 = findViewById(R.id.LLSTC6);
        final LinearLayout LLSTC7 = findViewById(R.id.LLSTC7);

        final LinearLayout LLG1 = findViewById(R.id.LLG1);
        final LinearLayout LLG2 = findViewById(R.id.LLG2);
        final LinearLayout LLG3 = findViewById(R.id.LLG3);
        final LinearLayout LLG4 = findViewById(R.id.LLG4);
        final LinearLayout LLG5 = findViewById(R.id.LLG5);
        final LinearLayout LLG6 = findViewById(R.id.LLG6);
        final LinearLayout LLG7 = findViewById(R.id.LLG7);

        final LinearLayout LLE1 = findViewById(R.id.LLE1);
        final LinearLayout LLE2 = findViewById(R.id.LLE2);
        final LinearLayout LLE3 = findViewById(R.id.LLE3);
        final LinearLayout LLE4 = findViewById(R.id.LLE4);
        final LinearLayout LLE5 = findViewById(R.id.LLE5);
        final LinearLayout LLE6 = findViewById(R.id.LLE6);
        final LinearLayout LLE7 = findViewById(R.id.LLE7);

        // The Toto block has seventeen row groups instead of seven, covering the extra 5D and 6D
        // values that DrawResultServices fills for Toto.
        final LinearLayout LLToto1 = findViewById(R.id.LLToto1);
        final LinearLayout LLToto2 = findViewById(R.id.LLToto2);
        final LinearLayout LLToto3 = findViewById(R.id.LLToto3);
        final LinearLayout LLToto4 = findViewById(R.id.LLToto4);
        final LinearLayout LLToto5 = findViewById(R.id.LLToto5);
        final LinearLayout LLToto6 = findViewById(R.id.LLToto6);
        final LinearLayout LLToto7 = findViewById(R.id.LLToto7);
        final LinearLayout LLToto8 = findViewById(R.id.LLToto8);
        final LinearLayout LLToto9 = findViewById(R.id.LLToto9);
        final LinearLayout LLToto10 = findViewById(R.id.LLToto10);
        final LinearLayout LLToto11 = findViewById(R.id.LLToto11);
        final LinearLayout LLToto12 = findViewById(R.id.LLToto12);
        final LinearLayout LLToto13 = findViewById(R.id.LLToto13);
        final LinearLayout LLToto14 = findViewById(R.id.LLToto14);
        final LinearLayout LLToto15 = findViewById(R.id.LLToto15);
        final LinearLayout LLToto16 = findViewById(R.id.LLToto16);
        final LinearLayout LLToto17 = findViewById(R.id.LLToto17);

        // Hiding here means no result block shows until a successful reply arrives. Submit and
        // onPostExecute repeat the same hiding, so a new query never leaves a previous draw type's
        // rows on screen.
        LLM1.setVisibility(View.GONE);
        LLM2.setVisibility(View.GONE);
        LLM3.setVisibility(View.GONE);
        LLM4.setVisibility(View.GONE);
        LLM5.setVisibility(View.GONE);
        LLM6.setVisibility(View.GONE);
        LLM7.setVisibility(View.GONE);

        LLSabah1.setVisibility(View.GONE);
        LLSabah2.setVisibility(View.GONE);
        LLSabah3.setVisibility(View.GONE);
        LLSabah4.setVisibility(View.GONE);
        LLSabah5.setVisibility(View.GONE);
        LLSabah6.setVisibility(View.GONE);
        LLSabah7.setVisibility(View.GONE);

        LLPMP1.setVisibility(View.GONE);
        LLPMP2.setVisibility(View.GONE);
        LLPMP3.setVisibility(View.GONE);
        LLPMP4.setVisibility(View.GONE);
        LLPMP5.setVisibility(View.GONE);
        LLPMP6.setVisibility(View.GONE);
        LLPMP7.setVisibility(View.GONE);

        LLToto1.setVisibility(View.GONE);
        LLToto2.setVisibility(View.GONE);
        LLToto3.setVisibility(View.GONE);
        LLToto4.setVisibility(View.GONE);
        LLToto5.setVisibility(View.GONE);
        LLToto6.setVisibility(View.GONE);
        LLToto7.setVisibility(View.GONE);
        LLToto8.setVisibility(View.GONE);
        LLToto9.setVisibility(View.GONE);
        LLToto10.setVisibility(View.GONE);
        LLToto11.setVisibility(View.GONE);
        LLToto12.setVisibility(View.GONE);
        LLToto13.setVisibility(View.GONE);
        LLToto14.setVisibility(View.GONE);
        LLToto15.setVisibility(View.GONE);
        LLToto16.setVisibility(View.GONE);
        LLToto17.setVisibility(View.GONE);

        LLSabah1.setVisibility(View.GONE);
        LLSabah2.setVisibility(View.GONE);
        LLSabah3.setVisibility(View.GONE);
        LLSabah4.setVisibility(View.GONE);
        LLSabah5.setVisibility(View.GONE);
        LLSabah6.setVisibility(View.GONE);
        LLSabah7.setVisibility(View.GONE);

        LLD1.setVisibility(View.GONE);
        LLD2.setVisibility(View.GONE);
        LLD3.setVisibility(View.GONE);
        LLD4.setVisibility(View.GONE);
        LLD5.setVisibility(View.GONE);
        LLD6.setVisibility(View.GONE);
        LLD7.setVisibility(View.GONE);

        LLSTC1.setVisibility(View.GONE);
        LLSTC2.setVisibility(View.GONE);
        LLSTC3.setVisibility(View.GONE);
        LLSTC4.setVisibility(View.GONE);
        LLSTC5.setVisibility(View.GONE);
        LLSTC6.setVisibility(View.GONE);
        LLSTC7.setVisibility(View.GONE);

        LLSing1.setVisibility(View.GONE);
        LLSing2.setVisibility(View.GONE);
        LLSing3.setVisibility(View.GONE);
        LLSing4.setVisibility(View.GONE);
        LLSing5.setVisibility(View.GONE);
        LLSing6.setVisibility(View.GONE);
        LLSing7.setVisibility(View.GONE);

        LLG1.setVisibility(View.GONE);
        LLG2.setVisibility(View.GONE);
        LLG3.setVisibility(View.GONE);
        LLG4.setVisibility(View.GONE);
        LLG5.setVisibility(View.GONE);
        LLG6.setVisibility(View.GONE);
        LLG7.setVisibility(View.GONE);

        LLE1.setVisibility(View.GONE);
        LLE2.setVisibility(View.GONE);
        LLE3.setVisibility(View.GONE);
        LLE4.setVisibility(View.GONE);
        LLE5.setVisibility(View.GONE);
        LLE6.setVisibility(View.GONE);
        LLE7.setVisibility(View.GONE);

        // The selected entry's text is read by both task constructors and mapped to a DrawType
        // code, so the entries must keep the exact spelling that those mappings test for.
        Spinner spinner = findViewById(R.id.Spinner_DrawResult);
        // Registering is required by the listener interface this activity implements, but both
        // callbacks are empty.
        spinner.setOnItemSelectedListener(this);

        /******* Creating adapter for spinner *************/
        List<String> categories = new ArrayList<>();
        // List order sets the spinner positions. "All" is first, so it is the selection when the
        // screen opens.
        categories.add("All");
        categories.add("Magnum");
        categories.add("PMP");
        categories.add("Toto");
        categories.add("Singapore");
        categories.add("Sabah");
        categories.add("Sandakan");
        categories.add("Sarawak");
        categories.add("GD Lotto");
        categories.add("9 Lotto");

        // Uses the platform's stock spinner layouts for both the closed view and the drop-down
        // list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Extras from the launching screen: passfrommenu, DtValue and Passed_UID. The tasks read
        // Passed_UID again from getIntent instead of from the label filled below.
        final Intent h = getIntent();

        TextView FromText = findViewById(R.id.ID_fromlistbutt);
        TextView PrmDt = findViewById(R.id.Dt);
        TextView PassedUID = findViewById(R.id.UID_pass);

        // A space is put before the extra. If the extra is absent, string concatenation turns the
        // null into the text " null".
        FromText.setText(" " +h.getStringExtra("passfrommenu"));
        PrmDt.setText(h.getStringExtra("DtValue"));
        PassedUID.setText(h.getStringExtra("Passed_UID"));

        // The network check decides between showing the device address and showing a blocking
        // dialog. If the manager comes back null, neither happens and the screen stays usable.
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            // getActiveNetwork returns null when no default network is connected. That case leads
            // to myDialog, whose button closes this activity.
            if (mConnectivityManager.getActiveNetwork() != null) {
                setUpInfo();
            } else {
                myDialog();
            }
        }

        //<editor-fold desc="Buttons">
        //noinspection ConstantConditions
        findViewById(R.id.Btn_Print).setOnClickListener(new View.OnClickListener() {
            // Sends whatever text the Error view holds to PrinterType1 under the extra key
            // PrintCode. After a Submit, that text is PrintPurpose's formatted reply or a task's
            // error text.
            public void onClick(View v) {
                final TextView Err_Ttxt = findViewById(R.id.Error);
                Intent ii = new Intent(getApplicationContext(), PrinterType1.class);
                ii.putExtra("PrintCode", Err_Ttxt.getText().toString());
                startActivity(ii);
            }
        });

        // Opens the picker on the date held in dateAndTime. Confirming calls d, which updates both
        // date fields.
        findViewById(R.id.BtnFromDate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(DrawResult.this, d,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // No date has been picked yet, so updateLabel writes from the unset fields here. The lines
        // that follow immediately replace the Date text with today's date, and the end of onCreate
        // derives SetDate from it.
        updateLabel();

        // Today's date in yyyy-MM-dd form is the default query date. Subtracting 0 leaves the
        // current time unchanged.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressWarnings("deprecation") Date dateObj = new Date(System.currentTimeMillis() - 0);
        String curDate = curFormater.format(dateObj);
        final EditText Txt_val = findViewById(R.id.Date);
        String cc = curDate.trim();
        // Sets the visible Date field; SetDate is derived from this text at the end of onCreate.
        Txt_val.setText(cc);

        // Starts a new query: hides every result block, then launches both tasks. Each task
        // captures the spinner text and the SetDate field at construction, so the values in effect
        // at the moment of the tap are the ones sent.
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The views are looked up again here instead of reusing the finals from onCreate;
                // both lookups resolve to the same views in the current layout.
                LinearLayout LLM1 = findViewById(R.id.LLM1);
                LinearLayout LLM2 = findViewById(R.id.LLM2);
                LinearLayout LLM3 = findViewById(R.id.LLM3);
                LinearLayout LLM4 = findViewById(R.id.LLM4);
                LinearLayout LLM5 = findViewById(R.id.LLM5);
                LinearLayout LLM6 = findViewById(R.id.LLM6);
                LinearLayout LLM7 = findViewById(R.id.LLM7);
                LinearLayout LLD1 = findViewById(R.id.LLD1);
                LinearLayout LLD2 = findViewById(R.id.LLD2);
                LinearLayout LLD3 = findViewById(R.id.LLD3);
                LinearLayout LLD4 = findViewById(R.id.LLD4);
                LinearLayout LLD5 = findViewById(R.id.LLD5);
                LinearLayout LLD6 = findViewById(R.id.LLD6);
                LinearLayout LLD7 = findViewById(R.id.LLD7);
                LinearLayout LLPMP1 = findViewById(R.id.LLPMP1);
                LinearLayout LLPMP2 = findViewById(R.id.LLPMP2);
                LinearLayout LLPMP3 = findViewById(R.id.LLPMP3);
                LinearLayout LLPMP4 = findViewById(R.id.LLPMP4);
                LinearLayout LLPMP5 = findViewById(R.id.LLPMP5);
                LinearLayout LLPMP6 = findViewById(R.id.LLPMP6);
                LinearLayout LLPMP7 = findViewById(R.id.LLPMP7);

                LinearLayout LLSabah1 = findViewById(R.id.LLSabah1);
                LinearLayout LLSabah2 = findViewById(R.id.LLSabah2);
                LinearLayout LLSabah3 = findViewById(R.id.LLSabah3);
                LinearLayout LLSabah4 = findViewById(R.id.LLSabah4);
                LinearLayout LLSabah5 = findViewById(R.id.LLSabah5);
                LinearLayout LLSabah6 = findViewById(R.id.LLSabah6);
                LinearLayout LLSabah7 = findViewById(R.id.LLSabah7);

                LinearLayout LLSing1 = findViewById(R.id.LLSing1);
                LinearLayout LLSing2 = findViewById(R.id.LLSing2);
                LinearLayout LLSing3 = findViewById(R.id.LLSing3);
                LinearLayout LLSing4 = findViewById(R.id.LLSing4);
                LinearLayout LLSing5 = findViewById(R.id.LLSing5);
                LinearLayout LLSing6 = findViewById(R.id.LLSing6);
                LinearLayout LLSing7 = findViewById(R.id.LLSing7);

                LinearLayout LLSTC1 = findViewById(R.id.LLSTC1);
                LinearLayout LLSTC2 = findViewById(R.id.LLSTC2);
                LinearLayout LLSTC3 = findViewById(R.id.LLSTC3);
                LinearLayout LLSTC4 = findViewById(R.id.LLSTC4);
                LinearLayout LLSTC5 = findViewById(R.id.LLSTC5);
                LinearLayout LLSTC6 = findViewById(R.id.LLSTC6);
                LinearLayout LLSTC7 = findViewById(R.id.LLSTC7);
                LinearLayout LLToto1 = findViewById(R.id.LLToto1);
                LinearLayout LLToto2 = findViewById(R.id.LLToto2);
                LinearLayout LLToto3 = findViewById(R.id.LLToto3);
                LinearLayout LLToto4 = findViewById(R.id.LLToto4);
                LinearLayout LLToto5 = findViewById(R.id.LLToto5);
                LinearLayout LLToto6 = findViewById(R.id.LLToto6);
                LinearLayout LLToto7 = findViewById(R.id.LLToto7);
                LinearLayout LLToto8 = findViewById(R.id.LLToto8);
                LinearLayout LLToto9 = findViewById(R.id.LLToto9);
                LinearLayout LLToto10 = findViewById(R.id.LLToto10);
                LinearLayout LLToto11 = findViewById(R.id.LLToto11);
                LinearLayout LLToto12 = findViewById(R.id.LLToto12);
                LinearLayout LLToto13 = findViewById(R.id.LLToto13);
                LinearLayout LLToto14 = findViewById(R.id.LLToto14);
                LinearLayout LLToto15 = findViewById(R.id.LLToto15);
                LinearLayout LLToto16 = findViewById(R.id.LLToto16);
                LinearLayout LLToto17 = findViewById(R.id.LLToto17);

                LinearLayout LLG1 = findViewById(R.id.LLG1);
                LinearLayout LLG2 = findViewById(R.id.LLG2);
                LinearLayout LLG3 = findViewById(R.id.LLG3);
                LinearLayout LLG4 = findViewById(R.id.LLG4);
                LinearLayout LLG5 = findViewById(R.id.LLG5);
                LinearLayout LLG6 = findViewById(R.id.LLG6);
                LinearLayout LLG7 = findViewById(R.id.LLG7);

                LinearLayout LLE1 = findViewById(R.id.LLE1);
                LinearLayout LLE2 = findViewById(R.id.LLE2);
                LinearLayout LLE3 = findViewById(R.id.LLE3);
                LinearLayout LLE4 = findViewById(R.id.LLE4);
                LinearLayout LLE5 = findViewById(R.id.LLE5);
                LinearLayout LLE6 = findViewById(R.id.LLE6);
                LinearLayout LLE7 = findViewById(R.id.LLE7);

                // Hiding before the reply arrives keeps an earlier query's results off screen
                // while the new request runs, and keeps them hidden if the request fails.
                LLM1.setVisibility(View.GONE);
                LLM2.setVisibility(View.GONE);
                LLM3.setVisibility(View.GONE);
                LLM4.setVisibility(View.GONE);
                LLM5.setVisibility(View.GONE);
                LLM6.setVisibility(View.GONE);
                LLM7.setVisibility(View.GONE);

                LLSabah1.setVisibility(View.GONE);
                LLSabah2.setVisibility(View.GONE);
                LLSabah3.setVisibility(View.GONE);
                LLSabah4.setVisibility(View.GONE);
                LLSabah5.setVisibility(View.GONE);
                LLSabah6.setVisibility(View.GONE);
                LLSabah7.setVisibility(View.GONE);

                LLPMP1.setVisibility(View.GONE);
                LLPMP2.setVisibility(View.GONE);
                LLPMP3.setVisibility(View.GONE);
                LLPMP4.setVisibility(View.GONE);
                LLPMP5.setVisibility(View.GONE);
                LLPMP6.setVisibility(View.GONE);
                LLPMP7.setVisibility(View.GONE);

                LLG1.setVisibility(View.GONE);
                LLG2.setVisibility(View.GONE);
                LLG3.setVisibility(View.GONE);
                LLG4.setVisibility(View.GONE);
                LLG5.setVisibility(View.GONE);
                LLG6.setVisibility(View.GONE);
                LLG7.setVisibility(View.GONE);

                LLE1.setVisibility(View.GONE);
                LLE2.setVisibility(View.GONE);
                LLE3.setVisibility(View.GONE);
                LLE4.setVisibility(View.GONE);
                LLE5.setVisibility(View.GONE);
                LLE6.setVisibility(View.GONE);
                LLE7.setVisibility(View.GONE);

                LLToto1.setVisibility(View.GONE);
                LLToto2.setVisibility(View.GONE);
                LLToto3.setVisibility(View.GONE);
                LLToto4.setVisibility(View.GONE);
                LLToto5.setVisibility(View.GONE);
                LLToto6.setVisibility(View.GONE);
                LLToto7.setVisibility(View.GONE);
                LLToto8.setVisibility(View.GONE);
                LLToto9.setVisibility(View.GONE);
                LLToto10.setVisibility(View.GONE);
                LLToto11.setVisibility(View.GONE);
                LLToto12.setVisibility(View.GONE);
                LLToto13.setVisibility(View.GONE);
                LLToto14.setVisibility(View.GONE);
                LLToto15.setVisibility(View.GONE);
                LLToto16.setVisibility(View.GONE);
                LLToto17.setVisibility(View.GONE);

                LLSabah1.setVisibility(View.GONE);
                LLSabah2.setVisibility(View.GONE);
                LLSabah3.setVisibility(View.GONE);
                LLSabah4.setVisibility(View.GONE);
                LLSabah5.setVisibility(View.GONE);
                LLSabah6.setVisibility(View.GONE);
                LLSabah7.setVisibility(View.GONE);

                LLD1.setVisibility(View.GONE);
                LLD2.setVisibility(View.GONE);
                LLD3.setVisibility(View.GONE);
                LLD4.setVisibility(View.GONE);
                LLD5.setVisibility(View.GONE);
                LLD6.setVisibility(View.GONE);
                LLD7.setVisibility(View.GONE);

                LLSTC1.setVisibility(View.GONE);
                LLSTC2.setVisibility(View.GONE);
                LLSTC3.setVisibility(View.GONE);
                LLSTC4.setVisibility(View.GONE);
                LLSTC5.setVisibility(View.GONE);
                LLSTC6.setVisibility(View.GONE);
                LLSTC7.setVisibility(View.GONE);

                LLSing1.setVisibility(View.GONE);
                LLSing2.setVisibility(View.GONE);
                LLSing3.setVisibility(View.GONE);
                LLSing4.setVisibility(View.GONE);
                LLSing5.setVisibility(View.GONE);
                LLSing6.setVisibility(View.GONE);
                LLSing7.setVisibility(View.GONE);

                //<editor-fold desc="AsynTask Calling">
                DrawResultServices mytask = new DrawResultServices();
                // Fills the result grids from service method Result2.
                mytask.execute();

                // Fetches service method Result for the Error view text that Print and Share send
                // on.
                PrintPurpose mytask2 = new PrintPurpose();
                mytask2.execute();
                //</editor-fold>

            }
        });

        // Shares the Error view text as plain text through the system chooser titled "Share with".
        findViewById(R.id.Btn_Share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final TextView Err_Ttxt = findViewById(R.id.Error);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Err_Ttxt.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });
        //</editor-fold>

        final EditText SetDate = findViewById(R.id.SetDate);
        // This local EditText named Date hides java.util.Date within the rest of onCreate. It
        // refers to the same view as Txt_val.
        final EditText Date = findViewById(R.id.Date);
        String SetDatetxt = Date.getText().toString();
        // Removes the dashes, turning yyyy-MM-dd into yyyyMMdd, which is the form both tasks send
        // as the Date property.
        String SetDatetxt_formatted = SetDatetxt.replace("-", "");
        SetDate.setText(SetDatetxt_formatted);

    }

    /**
     * Writes the picked date into both fields. Date gets year-month-day followed by a trailing
     * space; SetDate gets the same parts run together. Because pMonth is a String, the + after
     * pYear builds a string. With pMonth "03" and pDay "07", SetDate is the year digits followed
     * by 0307.
     */
    private void updateLabel() {
        FromDate = findViewById(R.id.Date);
        SetDate = findViewById(R.id.SetDate);

        FromDate.setText(pYear + "-" + pMonth + "-" +   pDay + " ");
        SetDate.setText(pYear + pMonth +   pDay);

    }

    //<editor-fold desc="onItemSelected">
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Both spinner callbacks do nothing; the selection is read only when Submit constructs the
     * tasks.
     */
    public void onNothingSelected(AdapterView<?> arg0) { }
    //</editor-fold>

    class PrintPurpose extends AsyncTasks<Void, Void, Object> {

        /**
         * PrintPurpose builds the text form of the results. It calls service method Result with
         * the same properties as DrawResultServices and writes the reply into the Error view. Its
         * field initializers run when Submit creates it, so they read the intent and the SetDate
         * field at that moment.
         */
        Intent i = getIntent();
        Spinner DrawType_spinner;
        /**
         * Field initializers run in declaration order before the constructor body, so DateSel is
         * already assigned when DateSelValue reads its text below.
         */
        EditText DateSel = findViewById(R.id.SetDate);
        String DrawType_spinnerValue = null;

        /**
         * The compact yyyyMMdd text captured at construction; edits to SetDate after Submit do not
         * affect this request.
         */
        String DateSelValue = DateSel.getText().toString();

        /**
         * Reads the selected spinner item as text; doInBackground's switch maps it to a DrawType
         * code.
         */
        PrintPurpose() {
            DrawType_spinner = findViewById(R.id.Spinner_DrawResult);
            DrawType_spinnerValue = DrawType_spinner.getSelectedItem().toString();
        }

        /**
         * Builds a SOAP 1.1 request, calls the service and returns the reply's string form.
         * Failures of type Exception are turned into the exception's toString text, so
         * onPostExecute receives a string in those cases too.
         */
        @Override
        protected Object doInBackground(Void... voids) {

            //<editor-fold desc="Soap Object Connection">
            String NAMESPACE = "http://tempuri.org/";
            // Result is the web method name. It is used both as the request element name and,
            // after the namespace, as the SOAPAction value.
            String Result = "Result";
            String response_Result = "";
            String SOAP_ACTION = NAMESPACE + Result;

            SoapObject Request = new SoapObject(NAMESPACE, Result);
            // UID comes straight from the launching intent's Passed_UID extra.
            Request.addProperty("UID", i.getStringExtra("Passed_UID"));
            Request.addProperty("Lang", "EN");
            // Sent in the compact yyyyMMdd form taken from SetDate.
            Request.addProperty("Date", DateSelValue);

            // Maps the spinner text to a DrawType code. "All" sends every code from 1 to 9 joined
            // as "123456789"; the others send their single digit in spinner order, from Magnum as
            // 1 to 9 Lotto as 9. Every spinner entry has a case.
            switch (DrawType_spinnerValue) {
                case "All":
                    Request.addProperty("DrawType", "123456789");
                    break;
                case "Magnum":
                    Request.addProperty("DrawType", "1");
                    break;
                case "PMP":
                    Request.addProperty("DrawType", "2");
                    break;
                case "Toto":
                    Request.addProperty("DrawType", "3");
                    break;
                case "Singapore":
                    Request.addProperty("DrawType", "4");
                    break;
                case "Sabah":
                    Request.addProperty("DrawType", "5");
                    break;
                case "Sandakan":
                    Request.addProperty("DrawType", "6");
                    break;
                case "Sarawak":
                    Request.addProperty("DrawType", "7");
                    break;
                case "GD Lotto":
                    Request.addProperty("DrawType", "8");
                    break;
                case "9 Lotto":
                    Request.addProperty("DrawType", "9");
                    break;
            }
            // player_id is sent as 0 from this screen.
            Request.addProperty("player_id", 0);

            // ksoap2 envelope for SOAP 1.1. Setting dotNet to true makes ksoap2 encode the request
            // in the style that .NET ASMX services expect.
            SoapSerializationEnvelope Send_Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Send_Envelope.dotNet = true;
            // bodyOut and setOutputSoapObject both set the same outgoing body.
            Send_Envelope.bodyOut = Request;
            Send_Envelope.setOutputSoapObject(Request);

            // HTTPS on port 443 to the /c.asmx endpoint with a 10000 ms timeout; the host comes
            // from conn.
            KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);

            try {
                // Blocking network call; on success the envelope holds the parsed reply.
                ht.call(SOAP_ACTION, Send_Envelope);
                // Response Handling
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) Send_Envelope.getResponse();
                // The reply must be a simple value. A complex reply fails the cast, lands in the
                // generic catch, and its exception text becomes the result.
                response_Result = resultsRequestSOAP.toString();
                return response_Result;
            } catch (XmlPullParserException e) {
                // Parse errors are returned as text instead of thrown, so onPostExecute still has
                // something to put in the Error view.
                response_Result = e.toString();
            } catch (Exception e) {
                response_Result = e.toString();
            }
            //</editor-fold>

            return response_Result;
        }

        //<editor-fold desc="onPost Value">
        @Override
        protected void onPostExecute(Object result) {

            // Two copies of the reply are used: one split on "|" into fields, and one with "|"
            // replaced by newlines for display. For "200|A^B", the view first shows 200, A and B
            // on three lines, and is then overwritten with just A and B on two lines.
            String STR_Result = result.toString();
            String STR_Result1 = result.toString();
            STR_Result1 = STR_Result1.replace("|", "\n");

            String[] list = STR_Result.split("[|]");
            TextView Err_Ttxt = findViewById(R.id.Error);

            // This full-text version stays visible if the code below fails. A transport error's
            // exception text has no numeric first field, so that text is what the user sees and
            // what Print and Share send.
            Err_Ttxt.setText(STR_Result1.replace("^", "\n"));

            try {
                // A status of 200 turns the "^" separators in the second field into line breaks;
                // any other status shows the second field as sent.
                if (Integer.parseInt(list[0]) == 200) {
                    Err_Ttxt.setText(list[1].replace("^", "\n"));
                } else {
                    Err_Ttxt.setText(list[1]);
                }

            } catch (Exception ex) {
                // A non-numeric first field, or a reply with a single field, ends here, and the
                // earlier full-text setText remains.
                System.out.println("onPostExecute  " + ex.getMessage());
            }

        }
        //</editor-fold>

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }

        /**
         * Empty handlers; the task reads the spinner only in its constructor.
         */
        public void onNothingSelected(AdapterView<?> arg0) { }
    }


    /**
     * DrawResultServices fetches service method Result2 and fills the per-draw-type grids. It
     * drives PgB, showing the bar in onPreExecute and hiding it in onPostExecute. Like
     * PrintPurpose, it captures SetDate and the spinner text when it is constructed on Submit.
     */
    class DrawResultServices extends AsyncTasks<Void, Integer, Object> {

        Intent i = getIntent();
        Spinner DrawType_spinner;
        EditText DateSel = findViewById(R.id.SetDate);
        String DrawType_spinnerValue;
        /**
         * Captured at construction, so the date sent is the one in SetDate at the moment Submit
         * was tapped.
         */
        String DateSelValue = DateSel.getText().toString();

        DrawResultServices() {
            DrawType_spinner = findViewById(R.id.Spinner_DrawResult);
            DrawType_spinnerValue = DrawType_spinner.getSelectedItem().toString();
        }

        /**
         * Shows the progress bar and advances it by 10 before the request starts.
         */
        @Override
        protected void onPreExecute() {
            PgB.setVisibility(View.VISIBLE);
            PgB.incrementProgressBy(10);
            super.onPreExecute();
        }

        /**
         * Sends the same request as PrintPurpose except for the method name Result2, and adds a
         * short pause after a successful call. Exceptions are returned as their toString text.
         */
        @Override
        protected Object doInBackground(Void... voids) {

            //<editor-fold desc="Soap Object Connection">
            String NAMESPACE = "http://tempuri.org/";
            String Result = "Result2";
            String response_Result = "";
            String SOAP_ACTION = NAMESPACE + Result;

            SoapObject Request = new SoapObject(NAMESPACE, Result);
            Request.addProperty("UID", i.getStringExtra("Passed_UID"));
            Request.addProperty("Lang", "EN");
            Request.addProperty("Date", DateSelValue);

            // These are independent if tests rather than else-if. The entries are distinct strings
            // and each spinner entry matches one of them, so exactly one DrawType property is
            // added.
            if (DrawType_spinnerValue.equals("All")) {
                Request.addProperty("DrawType", "123456789");
            }

            if (DrawType_spinnerValue.equals("Magnum")) {
                Request.addProperty("DrawType", "1");
            }

            if (DrawType_spinnerValue.equals("PMP")) {
                Request.addProperty("DrawType", "2");
            }

            if (DrawType_spinnerValue.equals("Toto")) {
                Request.addProperty("DrawType", "3");
            }

            if (DrawType_spinnerValue.equals("Singapore")) {
                Request.addProperty("DrawType", "4");
            }

            if (DrawType_spinnerValue.equals("Sabah")) {
                Request.addProperty("DrawType", "5");
            }

            if (DrawType_spinnerValue.equals("Sandakan")) {
                Request.addProperty("DrawType", "6");
            }

            if (DrawType_spinnerValue.equals("Sarawak")) {
                Request.addProperty("DrawType", "7");
            }

            if (DrawType_spinnerValue.equals("GD Lotto")) {
                Request.addProperty("DrawType", "8");
            }

            if (DrawType_spinnerValue.equals("9 Lotto")) {
                Request.addProperty("DrawType", "9");
            }

            // player_id is fixed at 0, as in PrintPurpose.
            Request.addProperty("player_id", 0);

            SoapSerializationEnvelope Send_Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Send_Envelope.dotNet = true;
            Send_Envelope.bodyOut = Request;
            Send_Envelope.setOutputSoapObject(Request);

            // Same transport settings as PrintPurpose: port 443, /c.asmx, a 10000 ms timeout, and
            // the host from conn.
            KeepAliveHttpsTransportSE ht = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);

            try {

                // Progress is advanced by 20 just before the network call.
                PgB.incrementProgressBy(20);

                ht.call(SOAP_ACTION, Send_Envelope);
                // Response Handling
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) Send_Envelope.getResponse();
                response_Result = resultsRequestSOAP.toString();

                // Ten 50 ms sleeps add about half a second after a successful reply before it is
                // returned. An interrupt is printed and the loop carries on to the next sleep.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return response_Result;
            } catch (XmlPullParserException e) {
                response_Result = e.toString();

            } catch (Exception e) {
                // Any failure text, for example a timeout or a failed cast of the reply, becomes
                // the result. onPostExecute then parses it like a reply, and its first field is
                // not a number.
                response_Result = e.toString();

            }
            //</editor-fold>

            return response_Result;
        }

        //<editor-fold desc="onProcess">
        protected void onProgressUpdate(Integer... values) {
            // Scales the reported step to the bar's range as max / 10 * (step + 1), using integer
            // division. With max 100 and step 3 this gives 10 * 4 = 40; with max 95 the same step
            // gives 9 * 4 = 36.
            super.onProgressUpdate(values);
            final int progress = PgB.getMax() / 10 * (values[0] + 1);
            PgB.setProgress(progress);
        }
        //</editor-fold>

        //<editor-fold desc="onPostExecute">
        @Override
        protected void onPostExecute(Object ObjectResult) {
            // Parses a reply of the form status|segment|segment... Field 0 must be the number 200
            // for results to be shown. Each later field holds one draw type's results, with its
            // values separated by "^".
            String STR_Result = ObjectResult.toString();

            String[] list = STR_Result.split("[|]");
            LinearLayout LLM1 = findViewById(R.id.LLM1);
            LinearLayout LLM2 = findViewById(R.id.LLM2);
            LinearLayout LLM3 = findViewById(R.id.LLM3);
            LinearLayout LLM4 = findViewById(R.id.LLM4);
            LinearLayout LLM5 = findViewById(R.id.LLM5);
            LinearLayout LLM6 = findViewById(R.id.LLM6);
            LinearLayout LLM7 = findViewById(R.id.LLM7);
            LinearLayout LLD1 = findViewById(R.id.LLD1);
            LinearLayout LLD2 = findViewById(R.id.LLD2);
            LinearLayout LLD3 = findViewById(R.id.LLD3);
            LinearLayout LLD4 = findViewById(R.id.LLD4);
            LinearLayout LLD5 = findViewById(R.id.LLD5);
            LinearLayout LLD6 = findViewById(R.id.LLD6);
            LinearLayout LLD7 = findViewById(R.id.LLD7);

            LinearLayout LLPMP1 = findViewById(R.id.LLPMP1);
            LinearLayout LLPMP2 = findViewById(R.id.LLPMP2);
            LinearLayout LLPMP3 = findViewById(R.id.LLPMP3);
            LinearLayout LLPMP4 = findViewById(R.id.LLPMP4);
            LinearLayout LLPMP5 = findViewById(R.id.LLPMP5);
            LinearLayout LLPMP6 = findViewById(R.id.LLPMP6);
            LinearLayout LLPMP7 = findViewById(R.id.LLPMP7);

            LinearLayout LLSabah1 = findViewById(R.id.LLSabah1);
            LinearLayout LLSabah2 = findViewById(R.id.LLSabah2);
            LinearLayout LLSabah3 = findViewById(R.id.LLSabah3);
            LinearLayout LLSabah4 = findViewById(R.id.LLSabah4);
            LinearLayout LLSabah5 = findViewById(R.id.LLSabah5);
            LinearLayout LLSabah6 = findViewById(R.id.LLSabah6);
            LinearLayout LLSabah7 = findViewById(R.id.LLSabah7);

            LinearLayout LLSing1 = findViewById(R.id.LLSing1);
            LinearLayout LLSing2 = findViewById(R.id.LLSing2);
            LinearLayout LLSing3 = findViewById(R.id.LLSing3);
            LinearLayout LLSing4 = findViewById(R.id.LLSing4);
            LinearLayout LLSing5 = findViewById(R.id.LLSing5);
            LinearLayout LLSing6 = findViewById(R.id.LLSing6);
            LinearLayout LLSing7 = findViewById(R.id.LLSing7);

            LinearLayout LLSTC1 = findViewById(R.id.LLSTC1);
            LinearLayout LLSTC2 = findViewById(R.id.LLSTC2);
            LinearLayout LLSTC3 = findViewById(R.id.LLSTC3);
            LinearLayout LLSTC4 = findViewById(R.id.LLSTC4);
            LinearLayout LLSTC5 = findViewById(R.id.LLSTC5);
            LinearLayout LLSTC6 = findViewById(R.id.LLSTC6);
            LinearLayout LLSTC7 = findViewById(R.id.LLSTC7);

            LinearLayout LLToto1 = findViewById(R.id.LLToto1);
            LinearLayout LLToto2 = findViewById(R.id.LLToto2);
            LinearLayout LLToto3 = findViewById(R.id.LLToto3);
            LinearLayout LLToto4 = findViewById(R.id.LLToto4);
            LinearLayout LLToto5 = findViewById(R.id.LLToto5);
            LinearLayout LLToto6 = findViewById(R.id.LLToto6);
            LinearLayout LLToto7 = findViewById(R.id.LLToto7);
            LinearLayout LLToto8 = findViewById(R.id.LLToto8);
            LinearLayout LLToto9 = findViewById(R.id.LLToto9);
            LinearLayout LLToto10 = findViewById(R.id.LLToto10);
            LinearLayout LLToto11 = findViewById(R.id.LLToto11);
            LinearLayout LLToto12 = findViewById(R.id.LLToto12);
            LinearLayout LLToto13 = findViewById(R.id.LLToto13);
            LinearLayout LLToto14 = findViewById(R.id.LLToto14);
            LinearLayout LLToto15 = findViewById(R.id.LLToto15);
            LinearLayout LLToto16 = findViewById(R.id.LLToto16);
            LinearLayout LLToto17 = findViewById(R.id.LLToto17);

            LinearLayout LLG1 = findViewById(R.id.LLG1);
            LinearLayout LLG2 = findViewById(R.id.LLG2);
            LinearLayout LLG3 = findViewById(R.id.LLG3);
            LinearLayout LLG4 = findViewById(R.id.LLG4);
            LinearLayout LLG5 = findViewById(R.id.LLG5);
            LinearLayout LLG6 = findViewById(R.id.LLG6);
            LinearLayout LLG7 = findViewById(R.id.LLG7);

            LinearLayout LLE1 = findViewById(R.id.LLE1);
            LinearLayout LLE2 = findViewById(R.id.LLE2);
            LinearLayout LLE3 = findViewById(R.id.LLE3);
            LinearLayout LLE4 = findViewById(R.id.LLE4);
            LinearLayout LLE5 = findViewById(R.id.LLE5);
            LinearLayout LLE6 = findViewById(R.id.LLE6);
            LinearLayout LLE7 = findViewById(R.id.LLE7);

            try {
                PgB.incrementProgressBy(100); // Incremented By Value 100
                // The bar is hidden before any parsing, so it disappears even when the parsing
                // below throws.
                PgB.setVisibility(View.GONE); // Visibility Gone

                // parseInt throws on a non-numeric first field, such as exception text. That jumps
                // to the catch and leaves every block hidden.
                if (Integer.parseInt(list[0]) == 200) {

                    // Hides all blocks again before revealing only the ones present in this reply.
                    LLM1.setVisibility(View.GONE);
                    LLM2.setVisibility(View.GONE);
                    LLM3.setVisibility(View.GONE);
                    LLM4.setVisibility(View.GONE);
                    LLM5.setVisibility(View.GONE);
                    LLM6.setVisibility(View.GONE);
                    LLM7.setVisibility(View.GONE);

                    LLSabah1.setVisibility(View.GONE);
                    LLSabah2.setVisibility(View.GONE);
                    LLSabah3.setVisibility(View.GONE);
                    LLSabah4.setVisibility(View.GONE);
                    LLSabah5.setVisibility(View.GONE);
                    LLSabah6.setVisibility(View.GONE);
                    LLSabah7.setVisibility(View.GONE);

                    LLPMP1.setVisibility(View.GONE);
                    LLPMP2.setVisibility(View.GONE);
                    LLPMP3.setVisibility(View.GONE);
                    LLPMP4.setVisibility(View.GONE);
                    LLPMP5.setVisibility(View.GONE);
                    LLPMP6.setVisibility(View.GONE);
                    LLPMP7.setVisibility(View.GONE);

                    LLToto1.setVisibility(View.GONE);
                    LLToto2.setVisibility(View.GONE);
                    LLToto3.setVisibility(View.GONE);
                    LLToto4.setVisibility(View.GONE);
                    LLToto5.setVisibility(View.GONE);
                    LLToto6.setVisibility(View.GONE);
                    LLToto7.setVisibility(View.GONE);
                    LLToto8.setVisibility(View.GONE);
                    LLToto9.setVisibility(View.GONE);
                    LLToto10.setVisibility(View.GONE);
                    LLToto11.setVisibility(View.GONE);
                    LLToto12.setVisibility(View.GONE);
                    LLToto13.setVisibility(View.GONE);
                    LLToto14.setVisibility(View.GONE);
                    LLToto15.setVisibility(View.GONE);
                    LLToto16.setVisibility(View.GONE);
                    LLToto17.setVisibility(View.GONE);

                    LLSabah1.setVisibility(View.GONE);
                    LLSabah2.setVisibility(View.GONE);
                    LLSabah3.setVisibility(View.GONE);
                    LLSabah4.setVisibility(View.GONE);
                    LLSabah5.setVisibility(View.GONE);
                    LLSabah6.setVisibility(View.GONE);
                    LLSabah7.setVisibility(View.GONE);

                    LLD1.setVisibility(View.GONE);
                    LLD2.setVisibility(View.GONE);
                    LLD3.setVisibility(View.GONE);
                    LLD4.setVisibility(View.GONE);
                    LLD5.setVisibility(View.GONE);
                    LLD6.setVisibility(View.GONE);
                    LLD7.setVisibility(View.GONE);

                    LLSTC1.setVisibility(View.GONE);
                    LLSTC2.setVisibility(View.GONE);
                    LLSTC3.setVisibility(View.GONE);
                    LLSTC4.setVisibility(View.GONE);
                    LLSTC5.setVisibility(View.GONE);
                    LLSTC6.setVisibility(View.GONE);
                    LLSTC7.setVisibility(View.GONE);

                    LLSing1.setVisibility(View.GONE);
                    LLSing2.setVisibility(View.GONE);
                    LLSing3.setVisibility(View.GONE);
                    LLSing4.setVisibility(View.GONE);
                    LLSing5.setVisibility(View.GONE);
                    LLSing6.setVisibility(View.GONE);
                    LLSing7.setVisibility(View.GONE);

                    LLG1.setVisibility(View.GONE);
                    LLG2.setVisibility(View.GONE);
                    LLG3.setVisibility(View.GONE);
                    LLG4.setVisibility(View.GONE);
                    LLG5.setVisibility(View.GONE);
                    LLG6.setVisibility(View.GONE);
                    LLG7.setVisibility(View.GONE);

                    LLE1.setVisibility(View.GONE);
                    LLE2.setVisibility(View.GONE);
                    LLE3.setVisibility(View.GONE);
                    LLE4.setVisibility(View.GONE);
                    LLE5.setVisibility(View.GONE);
                    LLE6.setVisibility(View.GONE);
                    LLE7.setVisibility(View.GONE);

                    // Starts at 1 to skip the status field. Each segment is matched to one draw
                    // type by the letters it contains. The else-if order settles overlaps, so a
                    // segment holding both M and P along with S and C is shown as Magnum. A
                    // segment without both S and C matches no branch and is skipped.
                    for (int x = 1; x < list.length; x++) {

                        //<editor-fold desc="Magnum Setting">
                        if ((list[x].contains("M") && list[x].contains("S") && list[x].contains("C"))) {

                            TextView M_P1 = findViewById(R.id.Magnum_P1);
                            TextView M_P2 = findViewById(R.id.Magnum_P2);
                            TextView M_P3 = findViewById(R.id.Magnum_P3);

                            TextView M_S_R1C1 = findViewById(R.id.MagnumS_R1C1);
                            TextView M_S_R1C2 = findViewById(R.id.MagnumS_R1C2);
                            TextView M_S_R2C1 = findViewById(R.id.MagnumS_R2C1);
                            TextView M_S_R2C2 = findViewById(R.id.MagnumS_R2C2);
                            TextView M_S_R3C1 = findViewById(R.id.MagnumS_R3C1);
                            TextView M_S_R3C2 = findViewById(R.id.MagnumS_R3C2);
                            TextView M_S_R4C1 = findViewById(R.id.MagnumS_R4C1);
                            TextView M_S_R4C2 = findViewById(R.id.MagnumS_R4C2);
                            TextView M_S_R5C1 = findViewById(R.id.MagnumS_R5C1);
                            TextView M_S_R5C2 = findViewById(R.id.MagnumS_R5C2);

                            TextView M_C_R1C1 = findViewById(R.id.MagnumC_R1C1);
                            TextView M_C_R1C2 = findViewById(R.id.MagnumC_R1C2);
                            TextView M_C_R2C1 = findViewById(R.id.MagnumC_R2C1);
                            TextView M_C_R2C2 = findViewById(R.id.MagnumC_R2C2);
                            TextView M_C_R3C1 = findViewById(R.id.MagnumC_R3C1);
                            TextView M_C_R3C2 = findViewById(R.id.MagnumC_R3C2);
                            TextView M_C_R4C1 = findViewById(R.id.MagnumC_R4C1);
                            TextView M_C_R4C2 = findViewById(R.id.MagnumC_R4C2);
                            TextView M_C_R5C1 = findViewById(R.id.MagnumC_R5C1);
                            TextView M_C_R5C2 = findViewById(R.id.MagnumC_R5C2);

                            // The seven Magnum row groups become visible only when a matching
                            // segment arrives.
                            LLM1.setVisibility(View.VISIBLE);
                            LLM2.setVisibility(View.VISIBLE);
                            LLM3.setVisibility(View.VISIBLE);
                            LLM4.setVisibility(View.VISIBLE);
                            LLM5.setVisibility(View.VISIBLE);
                            LLM6.setVisibility(View.VISIBLE);
                            LLM7.setVisibility(View.VISIBLE);

                            // Values are read by fixed position: 1 to 3 fill P1 to P3, 5 to 14
                            // fill the S grid, and 16 to 25 fill the C grid. Positions 0, 4 and 15
                            // are not displayed. A segment with fewer than 26 values throws, and
                            // the outer catch stops the filling of any later segments.
                            String[] M_list = list[x].split("\\^");
                            M_P1.setText(M_list[1]);
                            M_P2.setText(M_list[2]);
                            M_P3.setText(M_list[3]);

                            // Within each grid, consecutive pairs go to column 1 and then column 2
                            // of the same row: 5 and 6 form row 1, and 13 and 14 form row 5.
                            M_S_R1C1.setText(M_list[5]);
                            M_S_R1C2.setText(M_list[6]);
                            M_S_R2C1.setText(M_list[7]);
                            M_S_R2C2.setText(M_list[8]);
                            M_S_R3C1.setText(M_list[9]);
                            M_S_R3C2.setText(M_list[10]);
                            M_S_R4C1.setText(M_list[11]);
                            M_S_R4C2.setText(M_list[12]);
                            M_S_R5C1.setText(M_list[13]);
                            M_S_R5C2.setText(M_list[14]);

                            // The C grid pairs the same way, from 16 and 17 for row 1 through 24
                            // and 25 for row 5.
                            M_C_R1C1.setText(M_list[16]);
                            M_C_R1C2.setText(M_list[17]);
                            M_C_R2C1.setText(M_list[18]);
                            M_C_R2C2.setText(M_list[19]);
                            M_C_R3C1.setText(M_list[20]);
                            M_C_R3C2.setText(M_list[21]);
                            M_C_R4C1.setText(M_list[22]);
                            M_C_R4C2.setText(M_list[23]);
                            M_C_R5C1.setText(M_list[24]);
                            M_C_R5C2.setText(M_list[25]);

                        }
                        //</editor-fold>

                        //<editor-fold desc="PMP Setting">
                        else if ((list[x].contains("P") && list[x].contains("S") && list[x].contains("C"))) {

                            // PMP is reached only when the segment lacks M, and it uses the same
                            // positions as Magnum.
                            TextView PMP_P1 = findViewById(R.id.PMP_P1);
                            TextView PMP_P2 = findViewById(R.id.PMP_P2);
                            TextView PMP_P3 = findViewById(R.id.PMP_P3);

                            TextView PMP_S_R1C1 = findViewById(R.id.PMPS_R1C1);
                            TextView PMP_S_R1C2 = findViewById(R.id.PMPS_R1C2);
                            TextView PMP_S_R2C1 = findViewById(R.id.PMPS_R2C1);
                            TextView PMP_S_R2C2 = findViewById(R.id.PMPS_R2C2);
                            TextView PMP_S_R3C1 = findViewById(R.id.PMPS_R3C1);
                            TextView PMP_S_R3C2 = findViewById(R.id.PMPS_R3C2);
                            TextView PMP_S_R4C1 = findViewById(R.id.PMPS_R4C1);
                            TextView PMP_S_R4C2 = findViewById(R.id.PMPS_R4C2);
                            TextView PMP_S_R5C1 = findViewById(R.id.PMPS_R5C1);
                            TextView PMP_S_R5C2 = findViewById(R.id.PMPS_R5C2);

                            TextView PMP_C_R1C1 = findViewById(R.id.PMPC_R1C1);
                            TextView PMP_C_R1C2 = findViewById(R.id.PMPC_R1C2);
                            TextView PMP_C_R2C1 = findViewById(R.id.PMPC_R2C1);
                            TextView PMP_C_R2C2 = findViewById(R.id.PMPC_R2C2);
                            TextView PMP_C_R3C1 = findViewById(R.id.PMPC_R3C1);
                            TextView PMP_C_R3C2 = findViewById(R.id.PMPC_R3C2);
                            TextView PMP_C_R4C1 = findViewById(R.id.PMPC_R4C1);
                            TextView PMP_C_R4C2 = findViewById(R.id.PMPC_R4C2);
                            TextView PMP_C_R5C1 = findViewById(R.id.PMPC_R5C1);
                            TextView PMP_C_R5C2 = findViewById(R.id.PMPC_R5C2);

                            LLPMP1.setVisibility(View.VISIBLE);
                            LLPMP2.setVisibility(View.VISIBLE);
                            LLPMP3.setVisibility(View.VISIBLE);
                            LLPMP4.setVisibility(View.VISIBLE);
                            LLPMP5.setVisibility(View.VISIBLE);
                            LLPMP6.setVisibility(View.VISIBLE);
                            LLPMP7.setVisibility(View.VISIBLE);

                            // Same layout as Magnum: 1 to 3 for the prizes, 5 to 14 for the S
                            // grid, and 16 to 25 for the C grid.
                            String[] PMP_list = list[x].split("\\^");
                            PMP_P1.setText(PMP_list[1]);
                            PMP_P2.setText(PMP_list[2]);
                            PMP_P3.setText(PMP_list[3]);

                            PMP_S_R1C1.setText(PMP_list[5]);
                            PMP_S_R1C2.setText(PMP_list[6]);
                            PMP_S_R2C1.setText(PMP_list[7]);
                            PMP_S_R2C2.setText(PMP_list[8]);
                            PMP_S_R3C1.setText(PMP_list[9]);
                            PMP_S_R3C2.setText(PMP_list[10]);
                            PMP_S_R4C1.setText(PMP_list[11]);
                            PMP_S_R4C2.setText(PMP_list[12]);
                            PMP_S_R5C1.setText(PMP_list[13]);
                            PMP_S_R5C2.setText(PMP_list[14]);

                            PMP_C_R1C1.setText(PMP_list[16]);
                            PMP_C_R1C2.setText(PMP_list[17]);
                            PMP_C_R2C1.setText(PMP_list[18]);
                            PMP_C_R2C2.setText(PMP_list[19]);
                            PMP_C_R3C1.setText(PMP_list[20]);
                            PMP_C_R3C2.setText(PMP_list[21]);
                            PMP_C_R4C1.setText(PMP_list[22]);
                            PMP_C_R4C2.setText(PMP_list[23]);
                            PMP_C_R5C1.setText(PMP_list[24]);
                            PMP_C_R5C2.setText(PMP_list[25]);

                        }
                        //</editor-fold>

                        //<editor-fold desc="Toto Setting">
                        else if ((list[x].contains("T") && list[x].contains("S") && list[x].contains("C"))) {

                            // Toto adds three more prize values and one single value after the
                            // shared grids, so its segment needs at least 32 values.
                            TextView Toto4D_P1 = findViewById(R.id.toto4d_P1);
                            TextView Toto4D_P2 = findViewById(R.id.toto4d_P2);
                            TextView Toto4D_P3 = findViewById(R.id.toto4d_P3);

                            TextView Toto4D_S_R1C1 = findViewById(R.id.Toto4DS_R1C1);
                            TextView Toto4D_S_R1C2 = findViewById(R.id.Toto4DS_R1C2);
                            TextView Toto4D_S_R2C1 = findViewById(R.id.Toto4DS_R2C1);
                            TextView Toto4D_S_R2C2 = findViewById(R.id.Toto4DS_R2C2);
                            TextView Toto4D_S_R3C1 = findViewById(R.id.Toto4DS_R3C1);
                            TextView Toto4D_S_R3C2 = findViewById(R.id.Toto4DS_R3C2);
                            TextView Toto4D_S_R4C1 = findViewById(R.id.Toto4DS_R4C1);
                            TextView Toto4D_S_R4C2 = findViewById(R.id.Toto4DS_R4C2);
                            TextView Toto4D_S_R5C1 = findViewById(R.id.Toto4DS_R5C1);
                            TextView Toto4D_S_R5C2 = findViewById(R.id.Toto4DS_R5C2);

                            TextView Toto4D_C_R1C1 = findViewById(R.id.Toto4DC_R1C1);
                            TextView Toto4D_C_R1C2 = findViewById(R.id.Toto4DC_R1C2);
                            TextView Toto4D_C_R2C1 = findViewById(R.id.Toto4DC_R2C1);
                            TextView Toto4D_C_R2C2 = findViewById(R.id.Toto4DC_R2C2);
                            TextView Toto4D_C_R3C1 = findViewById(R.id.Toto4DC_R3C1);
                            TextView Toto4D_C_R3C2 = findViewById(R.id.Toto4DC_R3C2);
                            TextView Toto4D_C_R4C1 = findViewById(R.id.Toto4DC_R4C1);
                            TextView Toto4D_C_R4C2 = findViewById(R.id.Toto4DC_R4C2);
                            TextView Toto4D_C_R5C1 = findViewById(R.id.Toto4DC_R5C1);
                            TextView Toto4D_C_R5C2 = findViewById(R.id.Toto4DC_R5C2);

                            TextView Toto5D_P1 = findViewById(R.id.toto5d_P1);
                            TextView Toto5D_P2 = findViewById(R.id.toto5d_P2);
                            TextView Toto5D_P3 = findViewById(R.id.toto5d_P3);

                            TextView Toto6D_P1 = findViewById(R.id.toto6d_P1);
                            // All seventeen Toto groups are shown, including the rows for the 5D
                            // and 6D values.
                            LLToto1.setVisibility(View.VISIBLE);
                            LLToto2.setVisibility(View.VISIBLE);
                            LLToto3.setVisibility(View.VISIBLE);
                            LLToto4.setVisibility(View.VISIBLE);
                            LLToto5.setVisibility(View.VISIBLE);
                            LLToto6.setVisibility(View.VISIBLE);
                            LLToto7.setVisibility(View.VISIBLE);
                            LLToto8.setVisibility(View.VISIBLE);
                            LLToto9.setVisibility(View.VISIBLE);
                            LLToto10.setVisibility(View.VISIBLE);
                            LLToto11.setVisibility(View.VISIBLE);
                            LLToto12.setVisibility(View.VISIBLE);
                            LLToto13.setVisibility(View.VISIBLE);
                            LLToto14.setVisibility(View.VISIBLE);
                            LLToto15.setVisibility(View.VISIBLE);
                            LLToto16.setVisibility(View.VISIBLE);
                            LLToto17.setVisibility(View.VISIBLE);

                            // The 4D part uses the shared positions; this array also feeds the 5D
                            // and 6D views further down.
                            String[] Toto4D_list = list[x].split("\\^");
                            Toto4D_P1.setText(Toto4D_list[1]);
                            Toto4D_P2.setText(Toto4D_list[2]);
                            Toto4D_P3.setText(Toto4D_list[3]);

                            Toto4D_S_R1C1.setText(Toto4D_list[5]);
                            Toto4D_S_R1C2.setText(Toto4D_list[6]);
                            Toto4D_S_R2C1.setText(Toto4D_list[7]);
                            Toto4D_S_R2C2.setText(Toto4D_list[8]);
                            Toto4D_S_R3C1.setText(Toto4D_list[9]);
                            Toto4D_S_R3C2.setText(Toto4D_list[10]);
                            Toto4D_S_R4C1.setText(Toto4D_list[11]);
                            Toto4D_S_R4C2.setText(Toto4D_list[12]);
                            Toto4D_S_R5C1.setText(Toto4D_list[13]);
                            Toto4D_S_R5C2.setText(Toto4D_list[14]);

                            Toto4D_C_R1C1.setText(Toto4D_list[16]);
                            Toto4D_C_R1C2.setText(Toto4D_list[17]);
                            Toto4D_C_R2C1.setText(Toto4D_list[18]);
                            Toto4D_C_R2C2.setText(Toto4D_list[19]);
                            Toto4D_C_R3C1.setText(Toto4D_list[20]);
                            Toto4D_C_R3C2.setText(Toto4D_list[21]);
                            Toto4D_C_R4C1.setText(Toto4D_list[22]);
                            Toto4D_C_R4C2.setText(Toto4D_list[23]);
                            Toto4D_C_R5C1.setText(Toto4D_list[24]);
                            Toto4D_C_R5C2.setText(Toto4D_list[25]);

                            // Positions 27 to 29 fill the three 5D prizes; position 26 is skipped.
                            Toto5D_P1.setText(Toto4D_list[27]);
                            Toto5D_P2.setText(Toto4D_list[28]);
                            Toto5D_P3.setText(Toto4D_list[29]);

                            // Position 31 fills the single 6D value; position 30 is skipped.
                            Toto6D_P1.setText(Toto4D_list[31]);

                        }
                        //</editor-fold>

                        //<editor-fold desc="Sabah Settings">
                        else if ((list[x].contains("B") && list[x].contains("S") && list[x].contains("C"))) {

                            // B together with S and C selects the Sabah groups, which are filled
                            // with the shared layout.
                            TextView Sb_P1 = findViewById(R.id.sabah_P1);
                            TextView Sb_P2 = findViewById(R.id.sabah_P2);
                            TextView Sb_P3 = findViewById(R.id.sabah_P3);

                            TextView SbS_R1C1 = findViewById(R.id.SabahS_R1C1);
                            TextView SbS_R1C2 = findViewById(R.id.SabahS_R1C2);
                            TextView SbS_R2C1 = findViewById(R.id.SabahS_R2C1);
                            TextView SbS_R2C2 = findViewById(R.id.SabahS_R2C2);
                            TextView SbS_R3C1 = findViewById(R.id.SabahS_R3C1);
                            TextView SbS_R3C2 = findViewById(R.id.SabahS_R3C2);
                            TextView SbS_R4C1 = findViewById(R.id.SabahS_R4C1);
                            TextView SbS_R4C2 = findViewById(R.id.SabahS_R4C2);
                            TextView SbS_R5C1 = findViewById(R.id.SabahS_R5C1);
                            TextView SbS_R5C2 = findViewById(R.id.SabahS_R5C2);

                            TextView SbC_R1C1 = findViewById(R.id.SabahC_R1C1);
                            TextView SbC_R1C2 = findViewById(R.id.SabahC_R1C2);
                            TextView SbC_R2C1 = findViewById(R.id.SabahC_R2C1);
                            TextView SbC_R2C2 = findViewById(R.id.SabahC_R2C2);
                            TextView SbC_R3C1 = findViewById(R.id.SabahC_R3C1);
                            TextView SbC_R3C2 = findViewById(R.id.SabahC_R3C2);
                            TextView SbC_R4C1 = findViewById(R.id.SabahC_R4C1);
                            TextView SbC_R4C2 = findViewById(R.id.SabahC_R4C2);
                            TextView SbC_R5C1 = findViewById(R.id.SabahC_R5C1);
                            TextView SbC_R5C2 = findViewById(R.id.SabahC_R5C2);

                            LLSabah1.setVisibility(View.VISIBLE);
                            LLSabah2.setVisibility(View.VISIBLE);
                            LLSabah3.setVisibility(View.VISIBLE);
                            LLSabah4.setVisibility(View.VISIBLE);
                            LLSabah5.setVisibility(View.VISIBLE);
                            LLSabah6.setVisibility(View.VISIBLE);
                            LLSabah7.setVisibility(View.VISIBLE);

                            // Same positions as the other seven-group blocks: 1 to 3, 5 to 14, and
                            // 16 to 25.
                            String[] Sb_list = list[x].split("\\^");
                            Sb_P1.setText(Sb_list[1]);
                            Sb_P2.setText(Sb_list[2]);
                            Sb_P3.setText(Sb_list[3]);

                            SbS_R1C1.setText(Sb_list[5]);
                            SbS_R1C2.setText(Sb_list[6]);
                            SbS_R2C1.setText(Sb_list[7]);
                            SbS_R2C2.setText(Sb_list[8]);
                            SbS_R3C1.setText(Sb_list[9]);
                            SbS_R3C2.setText(Sb_list[10]);
                            SbS_R4C1.setText(Sb_list[11]);
                            SbS_R4C2.setText(Sb_list[12]);
                            SbS_R5C1.setText(Sb_list[13]);
                            SbS_R5C2.setText(Sb_list[14]);

                            SbC_R1C1.setText(Sb_list[16]);
                            SbC_R1C2.setText(Sb_list[17]);
                            SbC_R2C1.setText(Sb_list[18]);
                            SbC_R2C2.setText(Sb_list[19]);
                            SbC_R3C1.setText(Sb_list[20]);
                            SbC_R3C2.setText(Sb_list[21]);
                            SbC_R4C1.setText(Sb_list[22]);
                            SbC_R4C2.setText(Sb_list[23]);
                            SbC_R5C1.setText(Sb_list[24]);
                            SbC_R5C2.setText(Sb_list[25]);

                        }
                        //</editor-fold>

                        else if ((list[x].contains("W") && list[x].contains("S") && list[x].contains("C"))) {
                            // "Dawan"
                            TextView DA_P1 = findViewById(R.id.Dawan_P1);
                            TextView DA_P2 = findViewById(R.id.Dawan_P2);
                            TextView DA_P3 = findViewById(R.id.Dawan_P3);

                            TextView DA_S_R1C1 = findViewById(R.id.DS_R1C1);
                            TextView DA_S_R1C2 = findViewById(R.id.DS_R1C2);
                            TextView DA_S_R2C1 = findViewById(R.id.DS_R2C1);
                            TextView DA_S_R2C2 = findViewById(R.id.DS_R2C2);
                            TextView DA_S_R3C1 = findViewById(R.id.DS_R3C1);
                            TextView DA_S_R3C2 = findViewById(R.id.DS_R3C2);
                            TextView DA_S_R4C1 = findViewById(R.id.DS_R4C1);
                            TextView DA_S_R4C2 = findViewById(R.id.DS_R4C2);
                            TextView DA_S_R5C1 = findViewById(R.id.DS_R5C1);
                            TextView DA_S_R5C2 = findViewById(R.id.DS_R5C2);

                            TextView DA_C_R1C1 = findViewById(R.id.DC_R1C1);
                            TextView DA_C_R1C2 = findViewById(R.id.DC_R1C2);
                            TextView DA_C_R2C1 = findViewById(R.id.DC_R2C1);
                            TextView DA_C_R2C2 = findViewById(R.id.DC_R2C2);
                            TextView DA_C_R3C1 = findViewById(R.id.DC_R3C1);
                            TextView DA_C_R3C2 = findViewById(R.id.DC_R3C2);
                            TextView DA_C_R4C1 = findViewById(R.id.DC_R4C1);
                            TextView DA_C_R4C2 = findViewById(R.id.DC_R4C2);
                            TextView DA_C_R5C1 = findViewById(R.id.DC_R5C1);
                            TextView DA_C_R5C2 = findViewById(R.id.DC_R5C2);

                            // Segments with W plus S and C reveal the D row groups and fill the
                            // Dawan views.
                            LLD1.setVisibility(View.VISIBLE);
                            LLD2.setVisibility(View.VISIBLE);
                            LLD3.setVisibility(View.VISIBLE);
                            LLD4.setVisibility(View.VISIBLE);
                            LLD5.setVisibility(View.VISIBLE);
                            LLD6.setVisibility(View.VISIBLE);
                            LLD7.setVisibility(View.VISIBLE);

                            // Same fixed positions as Magnum; a shorter segment throws into the
                            // outer catch.
                            String[] DA_list = list[x].split("\\^");
                            DA_P1.setText(DA_list[1]);
                            DA_P2.setText(DA_list[2]);
                            DA_P3.setText(DA_list[3]);

                            DA_S_R1C1.setText(DA_list[5]);
                            DA_S_R1C2.setText(DA_list[6]);
                            DA_S_R2C1.setText(DA_list[7]);
                            DA_S_R2C2.setText(DA_list[8]);
                            DA_S_R3C1.setText(DA_list[9]);
                            DA_S_R3C2.setText(DA_list[10]);
                            DA_S_R4C1.setText(DA_list[11]);
                            DA_S_R4C2.setText(DA_list[12]);
                            DA_S_R5C1.setText(DA_list[13]);
                            DA_S_R5C2.setText(DA_list[14]);

                            DA_C_R1C1.setText(DA_list[16]);
                            DA_C_R1C2.setText(DA_list[17]);
                            DA_C_R2C1.setText(DA_list[18]);
                            DA_C_R2C2.setText(DA_list[19]);
                            DA_C_R3C1.setText(DA_list[20]);
                            DA_C_R3C2.setText(DA_list[21]);
                            DA_C_R4C1.setText(DA_list[22]);
                            DA_C_R4C2.setText(DA_list[23]);
                            DA_C_R5C1.setText(DA_list[24]);
                            DA_C_R5C2.setText(DA_list[25]);

                        }

                        //<editor-fold desc="Sandakan">
                        else if ((list[x].contains("K") && list[x].contains("S") && list[x].contains("C"))) {
                            // K plus S and C selects the STC views and groups.
                            TextView STC_P1 = findViewById(R.id.STC_P1);
                            TextView STC_P2 = findViewById(R.id.STC_P2);
                            TextView STC_P3 = findViewById(R.id.STC_P3);

                            TextView STC_S_R1C1 = findViewById(R.id.STCS_R1C1);
                            TextView STC_S_R1C2 = findViewById(R.id.STCS_R1C2);
                            TextView STC_S_R2C1 = findViewById(R.id.STCS_R2C1);
                            TextView STC_S_R2C2 = findViewById(R.id.STCS_R2C2);
                            TextView STC_S_R3C1 = findViewById(R.id.STCS_R3C1);
                            TextView STC_S_R3C2 = findViewById(R.id.STCS_R3C2);
                            TextView STC_S_R4C1 = findViewById(R.id.STCS_R4C1);
                            TextView STC_S_R4C2 = findViewById(R.id.STCS_R4C2);
                            TextView STC_S_R5C1 = findViewById(R.id.STCS_R5C1);
                            TextView STC_S_R5C2 = findViewById(R.id.STCS_R5C2);

                            TextView STC_C_R1C1 = findViewById(R.id.STCC_R1C1);
                            TextView STC_C_R1C2 = findViewById(R.id.STCC_R1C2);
                            TextView STC_C_R2C1 = findViewById(R.id.STCC_R2C1);
                            TextView STC_C_R2C2 = findViewById(R.id.STCC_R2C2);
                            TextView STC_C_R3C1 = findViewById(R.id.STCC_R3C1);
                            TextView STC_C_R3C2 = findViewById(R.id.STCC_R3C2);
                            TextView STC_C_R4C1 = findViewById(R.id.STCC_R4C1);
                            TextView STC_C_R4C2 = findViewById(R.id.STCC_R4C2);
                            TextView STC_C_R5C1 = findViewById(R.id.STCC_R5C1);
                            TextView STC_C_R5C2 = findViewById(R.id.STCC_R5C2);

                            LLSTC1.setVisibility(View.VISIBLE);
                            LLSTC2.setVisibility(View.VISIBLE);
                            LLSTC3.setVisibility(View.VISIBLE);
                            LLSTC4.setVisibility(View.VISIBLE);
                            LLSTC5.setVisibility(View.VISIBLE);
                            LLSTC6.setVisibility(View.VISIBLE);
                            LLSTC7.setVisibility(View.VISIBLE);

                            // Same fixed positions: 1 to 3 for prizes, then the S and C grids.
                            String[] K_list = list[x].split("\\^");
                            STC_P1.setText(K_list[1]);
                            STC_P2.setText(K_list[2]);
                            STC_P3.setText(K_list[3]);

                            STC_S_R1C1.setText(K_list[5]);
                            STC_S_R1C2.setText(K_list[6]);
                            STC_S_R2C1.setText(K_list[7]);
                            STC_S_R2C2.setText(K_list[8]);
                            STC_S_R3C1.setText(K_list[9]);
                            STC_S_R3C2.setText(K_list[10]);
                            STC_S_R4C1.setText(K_list[11]);
                            STC_S_R4C2.setText(K_list[12]);
                            STC_S_R5C1.setText(K_list[13]);
                            STC_S_R5C2.setText(K_list[14]);

                            STC_C_R1C1.setText(K_list[16]);
                            STC_C_R1C2.setText(K_list[17]);
                            STC_C_R2C1.setText(K_list[18]);
                            STC_C_R2C2.setText(K_list[19]);
                            STC_C_R3C1.setText(K_list[20]);
                            STC_C_R3C2.setText(K_list[21]);
                            STC_C_R4C1.setText(K_list[22]);
                            STC_C_R4C2.setText(K_list[23]);
                            STC_C_R5C1.setText(K_list[24]);
                            STC_C_R5C2.setText(K_list[25]);
                        }
                        //</editor-fold>

                        //<editor-fold desc="GD Settings">
                        else if ((list[x].contains("H") && list[x].contains("S") && list[x].contains("C"))) {
                            // H plus S and C selects the G views and groups.
                            TextView G_P1 = findViewById(R.id.G_P1);
                            TextView G_P2 = findViewById(R.id.G_P2);
                            TextView G_P3 = findViewById(R.id.G_P3);

                            TextView G_S_R1C1 = findViewById(R.id.GS_R1C1);
                            TextView G_S_R1C2 = findViewById(R.id.GS_R1C2);
                            TextView G_S_R2C1 = findViewById(R.id.GS_R2C1);
                            TextView G_S_R2C2 = findViewById(R.id.GS_R2C2);
                            TextView G_S_R3C1 = findViewById(R.id.GS_R3C1);
                            TextView G_S_R3C2 = findViewById(R.id.GS_R3C2);
                            TextView G_S_R4C1 = findViewById(R.id.GS_R4C1);
                            TextView G_S_R4C2 = findViewById(R.id.GS_R4C2);
                            TextView G_S_R5C1 = findViewById(R.id.GS_R5C1);
                            TextView G_S_R5C2 = findViewById(R.id.GS_R5C2);

                            TextView G_C_R1C1 = findViewById(R.id.GC_R1C1);
                            TextView G_C_R1C2 = findViewById(R.id.GC_R1C2);
                            TextView G_C_R2C1 = findViewById(R.id.GC_R2C1);
                            TextView G_C_R2C2 = findViewById(R.id.GC_R2C2);
                            TextView G_C_R3C1 = findViewById(R.id.GC_R3C1);
                            TextView G_C_R3C2 = findViewById(R.id.GC_R3C2);
                            TextView G_C_R4C1 = findViewById(R.id.GC_R4C1);
                            TextView G_C_R4C2 = findViewById(R.id.GC_R4C2);
                            TextView G_C_R5C1 = findViewById(R.id.GC_R5C1);
                            TextView G_C_R5C2 = findViewById(R.id.GC_R5C2);

                            LLG1.setVisibility(View.VISIBLE);
                            LLG2.setVisibility(View.VISIBLE);
                            LLG3.setVisibility(View.VISIBLE);
                            LLG4.setVisibility(View.VISIBLE);
                            LLG5.setVisibility(View.VISIBLE);
                            LLG6.setVisibility(View.VISIBLE);
                            LLG7.setVisibility(View.VISIBLE);

                            // Same fixed positions as the other blocks.
                            String[] H_list = list[x].split("\\^");
                            G_P1.setText(H_list[1]);
                            G_P2.setText(H_list[2]);
                            G_P3.setText(H_list[3]);

                            G_S_R1C1.setText(H_list[5]);
                            G_S_R1C2.setText(H_list[6]);
                            G_S_R2C1.setText(H_list[7]);
                            G_S_R2C2.setText(H_list[8]);
                            G_S_R3C1.setText(H_list[9]);
                            G_S_R3C2.setText(H_list[10]);
                            G_S_R4C1.setText(H_list[11]);
                            G_S_R4C2.setText(H_list[12]);
                            G_S_R5C1.setText(H_list[13]);
                            G_S_R5C2.setText(H_list[14]);

                            G_C_R1C1.setText(H_list[16]);
                            G_C_R1C2.setText(H_list[17]);
                            G_C_R2C1.setText(H_list[18]);
                            G_C_R2C2.setText(H_list[19]);
                            G_C_R3C1.setText(H_list[20]);
                            G_C_R3C2.setText(H_list[21]);
                            G_C_R4C1.setText(H_list[22]);
                            G_C_R4C2.setText(H_list[23]);
                            G_C_R5C1.setText(H_list[24]);
                            G_C_R5C2.setText(H_list[25]);
                        }
                        //</editor-fold>

                        //<editor-fold desc="9 Lotto Settings">
                        else if ((list[x].contains("E") && list[x].contains("S") && list[x].contains("C"))) {
                            // E plus S and C selects the E views and groups.
                            TextView E_P1 = findViewById(R.id.E_P1);
                            TextView E_P2 = findViewById(R.id.E_P2);
                            TextView E_P3 = findViewById(R.id.E_P3);

                            TextView E_S_R1C1 = findViewById(R.id.ES_R1C1);
                            TextView E_S_R1C2 = findViewById(R.id.ES_R1C2);
                            TextView E_S_R2C1 = findViewById(R.id.ES_R2C1);
                            TextView E_S_R2C2 = findViewById(R.id.ES_R2C2);
                            TextView E_S_R3C1 = findViewById(R.id.ES_R3C1);
                            TextView E_S_R3C2 = findViewById(R.id.ES_R3C2);
                            TextView E_S_R4C1 = findViewById(R.id.ES_R4C1);
                            TextView E_S_R4C2 = findViewById(R.id.ES_R4C2);
                            TextView E_S_R5C1 = findViewById(R.id.ES_R5C1);
                            TextView E_S_R5C2 = findViewById(R.id.ES_R5C2);

                            TextView E_C_R1C1 = findViewById(R.id.EC_R1C1);
                            TextView E_C_R1C2 = findViewById(R.id.EC_R1C2);
                            TextView E_C_R2C1 = findViewById(R.id.EC_R2C1);
                            TextView E_C_R2C2 = findViewById(R.id.EC_R2C2);
                            TextView E_C_R3C1 = findViewById(R.id.EC_R3C1);
                            TextView E_C_R3C2 = findViewById(R.id.EC_R3C2);
                            TextView E_C_R4C1 = findViewById(R.id.EC_R4C1);
                            TextView E_C_R4C2 = findViewById(R.id.EC_R4C2);
                            TextView E_C_R5C1 = findViewById(R.id.EC_R5C1);
                            TextView E_C_R5C2 = findViewById(R.id.EC_R5C2);

                            LLE1.setVisibility(View.VISIBLE);
                            LLE2.setVisibility(View.VISIBLE);
                            LLE3.setVisibility(View.VISIBLE);
                            LLE4.setVisibility(View.VISIBLE);
                            LLE5.setVisibility(View.VISIBLE);
                            LLE6.setVisibility(View.VISIBLE);
                            LLE7.setVisibility(View.VISIBLE);

                            // Same fixed positions as the other blocks.
                            String[] E_list = list[x].split("\\^");
                            E_P1.setText(E_list[1]);
                            E_P2.setText(E_list[2]);
                            E_P3.setText(E_list[3]);

                            E_S_R1C1.setText(E_list[5]);
                            E_S_R1C2.setText(E_list[6]);
                            E_S_R2C1.setText(E_list[7]);
                            E_S_R2C2.setText(E_list[8]);
                            E_S_R3C1.setText(E_list[9]);
                            E_S_R3C2.setText(E_list[10]);
                            E_S_R4C1.setText(E_list[11]);
                            E_S_R4C2.setText(E_list[12]);
                            E_S_R5C1.setText(E_list[13]);
                            E_S_R5C2.setText(E_list[14]);

                            E_C_R1C1.setText(E_list[16]);
                            E_C_R1C2.setText(E_list[17]);
                            E_C_R2C1.setText(E_list[18]);
                            E_C_R2C2.setText(E_list[19]);
                            E_C_R3C1.setText(E_list[20]);
                            E_C_R3C2.setText(E_list[21]);
                            E_C_R4C1.setText(E_list[22]);
                            E_C_R4C2.setText(E_list[23]);
                            E_C_R5C1.setText(E_list[24]);
                            E_C_R5C2.setText(E_list[25]);
                        }
                        //</editor-fold>

                        //<editor-fold desc="Singapore Settings">
                        else if ((list[x].contains("S") && list[x].contains("S") && list[x].contains("C"))) {
                            // This last branch tests only for S and C, so every segment with both
                            // letters that none of the earlier letters claimed is shown as
                            // Singapore.
                            TextView Sing_P1 = findViewById(R.id.Sing_P1);
                            TextView Sing_P2 = findViewById(R.id.Sing_P2);
                            TextView Sing_P3 = findViewById(R.id.Sing_P3);

                            TextView SingS_R1C1 = findViewById(R.id.SingS_R1C1);
                            TextView SingS_R1C2 = findViewById(R.id.SingS_R1C2);
                            TextView SingS_R2C1 = findViewById(R.id.SingS_R2C1);
                            TextView SingS_R2C2 = findViewById(R.id.SingS_R2C2);
                            TextView SingS_R3C1 = findViewById(R.id.SingS_R3C1);
                            TextView SingS_R3C2 = findViewById(R.id.SingS_R3C2);
                            TextView SingS_R4C1 = findViewById(R.id.SingS_R4C1);
                            TextView SingS_R4C2 = findViewById(R.id.SingS_R4C2);
                            TextView SingS_R5C1 = findViewById(R.id.SingS_R5C1);
                            TextView SingS_R5C2 = findViewById(R.id.SingS_R5C2);

                            TextView SingC_R1C1 = findViewById(R.id.SingC_R1C1);
                            TextView SingC_R1C2 = findViewById(R.id.SingC_R1C2);
                            TextView SingC_R2C1 = findViewById(R.id.SingC_R2C1);
                            TextView SingC_R2C2 = findViewById(R.id.SingC_R2C2);
                            TextView SingC_R3C1 = findViewById(R.id.SingC_R3C1);
                            TextView SingC_R3C2 = findViewById(R.id.SingC_R3C2);
                            TextView SingC_R4C1 = findViewById(R.id.SingC_R4C1);
                            TextView SingC_R4C2 = findViewById(R.id.SingC_R4C2);
                            TextView SingC_R5C1 = findViewById(R.id.SingC_R5C1);
                            TextView SingC_R5C2 = findViewById(R.id.SingC_R5C2);

                            LLSing1.setVisibility(View.VISIBLE);
                            LLSing2.setVisibility(View.VISIBLE);
                            LLSing3.setVisibility(View.VISIBLE);
                            LLSing4.setVisibility(View.VISIBLE);
                            LLSing5.setVisibility(View.VISIBLE);
                            LLSing6.setVisibility(View.VISIBLE);
                            LLSing7.setVisibility(View.VISIBLE);

                            // Same fixed positions as the other blocks.
                            String[] Sing_list = list[x].split("\\^");
                            Sing_P1.setText(Sing_list[1]);
                            Sing_P2.setText(Sing_list[2]);
                            Sing_P3.setText(Sing_list[3]);

                            SingS_R1C1.setText(Sing_list[5]);
                            SingS_R1C2.setText(Sing_list[6]);
                            SingS_R2C1.setText(Sing_list[7]);
                            SingS_R2C2.setText(Sing_list[8]);
                            SingS_R3C1.setText(Sing_list[9]);
                            SingS_R3C2.setText(Sing_list[10]);
                            SingS_R4C1.setText(Sing_list[11]);
                            SingS_R4C2.setText(Sing_list[12]);
                            SingS_R5C1.setText(Sing_list[13]);
                            SingS_R5C2.setText(Sing_list[14]);

                            SingC_R1C1.setText(Sing_list[16]);
                            SingC_R1C2.setText(Sing_list[17]);
                            SingC_R2C1.setText(Sing_list[18]);
                            SingC_R2C2.setText(Sing_list[19]);
                            SingC_R3C1.setText(Sing_list[20]);
                            SingC_R3C2.setText(Sing_list[21]);
                            SingC_R4C1.setText(Sing_list[22]);
                            SingC_R4C2.setText(Sing_list[23]);
                            SingC_R5C1.setText(Sing_list[24]);
                            SingC_R5C2.setText(Sing_list[25]);

                        }
                        //</editor-fold>
                    }
                } else {
                    // A non-200 reply puts its second field into the Error view. PrintPurpose
                    // writes to the same view, so whichever of the two sets it later decides what
                    // Print and Share send.
                    TextView Err_Ttxt = findViewById(R.id.Error);
                    Err_Ttxt.setText(list[1]);
                }
                // The base hook is called only when everything above completes; an exception
                // thrown earlier skips it.
                super.onPostExecute(ObjectResult);
            } catch (Exception ex) {
                // Catches index and parse errors from short or malformed replies. They are printed
                // to standard output, and whatever was filled before the failure stays on screen.
                System.out.println("onPostExecute  " + ex.getMessage());
            }
        }
        //</editor-fold>

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }

        /**
         * Empty handlers; the spinner is read only in the constructor.
         */
        public void onNothingSelected(AdapterView<?> arg0) { }
    }

    //<editor-fold desc="InfoSetting">
    public void setUpInfo() {
        // Shows the address from NetworkUtils in the view with id IP_Add.
        TextView IP_Add = findViewById(R.id.IP_Add);
        // Runs only from onCreate, and only after an active network was found.
        String ipv4 = NetworkUtils.getIPAddress();
        IP_Add.setText(ipv4);
    }

    /**
     * Notice for the no-network case. Confirming dismisses it and finishes the activity. The
     * builder leaves the dialog cancelable, so Back closes it without finishing.
     */
    private void myDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finish runs right after dismiss, closing this activity.
                        finish();

                    }
                })
                .create().
                show();
    }
    //</editor-fold>

}
