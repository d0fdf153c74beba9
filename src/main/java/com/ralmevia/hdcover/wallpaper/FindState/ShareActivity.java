/*
 * Screen that shows the user's referral code and shares an invitation text through the system
 * share sheet. onCreate adds a toolbar with an up arrow, creates prefs before the banner that
 * reads them, and loads the saved session once. The code shown on screen and the code in the
 * shared text both come from that one session read.
 */
package com.ralmevia.hdcover.wallpaper.FindState;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;

public class ShareActivity extends AppCompatActivity {
    /**
     * Up in the toolbar behaves like Back, returning to the previous screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    TextView referralText;
    Button referButton;

    SessionData userData;

    PrefsManager userRepo;
    AppPrefs prefs;
    AdView bannerAdView;

    /**
     * Reads the banner unit id from prefs, so prefs must be set first. A missing id is passed as
     * "NO".
     */
    public void loadBanner(){
        bannerAdView = new AdView(this, prefs.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userRepo = new PrefsManager(this);
        // Assigned before loadBanner, which depends on it.
        prefs = new AppPrefs(this);
        loadBanner();

        PrefsQuery query = new PrefsQuery();
        query.setUserData(true);
        // Read once here and kept in a field, so shareApp reuses it without reading the session
        // again.
        userData = userRepo.loadSession(query);

        referralText = findViewById(R.id.txt_refferal);
        referButton = findViewById(R.id.btn_refer);
        referralText.setText(userData.getReferal());
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }

    /**
     * Builds the message in three parts: the promotional text, the store link for this package and
     * the referral code. It sends this as plain text.
     */
    public void shareApp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");

        String shareBody = "Spin And Earn Money Online" +
                " \n\n Earn Rs.1000 Daily using our app.\n\n";
        shareBody += "https://play.google.com/store/apps/details?id=" +
                getPackageName();
        shareBody += "\n\nMy Refferal Code is : "+userData.getReferal();
        i.putExtra(Intent.EXTRA_SUBJECT, "WhatsApp Status Saver");
        i.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lists every app that can receive text/plain, and each time it opens the user
        // picks one.
        startActivity(Intent.createChooser(i, "Share via"));
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate did not reach loadBanner.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
