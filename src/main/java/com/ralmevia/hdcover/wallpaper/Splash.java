/*
 * Starts the app and supplies the server base URL, which comes from a native method and is shared
 * with MainActivity. After the startup permissions are held, it posts to the ads endpoint. From a
 * successful response it stores every ad unit ID and the ads status in AppPrefs, sets the shared
 * ad timer and opens MainActivity. Network failures show a retry dialog that repeats the request,
 * and a permission denial finishes the activity.
 */
package com.ralmevia.hdcover.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    static {
        // The static block comes before the baseUrl initialiser in the source, so the library is
        // loaded before BaseUrl is first called. Static initialisers run in that order.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib. It returns the prefix that both request URLs are built on.
     */
    public static native String BaseUrl();

    /**
     * Evaluated once, at class initialisation, and read by MainActivity's statusUrl.
     */
    public static String baseUrl = BaseUrl();

    AVLoadingIndicatorView loadingView;
    AppPrefs adsPreferences;
    /**
     * Static and set from the response's timer field. It stays 0 until a request succeeds.
     */
    public static long adTimerValue;
    String adsUrl = baseUrl + "4k_wallpaper/service_kwallpaper/ads";
    RequestQueue requestQueue;


    /**
     * Returns true below API 23 or when context or permissions is null, and false at the first
     * permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * When all six permissions are held, or the system grants them at install (before 6.0), ads
     * load directly. Otherwise they are requested with code 112, and the flow continues in
     * onRequestPermissionsResult.
     */
    private boolean checkStartupPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            final String[] requiredPermissions = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Unlike MainActivity's list, this one includes READ_PHONE_STATE, and
            // onRequestPermissionsResult checks that permission separately. onCreate ignores the
            // returned value.
            if (!hasPermissions(Splash.this, requiredPermissions)) {
                Log.e("TAG", "@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions(this, requiredPermissions, 112);
                return false;
            } else {
                Log.e("TAG", "@@@ IN ELSE hasPermissions");
                loadAds();
                return true;
            }
        }
        loadAds();
        return true;
    }

    /**
     * The dialog cannot be cancelled. Retry calls loadAds again, and Not now finishes the splash
     * screen.
     */
    public void showNoInternetDialog(String title, String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout;
        layout = inflater.inflate(R.layout.alter_no_internet, null);
        //btn retry
        TextView retry = layout.findViewById(R.id.btn_retry);
        //btn not now
        TextView notnow = layout.findViewById(R.id.btn_notnow);
        TextView txt_title = layout.findViewById(R.id.txt_title);
        TextView txt_msg = layout.findViewById(R.id.txt_msg);
        txt_title.setText(title);
        txt_msg.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadAds();
            }
        });
        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Shows the indicator and posts the uid field to adsUrl. On a successful status it saves all
     * the IDs and starts MainActivity without finishing this activity.
     */
    public void loadAds() {
        loadingView.smoothToShow();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, adsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String st = response.replace("ï»¿", "");
                            JSONObject object = new JSONObject(st);

                            String status = object.getString("status");
                            String message = object.getString("message");

                            Log.e("GET_ADS", status + ", " + message);

                            // A status of "0" shows the server message, hides the indicator and
                            // stays on this screen.
                            if (status.equals("0")) {

                                Toast.makeText(Splash.this, message, Toast.LENGTH_LONG).show();
                                loadingView.smoothToHide();

                            } else {
                                // Every field is read with getString, so a missing key throws a
                                // JSONException. The catch below then hides the indicator, and
                                // MainActivity is not started.
                                JSONObject obj = object.getJSONObject("ads");
                                //ads status
                                String adState = obj.getString("ads_status1");
                                //admob
                                String appId = obj.getString("g_app_id");
                                String gBanner = obj.getString("gbanner");
                                String gInterstitial = obj.getString("ginterstrial");
                                String gNative = obj.getString("gnative");
                                //fb
                                String fbBanner = obj.getString("fbbanner");
                                String fbInterstitial = obj.getString("fbinterstrial");
                                String fbNative = obj.getString("fbnative");
                                //unity
                                String unityId = obj.getString("u_app_id");
                                String unityBanner = obj.getString("ubanner");
                                String unityPlacement = obj.getString("u_reward_video");


                                // The timer value must be a decimal integer string. For example,
                                // "30" gives 30.
                                adTimerValue = Long.parseLong(obj.getString("timer"));

                                // Saved before MainActivity starts, because its onCreate reads the
                                // Google app ID and the Facebook banner and native keys from these
                                // preferences.
                                adsPreferences.saveAdIds(adState, appId, gBanner, gInterstitial, gNative, fbBanner, fbInterstitial, fbNative, unityId, unityBanner, unityPlacement);
                                Log.e("GET_ADS", "\n" +
                                        "Ads_status" + "==" + adState + "\n" +
                                        "Admob_app_id" + "==" + appId
                                        + "\n" + "Admob_banner" + "==" + gBanner
                                        + "\n" + "Admob_inter" + "==" + gInterstitial
                                        + "\n" + "Admob_native" + "==" + gNative
                                        + "\n" + "Fb_banner" + "==" + fbBanner
                                        + "\n" + "Fb_inter" + "==" + fbInterstitial
                                        + "\n" + "Fb_native" + "==" + fbNative
                                        + "\n" + "Unity_app" + "==" + unityId
                                        + "\n" + "Unity_banner" + "==" + unityBanner
                                        + "\n" + "Unity_placement" + "==" + unityPlacement
                                        + "\n" + "Timerrrr" + "==" + adTimerValue);

                                // This activity stays in the back stack. MainActivity's
                                // double-back exit closes it with finishAffinity.
                                Intent intent = new Intent(Splash.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            Log.e("GET_ADS", e.toString());
                            e.printStackTrace();
                            loadingView.smoothToHide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // AuthFailureError shows no dialog. Other unlisted error types are only logged.
                if (error instanceof NetworkError) {
                    String title = "No Intenet Connection !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(title, msg);
                } else if (error instanceof ServerError) {
                    String title = "Server Error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(title, msg);
                } else if (error instanceof AuthFailureError) {
                    // no dialog for authentication failures
                } else if (error instanceof NoConnectionError) {
                    String title = "Server Coonection Error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(title, msg);
                } else if (error instanceof TimeoutError) {
                    String title = "Connection Timeout error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(title, msg);
                }
                Log.e("GET_ADS", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> postparam = new HashMap<>();
                postparam.put("uid", "YOUR_API_UID");
                return postparam;
            }
        };
        // Allows one retry at the same 10000 ms timeout, because the multiplier is 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        // Created lazily and reused when the dialog retries.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Splash.this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching any pending ads request once the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars. With the sticky flag, the bars hide again after
        // the user swipes them into view.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_splash);
        // adsPreferences and loadingView must be set before checkStartupPermissions, because
        // loadAds uses both and may run right away.
        adsPreferences = new AppPrefs(this);
        loadingView = findViewById(R.id.avi);
        loadingView.setIndicator("BallTrianglePathIndicator");

        //load ads from server
        checkStartupPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] belongs to the first requested permission, INTERNET. READ_PHONE_STATE is
        // therefore checked on its own before the ads load, and lacking it finishes the activity.
        if (requestCode == 112) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("TAG", "@@@ PERMISSIONS grant");
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    loadAds();
                } else {
                    Log.e("TAG", "@@@ PERMISSIONS Denied");
                    finish();
                }
            } else {
                Log.e("TAG", "@@@ PERMISSIONS Denied");
                // The toast is created from this activity's context after finish(), which still
                // lets it show.
                finish();
                Toast.makeText(Splash.this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
            }
        }

    }

}
