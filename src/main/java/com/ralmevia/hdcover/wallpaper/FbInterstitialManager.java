/*
 * Keeps one interstitial ad for the whole process and decides when to show it. init must run
 * before loadAd or showAd, because both use the ad object and prefs that init creates. init reads
 * the unit id from AppPrefs, attaches a listener and starts the first load. When an ad is
 * dismissed, the listener notifies the stored callback and loads again. A failed load is retried
 * once, and the next shown ad resets that allowance. showAd shows an ad only when the saved
 * interstitial count is a multiple of five, and every path ends in the caller's onDismissed.
 */
package com.ralmevia.hdcover.wallpaper;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialManager {

    AppPrefs prefs;

    String logTag = "FbInterAds";
    private InterstitialAd interstitialAd;
    /**
     * Created on the first getInstance call and reused after that, so init state and the loaded ad
     * are shared by all callers.
     */
    private static FbInterstitialManager instance;
    /**
     * Set only when showAd actually shows an ad. The dismissal listener reads it to resume the
     * caller.
     */
    private FbAdCallback callback;

    public static FbInterstitialManager getInstance(){
        if(instance == null){
            instance = new FbInterstitialManager();
        }
        return instance;
    }

    /**
     * While false, one retry is allowed after a load error. It is set true when that retry starts
     * and set back to false in showAd just before an ad is shown.
     */
    private boolean loadRetried = false;

    /**
     * Reloads the same ad object. This needs init to have run, or interstitialAd is still null.
     */
    public void loadAd(){
        interstitialAd.loadAd();
    }
    public void init(Context context){
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        prefs = new AppPrefs(context);
        // Uses "NO" as the unit id when none has been saved yet.
        interstitialAd = new InterstitialAd(context, prefs.getStringOrNo(AppPrefs.fbInterstitialKey));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (callback != null)
                    callback.onDismissed();

                // Runs after the callback, so the caller resumes first and a new ad loads for the
                // next show.
                loadAd();
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: retry loading only once

                String msg = "";
                // Example: the first error sets the flag and reloads. A second error before any ad
                // is shown only logs "true no more load".
                if(!loadRetried){
                    loadRetried = true;
                    msg = "false one time load";
                    loadAd();
                }else{
                    msg = "true no more load";
                }
                Log.e("interstitialAd", msg);

                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Lets the caller continue its flow. It is called right away when no ad is shown, or later
     * when a shown ad is dismissed.
     */
    public interface FbAdCallback {
        void onDismissed();
    }

    public void showAd(FbAdCallback callback) {
        // an ad is shown only when the stored count is a multiple of five
        if (prefs.getInterstitialAdCount() % 5 == 0) {
            // Worked example: count 0 takes this branch and shows an ad, so the count becomes 1.
            // Counts 1 to 4 take the else branch, and the count then reaches 5, which takes this
            // branch again.
            Log.e("ADSCOUNT", String.valueOf(prefs.getInterstitialAdCount()));
            // These early returns skip the increment. The count stays on the multiple of five, so
            // the next call tries to show again.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                // Ads are not loaded, skip showing ad
                callback.onDismissed();
                return;
            }
            if (interstitialAd.isAdInvalidated()) {
                callback.onDismissed();
                return;
            }
            // A new ad is about to be shown, so the next load error gets a fresh retry.
            loadRetried = false;
            // Stored before show() so the dismissal listener can reach this caller.
            this.callback = callback;

            interstitialAd.show();
            prefs.incrementInterstitialCount();
        } else {
            // The caller continues at once, and the count still moves one step toward the next
            // multiple of five.
            callback.onDismissed();
            prefs.incrementInterstitialCount();
            Log.e("ADSCOUNT", "===Save" + String.valueOf(prefs.getInterstitialAdCount()));
        }
    }



}
