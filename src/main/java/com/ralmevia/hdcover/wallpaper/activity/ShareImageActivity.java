/*
 * Displays one saved PNG and lets the user share or delete it. onCreate picks the file once into
 * imageFile, and both button handlers read it later. An explicit path in the extras wins over
 * AppUtils.lastFile. Delete reports RESULT_OK to the caller before finishing.
 */
package com.ralmevia.hdcover.wallpaper.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;

import java.io.File;

/**
 * Shows one saved name image: the path in the "image_Uri" extra (from the album), else the file the
 * designer saved last. Share sends it; Delete removes it and returns RESULT_OK so the album reloads.
 */
public class ShareImageActivity extends AppCompatActivity {
    /**
     * Set once in onCreate; the file it names is the one shown, the one shared and the one
     * deleted.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        String path = getIntent().getStringExtra("image_Uri");
        // Without an "image_Uri" extra, this screen depends on AppUtils.lastFile having been set
        // by the designer's save before it starts.
        imageFile = path != null ? new File(path) : AppUtils.lastFile;
        // The caption is optional; with no "name" extra the text view keeps its layout text.
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            ((TextView) findViewById(R.id.txt_name)).setText(name);
        }
        ((ImageView) findViewById(R.id.img_image)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set whatever delete returns; the album test relies on that result
                // to reload its list.
                imageFile.delete();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void shareImage() {
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. The test expects a content URI under name_designer/ ending in the
        // file's name.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the app picked in the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
