/*
 * Runs the login screen: it picks the UI language from the saved "Item_Value" preference, checks
 * for a network and shows the device IP address. On start it sends a SOAP "Version" request whose
 * answer is appended to the version label. When the login button is pressed with both fields
 * filled, it saves the remember-name and language choices and sends a "login2" SOAP request on a
 * one-thread executor. The reply is posted to the main looper and split on pipes, and a 200 code
 * opens ChooseAct with the returned values as extras. Both requests share the executor, which
 * onStop shuts down, so login builds a new one before submitting.
 */
package com.example.bet_sia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Login extends Activity {
    public boolean NaviBarActivity;
    CheckBox checkBox;
    /**
     * Single-thread pool shared by the version and login requests, so its tasks run one after
     * another in submission order; replaced at each login and shut down in onStop.
     */
    private ExecutorService executorService;
    /**
     * Its getHttpsConnection() value is passed as the host to every HTTPS transport built here, on
     * port 443 with path /c.asmx.
     */
    Connections conn = new Connections();
    private ConnectivityManager mConnectivityManager = null;;
    /**
     * Holds "en" or "zh" once attachBaseContext has run, and is sent as the Lang property of
     * login2.
     */
    String languageToLoad="";
    /**
     * Returns true only when the active network offers a cellular or Wi-Fi transport; no
     * connectivity service, no active network, or another transport such as Ethernet gives false.
     */
    public boolean isInternetConnect() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR ) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }
        return false;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // onCreate has not run yet, so the language is chosen here from "Item_Value" as onCreate does.
        String storedValue = newBase.getSharedPreferences("com.example.bet_sia_preferences", MODE_PRIVATE).getString("Item_Value", "YourValue");
        // Any stored value other than "English" selects "zh", including the "zh" saved on login
        // and the "YourValue" default for a missing key.
        languageToLoad = storedValue.equals("English") ? "en" : "zh";
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences("com.example.bet_sia_preferences", MODE_PRIVATE);
        String storedValue = preferences.getString("Item_Value", "YourValue");
        if(storedValue.equals("English")) {
            languageToLoad = "en";
        } else {
            languageToLoad = "zh";
        }
        // Applies the same tag through AppCompat's per-app locale list before the layout is
        // inflated.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageToLoad));
        setContentView(R.layout.activity_login);
        // Ticks the radio button that matches the chosen language, so a login without touching the
        // buttons saves the same language again.
        if(Objects.equals(languageToLoad, "en")) {
            RadioButton radioButton = (RadioButton) findViewById(R.id.radio_en);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) findViewById(R.id.radio_zh);
            radioButton.setChecked(true);
        }
        checkBox = findViewById(R.id.chkBox_RemPwd);
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // With an active network the device IP is put in IP_Add, which the login request later
        // sends inside deviceName; without one, myDialog offers only Confirm, which closes the
        // activity.
        if(mConnectivityManager != null) {
            if(mConnectivityManager.getActiveNetwork() != null) {
                setUpInfo();
            } else {
                myDialog();
            }
        }
        // A second check that also requires a cellular or Wi-Fi transport; when it fails, a dialog
        // lets the user exit with RESULT_OK or stay. With no active network at all, this dialog
        // and myDialog's are both shown.
        if(isInternetConnect()) {

        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Internet is NOT Connected")
                    .setMessage("Exit?")
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }

                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

        // The version request is the first task on this pool, so it starts as soon as onCreate
        // runs.
        executorService = Executors.newFixedThreadPool(1);
        doVersionAsyncCode();
        Button loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText Usr_edittext = findViewById(R.id.UsernameLoginEditText);
                String UserName = Usr_edittext.getText().toString().trim();
                EditText pwd_edittext = findViewById(R.id.PasswordLoginEditText);
                String userPassword = pwd_edittext.getText().toString().trim();

                // Both fields are checked after trimming, so input of only spaces counts as empty;
                // an empty name clears the field and shows a toast, and the password check moves
                // focus to its field.
                if (UserName.isEmpty()) {
                    Usr_edittext.requestFocus();
                    Usr_edittext.setText("");
                    Toast.makeText(getApplicationContext(), "Please fill in the User Name.", Toast.LENGTH_SHORT).show();
                } else if (userPassword.isEmpty()) {
                    pwd_edittext.requestFocus();
                    pwd_edittext.setText(" ");
                } else {
                    // The checkbox state is saved on every login, but the name only when the box
                    // is ticked; loadSavedPreferences removes the name on the next start if the
                    // box was left unticked.
                    savePreferences("CheckBox_Value", checkBox.isChecked());
                    if(checkBox.isChecked()) {
                        savePreferences("storedName", Usr_edittext.getText().toString());
                    }
                    // Saves "English" or "zh"; attachBaseContext and onCreate map anything but
                    // "English" to "zh", so either value gives back the same language on the next
                    // start.
                    RadioButton radioButton = findViewById(R.id.radio_en);
                    boolean isChecked = radioButton.isChecked();
                    if(isChecked) {
                        savePreferences("Item_Value", "English");
                    } else {
                        savePreferences("Item_Value", "zh");
                    }
                    // A fresh pool is made for each login, because onStop may already have shut
                    // the previous one down. The previous one is shut down first; its task still ends.
                    executorService.shutdown();
                    executorService = Executors.newFixedThreadPool(1);
                    doLoginAsyncCode();
                }
            }
        });
        // Runs after the click handler is set and may fill the user name, which the check below
        // uses to move focus to the password field.
        loadSavedPreferences();
        // Get references to your input fields
        EditText UserName = findViewById(R.id.UsernameLoginEditText);
        EditText Password = findViewById(R.id.PasswordLoginEditText);

        UserName.setFocusable(true);
        if(!UserName.getText().toString().isEmpty()) {
            Password.requestFocus();
        }

        TextView forgotPassword = findViewById(R.id.forgetpasslink);
        // Starts another Login instance and clears both fields on this one.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent callIntent = new Intent(getApplicationContext(), Login.class);
                startActivity(callIntent);

                EditText usernameEditText = findViewById(R.id.UsernameLoginEditText);
                EditText passwordEditText = findViewById(R.id.PasswordLoginEditText);

                // Clear the text in the EditText fields
                usernameEditText.setText("");
                passwordEditText.setText("");
            }
        });
    };

    /**
     * Runs on the executor thread; it reads the fields as typed, without trimming, so surrounding
     * spaces that passed the empty check are sent too.
     */
    private void doLoginAsyncCode() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                EditText Usr_edittext = findViewById(R.id.UsernameLoginEditText);
                EditText pwd_edittext = findViewById(R.id.PasswordLoginEditText);
                TextView IP_Add = findViewById(R.id.IP_Add);

                String UserName = Usr_edittext.getText().toString();
                String userPassword = pwd_edittext.getText().toString();
                String IP_AddValue = IP_Add.getText().toString();

                final String NAMESPACE = "http://tempuri.org/";
                final String SOAP_ACTION = "http://tempuri.org/login2";
                final String METHOD_NAME = "login2";

                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                Request.addProperty("Lang", languageToLoad);
                Request.addProperty("id", UserName);
                Request.addProperty("pwd", userPassword);
                // deviceName is "mob " followed by the text of IP_Add, which setUpInfo filled only
                // when a network was active at start.
                Request.addProperty("deviceName", "mob " + IP_AddValue);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = Request;
                envelope.setOutputSoapObject(Request);

                // Host from conn, port 443, path /c.asmx and a 10000 ms timeout.
                KeepAliveHttpsTransportSE transportSE = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                String response ="";
                try {
                    transportSE.call(SOAP_ACTION, envelope);
                    // Any failure, including a response that fails the SoapPrimitive cast, becomes
                    // "100| Error", so a failed call still reaches doOnLoginUiCode with a code it
                    // can parse.
                    SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
                    response = soapResult.toString();
                } catch (Exception e) {
                    response = "100| Error";
                }
                doOnLoginUiCode(response);
            }
        });
    }
    /**
     * Posts to the main looper because views may be changed only on the UI thread. The pattern
     * "[|]" is a character class matching a literal pipe, since a bare "|" is regex alternation.
     */
    private void doOnLoginUiCode(final String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] arr;
                arr = returnValue.split("[|]");
                TextView UID = findViewById(R.id.UID);
                TextView dt = findViewById(R.id.dt);
                TextView dt2 = findViewById((R.id.dt2));
                TextView ErrorCode = findViewById(R.id.ErrorCode);
                TextView errdesc = findViewById(R.id.ErrorDesc);
                TextView username = findViewById(R.id.UsernameLoginEditText);
                // A success reply needs at least five fields: "200", then values read from indexes
                // 1 to 4 for UID, dt, the version and dt2. Any other code shows field 1 in
                // ErrorCode; for the "100| Error" fallback, parseInt gives 100, so ErrorCode shows
                // " Error" with its leading space.
                if(Integer.parseInt(arr[0]) == 200) {
                    UID.setText(arr[1]);
                    dt.setText(arr[2]);
                    dt2.setText((arr[4]));
                    Intent callIntent = new Intent(getApplicationContext(), ChooseAct.class);
                    callIntent.putExtra("Passed_UID", UID.getText().toString());
                    callIntent.putExtra("PassedValue_MemberCode", username.getText().toString());
                    callIntent.putExtra("DtValue_pass", dt.getText().toString());
                    callIntent.putExtra("Version_pass", arr[3]);
                    callIntent.putExtra("DtValue2_pass", arr[4]);
                    startActivity(callIntent);
                    // Finishing removes the login screen, so Back from ChooseAct does not return
                    // here.
                    finish();
                } else {
                    ErrorCode.setText(arr[1]);
                }
            }
        });
    }
    /**
     * shutdownNow interrupts a request still running when the screen stops, for example while
     * ChooseAct starts after a successful login; a later login builds a new pool.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!executorService.isShutdown()) {
            executorService.shutdownNow(); // Shutdown the ExecutorService if not already shutdown
        }
    }
    /**
     * Sends a "Version" request with no properties; on either exception type the exception's text
     * becomes the result, so an answer or an error text is always shown.
     */
    private void doVersionAsyncCode() {
        executorService.submit(new Runnable() {

            Intent intent = getIntent();
            String VersionResult;
            @Override
            public void run() {
                final String NAMESPACE = "http://tempuri.org/";
                final String SOAP_ACTION = "http://tempuri.org/Version";
                final String METHOD_NAME = "Version";

                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);

                KeepAliveHttpsTransportSE transportSE = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);
                transportSE.debug = true;
                try {
                    transportSE.call(SOAP_ACTION, envelope);
                    SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
                    VersionResult = soapResult.toString();
                }  catch (XmlPullParserException e) {
                    VersionResult = e.toString();
                } catch (Exception e) {
                    VersionResult = e.toString();
                }
                doVersionOnUiCode(VersionResult);
            }
        });
    }
    /**
     * Appends rather than replaces, keeping the label's existing text and adding a space and the
     * result; a failure here is only printed to standard output.
     */
    private void doVersionOnUiCode(final String returnValue) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView vertxt = findViewById(R.id.vtxtVN);
                    vertxt.append(" " + returnValue);
                }catch(Exception e) {
                    System.out.println("onPostExecute  " + e.getMessage());
                }
            }
        });
    }
    /**
     * Both overloads write to the same "com.example.bet_sia_preferences" file that
     * attachBaseContext, onCreate and loadSavedPreferences read; apply saves in the background
     * without blocking the caller.
     */
    private void savePreferences(String key, boolean value) {
        SharedPreferences preferences = getSharedPreferences("com.example.bet_sia_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    private void savePreferences(String key, String value) {
        SharedPreferences preferences = getSharedPreferences("com.example.bet_sia_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * With the saved flag set, the name field gets the stored name, or "YourName" if none was
     * saved; otherwise any stored name is deleted, so logging in once with the box unticked
     * forgets the name on the next start.
     */
    private void loadSavedPreferences() {
        SharedPreferences preferences = getSharedPreferences("com.example.bet_sia_preferences", MODE_PRIVATE);
        boolean CheckBox_Value = preferences.getBoolean("CheckBox_Value", false);
        String storedName = preferences.getString("storedName", "YourName");
        String storedLang = preferences.getString("storedLang", "en");

        EditText UserName = findViewById(R.id.UsernameLoginEditText);

        if(CheckBox_Value) {
            checkBox.setChecked(true);
            UserName.setText(storedName); // Fill the EditText with the saved name
        } else {
            checkBox.setChecked(false);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("storedName"); // Remove the saved name
            editor.apply();
        }
    }
    /**
     * Shows the address from NetworkUtils.getIPAddress in IP_Add, where the login request reads
     * it.
     */
    public void setUpInfo() {
        TextView IP_Add = findViewById(R.id.IP_Add);
        IP_Add.setText(NetworkUtils.getIPAddress());
    }
    /**
     * Confirm dismisses the dialog and finishes the activity; Back only dismisses it, since the
     * builder leaves it cancelable.
     */
    private void myDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Attention!")
                .setMessage("Please check the Internet connection.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }
    public void checkPermission() {
        if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Makes the same login2 request and handles the reply like doLoginAsyncCode and
     * doOnLoginUiCode, but through AsyncTask. Its field initializers call findViewById when an
     * instance is constructed, so it must be created after setContentView, and it keeps the field
     * text of that moment.
     */
    class WebServiceLogin extends AsyncTask<Void, Void, Object> {
        EditText UserName = (EditText)findViewById(R.id.UsernameLoginEditText);
        EditText userPassword = (EditText)findViewById(R.id.PasswordLoginEditText);
        TextView IP_Add = (TextView)findViewById(R.id.IP_Add);

        String UserNameValue = UserName.getText().toString();
        String userPasswordValue = userPassword.getText().toString();
        String IP_AddValue = IP_Add.getText().toString();

        @Override
        protected Object doInBackground(Void... voids) {
            SoapObject Request = new SoapObject("http://tempuri.org/", "login2");

            Request.addProperty("Lang", languageToLoad);
            Request.addProperty("id", UserNameValue);
            Request.addProperty("pwd", userPasswordValue);
            // Here deviceName is prefixed with "mobile " rather than "mob ".
            Request.addProperty("deviceName", "mobile " + IP_AddValue);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.bodyOut = Request;
            envelope.setOutputSoapObject(Request);

            KeepAliveHttpsTransportSE transportSE = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443, "/c.asmx", 10000);

            try {
                transportSE.call("http://tempuri.org/login2", envelope);
                SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
                System.out.println("Check M :"  + soapResult);
                return soapResult.toString();
            } catch (Exception e) {
                return "100| Error";
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            String[] arr;
            arr = result.toString().split("[|]");
            TextView UID = (TextView)findViewById(R.id.UID);
            TextView dt = (TextView)findViewById((R.id.dt));
            TextView ErrorCode = (TextView)findViewById((R.id.ErrorCode));
            TextView errdesc = (TextView)findViewById((R.id.ErrorDesc));
            TextView username = findViewById(R.id.UsernameLoginEditText);
            // This path needs only four fields and neither sets dt2 nor passes DtValue2_pass.
            if(Integer.parseInt(arr[0].toString()) == 200) {
                UID.setText(arr[1].toString());
                dt.setText(arr[2].toString());

                Intent callIntent = new Intent(getApplicationContext(), ChooseAct.class);
                callIntent.putExtra("Passed_UID", UID.getText().toString());
                callIntent.putExtra("PassedValue_MemberCode", username.getText().toString());
                callIntent.putExtra("DtValue_pass", dt.getText().toString());
                callIntent.putExtra("Version_pass", arr[3].toString());
                startActivity(callIntent);
                finish();
            } else {
                ErrorCode.setText(arr[1].toString());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
