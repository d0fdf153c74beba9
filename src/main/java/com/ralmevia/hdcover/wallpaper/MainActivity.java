/*
 * Runs the app's home screen. On creation it starts push notifications and the ad SDKs, clears
 * daily ad counts when the day changes, and posts to the status endpoint. From that response it
 * stores the ads status and view and install points in AppPrefs. It also shows a banner and a
 * native ad from keys that Splash saved. The start, album and more tiles each show a Facebook
 * interstitial and move on only in its dismissal callback. A loading dialog field is shared
 * between showLoadingDialog and the status callbacks, and one lazily created request queue is
 * stopped in onDestroy.
 */
package com.ralmevia.hdcover.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.ralmevia.hdcover.wallpaper.FindState.FindPlace.Find;
import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.Login.Login;
import com.ralmevia.hdcover.wallpaper.activity.AlbumActivity;
import com.ralmevia.hdcover.wallpaper.activity.Main2Activity;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Read for ad unit keys and the ads status, and written by loadAppStatus through
     * saveStatusAndPoints.
     */
    AppPrefs adsPreferences;
    /**
     * Used only by the more tile, to read whether a login session exists.
     */
    private PrefsManager userRepository;
    AlertDialog.Builder dialogBuilder;
    /**
     * Replaced on every showLoadingDialog call, so the status callbacks always close the dialog
     * created by the latest loadAppStatus.
     */
    AlertDialog loadingDialog;
    RequestQueue requestQueue;
    /**
     * Built during field initialisation from Splash.baseUrl, so creating this activity first
     * initialises the Splash class, which loads the native library that supplies the base URL.
     */
    String statusUrl = Splash.baseUrl + "4k_wallpaper/service_kwallpaper/check_app_status";
    LinearLayout startLayout, albumLayout, rateUsLayout, shareLayout, moreLayout;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * within that window exits.
     */
    boolean backPressedOnce = false;

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null or the array is empty. Otherwise it returns false at the first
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
     * The result is ignored by onCreate, and onRequestPermissionsResult here acts only on code
     * 786. The outcome of this code-112 request therefore leads to no further step in this class.
     */
    private boolean requestAppPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            final String[] requiredPermissions = {
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (!hasPermissions(MainActivity.this, requiredPermissions)) {
                Log.e("TAG", "@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions(this, requiredPermissions, 112);
                return false;
            } else {
                Log.e("TAG", "@@@ IN ELSE hasPermissions");
                return true;
            }
        }
        return true;
    }




    /**
     * Reached directly below API 23, or after the storage grant for request 786.
     */
    private void openMain2Activity() {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
    }

    /**
     * On API 23 and up the request is always made, even when already granted. In that case the
     * system reports the grant to onRequestPermissionsResult without a prompt. A denial opens
     * nothing.
     */
    private void checkStoragePermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
        } else {
            openMain2Activity();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Retry runs loadAppStatus
     * again, which shows a fresh loading dialog. Not now calls onBackPressed; with the flag clear,
     * that only shows the exit toast and arms the double press.
     */
    public void showNoInternetDialog(int cross, String title, String msg) {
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
        // Called after show(), because showing the dialog applies its default window size, which
        // would override an earlier setLayout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadAppStatus();
            }
        });
        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });
    }

    /**
     * Uses the Facebook banner key that Splash stored. The view is added to banner_container
     * before loading so it fills in place when the ad arrives. Load errors are only logged.
     */
    public void showBannerAd() {
        Log.e("FbBanner", adsPreferences.getStringOrNo(AppPrefs.fbBannerKey));
        AdView adView = new AdView(this, adsPreferences.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FbBanner", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.setAdListener(adListener);

        // Request an ad
        adView.loadAd();
    }

    //back pressed
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A single press only shows the toast.
        if (!backPressedOnce) {

            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main looper, because onBackPressed runs on the UI
            // thread, so the flag reset also runs there.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // finishAffinity closes this activity and those below it in the task. This includes
            // Splash, which does not finish itself after starting this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                ActivityCompat.finishAffinity(MainActivity.this);
            }
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // In-focus notifications are shown as system notifications. The device unsubscribes when
        // the user disables notifications.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        // Both preference objects must exist before the ad setup below and checkDailyReset, which
        // read from or clear them.
        userRepository = new PrefsManager(this);
        adsPreferences = new AppPrefs(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);


        // The interstitial managers are initialised here, before any tile listener can call
        // showAd.
        FbInterstitialManager.getInstance().init(this);
        //Admob for App Id
        MobileAds.initialize(this, adsPreferences.getStringOrNo(AppPrefs.googleAppIdKey));
        GoogleInterstitialManager.getInstance().init(this);

        // Runs before loadAppStatus and after adsPreferences is assigned, so the counts are
        // cleared before the fresh status is saved.
        checkDailyReset();
        //load app status
        loadAppStatus();

        //banner ads
        showBannerAd();
        //native ads
        showNativeAd();

        // Navigation waits for the interstitial's onDismissed callback. Only then does the storage
        // permission check run and open Main2Activity.
        startLayout = findViewById(R.id.ll_start);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                    @Override
                    public void onDismissed() {
                        checkStoragePermissionAndOpen();
                    }
                });
            }
        });


        //Open album
        albumLayout = findViewById(R.id.ll_album);
        // Same pattern as the start tile, but opens AlbumActivity with no permission step.
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                    @Override
                    public void onDismissed() {
                        startActivity(new Intent(
                                        getApplicationContext(), AlbumActivity.class));
                    }
                });
            }
        });

        //More

        moreLayout = findViewById(R.id.ll_more);

        //Rate us
        rateUsLayout = findViewById(R.id.ll_rate_us);
        // Opens the store page through the market: scheme. When no app handles that URI,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        //Share Text
        shareLayout = findViewById(R.id.ll_share);
        // Shares the app name as subject and a store link built from the package name. Any
        // exception from the chooser is swallowed, so nothing happens.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n Create New Facncy Name and Mack Look Better" +
                            "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        // Takes one of three routes, each after an interstitial. With ads status "true" and a
        // stored login it opens Main. With "true" and no login it opens Login. Any other stored
        // value opens Find.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((adsPreferences.getStringOrZero(AppPrefs.adsStatusKey)).equals("true")) {
                    // A query with the login flag set is passed to loadSession, and isUserLogin on
                    // the returned object decides the branch.
                    PrefsQuery query = new PrefsQuery();
                    query.setUserLogin(true);
                    if (userRepository.loadSession(query).isUserLogin()) {
                        FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(MainActivity.this, Main.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(MainActivity.this, Login.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(MainActivity.this, Find.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // Runs last, after all tile listeners are attached, so a permission prompt does not delay
        // their setup.
        requestAppPermissions();
    }

    /**
     * Only request 786 is handled, and only the first result is checked, since that request asks
     * for a single storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 786) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMain2Activity();
            }
        }
    }


    /**
     * Shows the loading dialog, then posts the uid form field to statusUrl. Every success path
     * cancels the dialog. The error path dismisses it and may show the retry dialog, which calls
     * this method again.
     */
    public void loadAppStatus() {
        showLoadingDialog();// show loading dialog here
        StringRequest stringRequest = new StringRequest(Request.Method.POST, statusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Removes this character sequence wherever it occurs, so the
                            // JSONObject constructor receives the JSON text alone.
                            String st = response.replace("ï»¿", "");
                            JSONObject object = new JSONObject(st);
                            String status = object.getString("status");
                            String message = object.getString("message");
                            Log.e("STATE_GATA", status + ", " + message);

                            // A status of "0" shows the server message and leaves the stored
                            // status and points unchanged.
                            if (status.equals("0")) {
                                loadingDialog.cancel();// hide loading dialog here
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();

                            } else {

                                // When data.ads_status is "true", the view_point and install_point
                                // values are stored with it. For any other value, both points are
                                // stored as "No".
                                JSONObject obj = object.getJSONObject("data");
                                String adState = obj.getString("ads_status");
                                if (adState.equals("true")) {
                                    String vPoint = obj.getString("view_point");
                                    String iPoint = obj.getString("install_point");
                                    Log.e("STATE_GATA", "status = " + adState + "\n" + "view_point = " + vPoint + "\n" + "install_point = " + iPoint + "\n");
                                    adsPreferences.saveStatusAndPoints(adState, vPoint, iPoint);
                                    loadingDialog.cancel();// hide loading dialog here
                                } else {
                                    Log.e("STATE_GATA", "status = " + adState + "\n" + "view_point = " + "No" + "\n" + "install_point = " + "N0" + "\n");
                                    adsPreferences.saveStatusAndPoints(adState, "No", "No");
                                    loadingDialog.cancel();
                                    // hide loading dialog here
                                }

                            }
                        } catch (JSONException e) {
                            // A JSONException is also thrown when any requested key is missing, so
                            // the dialog is still cancelled here and the screen is not left
                            // blocked.
                            e.printStackTrace();
                            Log.e("STATE_GATA", e.toString());
                            loadingDialog.cancel();// hide loading dialog here

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog is dismissed first, so it does not stay behind the retry
                // dialog.
                loadingDialog.dismiss();// hide loading dialog here
                Log.e("STATE_GATA", error.toString());
                // AuthFailureError shows no dialog. Any other error type is only logged.
                if (error instanceof NetworkError) {
                    String title = "No Intenet Connection !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(1, title, msg);
                } else if (error instanceof ServerError) {
                    String title = "Server Error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(1, title, msg);
                } else if (error instanceof AuthFailureError) {
                    // no dialog for authentication failures
                } else if (error instanceof NoConnectionError) {
                    String title = "Server Coonection Error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(1, title, msg);
                } else if (error instanceof TimeoutError) {
                    String title = "Connection Timeout error !";
                    String msg = "Check your connection and \n try again.";
                    showNoInternetDialog(1, title, msg);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request body is form-encoded with one field, uid.
                HashMap<String, String> postparam = new HashMap<>();
                postparam.put("uid", "YOUR_API_UID");
                return postparam;
            }
        };
        // Each attempt waits 10000 ms and one retry is allowed. A multiplier of 1.0 keeps the
        // retry at 10000 ms, so the error listener fires after roughly 20 s at most.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        // The queue is created once and reused by retries from the dialog.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainActivity.this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads, so no queued request is processed once the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Loads a Facebook native ad with the stored key. On load it renders the ad into
     * native_ad_container at a fixed height and reveals native_layout. Errors are only logged.
     */
    public void showNativeAd() {
        NativeAd nativeAd = new NativeAd(this, adsPreferences.getStringOrNo(AppPrefs.fbNativeKey));

        // Set a listener to get notified on changes or when the user interacts with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("FBNATIVE", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("FBNATIVE", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("FBNATIVE", "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks that belong to another ad
                if (nativeAd == null || nativeAd != ad) {
                    // A callback for any other ad object is ignored, so only this request's ad is
                    // rendered.
                    return;
                }
                // Inflate Native Ad into Container
                LinearLayout layout = findViewById(R.id.native_layout);
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                View adView = NativeAdView.render(MainActivity.this, nativeAd);

                // Define the desired height in dp
                int heightInDp = 250;

                // Convert the height from dp to pixels
                int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());

                // Set the layout parameters with the desired height
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPixels);

                // The 250 dp height is scaled by display density and truncated by the cast. For
                // example, 250 dp at density 2.0 gives 500 px.
                adContainer.addView(adView, layoutParams);


                // native_layout is made visible only here, after an ad has loaded and been
                // rendered.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // The listener is attached before loadAd, so no load callback is missed.
        nativeAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Builds a new non-cancelable dialog and stores it in loadingDialog and dialogBuilder,
     * replacing any earlier reference. Only the status callbacks close it.
     */
    public void showLoadingDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout;
        layout = inflater.inflate(R.layout.alter_avi, null);
        AVLoadingIndicatorView avi = layout.findViewById(R.id.avi);
        // The indicator is chosen by its class name string.
        avi.setIndicator("BallTrianglePathIndicator");
        avi.smoothToShow();
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Compares today's date (year and day of the year) with the last stored one. The default 0
     * never matches a real date, so the first launch always clears the counts, and so does any
     * later day.
     */
    public void checkDailyReset() {
        //checking for daily reset
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, which is below 1000, so each year and day pair maps to a
        // distinct int. For example, day 45 adds 45 to the year times 1000.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        int lastSaved = sharedPreferences.getInt("day", 0);
        if (lastSaved != today) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("day", today);
            // commit writes synchronously, so the new day is stored before the counts are cleared.
            editor.commit();
            adsPreferences.clearCounts();
            Log.e("ONEDAY", "OHKK");
        }
    }

}
