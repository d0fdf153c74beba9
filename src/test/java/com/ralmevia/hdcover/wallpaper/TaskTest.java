package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.latestToast;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.row;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.server;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.signIn;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.user;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.FindState.WebSearch;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.SessionData;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task list and doing a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    static String taskStatus(String id) throws JSONException {
        JSONArray tasks = new JSONObject(server.answer("get_state_task", user())).getJSONArray("data");
        return tasks.getJSONObject(Integer.parseInt(id) - 1).getString("status");
    }

    static String balance() throws JSONException {
        return new JSONObject(server.answer("getBalance", user())).getJSONObject("data").getString("balance");
    }

    /** Returns to the task list, which reloads, and waits for the new rows. */
    static void backToList(ActivityController<?> list) {
        Main main = (Main) list.get();
        RecyclerView.Adapter<?> before = ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter();
        list.pause().resume();
        idleUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter() != before);
    }

    /** Signs in with the two view tasks before the install task submitted (the first done). */
    static Main installTaskReady(String secondStatus) throws Exception {
        Main main = signIn();
        ActivityController<?> list = AppTestSupport.controller;
        server.answer("work", user("task_id", "1", "task_status", "1"));
        server.answer("work", user("task_id", "2", "task_status", secondStatus));
        backToList(list);
        return main;
    }

    @Test
    public void listShowsTheUsersTasks() throws Exception {
        Main main = signIn();
        assertEquals("[Taj Mahal] ", visibleText(row(main, 0)));
        assertEquals("[Photo Editor] ", visibleText(row(main, 2)));
    }

    @Test
    public void viewTaskRunToTheEndIsSubmittedAndCredited() throws Exception {
        Main main = signIn();
        ActivityController<?> list = AppTestSupport.controller;
        row(main, 0).performClick();
        WebSearch search = openNext(main);
        idleUntil(() -> search.findViewById(R.id.relative_txt).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Splash.adTimerValue + 1));
        assertEquals("0", ((TextView) search.findViewById(R.id.counttime)).getText().toString());
        idleUntil(search::isFinishing);

        assertEquals("1", taskStatus("1"));
        assertEquals("10", balance());
        backToList(list);
        row(main, 0).performClick();
        assertEquals("Task Complited !!", latestToast());
    }

    @Test
    public void viewTaskLeftDuringTheCountdownSubmitsNothing() throws Exception {
        Main main = signIn();
        row(main, 0).performClick();
        WebSearch search = openNext(main);
        idleUntil(() -> search.findViewById(R.id.relative_txt).getVisibility() == View.VISIBLE);
        AppTestSupport.controller.pause().stop().destroy();
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Splash.adTimerValue + 1));
        assertNull(latestToast());
        assertEquals("0", taskStatus("1"));
    }

    @Test
    public void installTaskCountsANewApp() throws Exception {
        Main main = installTaskReady("2");
        row(main, 2).performClick();
        WebSearch search = openNext(main);
        idleUntil(() -> new AppPrefs(search).getCountValue("Photo Editor") == 1);

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.installed";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(search.getPackageManager()).installPackage(app);
        search.onBackPressed();
        idleUntil(search::isFinishing);

        assertEquals("1", taskStatus("3"));
        assertEquals("35", balance());
    }

    @Test
    public void installShownTwiceWithoutAppSubmitsFailed() throws Exception {
        Main main = installTaskReady("1");
        for (int shown = 1; shown <= 2; shown++) {
            row(main, 2).performClick();
            WebSearch search = openNext(main);
            int expected = shown;
            idleUntil(() -> new AppPrefs(search).getCountValue("Photo Editor") == expected);
            search.onBackPressed();
            idleUntil(search::isFinishing);
            assertEquals(shown == 1 ? "0" : "2", taskStatus("3"));
        }
    }

    @Test
    public void waitingRowBlocksTheNextAndDoneRowOnlyTells() throws Exception {
        Main main = signIn();
        ActivityController<?> list = AppTestSupport.controller;
        row(main, 1).performClick();
        assertEquals("Please Complite Above Task First !!", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        server.answer("work", user("task_id", "1", "task_status", "2"));
        backToList(list);
        row(main, 0).performClick();
        assertEquals("Task Failed !!", latestToast());
        row(main, 1).performClick();
        assertEquals(WebSearch.class.getName(), AppTestSupport.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void resumedWhileLoadingLoadsTheListOnce() throws Exception {
        Main main = signIn();
        synchronized (server) { // the reload is still waiting for its answer when the screen resumes again
            AppTestSupport.controller.pause().resume().pause().resume();
        }
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(4, AppTestSupport.rows(main));
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        AppTestSupport.startServer();
        new PrefsManager(AppTestSupport.context()).saveSession(new SessionData().setUserData(true).setUserId("7").setLastName("unknown"));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idleUntil(() -> "Invalid user".equals(latestToast()));
        assertEquals(0, AppTestSupport.rows(main));
        assertFalse(main.isFinishing());
    }
}
