/*
 * Checks the launch path from Splash to MainActivity and the home screen's buttons. Some tests go
 * through AppTestSupport.launchHome, which starts a fresh local server. Others build one screen
 * directly. Expected values such as ad ids and point counts are what that server returns by
 * default. Server waits use idleUntil, while clicks that only start an intent are read back at
 * once from the activity shadow.
 */
package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.allowPermissions;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.dialogWith;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.launchHome;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.nextScreen;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmevia.hdcover.wallpaper.FindState.FindPlace.Find;
import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.Login.Login;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Launch, home status, share and rate, and the More button. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launchSavesAdIdsAndOpensHome() throws Exception {
        // Ad ids and statuses are stored during launch, and Splash's static adTimerValue is set by
        // then as well.
        AppPrefs prefs = new AppPrefs(launchHome());
        assertEquals("local-fb-interstitial", prefs.getStringOrNo(AppPrefs.fbInterstitialKey));
        assertEquals("local-unity-video", prefs.getStringOrNo(AppPrefs.unityRewardVideoKey));
        assertEquals("1", prefs.getStringOrNo(AppPrefs.adsStatus1Key));
        assertEquals(5, Splash.adTimerValue);
    }

    @Test
    public void launchWithoutRuntimePermissionsOpensHome() throws Exception {
        AppTestSupport.startServer();
        // SDK_INT is changed through reflection and put back in finally, so later tests see the
        // real level.
        int sdk = Build.VERSION.SDK_INT;
        // API 22 comes before runtime permissions, so Splash must go on to MainActivity without
        // asking.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void deniedPermissionClosesLaunch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // A denied result delivered with request code 112 must finish the launch screen.
        splash.onRequestPermissionsResult(112, new String[]{"android.permission.INTERNET"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeSavesStatusAndPoints() throws Exception {
        AppTestSupport.startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppPrefs prefs = new AppPrefs(home);
        // Built directly, without Splash, the home screen still requests its status and stores
        // ads_status "true".
        idleUntil(() -> prefs.getStringOrNo(AppPrefs.adsStatusKey).equals("true"));
        assertEquals("10", prefs.getStringOrNo(AppPrefs.viewPointKey));
        assertEquals("25", prefs.getStringOrNo(AppPrefs.installPointKey));
        // The loading dialog must be closed once the reply is handled.
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        // Starting and then stopping leaves nothing listening on the port, so the launch request
        // fails and the retry dialog appears.
        AppTestSupport.startServer().stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        allowPermissions(splash);
        AlertDialog dialog = dialogWith(R.id.btn_retry);
        assertEquals("No Intenet Connection !", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

        // A new server on the same port lets the retry succeed and open the home screen.
        AppTestSupport.startServer();
        dialog.findViewById(R.id.btn_retry).performClick();
        assertTrue(openNext(splash) instanceof MainActivity);
    }

    @Test
    public void doubleBackExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only arms exit; the second one finishes.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareSendsTextAndRateOpensStore() throws Exception {
        MainActivity home = launchHome();
        home.findViewById(R.id.ll_share).performClick();
        // Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ralmevia.hdcover.wallpaper"));

        home.findViewById(R.id.ll_rate_us).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ralmevia.hdcover.wallpaper", rate.getDataString());
    }

    @Test
    public void moreRoutesByAdsStatusAndLogin() throws Exception {
        MainActivity home = launchHome();
        // With the ads status loaded and nobody logged in, More leads to Login.
        home.findViewById(R.id.ll_more).performClick();
        assertEquals(Login.class.getName(), nextScreen(home).getComponent().getClassName());

        // Saving both login flags makes More skip Login and open the task list.
        new PrefsManager(home).saveSession(new SessionData().setUserLogin(true).setSaveUserLogin(true));
        home.findViewById(R.id.ll_more).performClick();
        assertEquals(Main.class.getName(), nextScreen(home).getComponent().getClassName());

        // With ads status "false", More opens Find instead. Its web view loads a search URL and it
        // adds one banner view.
        new AppPrefs(home).saveStatusAndPoints("false", "No", "No");
        home.findViewById(R.id.ll_more).performClick();
        Find find = openNext(home);
        WebView page = find.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.google.com/search?q="));
        assertEquals(1, ((ViewGroup) find.findViewById(R.id.banner_container)).getChildCount());
    }
}
