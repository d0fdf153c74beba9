/*
 * Shows a fixed search-results page in a WebView with JavaScript turned on, with a banner ad
 * placed in banner_container below it. onCreate builds prefs, sets up the WebView and loads the
 * page, then loads the ad. The ad view is kept in a field so that onDestroy can release it.
 */
package com.ralmevia.hdcover.wallpaper.FindState.FindPlace;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.R;

public class Find extends AppCompatActivity {

    WebView webView;
    AdView adView;
    AppPrefs prefs;

    public void loadBannerAd() {

        adView = new AdView(this, prefs.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);

        prefs=new AppPrefs(this);

        webView=findViewById(R.id.webView);
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl("https://www.google.com/search?q=fancy name generator apps");

        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
