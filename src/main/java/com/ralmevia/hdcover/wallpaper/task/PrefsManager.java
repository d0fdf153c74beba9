/*
 * Reads and writes the app's session values in a private SharedPreferences file named by the
 * app_name string. loadSession and saveSession each handle one group of keys per call. PrefsQuery
 * flags pick the group to read, and selector flags on SessionData pick the group to write. The
 * remember group and the user-data group share the PHONE and PASSWORD keys, so saving either one
 * overwrites what the other reads.
 */
package com.ralmevia.hdcover.wallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmevia.hdcover.wallpaper.R;

public class PrefsManager {
    private SharedPreferences sharedPreferences;

    public PrefsManager(Context context) {
        // The file name follows the app_name resource, so changing that string points at a new,
        // empty preferences file.
        sharedPreferences = context.getSharedPreferences(AppUtils.getStringResource(context,
                R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * retrieve session data from shared preferences
     */
    public SessionData loadSession(PrefsQuery query) {
        // Stays null when the query has no flag set, so callers get null rather than an empty
        // object.
        SessionData sharedPrefObject = null;
        if (query.isUserData()) {
            sharedPrefObject = new SessionData();
            // Defaults differ per key here: a missing user id, password, last name or picture
            // reads as "0", while a missing email, first name, referal or phone reads as null.
            sharedPrefObject.setUserId(sharedPreferences.getString(PrefKeys.keyUserId, "0"));
            sharedPrefObject.setEmail(sharedPreferences.getString(PrefKeys.keyEmail, null));
            sharedPrefObject.setPassword(sharedPreferences.getString(PrefKeys.keyPassword, "0"));
            sharedPrefObject.setFirstName(sharedPreferences.getString(PrefKeys.keyFirstName, null));
            sharedPrefObject.setReferal(sharedPreferences.getString(PrefKeys.keyReferal, null));
            sharedPrefObject.setLastName(sharedPreferences.getString(PrefKeys.keyLastName, "0"));
            sharedPrefObject.setPhone(sharedPreferences.getString(PrefKeys.keyPhone, null));
            sharedPrefObject.setPicture(sharedPreferences.getString(PrefKeys.keyPicture, "0"));
            sharedPrefObject.setUserStatus(sharedPreferences.getBoolean(PrefKeys.keyStatus, false));
        } else if (query.isUserLogin()) {
            sharedPrefObject = new SessionData();
            sharedPrefObject.setUserLogin(sharedPreferences.getBoolean(PrefKeys.keyIsLogin, false));
        } else if (query.isRemember()) {
            sharedPrefObject = new SessionData();
            sharedPrefObject.setRemember(sharedPreferences.getBoolean(PrefKeys.keyRemember, false));
            sharedPrefObject.setPhone(sharedPreferences.getString(PrefKeys.keyPhone, null));
            // In this group a missing password reads as null, not "0" as in the user-data group.
            sharedPrefObject.setPassword(sharedPreferences.getString(PrefKeys.keyPassword, null));
        } else if (query.isFirstLaunch()) {
            sharedPrefObject = new SessionData();
            // Defaults to true, so a fresh install reports a first launch until a save with
            // saveFirstLaunch stores false.
            sharedPrefObject.setFirstLaunch(sharedPreferences.getBoolean(PrefKeys.keyFirstLaunch, true));
        }
        return sharedPrefObject;
    }

    /**
     * save session data in shared preference
     */
    public void saveSession(SessionData sharedPrefObject) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // sharedPrefObject must not be null; its toString is built here before any flag is
        // checked.
        AppUtils.logMessage("Shared Object", sharedPrefObject.toString());
        // Only the first set flag's group is written, in this order. An object returned by
        // loadSession has none of these flags set, so saving it back unchanged writes nothing.
        if (sharedPrefObject.isUserData()) {
            editor.putString(PrefKeys.keyUserId, sharedPrefObject.getUserId());
            editor.putString(PrefKeys.keyFirstName, sharedPrefObject.getFirstName());
            editor.putString(PrefKeys.keyReferal, sharedPrefObject.getReferal());
            editor.putString(PrefKeys.keyLastName, sharedPrefObject.getLastName());
            editor.putString(PrefKeys.keyEmail, sharedPrefObject.getEmail());
            editor.putString(PrefKeys.keyPassword, sharedPrefObject.getPassword());
            editor.putString(PrefKeys.keyPhone, sharedPrefObject.getPhone());
            editor.putString(PrefKeys.keyPicture, sharedPrefObject.getPicture());
            editor.putBoolean(PrefKeys.keyStatus, sharedPrefObject.isUserStatus());
        } else if (sharedPrefObject.isSaveRemember()) {
            editor.putString(PrefKeys.keyPhone, sharedPrefObject.getPhone());
            editor.putString(PrefKeys.keyPassword, sharedPrefObject.getPassword());
            editor.putBoolean(PrefKeys.keyRemember, sharedPrefObject.isRemember());
        } else if (sharedPrefObject.isSaveUserLogin()) {
            editor.putBoolean(PrefKeys.keyIsLogin, sharedPrefObject.isUserLogin());
        } else if (sharedPrefObject.isSaveFirstLaunch()) {
            editor.putBoolean(PrefKeys.keyFirstLaunch, sharedPrefObject.isFirstLaunch());
        }
        // commit writes synchronously on the calling thread and runs even when no branch matched.
        editor.commit();
    }


}
