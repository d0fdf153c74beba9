/*
 * Signs a user in by phone number and password against a remote login endpoint, then saves the
 * returned profile and opens the main screen. onCreate reads device identifiers and calls
 * initViews, which pre-fills the form from a remembered session. A click on the login button
 * validates the fields, saves or clears the remembered credentials, and calls login. login posts a
 * form request through a Volley queue that is created once and stopped in onDestroy. A
 * non-cancelable loading dialog stays up until the success, error or parse path closes it.
 */
package com.ralmevia.hdcover.wallpaper.Login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.SignUp.SignUp;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText phoneField, passwordField;
    private AppCompatCheckBox rememberCheckBox;
    private Button loginButton;
    private TextView signUpText;
    private PrefsManager sessionManager;
    private SessionData userData;
    ImageView shapeImage;
    /**
     * Set in onCreate before any click can happen; androidId is the value later posted under the
     * "token" key.
     */
    String androidId, imei, appVersion;
    AlertDialog.Builder dialogBuilder;
    /**
     * Replaced on every showLoadingDialog call, so the response callbacks always close the most
     * recently shown dialog.
     */
    AlertDialog loadingDialog;
    /**
     * Created lazily on the first login and reused for later attempts, so repeated taps share one
     * queue.
     */
    RequestQueue requestQueue;


    /**
     * Read once when the activity instance is constructed, so Splash.baseUrl must already hold its
     * value by then.
     */
    String loginUrl = Splash.baseUrl + "4k_wallpaper/service_kwallpaper/login";

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, the telephony device id when
     * one is available, Build.SERIAL when that id is null or empty, and "not_found" only if a call
     * throws.
     */
    public static String getImei(final Context context) {
        try {
            TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Checked before getDeviceId, which needs this permission; the caller then posts an
            // empty imei instead of failing.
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

    private void initViews() {
        phoneField = findViewById(R.id.edit_email);
        passwordField = findViewById(R.id.edit_password);
        rememberCheckBox = findViewById(R.id.checkbox_remember);
        loginButton = findViewById(R.id.txt_login);
        signUpText = findViewById(R.id.txt_sign_up);

        sessionManager = new PrefsManager(this);
        PrefsQuery prefsQuery = new PrefsQuery();
        prefsQuery.setRemember(true);
        // The query has its remember flag set, so the loaded SessionData carries the stored
        // remember choice together with the saved phone and password.
        userData = sessionManager.loadSession(prefsQuery);
        // Only a remembered session pre-fills the form; otherwise the checkbox starts unchecked
        // and both fields stay as laid out.
        if (userData.isRemember()) {
            rememberCheckBox.setChecked(userData.isRemember());
            phoneField.setText(userData.getPhone());
            passwordField.setText(userData.getPassword());
        } else {
            rememberCheckBox.setChecked(false);
        }
        loginButton.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        rememberCheckBox.setOnCheckedChangeListener(this);
    }


    /**
     * Shows the loading dialog and queues a POST built from the given values; the result arrives
     * later on the listeners below. appVersion is accepted but not placed in the request.
     */
    public void login(final String mobile, final String password, final String token,
                      final String imei, final String appVersion) {
        showLoadingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // Strip a UTF-8 byte order mark that arrived decoded as Latin-1 text
                            JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));

                            // getString throws JSONException when a key is missing, so a reply
                            // without status or message goes straight to the catch block.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            Log.e("All_DATA", status + ", " + message);

                            // Only the exact string "0" counts as a failure, shown with the
                            // server's message; any other value, for example "1", takes the
                            // success path.
                            if (status.equals("0")) {
                                loadingDialog.cancel();
                                Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                            } else {
                                // A success reply must hold a user_data object with every key read
                                // below, or the JSONException path runs instead.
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


                                Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                                // The stored password is the one typed into the form, not a server
                                // value; the session's user status is true only when
                                // user_data.status is exactly "1".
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
                                // The login flags are saved in a second, separate call after the
                                // profile data has been stored.
                                sessionManager.saveSession(new SessionData().setUserLogin(true).setSaveUserLogin(true));
                                Intent intent = new Intent(Login.this, Main.class);
                                startActivity(intent);
                                loadingDialog.cancel();
                                // Finishing the activity removes it from the back stack, so Back
                                // from Main does not return to the login form.
                                Login.this.finish();
                            }
                        } catch (JSONException e) {
                            // Any missing or malformed field lands here: the dialog closes and the
                            // exception text is shown to the user.
                            Log.e("All_DATA", e.toString());
                            e.printStackTrace();
                            loadingDialog.cancel();
                            Toast.makeText(Login.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures, timeouts and HTTP error codes; closing the dialog
                // here lets the user try again.
                loadingDialog.dismiss();
                Log.e("All_DATA", "volly==" + error.toString());
                Toast.makeText(Login.this.getApplicationContext(), "" + error.toString().trim(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("mobile", mobile);
                params.put("password", password);
                params.put("token", token);
                params.put("imei", imei);
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Inflates the animated indicator layout and wraps it in a new dialog on each call.
     */
    public void showLoadingDialog() {
        View view = getLayoutInflater().inflate(R.layout.alter_avi, null);

        AVLoadingIndicatorView avi = view.findViewById(R.id.avi);
        avi.setIndicator("BallTrianglePathIndicator");
        avi.smoothToShow();

        dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setView(view);
        // Non-cancelable, so Back cannot hide the dialog while a request is pending; only the
        // response callbacks close it.
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();

        // The size is set after show(), so the dialog shrinks to fit the indicator instead of
        // filling the screen width.
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onClick(View view) {
        // Both inputs must be non-empty before anything is saved or sent; each failure shows its
        // own message and stops.
        if (view == loginButton) {
            if (AppUtils.isEmptyValue(phoneField.getText().toString())) {
                AppUtils.showToast(this, AppUtils.getStringResource(this, R.string.phone_empty), Toast.LENGTH_LONG);
                return;
            }
            if (AppUtils.isEmptyValue(passwordField.getText().toString())) {
                AppUtils.showToast(this, AppUtils.getStringResource(this, R.string.password_empty), Toast.LENGTH_LONG);
                return;
            }
            // When checked, the typed phone and password are saved for pre-filling next time; this
            // happens before the request, so it also happens if the login fails.
            if (rememberCheckBox.isChecked()) {
                sessionManager.saveSession(new SessionData().setSaveRemember(true).setRemember(true).setPhone(phoneField.getText().toString()).setPassword(passwordField.getText().toString()));
            } else {
                // When unchecked, the phone loaded at startup is kept and the saved password is
                // set to null, so the next launch does not pre-fill the form.
                sessionManager.saveSession(new SessionData().setSaveRemember(true).setRemember(false).setPhone(userData.getPhone()).setPassword(null));
            }
            login(phoneField.getText().toString(), passwordField.getText().toString(),
                    androidId, imei, appVersion);
        }
        if (view == signUpText) {
            // Finishing keeps only one of the two account screens on the back stack.
            startActivity(new Intent(this, SignUp.class));
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // ANDROID_ID and the getImei result are read once per creation; initViews runs afterwards
        // so that the listeners never see unset values.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        imei = getImei(this);
        appVersion = "1.0";
        Log.e("GETDATA", androidId + "\n" + imei + "\n" + appVersion + "\n");
        initViews();
        shapeImage = findViewById(R.id.img_shape);
    }

}
