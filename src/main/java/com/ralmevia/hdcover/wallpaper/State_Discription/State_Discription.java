/*
 * Shows the detail screen for one state. It reads a title, a description and an image URL from the
 * launching intent's extras "tital", "dis" and "url". The title goes into a collapsing toolbar,
 * the description into a text view, and the image, center-cropped by Glide, into the expanded
 * header. It then fills a bottom container with a 50dp banner ad.
 */
package com.ralmevia.hdcover.wallpaper.State_Discription;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.R;

public class State_Discription extends AppCompatActivity {
    TextView descriptionText;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView expandedImageView;
    AppPrefs appSettings;

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act exactly like a back press, and returns true to mark the
        // event as handled.
        onBackPressed();
        return true;
    }


    public void loadBannerAd() {
        // The ad unit id is read from appSettings, so this must run only after onCreate has
        // created it.
        AdView adView = new AdView(this, appSettings.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state__discription);

        // Any extra missing from the intent comes back null; StateAdapter sets all three before
        // starting this screen.
        String extraTitle = getIntent().getStringExtra("tital");
        String extraDis = getIntent().getStringExtra("dis");
        String extraUrl = getIntent().getStringExtra("url");

        Log.e("GET_DATA", "==" + extraTitle + "++" + extraDis);
        collapsingToolbar = findViewById(R.id.collapsing_layout);
        collapsingToolbar.setTitle(extraTitle);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        descriptionText = findViewById(R.id.txt_dis);
        descriptionText.setText(extraDis);

        expandedImageView = findViewById(R.id.expandedImage);
        Glide.with(this).load(extraUrl).centerCrop().into(expandedImageView);

        appSettings = new AppPrefs(this);
        loadBannerAd();

    }

}
