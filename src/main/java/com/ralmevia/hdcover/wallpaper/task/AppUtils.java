package com.ralmevia.hdcover.wallpaper.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;

public class AppUtils {
    /**
     * The last name image the designer composed, and the file the share screen shows when no
     * "image_Uri" extra is given (the designer writes it; the album sets it to the tapped image).
     */
    public static Bitmap lastBitmap;
    public static File lastFile;

    public static String getStringResource(Context context, int id) {
        // Returns null instead of throwing when context is null or id is 0.
        return (context == null || id == 0) ? null
                : context.getResources().getString(id);
    }

    public static void showToast(Context context, String msg, int length) {
        Toast.makeText(context, msg, length).show();
    }

    // Logging is disabled; messages are discarded.
    public static void logMessage(String tag, String message) {
    }

    /**
     * Treats null, blank, and the literal strings "null" and "0" as empty, matching the "0"
     * defaults PrefsManager uses.
     */
    public static boolean isEmptyValue(String s) {
        return s == null || s.trim().equals("null") || s.trim().equals("0") ||
                s.trim().length() <= 0;
    }
}
