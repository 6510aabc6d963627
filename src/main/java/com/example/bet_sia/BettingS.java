/*
 * Shows the result of a placed bet, which arrives as Intent extras, and lets the user copy, share,
 * print, void or edit it. onCreate copies the extras into text views, checks for an active network
 * and sets up each button. Void and edit first require a password and then start a background
 * task. Each task builds a SOAP 1.1 request from the same extras, sends it over HTTPS and parses a
 * pipe-separated reply whose first field is a numeric code. Void updates this screen; edit opens a
 * follow-up screen and closes this one.
 */
package com.example.bet_sia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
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

public class BettingS extends Activity {
  /**
   * Supplies the host name for both SOAP transports through getHttpsConnection().
   */
  Connections conn = new Connections();
  private ConnectivityManager mConnectivityManager = null;
  public boolean NaviBarActivity;
  /**
   * Both names are set to the same view in onCreate; the edit task drives the bar through PgB.
   */
  private ProgressBar PgB,progressBar1;

  /**
   * Field initializers run before attachBaseContext, so this value is already set when it is
   * passed to LocaleHelper.
   */
  String languageToLoad = "en";
  /**
   * Returns true only when there is an active network whose capabilities include cellular or Wi-Fi
   * transport. An active network with any other transport alone, or no active network at all,
   * gives false.
   */
  public boolean isInternetConnect() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      Network currentNetwork = cm.getActiveNetwork();

      if (currentNetwork != null) {
        NetworkCapabilities caps = cm.getNetworkCapabilities(currentNetwork);

        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
      }
    }
    return false;
  }



  /**
   * The first back press (repeat count 0) goes to onBackPressed and is consumed. Repeats while the
   * key is held, and all other keys, fall through to default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      super.onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.setLocale(newBase, languageToLoad));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.bettings);
    PgB = progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
    progressBar1.setVisibility(View.INVISIBLE);

    Intent i = getIntent();

    TextView
            SuccessCode = (TextView)this.findViewById(R.id.SuccessCode);

  //Date
   TextView Pass_DDate = (TextView)this.findViewById(R.id.Pass_DDate);
   //Pg No
    TextView Pass_PgNo = (TextView)this.findViewById(R.id.Pass_PgNo);
    TextView
    PassVldt = (TextView)this.findViewById(R.id.passfrommenu);
    //DtValue
    final TextView DtValue =  (TextView)this.findViewById(R.id.DtValue);
    final TextView BetResult =  (TextView)this.findViewById(R.id.PassR),
                   Betxcode  =  (TextView)this.findViewById(R.id.PassB),
                    UID_Pass  =  (TextView)this.findViewById(R.id.UID_pass);
    // Each view shows the Intent extra with the matching key. A missing extra yields null, which
    // TextView displays as empty text.
    SuccessCode.setText(i.getStringExtra("Passed_Success"));
    Pass_DDate.setText(i.getStringExtra("Passed_SuccessDate"));
    Pass_PgNo.setText(i.getStringExtra("Passed_SuccessPgNo"));
    PassVldt.setText(i.getStringExtra("passfrommenu"));
    DtValue.setText(i.getStringExtra("DtValue"));
    BetResult.setText(i.getStringExtra("PassedBetR"));
    Betxcode.setText(i.getStringExtra("PassedBetRcode"));
    UID_Pass.setText(i.getStringExtra("Passed_UID"));
    // Only the presence of an active network is checked here, not its transport. With one, the IP
    // address is shown; without one, a dialog closes the screen. If the service lookup returns
    // null, neither happens.
    mConnectivityManager = (ConnectivityManager) BettingS.this.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mConnectivityManager != null) {
      Network activeNetwork = mConnectivityManager.getActiveNetwork();
      if (activeNetwork != null) {
        setUpInfo();
      } else {
        myDialog();
      }
    }
    final Button btnOK     = (Button) this.findViewById(R.id.Btn_OK),
                 btnCopy   = (Button) this.findViewById(R.id.Btn_Copy),
                 btnEdit   = (Button) this.findViewById(R.id.Btn_Edit),
    btnVoid   = (Button) this.findViewById(R.id.Btn_Void),
                 btnShare  = (Button) this.findViewById(R.id.Btn_Share),
                 btnShareW  = (Button) this.findViewById(R.id.Btn_ShareWhatsApp),
                 btnShareSMS  = (Button) this.findViewById(R.id.Btn_ShareSMS),
                 btnPrint  = (Button) this.findViewById(R.id.Btn_Print);
    btnOK.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {


        finish();
      }
    });
    // Copies the bet result text from SuccessCode to the clipboard under the label "simple text".
    btnCopy.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        TextView textView = (TextView) findViewById(R.id.SuccessCode);
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", textView.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "copied", Toast.LENGTH_SHORT).show();
      }
    });
    // Edit reads the second password field (EnterPass2) and void reads the first (EnterPass). Both
    // report an empty field in the shared FailureCode view.
    btnEdit.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        EditText edit = (EditText) findViewById(R.id.EnterPass2) ;
        TextView FailureCode_txt = (TextView)findViewById(R.id.FailureCode);

        if(edit.getText().toString().equals("")){
          FailureCode_txt.setVisibility(View.VISIBLE);
          FailureCode_txt.setText("");
          FailureCode_txt.setText("Please key in your password.");
        }
        else{
          FailureCode_txt.setVisibility(View.GONE);
          FailureCode_txt.setText("");
          // The task reads the password in its field initializer, which runs here at construction,
          // so text typed after the click is not sent.
          new EditServices().execute();
        }

      }
    });
    btnVoid.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        EditText edit = (EditText) findViewById(R.id.EnterPass);
        if (edit.getText().toString().isEmpty()) {
          TextView Fail = (TextView) findViewById(R.id.FailureCode);
          Fail.setVisibility(View.VISIBLE);
          Fail.setText("");
          Fail.setText("Please key in your password.");
          Fail.setTextColor(Color.RED);
        } else {
          // do voiding here
          TextView FailureCode_txt = (TextView) findViewById(R.id.FailureCode);
          FailureCode_txt.setVisibility(View.GONE);
          FailureCode_txt.setText("");
          // As with edit, the password is captured when the task object is created on this click.
          new VoidServices().execute();
        }
      }
    });
   // The chooser lists every app that accepts plain text, so the user picks the target each time.
   btnShare.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        //set the type
        intent.setType("text/plain");

        //build the body of the message to be shared
        TextView textView = findViewById(R.id.SuccessCode);
        String shareMessage = textView.getText().toString();

        //add the message
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        //start the chooser for sharing
        startActivity(Intent.createChooser(intent, "Share with"));

      }
          });
    btnShareW.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        TextView textView = findViewById(R.id.SuccessCode);
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // Restricting the share to one package opens that app directly. A missing app throws
        // ActivityNotFoundException, caught below.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT,textView.getText().toString());
        try {
          startActivity(whatsappIntent);

        } catch (ActivityNotFoundException ex) {
          Toast.makeText(getApplicationContext(), "WhatsApp have not been installed.", Toast.LENGTH_SHORT).show();
        }
      }
    });
    // When the device reports a default SMS app, the send goes straight to it. When it reports
    // none, the intent stays unrestricted and the system resolves it.
    btnShareSMS.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        //set the type
        intent.setType("text/plain");


        TextView textView = findViewById(R.id.SuccessCode);
        String shareMessage = textView.getText().toString();


        String myPackage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        if (myPackage != null) {
          intent.setPackage(myPackage);
        }
        startActivity(intent);

      }
    });
    // Passes the current bet result text under the "PrintCode" extra to the printing screen.
    btnPrint.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        TextView textView = findViewById(R.id.SuccessCode);
        Intent intent = new Intent(getApplicationContext(),PrinterType1.class);
        intent.putExtra("PrintCode", textView.getText().toString());
        startActivity(intent);
      }

          });
    isInternetConnect();
  }

  /**
   * Fills the IP_Add view with whatever NetworkUtils.getIPAddress() returns.
   */
  public void setUpInfo() {
    TextView IP_Add = (TextView) this.findViewById(R.id.IP_Add);
    IP_Add.setText(NetworkUtils.getIPAddress());
  }
  /**
   * Confirming both dismisses the dialog and finishes the activity, so without a network the
   * screen cannot be used.
   */
  private void myDialog() {
    new AlertDialog.Builder(BettingS.this)
            .setTitle("Attention!")
            .setMessage("Please check the Internet connection.")
            .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                finish();
              }
            }).create().show();
  }
  /**
   * Sends a void request (BetVoidPwSec) for the bet identified by the Intent extras, together with
   * the typed password.
   */
  class VoidServices extends AsyncTasks<Void,Void,Object> {
    /*SecVoid*/
    private String      METHOD_NAME ="BetVoidPwSec";

    private static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Both fields are initialized when the task object is constructed, on the click handler's
     * thread, not inside doInBackground.
     */
    Intent i = getIntent();
    String Pwd = ((EditText) findViewById(R.id.EnterPass)).getText().toString();
    @Override protected Object doInBackground(Void... voids) {
      Object result = null;
      String PgNo,Dt,UID;
      Calendar calendar = Calendar.getInstance();
      // The millisecond part of the current time, 0 to 999, is sent as "milisec".
      int mili = calendar.get(Calendar.MILLISECOND);
      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
      // These steps run before the try, so a failure here is not turned into a reply string. The
      // date extra needs at least four characters, and the page extra must parse as an int.
      Dt 		        =  i.getStringExtra("Passed_SuccessDate");
      PgNo 		        =  i.getStringExtra("Passed_SuccessPgNo");
      UID               =  i.getStringExtra("Passed_UID");

      request.addProperty("UID",UID);
      request.addProperty("Lang", "EN");
      // Only the first four characters of the date extra are sent; for example "ABCDEFGH" becomes
      // "ABCD".
      request.addProperty("Date", Dt.substring(0, 4));
      request.addProperty("PgNo", Integer.parseInt(PgNo));
      request.addProperty("Pwd", Pwd);
      request.addProperty("milisec", mili);
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      // With dotNet set, ksoap2 formats the envelope the way ASP.NET .asmx services expect.
      envelope.dotNet = true;
      envelope.setOutputSoapObject(request);

      // Connects to the host from conn on port 443 at path /c.asmx, with a 10000 ms timeout.
      KeepAliveHttpsTransportSE httpsTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443,
              "/c.asmx", 10000);
      try {      // try requesting
        // create and call envelope

        httpsTransport.call(NAMESPACE+METHOD_NAME, envelope);
        // get return value
        result =  ((SoapPrimitive) envelope.getResponse()).toString();

      } catch (Exception e) {
        // Catching Exception also covers timeouts and a ClassCastException when the response is
        // not a primitive.
        result = e.toString();
      }
      return result.toString();
    }

    @Override    protected void onPostExecute(Object value) {
      String Code_result;

      String BetReport = value.toString();
      // The pattern "[|]" matches a literal pipe. A bare "|" would be an empty alternation and
      // split between every character.
      String arr[] = BetReport.split("[|]");
      TextView  FailureCode_txt             = (TextView)BettingS.this.findViewById(R.id.FailureCode),
              SuccessCode               = (TextView)BettingS.this.findViewById(R.id.SuccessCode);
      Button  btnVoid    = (Button) BettingS.this.findViewById(R.id.Btn_Void),
              btnRebuy   = (Button) BettingS.this.findViewById(R.id.Btn_Rebuy),
              btnEdit    = (Button) BettingS.this.findViewById(R.id.Btn_Edit);
      EditText EditPass          =  (EditText) BettingS.this.findViewById(R.id.EnterPass),
              EditPass2          =  (EditText) BettingS.this.findViewById(R.id.EnterPass2);
      FailureCode_txt.setText("");
      try {
        // A reply with no pipe, or exception text from doInBackground, fails at parseInt or at
        // arr[1]. The catch below then logs it and shows the reply text, and the screen keeps its
        // current state.
        String code_result= arr[0];
        int resultcode=0;
        resultcode = Integer.parseInt(code_result);
        // For example, "200|Line1^Line2" shows two lines in red. Any other code, such as "500|Not
        // allowed", shows the second field unchanged in black.
        if(resultcode==200){
           Code_result = arr[1].replace("^","\n");
          SuccessCode.setText(Code_result);
          SuccessCode.setTextColor(Color.RED);
          // Both branches hide rebuy, edit, void and both password fields, so after any parsed
          // reply the bet can no longer be voided or edited from this screen.
          btnRebuy.setVisibility(View.GONE);
          btnEdit.setVisibility(View.GONE);
          btnVoid.setVisibility(View.GONE);
          EditPass.setVisibility(View.GONE);
          EditPass2.setVisibility(View.GONE);
        }
        else
        {
          Code_result = arr[1];
          SuccessCode.setText(Code_result);
          SuccessCode.setTextColor(Color.BLACK);
          btnRebuy.setVisibility(View.GONE);
          btnEdit.setVisibility(View.GONE);
          btnVoid.setVisibility(View.GONE);
          EditPass.setVisibility(View.GONE);
          EditPass2.setVisibility(View.GONE);
        }

      } catch (Exception pe)
      {
        System.out.println("onPostExecute  " +pe.getMessage());
        Toast.makeText(getApplicationContext(), BetReport, Toast.LENGTH_LONG).show();
      }
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void onNothingSelected(AdapterView<?> adapterView) {

    }

  }
  ///AuditAg
  class EditServices extends AsyncTasks<Void,Integer,Object> {

    private String      METHOD_NAME ="BetAuditAg_WithPass";

    private static final String NAMESPACE = "http://tempuri.org/";

    Intent i = getIntent();
    String Pwd = ((EditText) findViewById(R.id.EnterPass2)).getText().toString();

    /**
     * The progress bar is made visible before the request; the activity set it invisible in
     * onCreate.
     */
    @Override protected void onPreExecute() {
      PgB.setVisibility(View.VISIBLE);
      PgB .incrementProgressBy(10);
      super.onPreExecute();
    }
    @Override protected Object doInBackground(Void... voids) {
      Object result = null;
      String PgNo,Dt,UID;

      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
      Dt 		        =  i.getStringExtra("Passed_SuccessDate");
      PgNo 		        =  i.getStringExtra("Passed_SuccessPgNo");
      UID               =  i.getStringExtra("Passed_UID");

      request.addProperty("UID",UID);
      request.addProperty("Lang", "EN");
      request.addProperty("Date", Dt.substring(0, 4));
      request.addProperty("PgNo", Integer.parseInt(PgNo));
      // player_id is always sent as 0.
      request.addProperty("player_id", Integer.parseInt("0"));
      request.addProperty("Pwd", Pwd);

      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      envelope.dotNet = true;
      envelope.setOutputSoapObject(request);

      KeepAliveHttpsTransportSE httpsTransport = new KeepAliveHttpsTransportSE(conn.getHttpsConnection(), 443,
              "/c.asmx", 10000);
      try {      // try requesting
        // create and call envelope
        PgB .incrementProgressBy(20);
        httpsTransport.call(NAMESPACE+METHOD_NAME, envelope);
        // get return value
        result =  ((SoapPrimitive) envelope.getResponse()).toString();
        // After a successful call, the task waits 10 × 50 ms, about 500 ms, before returning. An
        // interrupt is printed and the loop continues. A failed call skips this wait.
        int count=0;
        do {
          count++;
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        } while (count < 10);
      } catch (XmlPullParserException e) {
        // Both catches store the exception text, which the parser in onPostExecute then shows as a
        // toast.
        result = e.toString();
      } catch (Exception e) {
        result = e.toString();
      }
      return result.toString();
    }
    @Override protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
      // For example, with max 100 and values[0] = 3 the result is 100/10 × 4 = 40. Integer
      // division makes a max of 95 give 9 × 4 = 36.
      int val = PgB.getMax()/10 * (values[0]+1);
      PgB.setProgress(val);
    }
    @Override    protected void onPostExecute(Object value) {
      String Code_result;

      String BetReport = value.toString();
      String arr[] = BetReport.split("[|]");

      TextView  FailureCode_txt             = (TextView)BettingS.this.findViewById(R.id.FailureCode);
      FailureCode_txt.setText("");

      try {
        // The bar is hidden before parsing, so it is also gone when parsing fails and the catch
        // runs.
        PgB .incrementProgressBy(100);
        PgB.setVisibility(View.GONE);
        String code_result= arr[0];
        int resultcode=0;
        resultcode = Integer.parseInt(code_result);
        if(resultcode==200){
          Code_result = arr[1].replace("^", "\n");
          // Only a last field of exactly "True" (case-sensitive) selects Edit; anything else
          // selects EditL. For "200|A^B|True", the text becomes "A\nB" and Edit opens. With only
          // two fields, the last field is arr[1] itself.
          boolean game_result = arr[arr.length-1].equals("True");
          if (game_result == true) {
            Intent edit = new Intent(getApplicationContext(), Edit.class);
            edit.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
            edit.putExtra("DtValue", i.getStringExtra("DtValue"));
            edit.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
            // The raw reply goes as PassedBetR and the cleaned, trimmed text as PassedBetRcode.
            // The date and page extras are passed on under the new keys DateGet and PageNo.
            edit.putExtra("PassedBetR",value.toString());

            edit.putExtra("PassedBetRcode",Code_result.trim());
            edit.putExtra("PageNo", i.getStringExtra("Passed_SuccessPgNo"));
            edit.putExtra("DateGet", i.getStringExtra("Passed_SuccessDate"));

            startActivity(edit);

            // Finishing removes this screen, so back from the edit screen does not return to it.
            finish();

          }
          else {
            Intent edit = new Intent(getApplicationContext(), EditL.class);
            edit.putExtra("passfrommenu",i.getStringExtra("passfrommenu"));
            edit.putExtra("DtValue", i.getStringExtra("DtValue"));
            edit.putExtra("Passed_UID",i.getStringExtra("Passed_UID"));
            edit.putExtra("PassedBetR",value.toString());

            edit.putExtra("PassedBetRcode",Code_result.trim());
            edit.putExtra("PageNo", i.getStringExtra("Passed_SuccessPgNo"));
            edit.putExtra("DateGet", i.getStringExtra("Passed_SuccessDate"));

            startActivity(edit);

            finish();

          }


        } else {
          // A non-200 reply shows its second field in FailureCode. The buttons stay visible, so
          // the user can try again.
          FailureCode_txt.setVisibility(View.VISIBLE);
          FailureCode_txt.setTextColor(Color.BLACK);
          FailureCode_txt.setText(arr[1]);
        }
        super.onPostExecute(value);

      } catch (Exception pe)
      {
        // A reply that does not parse, including exception text, is shown raw in a long toast.
        System.out.println("onPostExecute  " +pe.getMessage());
        Toast.makeText(getApplicationContext(), BetReport, Toast.LENGTH_LONG).show();
      }
    }


    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void onNothingSelected(AdapterView<?> adapterView) {

    }

  }
}
