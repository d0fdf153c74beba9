/*
 * Registers a new account: it validates name, phone and password, asks for confirmation in a
 * dialog, then posts the form to a sign-up endpoint. On success it stores the returned profile
 * exactly as the login screen does and opens the main screen. Device identifiers and the Wi-Fi IP
 * address are gathered in onCreate before initViews wires the click listeners. A single
 * loadingDialog field holds whichever dialog is showing, either the confirmation or the progress
 * indicator. Volley requests go through one lazily built queue that is stopped in onDestroy.
 */
package com.ralmevia.hdcover.wallpaper.SignUp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.Login.Login;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.SessionData;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity implements View.OnClickListener {
    private PrefsManager sessionManager;
    private TextView loginText;
    private EditText firstNameField, passwordField, phoneField, referUserField;
    private Button signUpButton;
    /**
     * Filled in onCreate; androidId is posted as the token, and imei is posted as is.
     */
    String androidId, imei, appVersion, ipAddress;
    AlertDialog.Builder dialogBuilder;
    /**
     * Holds the confirmation dialog first and then the progress dialog, since showConfirmDialog
     * and showLoadingDialog both assign this field.
     */
    AlertDialog loadingDialog;
    RequestQueue requestQueue;


    /**
     * Read when the instance is constructed, so Splash.baseUrl must be set before this activity is
     * created.
     */
    String signUpUrl = Splash.baseUrl + "4k_wallpaper/service_kwallpaper/signup";

    /**
     * Returns an empty string when READ_PHONE_STATE is missing, the device id when it is
     * non-empty, Build.SERIAL when it is null or empty, and "not_found" when a call throws.
     */
    public static String getImei(final Context context) {
        try {
            TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String imei0 = mngr.getDeviceId();
            Log.e("imei", "=" + imei0);
            if (imei0 != null && !imei0.isEmpty()) {
                return imei0;
            } else {
                return android.os.Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "not_found";
    }

    /**
     * PrefsManager is created here, before the listeners are set, because the response handler
     * writes the new session through it.
     */
    private void initViews() {
        sessionManager = new PrefsManager(this);
        firstNameField = findViewById(R.id.edit_firstName);
        passwordField = findViewById(R.id.edit_password);
        phoneField = findViewById(R.id.edit_phone);
        referUserField = findViewById(R.id.edit_referUser);
        signUpButton = findViewById(R.id.txt_sign_up);
        loginText = findViewById(R.id.txt_login);
        signUpButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    /**
     * Only username, mobile, password, token, referral and imei reach the request body; the other
     * arguments are accepted but not sent.
     */
    public void register(final String firstName, final String mobile, final String email, final String
            password, final String token, final String referral, final String imei, final String appVersion, final String ipAddress) {
        showLoadingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, signUpUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Strip a UTF-8 byte order mark that arrived decoded as Latin-1 text
                            JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));

                            // A reply missing status or message throws here and is handled by the
                            // catch block below.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            Log.e("All_DATA", status + ", " + message);

                            // Exactly "0" means the server refused the sign-up, for example a
                            // number that is already registered, and its message is shown; any
                            // other status is treated as success.
                            if (status.equals("0")) {
                                loadingDialog.cancel();
                                Toast.makeText(SignUp.this, message, Toast.LENGTH_LONG).show();
                            } else {
                                // Every user_data key must be present; one missing key, for
                                // example refferal_key, turns a successful sign-up into the
                                // JSONException path.
                                JSONObject jObject = jsonObject.getJSONObject("user_data");
                                String userID = jObject.getString("user_id");
                                String name = jObject.getString("username");
                                String mobile = jObject.getString("mobile");
                                String referralKey = jObject.getString("refferal_key");
                                String accessToken = jObject.getString("unique_id");
                                String deviceToken = jObject.getString("token");
                                String isActive = jObject.getString("status");

                                Log.e("All_DATA", "UserID = " + userID + "\n" +
                                        "name = " + name + "\n" +
                                        "UserID = " + userID + "\n" +
                                        "mobile = " + mobile + "\n" +
                                        "referralKey = " + referralKey + "\n" +
                                        "isActive = " + isActive + "\n");

                                loadingDialog.cancel();
                                Toast.makeText(SignUp.this, message, Toast.LENGTH_LONG).show();
                                // Same session layout as the login screen: the typed password, the
                                // profile fields, and user status true only for "1".
                                sessionManager.saveSession(new SessionData()
                                        .setUserId(userID)
                                        .setPassword(password)
                                        .setFirstName(name)
                                        .setReferal(referralKey)
                                        .setLastName(accessToken)
                                        .setUserData(true)
                                        .setPicture("")
                                        .setPhone(mobile)
                                        .setUserStatus(isActive.equals("1")));
                                // Login flags are saved separately, so Main opens as a signed-in
                                // session without a second login.
                                sessionManager.saveSession(new SessionData().setUserLogin(true).setSaveUserLogin(true));
                                Intent intent = new Intent(SignUp.this, Main.class);
                                startActivity(intent);
                                loadingDialog.cancel();
                                SignUp.this.finish();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed closes the dialog and shows the
                            // exception text; the fields stay filled for another try.
                            Log.e("All_DATA", e.toString());
                            e.printStackTrace();
                            loadingDialog.cancel();
                            Toast.makeText(SignUp.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors leave the form intact and close the non-cancelable
                // progress dialog so that input is possible again.
                Toast.makeText(SignUp.this, "" + error.toString().trim(), Toast.LENGTH_LONG).show();
                Log.e("All_DATA", "volly==" + error.toString());
                loadingDialog.cancel();
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("username", firstName);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("token", token);
                params.put("referral", referral);
                params.put("imei", imei);

                // Only the key names are logged here.
                Log.e("Parameters", "getParams: " + params.keySet());
                return params;
            }
        };
        // No automatic retry: a sign-up the server took but answered late would be refused as a
        // registered number.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every attempt made from this screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the screen goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view == signUpButton) {
            // Checks run in order, and the first failing field shows its message and stops before
            // the confirmation dialog.
            if (AppUtils.isEmptyValue(firstNameField.getText().toString())) {
                AppUtils.showToast(this, AppUtils.getStringResource(this, R.string.empty_first_name),
                        Toast.LENGTH_SHORT);
                return;
            }
            // The phone must be exactly 10 characters: "9876543210" passes, while "+919876543210"
            // (13 characters) or a 9-digit number is rejected with the phone message.
            if (AppUtils.isEmptyValue(phoneField.getText().toString()) || (phoneField.getText().toString().length() != 10)) {
                AppUtils.showToast(this, AppUtils.getStringResource(this, R.string.phone_empty),
                        Toast.LENGTH_SHORT);
                return;
            }
            if (AppUtils.isEmptyValue(passwordField.getText().toString())) {
                AppUtils.showToast(this, AppUtils.getStringResource(this, R.string.password_empty),
                        Toast.LENGTH_SHORT);
                return;
            }
            // The request is not sent yet; it is sent only from the confirm button inside this
            // dialog.
            showConfirmDialog();
        }
        if (view == loginText) {
            startActivity(new Intent(this, Login.class));
            // Finishing means that Back from the login screen leaves the app flow instead of
            // returning here.
            this.finish();
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Device values are read before initViews so they are set by the time the user can
        // confirm.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        imei = getImei(this);
        appVersion = "1.0";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        Log.e("GETDATA", androidId + "\n" + imei + "\n" + appVersion + "\n" + ipAddress);
        initViews();
    }

    /**
     * Builds a fresh non-cancelable progress dialog and stores it in loadingDialog, replacing the
     * confirmation dialog that was held there.
     */
    public void showLoadingDialog() {
        View view = getLayoutInflater().inflate(R.layout.alter_avi, null);

        AVLoadingIndicatorView avi = view.findViewById(R.id.avi);
        avi.setIndicator("BallTrianglePathIndicator");
        avi.smoothToShow();

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        // Applied after show() so the dialog wraps the indicator.
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Cancelable, so Back or a tap outside dismisses it without registering; only the confirm
     * button sends the request.
     */
    public void showConfirmDialog() {
        View view = getLayoutInflater().inflate(R.layout.alter_text, null);

        Button conform = view.findViewById(R.id.txt_conform);

        dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(true);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is dismissed first; register then stores the progress
                // dialog in the same field, which the callbacks close.
                loadingDialog.dismiss();
                // Field values are read at confirmation time, so edits made while the dialog was
                // open would be included.
                register(firstNameField.getText().toString(), phoneField.getText().toString(),
                        "user@mail.example", passwordField.getText().toString(),
                        androidId, referUserField.getText().toString(), imei, appVersion, ipAddress);

            }
        });
    }
}
