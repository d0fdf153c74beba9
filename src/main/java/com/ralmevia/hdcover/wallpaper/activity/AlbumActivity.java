/*
 * Shows the files of one folder on external storage in a two-column grid. onCreate goes fullscreen
 * and sets up the toolbar and the banner ad. initViews then finds the views, fills imagePaths from
 * the folder listing, and attaches an ImageListAdapter plus a click listener. A tap runs the
 * interstitial flow and afterwards opens ShareImageActivity for that path. When that activity
 * finishes with RESULT_OK, the folder is listed again and a new adapter replaces the old one.
 * imagePaths is shared by the adapters and the click callbacks.
 */
package com.ralmevia.hdcover.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.FbInterstitialManager;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.adapter.ImageListAdapter;
import com.ralmevia.hdcover.wallpaper.listener.RecyclerItemClickListener;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    ArrayList<String> imagePaths = new ArrayList<String>();

    ProgressBar progressBar;
    LinearLayout emptyView;
    RecyclerView recyclerView;
    /**
     * Resolved once at construction: the external storage root's path with the folder name
     * appended.
     */
    String folderPath = Environment.getExternalStorageDirectory().getPath() + "/Name Designer";
    RelativeLayout adContainer;
    AppPrefs appSettings;

    /**
     * Clears the list first, so a reload replaces the entries instead of appending to them.
     * File.list returns null when the folder does not exist or cannot be read, and an empty array
     * when it has no entries. Both cases show the empty view and leave imagePaths empty.
     */
    private void loadImagePaths() {
        this.imagePaths.clear();
        File home = new File(this.folderPath);
        String[] images = home.list();
        if (images == null || images.length <= 0) {
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        for (String s : images) {
            // Each entry is a bare name joined to the folder path, so "img1.jpg" becomes
            // folderPath + "/img1.jpg". The order is whatever File.list returns, which is not
            // sorted.
            this.imagePaths.add(home + "/" + s);
        }
    }

    private void initViews() {
        this.adContainer = findViewById(R.id.rl_ads);
        this.progressBar = findViewById(R.id.CropProgressBar);
        this.emptyView = findViewById(R.id.ll_no_foundedd);
        this.recyclerView = findViewById(R.id.recy_album);
        // Paths are loaded before setupRecyclerView so that the first adapter sees them.
        loadImagePaths();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        ImageListAdapter imageListAdapter = new ImageListAdapter(getApplicationContext(), this.imagePaths);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(imageListAdapter);
        // The touch listener is added only here, once. onActivityResult swaps the adapter but
        // keeps this listener, so clicks still resolve positions against imagePaths.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            // position is captured at click time and read again in onDismissed, so the same path is
            // opened after the ad.
            @Override
            public void onItemClick(View view, final int position) {
                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                    @Override
                    public void onDismissed() {
                        // Sets the shared AppUtils.lastFile as well as passing the path as an
                        // extra.
                        AppUtils.lastFile = new File(AlbumActivity.this.imagePaths.get(position));
                        Intent intent = new Intent(AlbumActivity.this.getApplicationContext(), ShareImageActivity.class);
                        intent.putExtra("image_Uri", AlbumActivity.this.imagePaths.get(position));
                        // Request code 100 is sent, but onActivityResult checks only the result
                        // code.
                        AlbumActivity.this.startActivityForResult(intent, 100);
                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Hidden once the grid is set up, including when the folder was empty.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadBannerAd() {
        AdView adView = new AdView(this, appSettings.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the RESULT_CANCELED from a plain back press, leaves the grid
        // unchanged.
        if (resultCode == RESULT_OK) {
            loadImagePaths();
            ImageListAdapter imageListAdapter = new ImageListAdapter(getApplicationContext(), this.imagePaths);
            this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(imageListAdapter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.album_layout_);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // appSettings must exist before loadBannerAd reads the ad unit id from it.
        appSettings = new AppPrefs(this);
        loadBannerAd();
        initViews();
    }
}
