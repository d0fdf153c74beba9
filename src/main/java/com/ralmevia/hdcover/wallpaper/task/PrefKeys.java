/*
 * Key names under which PrefsManager stores each session value in SharedPreferences. Changing one
 * leaves values already saved under the old name unread.
 */
package com.ralmevia.hdcover.wallpaper.task;

public class PrefKeys {
    public static String keyUserId = "USER_ID";
    public static String keyEmail = "EMAIL";
    public static String keyPassword = "PASSWORD";
    public static String keyRemember = "REMEMBER";
    public static String keyIsLogin = "IS_LOGIN";
    public static String keyFirstName = "FIRST_NAME";
    public static String keyReferal = "REFERAL_NIMBER";
    public static String keyLastName = "LAST_NAME";
    public static String keyPhone = "PHONE";
    public static String keyPicture = "PICTURE";
    public static String keyStatus = "STATUS";
    public static String keyFirstLaunch = "FIRST_LAUNCH";
}
