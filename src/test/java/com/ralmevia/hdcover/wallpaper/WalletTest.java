package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.dialogWith;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.drawer;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.latestToast;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.row;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.server;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.signIn;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.type;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.user;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.FindState.ShareActivity;
import com.ralmevia.hdcover.wallpaper.FindState.upad;
import com.ralmevia.hdcover.wallpaper.History.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Referral, withdrawal and its history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    static String shown(upad screen) {
        return ((TextView) screen.findViewById(R.id.txt_balance)).getText().toString();
    }

    Main main;

    /** Signs in with two view tasks done (20 points), and opens the withdrawal screen. */
    upad withdrawScreen() throws Exception {
        main = signIn();
        server.answer("work", user("task_id", "1", "task_status", "1"));
        server.answer("work", user("task_id", "2", "task_status", "1"));
        drawer(main, R.id.withdraw);
        upad screen = openNext(main);
        idleUntil(() -> shown(screen).equals("20"));
        return screen;
    }

    static void withdraw(upad screen, String amount) {
        type(screen, R.id.edit_amount, amount);
        screen.findViewById(R.id.txt_Withdraw).performClick();
    }

    @Test
    public void referralCodeShownAndShared() throws Exception {
        Main main = signIn();
        drawer(main, R.id.share);
        ShareActivity share = openNext(main);
        String code = ((TextView) share.findViewById(R.id.txt_refferal)).getText().toString();
        assertTrue(code.startsWith("REF1"));

        share.findViewById(R.id.btn_refer).performClick();
        Intent text = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("My Refferal Code is : " + code));
    }

    @Test
    public void withdrawalLowersBalanceAndHistoryListsNewestFirst() throws Exception {
        upad screen = withdrawScreen();
        withdraw(screen, "3");
        idleUntil(() -> shown(screen).equals("17"));
        withdraw(screen, "4");
        idleUntil(() -> shown(screen).equals("13"));

        drawer(main, R.id.History);
        History history = openNext(main);
        idleUntil(() -> AppTestSupport.rows(history) == 2);
        assertTrue(visibleText(row(history, 0)).startsWith("[4] [pending] [9876543210]"));
        assertTrue(visibleText(row(history, 1)).startsWith("[3] [pending]"));
    }

    @Test
    public void withdrawalAnsweredAfterTheTimeoutIsNotSentAgain() throws Exception {
        upad screen = withdrawScreen();
        synchronized (server) { // the server takes the request but answers after the app's 10 s timeout
            withdraw(screen, "3");
            Thread.sleep(12000);
        }
        AlertDialog dialog = dialogWith(R.id.btn_retry);
        assertEquals("Connection Timeout error !", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("17", TaskTest.balance());
    }

    @Test
    public void amountOverBalanceOrEmptyIsRefused() throws Exception {
        upad screen = withdrawScreen();
        withdraw(screen, "50");
        idleUntil(() -> "Insufficient balance".equals(latestToast()));
        assertEquals("", ((TextView) screen.findViewById(R.id.edit_amount)).getText().toString());
        assertEquals("20", shown(screen));

        withdraw(screen, "");
        assertEquals("Please enter an amount", latestToast());
    }
}
