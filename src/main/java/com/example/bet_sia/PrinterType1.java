/*
 * Shows a print code passed in by intent and sends it as text to a paired Bluetooth printer. Open
 * (openBT) takes the first bonded device into mmDevice. Print (PrintingServices) then opens an
 * RFCOMM socket to that device, writes the code and closes the socket, so Open must have found a
 * device before Print can succeed. The UI language comes from the stored "Item_Value" preference
 * and is applied before the layout is inflated; setLocale and ChooseLocale change it and restart
 * ChooseAct.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class PrinterType1 extends Activity {

    BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by openBT to the first bonded device and read by PrintingServices; null until then.
     */
    BluetoothDevice mmDevice;
    /**
     * Opened and closed within one PrintingServices call, not kept open between prints.
     */
    BluetoothSocket mmSocket;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    int counter;
    volatile boolean stopWorker;
    private ArrayAdapter<String> mArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    TextView PrintCode;

    /**
     * Collects name-and-address lines for the bonded device and for devices the discovery receiver
     * reports.
     */
    private ArrayAdapter<String> BTArrayAdapter;
    public boolean NaviBarActivity = false;

    Connections conn = new Connections(); //declare class to connect with class name Connections //

    /**
     * Reports only whether the Wi-Fi network info says it is connected; other network types are
     * not checked.
     */
    public boolean isWifiConnect()
    {
        ConnectivityManager connectManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//Check WIFI Connect//
        return mWiFi.isConnected();
    }

    //do something when back button was clicked//
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Only the first back event finishes the activity; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ConnectivityManager mConnectivityManager = null;
    private NetworkInfo mActiveNetInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Any value other than "English", including the "YourValue" default on a first run,
        // selects Chinese.
        String storedValue = sharedPref.getString("Item_Value","YourValue");
        String languageToLoad = "en";// your language
        if (storedValue.equals("English")) {
            languageToLoad  = "en";
        }else{
            languageToLoad  = "zh";
        }
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The base context's resources are updated before setContentView, so the layout inflates
        // with this locale.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.printerbt);
        PrintCode = findViewById(R.id.PrintCode);
        BTArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        Intent PrCode = getIntent();
        // The caller's print code; openBT later overwrites this view with its status text.
        PrintCode.setText(PrCode.getStringExtra("PrintCode"));

        Button OkButton = findViewById(R.id.Btn_OK);
        OkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Button Print = findViewById(R.id.Btn_Print);
        Print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView PrintC = findViewById(R.id.PrintCode);
                PrintingServices();
            }
        });

        Button Open = findViewById(R.id.Btn_Open);
        Open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView PrintC = findViewById(R.id.PrintCode);
                openBT();
            }
        });
    }

    void openBT() {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter only shows a toast and ends here.
            if (mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(),"Your device does not support the bluetooth",Toast.LENGTH_LONG).show();
                return;
            }
            // Enabling asks the user through a system screen. A negative request code means no
            // result comes back and the method carries on at once, so the bonded-device list below
            // may be read while the adapter is still off.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, -1);//Open blue tooth adapter//

            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            // The loop adds only the first device the set yields and then stops. With none paired,
            // mmDevice keeps its previous value, which is null on a first call.
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    // Add the name and address to the array adapter
                    BTArrayAdapter.add(device.getName() + "\n" + device.getAddress());


                    mmDevice = device;
                    break;
                }
            } else {
                mPairedDevicesArrayAdapter.add("None Paired");
            }
            // String concatenation shows the device's toString() text, or "null" when none was
            // found.
            PrintCode.setText("Bluetooth Device Found"+ mmDevice);

            // A new receiver is registered on every Open press; each one adds found devices to
            // BTArrayAdapter.
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        BTArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(receiver, filter);


            // Asks the user to make this phone discoverable for 300 seconds.
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);

        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    void PrintingServices(){
        try {
            // Standard SerialPortService ID, the profile the receipt printer speaks.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            // Needs mmDevice from openBT. If it is null, the NullPointerException is caught below
            // and only logged, so Print shows nothing to the user.
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            // connect() blocks the calling thread, here the UI thread, until the link is made or
            // fails; a failure throws an IOException that the general catch handles.
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            // The text from the intent: Open has replaced the PrintCode view's text by then.
            String msg = getIntent().getStringExtra("PrintCode");
            // getBytes() encodes with the platform default charset. A missing extra gives null,
            // which ends in a caught NullPointerException.
            mmOutputStream.write(msg.getBytes());
            // Closing right after the write ends the connection, so each Print opens a fresh
            // socket.
            mmOutputStream.close();
            mmSocket.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the navigation menu; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;

    };

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Only menu_bluetooth is handled here, with a toast; other items go to the default
            // handling.
            case R.id.menu_bluetooth:
                Toast.makeText(this, "You have chosen the help menu option", Toast.LENGTH_SHORT).show();

                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Reads three views that must exist in the current layout, changes the resource locale, then
     * restarts ChooseAct with their text and closes this activity.
     */
    public void setLocale(String lang) {
        TextView tv1 = findViewById(R.id.PassValue);
        TextView tv2 = findViewById(R.id.dt);
        TextView tv3 = findViewById(R.id.UID);

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        //reload ChooseAct with the current data
        Intent refresh = new Intent(this, ChooseAct.class);

        refresh.putExtra("DtValue_pass", tv2.getText().toString());
        refresh.putExtra("PassedValue_MemberCode", tv1.getText().toString());
        refresh.putExtra("Passed_UID", tv3.getText().toString());

        // CLEAR_TOP removes any activities above an existing ChooseAct in the task, so it returns
        // to the front and receives these extras.
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        finish();
    }

    public void ChooseLocale() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        final CharSequence[] items = {"English","中国"};
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Language));
        TextView Lang_P = findViewById(R.id.Lang_Prf);
        String Langval =  sharedPref.getString("Item_Value","YourValue");
        Lang_P.setText(Langval);
        // Index 0 ("English") is preselected when the stored value is "English"; otherwise index 1
        // is.
        int flag =0;
        if(!Lang_P.getText().toString().equals("English")) {
            flag=1;
        }
        builder.setSingleChoiceItems(items, flag, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // == compares references; it matches because items holds these same string
                // literals, which Java interns. For a given index only one of the two checks can
                // be true.
                if (items[which] == "English"){
                    setLocale("en");
                    // setLocale has already called finish(), but finish() does not stop this
                    // method, so the choice is still saved.
                    savePreferences("Item_Value", "English");

                } if (items[which] == "中国"){
                    setLocale("zh");
                    savePreferences("Item_Value", "中国");
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void savePreferences(String key, boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    private void savePreferences(String key, String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Applies the stored language with the same English-or-Chinese rule as onCreate; setLocale
     * then restarts ChooseAct.
     */
    private void loadSavedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        TextView Lang_P = findViewById(R.id.Lang_Prf);
        String strDisplay = sharedPreferences.getString("Item_Value","YourValue");
        Lang_P.setText(strDisplay);
        if(Lang_P.getText().toString().equals("English")) {
            setLocale("en");
        }else{
            setLocale("zh");
        }
    }

}
