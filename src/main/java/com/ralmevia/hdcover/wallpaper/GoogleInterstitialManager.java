/*
 * Keeps one interstitial ad for the whole process. init must run first: it sets the unit id saved
 * in AppPrefs, attaches a listener and requests the first ad. requestAd starts a load only when
 * the ad exists and is neither loading nor loaded, so repeated calls do not stack requests. After
 * a close the listener notifies closeListener if one is set and requests a new ad. After a failed
 * load it requests again straight away.
 */
package com.ralmevia.hdcover.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleInterstitialManager {

    AppPrefs prefs;

    private InterstitialAd interstitial;
    /**
     * Created on the first getInstance call and shared by all callers after that.
     */
    private static GoogleInterstitialManager instance;

    public static GoogleInterstitialManager getInstance() {
        if (instance == null) {
            instance = new GoogleInterstitialManager();
        }
        return instance;
    }

    public void requestAd() {
        // Does nothing before init, while a load is running, or while an ad is ready.
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest ad = new AdRequest.Builder().build();
            interstitial.loadAd(ad);
            Log.e("interstitialAd", "is loding");

        }
    }




    public void init(Context context){

        prefs = new AppPrefs(context);
        interstitial = new InterstitialAd(context);
        // Uses "NO" as the unit id when none has been saved yet.
        interstitial.setAdUnitId(prefs.getStringOrNo(AppPrefs.googleInterstitialKey));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("interstitialAd", "is onAdClosed");

                // Callback
                if (closeListener != null)
                    closeListener.onClosed();
                // Loads the next ad after the listener has been told of the close.
                requestAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("interstitialAd", "is onAdFailedToLoad");

                // Each failure triggers another request with no delay or counter.
                requestAd();
            }

            @Override
            public void onAdLoaded() {
                Log.e("interstitialAd", "is onAdLoaded");

                super.onAdLoaded();
            }
        });
        requestAd();
    }


    private InterstitialCloseListener closeListener;

    public interface InterstitialCloseListener {
        void onClosed();
    }

}
