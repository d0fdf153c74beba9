// Small working replacement for the Toasty library, which no registry serves: error, info and
// success toasts, each on a background of its own colour.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

public class Toasty {
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0xD5, 0x00, 0x00));
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0x19, 0x76, 0xD2));
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0x38, 0x8E, 0x3C));
    }

    private static Toast make(Context context, CharSequence message, int duration, int colour) {
        Toast toast = Toast.makeText(context, message, duration);
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(colour);
        }
        return toast;
    }
}
