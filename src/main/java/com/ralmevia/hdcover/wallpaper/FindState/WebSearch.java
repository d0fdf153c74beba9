/*
 * Shows a web search for the task title inside a WebView and, when the user presses back, decides
 * whether the task is reported to the server as done, failed or not at all. Task type "0" is a
 * timed task: the first banner ad to load starts a countdown of Splash.adTimerValue seconds, and
 * the label reaching "0" leads to a status "1" submission. Any other type is an install task. For
 * it, onCreate records the number of non-system apps and loads an interstitial that shows at once,
 * and back compares that count with a fresh one. submitTask posts the result with Volley and
 * closes the activity on any reply it can parse, offering a retry dialog on errors.
 */
package com.ralmevia.hdcover.wallpaper.FindState;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSearch extends AppCompatActivity {
    WebView webView;
    AdView bannerAd, bottomBannerAd;
    /**
     * Converts Splash.adTimerValue to an int through its text form. onTick shows this value and
     * then lowers it, so a value of 30 displays 30, 29 and so on while the timer runs.
     */
    public int remainingSeconds = Integer.parseInt(String.valueOf(Splash.adTimerValue));
    TextView counterText;
    CountDownTimer countDownTimer;
    private InterstitialAd interstitialAd;
    String taskType,task_id,title;
    /**
     * initialAppCount is taken once in onCreate. currentAppCount is refreshed on back and when the
     * interstitial is dismissed, and an install task succeeds when the later count is larger.
     */
    int initialAppCount = 0,currentAppCount = 0;

    AppPrefs preferences;
    PrefsManager sessionManager;
    AlertDialog.Builder dialogBuilder;
    AlertDialog loadingDialog;
    private final String tag = WebSearch.class.getSimpleName();
    RelativeLayout timerLayout;
    /**
     * Endpoint for submitTask's POST, built once per instance from Splash.baseUrl.
     */
    String serverUrl = Splash.baseUrl+"4k_wallpaper/service_kwallpaper/work";

    /**
     * Non-cancelable dialog with the given heading and message. Retry re-reads the saved session
     * and resubmits the current task_id with finalStatus, so a failed submission can be repeated
     * without redoing the task. Not now closes every activity in this task through finishAffinity.
     */
    public void showNoInternetDialog(String finalStatus, String head, String msg) {
        AlertDialog dialog;
        LayoutInflater inflater = getLayoutInflater();
        View pop = inflater.inflate(R.layout.alter_no_internet, null);
        TextView retry = pop.findViewById(R.id.btn_retry);
        TextView notnow = pop.findViewById(R.id.btn_notnow);
        TextView txt_title = pop.findViewById(R.id.txt_title);
        TextView txt_dis = pop.findViewById(R.id.txt_msg);
        txt_title.setText(head);
        txt_dis.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pop);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retry.setOnClickListener(view -> {
            dialog.dismiss();
            PrefsQuery prefsQuery = new PrefsQuery();
            prefsQuery.setUserData(true);
            SessionData user_data = sessionManager.loadSession(prefsQuery);
            String user_id = user_data.getUserId();
            // The session's last-name field is sent as unique_id, as in every other submission in
            // this class.
            String unique_id = user_data.getLastName();
            submitTask(user_id,unique_id,task_id,finalStatus);
        });
        notnow.setOnClickListener(view -> {
            dialog.dismiss();
            // Activity.finishAffinity exists from API 16; ActivityCompat covers older devices.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                ActivityCompat.finishAffinity(this);
            }
        });
    }
    /**
     * Sends the four values with a loading dialog shown. Any response that parses closes the
     * dialog and finishes the activity, whatever its status. A reply that does not parse offers
     * the retry dialog.
     */
    public void submitTask(final String user_id, final String unique_id, final String task_id, final String task_status) {
        Log.e("All_DATA",user_id+", "+unique_id+", "+task_id+", "+task_status);

        // The dialog cannot be cancelled by the user. Both the response and the error callbacks
        // below close it.
        showLoadingDialog();

        StringRequest submitTask = new StringRequest(Request.Method.POST, serverUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Removes that character sequence wherever it appears before parsing. A reply
                    // that still is not JSON, or lacks "status" or "message", throws JSONException
                    // into the catch below.
                    String modify = s.replace("ï»¿", "");
                    JSONObject jsonObject = new JSONObject(modify);

                    String statusVal = jsonObject.getString("status");
                    String messageVal = jsonObject.getString("message");

                    // A status of "1" is only logged. Any other status shows the server's message
                    // as a toast.
                    if(statusVal.equals("1")) {
                        Log.e("CheckStatus", "onResponse: "+statusVal );
                    } else {
                        Toast.makeText(WebSearch.this, messageVal, Toast.LENGTH_SHORT).show();
                    }
                    loadingDialog.cancel();
                    // The activity closes here on success and after the failure message.
                    // This is how a submitted task leaves the screen, since onBackPressed returns
                    // without calling super.
                    finish();
                    Log.e("All_DATA",statusVal+", "+messageVal);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.cancel();
                    // A reply that cannot be parsed is handled like a server error and offers the
                    // same retry dialog with this task_status.
                    showNoInternetDialog(task_status, "Server Error !","Check your connection and \n try again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Dismissed first, so a retry dialog never opens on top of the loading one.
                loadingDialog.dismiss();
                // Volley's NoConnectionError extends NetworkError, so connection failures take
                // this first branch and its heading. Error types not listed here, such as a parse
                // error, close the loading dialog, show nothing and leave the activity open.
                if (volleyError instanceof NetworkError) {
                    showNoInternetDialog(task_status, "No Intenet Connection !","Check your connection and \n try again.");
                } else if (volleyError instanceof ServerError) {
                    showNoInternetDialog(task_status, "Server Error !","Check your connection and \n try again.");
                } else if (volleyError instanceof AuthFailureError) {
                    // authentication failures show no dialog
                } else if (volleyError instanceof NoConnectionError) {
                    showNoInternetDialog(task_status,"Server Coonection Error !","Check your connection and \n try again.");
                } else if (volleyError instanceof TimeoutError) {
                    showNoInternetDialog(task_status,"Connection Timeout error !","Check your connection and \n try again.");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request and sends these entries as
                // form fields of the POST body.
                Map<String, String> submitTaskParam = new HashMap<>();
                submitTaskParam.put("user_id", user_id);
                submitTaskParam.put("unique_id", unique_id);
                submitTaskParam.put("task_id", task_id);
                submitTaskParam.put("task_status", task_status);
                return submitTaskParam;
            }
        };
        // 10,000 ms: an unanswered request ends after ten seconds with a TimeoutError, which opens
        // the retry dialog.
        int socketTimeout = 10000;
        // No automatic retry: a task the server took but answered late would be submitted twice.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        submitTask.setRetryPolicy(policy);
        Volley.newRequestQueue(this).add(submitTask);
    }
    /**
     * Counts installed packages whose flags lack FLAG_SYSTEM, using the same loop as
     * countNonSystemAppsTotal. On Android 11 and later, getInstalledApplications lists only
     * packages visible to this app, so the count covers those alone.
     */
    public int countNonSystemApps() {
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
        int nonSystemAppCount = 0;
        // Iterate through each installed app
        for (ApplicationInfo appInfo : installedApps) {
            // Check if the app is not a system app
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Increment the counter for non-system apps
                nonSystemAppCount++;
            }
        }
        // Return the count of non-system apps
        return nonSystemAppCount;
    }

    @Override
    public void onBackPressed() {
        // Taken before branching. Only the install-task branch below compares it.
        currentAppCount =  countNonSystemApps();

        // Timed task: cancelling the timer keeps its onFinish from calling onBackPressed a second
        // time.
        if(taskType.equals("0")) {
            PrefsQuery prefsQuery;
            SessionData user_data;
            String user_id, unique_id;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // onFinish writes "0" here before it calls onBackPressed, so a completed countdown
            // submits status "1".
            if (counterText.getText().toString().equals("0")) {
                prefsQuery = new PrefsQuery();
                prefsQuery.setUserData(true);
                user_data = sessionManager.loadSession(prefsQuery);
                user_id = user_data.getUserId();
                unique_id = user_data.getLastName();
                submitTask(user_id, unique_id, task_id, "1");
                // Returning skips super.onBackPressed. The activity stays open until submitTask's
                // response calls finish().
                return;
            } else {
                // Leaving before the countdown ends only shows this error and falls through to
                // super.onBackPressed, with nothing sent to the server.
                Toasty.error(WebSearch.this, "Failed !!", Toast.LENGTH_SHORT, true).show();
            }
        }else {
            // Install task: success needs more non-system apps than when the screen opened.
            // Example: 42 at onCreate and 43 now submits "1", while 42 again, or 41 after an
            // uninstall, takes the failure path.
            if (initialAppCount < currentAppCount) {
                Toasty.success(WebSearch.this, "Success !!", Toast.LENGTH_SHORT, true).show();
                PrefsQuery prefsQuery = new PrefsQuery();
                prefsQuery.setUserData(true);
                SessionData user_data = sessionManager.loadSession(prefsQuery);
                String user_id = user_data.getUserId();
                String unique_id = user_data.getLastName();
                submitTask(user_id, unique_id, task_id, "1");
                return;
            } else {

                Toast.makeText(this, "Please Load the Ad First", Toast.LENGTH_SHORT).show();

                    Toasty.error(WebSearch.this, "Failed !!", Toast.LENGTH_SHORT, true).show();
                    // This per-title count rises each time the interstitial is displayed. At
                    // exactly 2, back submits status "2". At any other value the activity closes
                    // through super.onBackPressed with nothing sent.
                    int count = preferences.getCountValue(title);
                    Log.e("Count", "=="+String.valueOf(count));
                    if (count == 2) {
                        PrefsQuery prefsQuery = new PrefsQuery();
                        prefsQuery.setUserData(true);
                        SessionData user_data = sessionManager.loadSession(prefsQuery);
                        String user_id = user_data.getUserId();
                        String unique_id = user_data.getLastName();
                        submitTask(user_id, unique_id, task_id, "2");
                        return;
                    }
               }
            }
            // Reached on every path that did not submit, closing the activity normally.
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_search);
        // Created before the banner setup below, which reads the ad keys from it.
        preferences=new AppPrefs(this);

        // The banner listeners read taskType, which is assigned further down in this method.
        setupTopBannerAd();
        setupBottomBannerAd();

        sessionManager = new PrefsManager(this);
        // Baseline for the install check in onBackPressed. It is taken once, so apps installed
        // while this screen is open raise only later counts.
        initialAppCount = countNonSystemAppsTotal();

        title = getIntent().getStringExtra("tital");
        taskType =getIntent().getStringExtra("task");
        task_id =getIntent().getStringExtra("task_id");
        // Uri.encode escapes the title for the query string, e.g. "Tamil Nadu" becomes
        // "Tamil%20Nadu".
        String query = Uri.encode(title);

        String finalUrl = "https://www.google.com/search?q=" + query;

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(finalUrl);

        counterText = findViewById(R.id.counttime);
        timerLayout = findViewById(R.id.relative_txt);

        // Install tasks hide the timer and load an interstitial that is shown as soon as it
        // arrives. Timed tasks leave the timer layout for startCountdown.
        if(!taskType.equals("0")) {
            timerLayout.setVisibility(View.GONE);
            loadInterstitialAd();
            Toasty.info(WebSearch.this,"Install App !!",0,true).show();
            Log.e("NUMBER_OF_INSTALL","=="+String.valueOf(countNonSystemAppsTotal()));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a pending onFinish from calling onBackPressed after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (bottomBannerAd != null) {
            bottomBannerAd.destroy();
        }
        super.onDestroy();
    }

    public int countNonSystemAppsTotal() {
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
        int nonSystemAppCount = 0;
        // Iterate through each installed app
        for (ApplicationInfo appInfo : installedApps) {
            // Check if the app is not a system app
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Increment the counter for non-system apps
                nonSystemAppCount++;
            }
        }
        // Return the count of non-system apps
        return nonSystemAppCount;
    }

    /**
     * Builds one interstitial from the stored key, attaches the listener below through the load
     * config and starts loading. onAdLoaded shows it without any user action.
     */
    public void loadInterstitialAd() {
        // FACEBOOK INTERSTITIAL AD
        interstitialAd = new InterstitialAd(this, preferences.getStringOrNo(AppPrefs.fbInterstitialKey));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                int count = preferences.getCountValue(title);
                count ++;
                // Keyed by title, so tasks that share a title share one count.
                preferences.putCount(title,count);
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Updated after the ad closes, so it reflects apps installed from the ad.
                // onBackPressed still takes its own count before comparing.
                currentAppCount =  countNonSystemApps();
                // Interstitial ad dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.loadAd();
                // Any ad error starts a new load and asks the user to leave. Okay finishes the
                // activity without submitting anything.
                new AlertDialog.Builder(WebSearch.this).setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Please try again Because Ads not open")
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // The ad is shown the moment it finishes loading.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                interstitialAd.show();
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void setupTopBannerAd() {
        // Both banners use the same AppPrefs key, and each is added to its own container.
        bannerAd = new AdView(this, preferences.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Whichever banner loads first starts the timer, and the null check stops the
                // other from starting a second one. If neither banner loads, a timed task never
                // counts down and back reports failure.
                if (taskType.equals("0")) {
                    if (countDownTimer == null) {
                        startCountdown();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("FbBanner", error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Load the banner ad
        bannerAd.loadAd();
    }

    public void setupBottomBannerAd() {
        bottomBannerAd = new AdView(this, preferences.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container2);
        adContainer.addView(bottomBannerAd);

        bottomBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Same rule as the top banner; both listeners share countDownTimer.
                if (taskType.equals("0")) {
                    if (countDownTimer == null) {
                        startCountdown();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("FbBanner", error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Load the banner ad
        bottomBannerAd.loadAd();
    }

    public void startCountdown() {
        timerLayout.setVisibility(View.VISIBLE);

        // Example: an adTimerValue of 30 runs for 30,000 ms with a tick each second, showing
        // remainingSeconds as 30, 29 and so on.
        countDownTimer = new CountDownTimer(Splash.adTimerValue * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                counterText.setText(String.valueOf(remainingSeconds));
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                // Writing "0" first is what onBackPressed checks before submitting "1". Calling
                // onBackPressed here submits without the user pressing back.
                counterText.setText("0");
                Toasty.success(WebSearch.this, "Success !!", Toast.LENGTH_SHORT, true).show();
                onBackPressed();
            }
        }.start();
    }

    /**
     * Builds a new non-cancelable progress dialog and stores it in loadingDialog, which
     * submitTask's callbacks later cancel or dismiss.
     */
    public void showLoadingDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View popUpView = inflater.inflate(R.layout.alter_avi, null);
        AVLoadingIndicatorView avi = popUpView.findViewById(R.id.avi);
        avi.setIndicator("BallTrianglePathIndicator");
        avi.smoothToShow();
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(popUpView);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
