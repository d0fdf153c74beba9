/*
 * Checks how FbInterstitialManager gates on the interstitial count stored in AppPrefs. When an ad
 * is loaded, a call at a count that is a multiple of five waits for the ad to close before calling
 * back. Other calls call back at once, and every loaded-ad call adds one to the count. With no ad
 * loaded, the callback runs at once and the count stays at 0.
 */
package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interstitial shows only when the stored count is a multiple of 5. */
@RunWith(RobolectricTestRunner.class)
public class AdGatingTest {
    /**
     * One-element array so the lambda can change the callback count.
     */
    final int[] callbacks = {0};
    final FbInterstitialManager.FbAdCallback callback = () -> callbacks[0]++;

    @Test
    public void showsAdOnlyAtMultiplesOfFiveAndCountsEveryCall() {
        FbInterstitialManager ads = FbInterstitialManager.getInstance();
        ads.init(context());
        // Idling lets the ad load finish before the first showAd. The second test skips this, so
        // no ad is loaded there.
        shadowOf(Looper.getMainLooper()).idle();
        AppPrefs prefs = new AppPrefs(context());

        ads.showAd(callback);
        // Count 0 is a multiple of five, so the callback waits until the idle below closes the ad.
        assertEquals("count 0 waits for the ad to close", 0, callbacks[0]);
        assertEquals(1, prefs.getInterstitialAdCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callbacks[0]);

        // Counts 1 to 4 call back immediately; after the loop the stored count is 5.
        for (int count = 1; count < 5; count++) {
            ads.showAd(callback);
            assertEquals("count " + count + " calls back at once", count + 1, callbacks[0]);
        }
        assertEquals(5, prefs.getInterstitialAdCount());

        ads.showAd(callback);
        // Count 5 shows the reloaded ad, so the sixth callback only arrives with the next idle.
        assertEquals("count 5 shows the reloaded ad", 5, callbacks[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, callbacks[0]);
        assertEquals(6, prefs.getInterstitialAdCount());
    }

    @Test
    public void adNotLoadedCallsBackAtOnceAndKeepsCount() {
        FbInterstitialManager ads = FbInterstitialManager.getInstance();
        ads.init(context());

        ads.showAd(callback);
        assertEquals(1, callbacks[0]);
        assertEquals(0, new AppPrefs(context()).getInterstitialAdCount());
    }
}
