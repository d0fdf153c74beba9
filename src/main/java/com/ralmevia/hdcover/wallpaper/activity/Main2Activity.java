/*
 * Builds the letter-style picker: a list of LocalItem previews goes to RoundedImageAdapter in a
 * two-column grid. The adapter gets this activity along with the list. Per the designer tests,
 * tapping a row's image brings up the name field in this same activity.
 */
package com.ralmevia.hdcover.wallpaper.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.adapter.RoundedImageAdapter;
import com.ralmevia.hdcover.wallpaper.model.LocalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of letter styles. Style i is previewed by drawable "a" + i; tapping it opens
 * NameDesignerFragment in R.id.container with that style.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // List position is the style index, so position 0 previews a0 and position 1 previews a1.
        // NameDesignerTest opens style 1 by tapping row 1, so reordering these lines changes which
        // style that is.
        List<LocalItem> styles = new ArrayList<>();
        styles.add(new LocalItem(R.drawable.a0));
        styles.add(new LocalItem(R.drawable.a1));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Two columns, so the two styles share one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RoundedImageAdapter(styles, this));
    }
}
