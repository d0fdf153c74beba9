package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.launchHome;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.row;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralmevia.hdcover.wallpaper.State_Discription.State_Discription;
import com.ralmevia.hdcover.wallpaper.State_List.State_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The state list opens a description. */
@RunWith(RobolectricTestRunner.class)
public class StateTest {
    @Test
    public void stateListOpensDescription() throws Exception {
        launchHome();
        State_List list = Robolectric.buildActivity(State_List.class).setup().get();
        idleUntil(() -> rows(list) == 3);
        row(list, 1).findViewById(R.id.img_image).performClick();

        State_Discription detail = openNext(list);
        assertEquals("Kerala", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_layout)).getTitle().toString());
        assertEquals("A southern state of backwaters, hills and spice gardens.",
                ((TextView) detail.findViewById(R.id.txt_dis)).getText().toString());
        assertEquals(Splash.baseUrl + "stateinfoofindia/images/app_icon/kerala.png", detail.getIntent().getStringExtra("url"));
    }
}
