/*
 * Runs the launch path by hand and prints what a user would see. It starts a fresh server, shows
 * Splash, grants permissions, then shows the home screen once its status is stored. print walks
 * each screen's decor view through visibleText, and the last line reports the three values the
 * home screen stored.
 */
package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.allowPermissions;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.visibleText;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: the server stand-in, then the launcher screen, permissions
 * allowed as a user would, and prints each screen it reaches. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        print(splash);
        allowPermissions(splash);
        MainActivity home = openNext(splash);
        AppPrefs prefs = new AppPrefs(home);
        // Waits for the status so the second print shows the home screen after its reply.
        idleUntil(() -> !prefs.getStringOrNo(AppPrefs.adsStatusKey).equals("NO"));
        print(home);
        System.out.println("Home status loaded: ads_status=" + prefs.getStringOrNo(AppPrefs.adsStatusKey)
                + ", view_point=" + prefs.getStringOrNo(AppPrefs.viewPointKey)
                + ", install_point=" + prefs.getStringOrNo(AppPrefs.installPointKey));
    }

    /**
     * Prints the screen's simple class name, then the bracketed texts of its visible views in
     * layout order.
     */
    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + visibleText(screen.getWindow().getDecorView()));
    }
}
