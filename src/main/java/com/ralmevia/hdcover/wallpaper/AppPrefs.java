/*
 * Stores the app's settings in two private SharedPreferences files. The "demo" file holds strings:
 * ad unit ids, two ad status flags and view and install points. The "Count" file holds integer
 * counters, mainly how many interstitial requests have been made. Each file gets one editor in the
 * constructor, and every write goes through that editor and ends with apply(). Reads return a
 * default when a key is absent: 0 for counters, and "NO" or "0" for strings.
 */
package com.ralmevia.hdcover.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Keys for ad unit ids in the "demo" file. Callers read them with getStringOrNo, so an id that
     * was never saved comes back as "NO".
     */
    public static String googleAppIdKey = "g_app_id";
    public static String googleNativeKey = "gnative";
    public static String googleBannerKey = "gbanner";

    public static String googleInterstitialKey = "ginterstrial";


    public static String fbNativeKey = "fbnative";
    public static String fbBannerKey = "fbbanner";

    public static String fbInterstitialKey = "fbinterstrial";

    public static String unityAppIdKey = "u_app_id";
    public static String unityBannerKey = "ubanner";
    public static String unityRewardVideoKey = "u_reward_video";

    /**
     * Two separate status entries. saveStatusAndPoints writes adsStatusKey and saveAdIds writes
     * adsStatus1Key, so neither method overwrites the other's flag.
     */
    public static String adsStatusKey = "ads_status";
    public static String adsStatus1Key = "ads_status1";

    public static String viewPointKey = "view_point";
    public static String installPointKey = "install_point";
    /**
     * This key lives in the "Count" file, not in "demo", so clearCounts resets it.
     */
    public static String interstitialAdCountKey = "interstitalAdCount";



    String demoPrefsName = "demo";
    /**
     * The editor is created once and reused by every put below, so all writes to one file share
     * it.
     */
    SharedPreferences demoPrefs;
    SharedPreferences.Editor demoEditor;


    String countPrefsName = "Count";
    SharedPreferences countPrefs;
    SharedPreferences.Editor countEditor;

    /**
     * Opens both files privately and creates their editors up front. This must run before any
     * getter or setter, since all of them use these fields.
     */
    public AppPrefs(Context context) {
        demoPrefs = context.getSharedPreferences(demoPrefsName, Context.MODE_PRIVATE);
        demoEditor = demoPrefs.edit();
        countPrefs = context.getSharedPreferences(countPrefsName, Context.MODE_PRIVATE);
        countEditor = countPrefs.edit();
    }

    public int getCountValue(String key){
        // Returns 0 for a key that was never written or that was removed by clearCounts.
        return countPrefs.getInt(key, 0);
    }

    /**
     * Empties only the "Count" file, including the interstitial counter. The "demo" ids and points
     * stay.
     */
    public void clearCounts(){
        countEditor.clear();
        countEditor.apply();
    }

    public void putCount(String key, int value){
        countEditor.putInt(key, value);
        countEditor.apply();
    }

    /**
     * All three values are staged on the same editor and applied together, so they are written as
     * one batch.
     */
    public void saveStatusAndPoints(String adsStatus, String viewPoint, String installPoint){
        demoEditor.putString(adsStatusKey, adsStatus);
        demoEditor.putString(viewPointKey, viewPoint);
        demoEditor.putString(installPointKey, installPoint);
        demoEditor.apply();
    }


    /**
     * The status given here is stored under adsStatus1Key, not adsStatusKey. It is saved with all
     * ten ad ids in a single apply().
     */
    public void saveAdIds(String adsStatus,
                          String googleAppId, String googleBannerId, String googleInterstitialId, String googleNativeId,
                          String fbBannerId, String fbInterstitialId, String fbNativeId,
                          String unityAppId, String unityBannerId, String unityRewardVideoId){
        demoEditor.putString(adsStatus1Key, adsStatus);

        demoEditor.putString(googleAppIdKey, googleAppId);
        demoEditor.putString(googleBannerKey, googleBannerId);
        demoEditor.putString(googleInterstitialKey, googleInterstitialId);
        demoEditor.putString(googleNativeKey, googleNativeId);

        demoEditor.putString(fbBannerKey, fbBannerId);
        demoEditor.putString(fbInterstitialKey, fbInterstitialId);
        demoEditor.putString(fbNativeKey, fbNativeId);

        demoEditor.putString(unityAppIdKey, unityAppId);
        demoEditor.putString(unityBannerKey, unityBannerId);
        demoEditor.putString(unityRewardVideoKey, unityRewardVideoId);

        demoEditor.apply();
    }



    public int getInterstitialAdCount(){
        return countPrefs.getInt(interstitialAdCountKey, 0);
    }

    /**
     * A missing key yields the literal "NO". The ad managers pass this value straight in as a unit
     * id.
     */
    public String getStringOrNo(String key){
        return demoPrefs.getString(key, "NO");
    }
    /**
     * A missing key yields "0", the default used for numeric-looking strings such as the points.
     */
    public String getStringOrZero(String key){
        return demoPrefs.getString(key, "0");
    }

    /**
     * Read, add one, write back. For example, a stored 4 becomes 5. apply() updates the in-memory
     * copy at once, so a read right after sees 5.
     */
    public void incrementInterstitialCount(){
        int count = countPrefs.getInt(interstitialAdCountKey, 0);
        count++;
        countEditor.putInt(interstitialAdCountKey, count);
        countEditor.apply();
    }





}
