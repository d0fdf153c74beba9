/*
 * Helpers shared by the Robolectric tests. They start a local AppServer on the port of the
 * BASE_URL environment variable and wait on the main looper. They also answer permission requests,
 * open the next started screen, and read views, toasts, dialogs and stored session data. Two
 * static fields carry state between calls: server, so each start stops the previous one, and
 * controller, set by openNext. launchHome chains Splash, permissions and home. signIn adds a login
 * and waits for the task list's four rows.
 */
package com.ralmevia.hdcover.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import com.google.android.material.navigation.NavigationView;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.Login.Login;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the server stand-in at BASE_URL, and waiting on the main looper. */
public class AppTestSupport {
    /**
     * The one running server; startServer stops it before starting the next, so only one holds the
     * port.
     */
    static AppServer server;
    /** The controller of the screen openNext opened last, to pause and resume it. */
    static ActivityController<? extends Activity> controller;

    /** A fresh stand-in server (empty users) on the port of BASE_URL, on a device with its id set. */
    public static AppServer startServer() throws IOException {
        // A fixed device id is written before each start, so the id the app reads is set and the
        // same on every run.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2d9c41a7b3e810");
        if (server != null) {
            server.stop();
        }
        // BASE_URL must be set, since URI.create throws on null, and the new server binds to its
        // port.
        server = new AppServer(AppServer.SETTINGS).start(URI.create(System.getenv("BASE_URL")).getPort());
        return server;
    }

    /** Runs main-thread work until the supplier gives a non-null, non-false value (10 s at most). */
    public static <T> T idleUntil(Supplier<T> condition) {
        // Wall-clock deadline: the loop ends after 10000 ms even if idling keeps finding work.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs all work posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // Boolean false counts as not yet; any other non-null value, such as a view or an
            // intent, is returned. For example, rows(main) == 4 returns true once the list has
            // four rows.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // A 20 ms sleep gives other threads, such as the server's, time between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws, so the return below only satisfies the method's return type.
        fail("condition not reached in 10 s");
        return null;
    }

    /** Answers the activity's last permission request as a user tapping Allow. */
    public static void allowPermissions(Activity activity) {
        // The activity must already have asked for permissions; otherwise request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants at the application first so later permission checks pass too, then delivers
        // all-granted results to the activity's callback.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The next screen the given one starts (system screens such as the permission request skipped). */
    public static Intent nextScreen(Activity from) {
        return idleUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity takes each intent off the queue, so component-less ones such
            // as the permission screen are dropped and polling goes on.
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    /** Opens the next screen the given one starts, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openNext(Activity from) {
        Intent next = nextScreen(from);
        try {
            // The class comes from the intent by name, so the cast is unchecked; a wrong A fails
            // at the caller's assignment.
            Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
            // Built with the started intent so its extras reach the new screen. setup carries it
            // through create, start and resume.
            controller = Robolectric.buildActivity(type, next).setup();
            return (A) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String visibleText(View view) {
        // A hidden view and everything under it add nothing; INVISIBLE and GONE both count as
        // hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Each non-empty text is bracketed, so a TextView reading Share gives "[Share] ". Children
        // then follow depth first in child order.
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

    /** Starts the app from its launcher screen to the home screen, with the status loaded. */
    public static MainActivity launchHome() throws IOException {
        startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        allowPermissions(splash);
        MainActivity home = openNext(splash);
        AppPrefs prefs = new AppPrefs(home);
        // Waits until the ads status key reads anything but "NO", taken here as the sign that the
        // home screen's status reply was stored.
        idleUntil(() -> !prefs.getStringOrNo(AppPrefs.adsStatusKey).equals("NO"));
        return home;
    }

    /** Registers a user with the server, then logs in through the login screen; gives the task list. */
    public static Main signIn() throws IOException {
        launchHome();
        // Registers the account with the server before the login screen submits it.
        server.answer("signup", Map.of("username", "Asha", "mobile", MOBILE, "password", PASSWORD));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edit_email, MOBILE);
        type(login, R.id.edit_password, PASSWORD);
        login.findViewById(R.id.txt_login).performClick();
        Main main = openNext(login);
        // The task list counts as ready once its adapter reports four rows.
        idleUntil(() -> rows(main) == 4);
        return main;
    }

    /**
     * Ten digits, matching the mobile-number rule checked by the sign-up and login screens.
     */
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "secret";

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // -1 means no adapter has been set yet, which is distinct from an empty list at 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Row i of the screen's list, once it is laid out. */
    public static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition gives null until position i is laid out, so the poll
        // waits for it.
        return idleUntil(() -> list.findViewHolderForAdapterPosition(i)).itemView;
    }

    /** The user's own fields for the server's user calls, as the app stores them. */
    public static Map<String, String> user(String... more) {
        SessionData session = new PrefsManager(context()).loadSession(new PrefsQuery().setUserData(true));
        // The stored last-name field is sent as unique_id. The pair is copied out of Map.of into a
        // HashMap so more entries can be added.
        Map<String, String> form = new java.util.HashMap<>(Map.of("user_id", session.getUserId(), "unique_id", session.getLastName()));
        // more is read as key, value pairs: user("a", "1") adds a=1. An odd count throws on the
        // last key.
        for (int i = 0; i < more.length; i += 2) {
            form.put(more[i], more[i + 1]);
        }
        return form;
    }

    /** The dialog on top, once one with the given view shows. */
    public static AlertDialog dialogWith(int id) {
        return idleUntil(() -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Returns the newest dialog only when it is showing and holds the view, so an older or
            // closed dialog keeps the poll going.
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
        });
    }

    /** Picks an item of the task screen's drawer menu. */
    public static void drawer(Main main, int itemId) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // Runs the menu item's action directly, without opening the drawer.
        drawer.getMenu().performIdentifierAction(itemId, 0);
    }

    public static String latestToast() {
        // Null when no toast was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }
}
