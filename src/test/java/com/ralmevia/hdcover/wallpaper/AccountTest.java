/*
 * Drives the sign-up, login and logout screens under Robolectric against a freshly started local
 * server, then checks what each screen leaves in stored preferences. Fields are filled by setting
 * text on the views, buttons are clicked, and server replies are waited for on the main looper
 * through idleUntil or nextScreen. Stored state is read back through PrefsManager with a
 * PrefsQuery that selects one group at a time: user data, the login flag or the remember data.
 */
package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.MOBILE;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.PASSWORD;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.dialogWith;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.latestToast;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.nextScreen;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.signIn;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralmevia.hdcover.wallpaper.FindState.Main;
import com.ralmevia.hdcover.wallpaper.Login.Login;
import com.ralmevia.hdcover.wallpaper.SignUp.SignUp;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Asks only for the user-data group; the login flag and remember data are read by their own
     * queries.
     */
    static SessionData session(Activity activity) {
        return new PrefsManager(activity).loadSession(new PrefsQuery().setUserData(true));
    }

    static boolean loggedIn(Activity activity) {
        return new PrefsManager(activity).loadSession(new PrefsQuery().setUserLogin(true)).isUserLogin();
    }

    /**
     * Text is set and the button clicked with no looper run in between. Toast checks made right
     * after can therefore only see checks that run on the click itself.
     */
    static SignUp fillSignUp(String name, String mobile, String password) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.edit_firstName, name);
        type(signUp, R.id.edit_phone, mobile);
        type(signUp, R.id.edit_password, password);
        signUp.findViewById(R.id.txt_sign_up).performClick();
        return signUp;
    }

    @Test
    public void signUpSavesSessionAndOpensTasks() throws Exception {
        AppTestSupport.startServer();
        SignUp signUp = fillSignUp("Ravi", MOBILE, PASSWORD);
        // Valid fields bring up a confirmation dialog, and sign-up only goes on once its confirm
        // view is clicked.
        dialogWith(R.id.txt_conform).findViewById(R.id.txt_conform).performClick();

        assertEquals(Main.class.getName(), nextScreen(signUp).getComponent().getClassName());
        SessionData session = session(signUp);
        // A fresh server has no users, so the first sign-up gets id "1" and a referral code
        // starting "REF1".
        assertEquals("1", session.getUserId());
        assertEquals(MOBILE, session.getPhone());
        assertTrue(session.getReferal().startsWith("REF1"));
        assertTrue(session.isUserStatus());
        assertTrue(loggedIn(signUp));
    }

    @Test
    public void signUpChecksFieldsAndRefusedMobile() throws Exception {
        // Each row holds a name, mobile, password and the expected toast. "98765" has five digits,
        // so it fails the ten-digit rule.
        String[][] cases = {
                {"", MOBILE, PASSWORD, "Please enter your name"},
                {"Ravi", "98765", PASSWORD, "Please enter a 10 digit mobile number"},
                {"Ravi", MOBILE, "", "Please enter your password"}};
        for (String[] c : cases) {
            // Only toasts are reset per case. The null dialog check still holds because no failing
            // case ever shows the confirmation dialog.
            ShadowToast.reset();
            SignUp signUp = fillSignUp(c[0], c[1], c[2]);
            assertEquals(c[3], latestToast());
            assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        }

        // MOBILE is registered under another name first, so this sign-up with the same mobile is
        // refused by the server.
        AppTestSupport.startServer().answer("signup", Map.of("username", "Asha", "mobile", MOBILE, "password", "x"));
        SignUp signUp = fillSignUp("Ravi", MOBILE, PASSWORD);
        dialogWith(R.id.txt_conform).findViewById(R.id.txt_conform).performClick();
        // The refusal comes from the server's reply, so the toast is polled for rather than read
        // at once.
        idleUntil(() -> "This mobile number is already registered".equals(latestToast()));
        assertFalse(loggedIn(signUp));
    }

    @Test
    public void logInRemembersAndOpensTasks() throws Exception {
        // Registers an account with these fields, which the login below then matches.
        AppTestSupport.startServer().answer("signup", Map.of("username", "Asha", "mobile", MOBILE, "password", PASSWORD));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edit_email, MOBILE);
        type(login, R.id.edit_password, PASSWORD);
        // Ticking remember is what makes the password show up in the remember group checked at the
        // end.
        login.findViewById(R.id.checkbox_remember).performClick();
        login.findViewById(R.id.txt_login).performClick();

        assertEquals(Main.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("Asha", session(login).getFirstName());
        assertTrue(session(login).isUserStatus());
        assertTrue(loggedIn(login));
        SessionData remembered = new PrefsManager(login).loadSession(new PrefsQuery().setRemember(true));
        assertTrue(remembered.isRemember());
        assertEquals(PASSWORD, remembered.getPassword());
    }

    @Test
    public void logInChecksFieldsAndWrongPassword() throws Exception {
        AppTestSupport.startServer().answer("signup", Map.of("username", "Asha", "mobile", MOBILE, "password", PASSWORD));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // An empty form fails on the mobile number first, and on the password only once a number
        // is typed, so the checks run in that order.
        login.findViewById(R.id.txt_login).performClick();
        assertEquals("Please enter a 10 digit mobile number", latestToast());
        type(login, R.id.edit_email, MOBILE);
        login.findViewById(R.id.txt_login).performClick();
        assertEquals("Please enter your password", latestToast());

        type(login, R.id.edit_password, "wrong");
        login.findViewById(R.id.txt_login).performClick();
        // A wrong password is only known after the server replies, hence the wait.
        idleUntil(() -> "Wrong mobile number or password".equals(latestToast()));
        assertFalse(loggedIn(login));
        // Nothing was started after the refusal; getNextStartedActivity gives null.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutClearsLoginAndOpensHome() throws Exception {
        Main main = signIn();
        // Logout is picked through the drawer menu. It must open MainActivity, clear the login
        // flag and finish the task screen.
        AppTestSupport.drawer(main, R.id.logout);

        assertEquals(MainActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertFalse(loggedIn(main));
        assertTrue(main.isFinishing());
    }
}
