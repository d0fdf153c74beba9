package com.ralmevia.hdcover.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import appserver.AppServer;

import java.io.IOException;
import java.net.URI;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the tests share: the server stand-in at BASE_URL, and waiting on the main looper. */
public class AppTestSupport {
    static AppServer server;

    /** A fresh stand-in server (empty users) on the port of BASE_URL. */
    public static AppServer startServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new AppServer(AppServer.SETTINGS).start(URI.create(System.getenv("BASE_URL")).getPort());
        return server;
    }

    /** Runs main-thread work until the supplier gives a non-null, non-false value (10 s at most). */
    public static <T> T idleUntil(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
        return null;
    }

    /** Answers the activity's last permission request as a user tapping Allow. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The next screen the given one starts (system screens such as the permission request skipped). */
    public static Intent nextScreen(Activity from) {
        return idleUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    /** Opens the next screen the given one starts, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openNext(Activity from) {
        Intent next = nextScreen(from);
        try {
            Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String visibleText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
