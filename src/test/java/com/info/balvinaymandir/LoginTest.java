/*
 * Robolectric tests of the launcher, login, forgot-password and log-out flows, built on
 * ScreenTest's helpers and its SERVER object. Each test drives a screen by typing into fields and
 * clicking, then checks one of these: the Intent the screen started next, the snackbar text,
 * values saved through SharedPrefUtility, or the member data SERVER holds. Tests that need a
 * logged-in state get it from loggedIn() and begin on the search screen.
 */
package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.info.balvinaymandir.Activity.FilterActivity;
import com.info.balvinaymandir.Activity.ForgotPassActivity;
import com.info.balvinaymandir.Activity.LoginActivity;
import com.info.balvinaymandir.Activity.SplashActivity;
import com.info.balvinaymandir.AppUtil.SharedPrefUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends ScreenTest {

    @Test
    public void launcherOpensLoginUnlessTheMemberStayedLoggedIn() {
        Activity launcher = launch(SplashActivity.class);
        // SplashActivity starts exactly one activity and finishes, so that single Intent shows
        // which screen it chose.
        String opened = next(launcher).getComponent().getClassName();
        System.out.println("The launcher opened " + opened);
        assertEquals(LoginActivity.class.getName(), opened);

        // The flag is written first and the launcher is launched again, so the second launch must
        // choose FilterActivity. Any value other than "1" would still lead to login.
        SharedPrefUtility.setSharedPrefer(launcher, SharedPrefUtility.KEEP_ME_LOGIN, "1");
        assertEquals(FilterActivity.class.getName(), next(launch(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void loginSavesTheMemberAndOpensSearch() {
        LoginActivity login = follow(launch(SplashActivity.class), LoginActivity.class);
        // The powered-by link starts an Intent whose data string is the web address asserted
        // below.
        click(login, R.id.act_login_pow);
        assertEquals("http://www.poweredby.example/", next(login).getDataString());
        type(login, R.id.act_login_mobile, "9000000001");
        type(login, R.id.act_login_pass, "secret1");
        // The stay-logged-in control is clicked before submitting, which is why keepMeLogin is
        // expected to be "1" afterwards.
        click(login, R.id.act_login_me);
        click(login, R.id.act_login_btn);

        follow(login, FilterActivity.class);
        // The keys are spelled out as literals, so changing the stored key names in
        // SharedPrefUtility would fail this test.
        assertEquals("1", SharedPrefUtility.getSharedPrefer(login, "keepMeLogin"));
        // USER_DETAIL holds the login reply as JSON text, so a substring match on one key and
        // value is enough.
        assertTrue(SharedPrefUtility.getSharedPrefer(login, "USER_DETAIL").contains("\"full_name\":\"Anil Joshi\""));
    }

    @Test
    public void loginChecksEachFieldThenShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        // Each click reveals the next failing rule in order: empty mobile number, missing
        // password, a five-character password, and finally a six-character one. That last one
        // passes the local checks, and the server's rejection message is shown as given.
        click(login, R.id.act_login_btn);
        assertSnackbar(login, "Please enter valid Number");
        type(login, R.id.act_login_mobile, "9000000001");
        click(login, R.id.act_login_btn);
        assertSnackbar(login, "Please enter Password");
        type(login, R.id.act_login_pass, "abc12");
        click(login, R.id.act_login_btn);
        assertSnackbar(login, "Password must be Six Digits");
        type(login, R.id.act_login_pass, "wrong1");
        click(login, R.id.act_login_btn);
        assertSnackbar(login, "Invalid mobile number or password");
    }

    @Test
    public void forgotPasswordGivesTheMemberANewOne() {
        LoginActivity login = launch(LoginActivity.class);
        // The forgot-password screen is reached from the login screen's link and not launched
        // directly.
        click(login, R.id.act_login_forgot);
        ForgotPassActivity forgot = follow(login, ForgotPassActivity.class);
        type(forgot, R.id.act_forgot_et, "sunita@example.com");
        click(forgot, R.id.act_forgot_btn);

        // Success is signalled by the screen finishing. The member's stored password must then
        // differ from the one it had before.
        waitUntil("the screen to close", forgot::isFinishing);
        assertNotEquals("secret2", SERVER.member("9000000002").get("password"));
    }

    @Test
    public void forgotPasswordChecksTheEmailThenShowsTheServersMessage() {
        ForgotPassActivity forgot = launch(ForgotPassActivity.class);
        click(forgot, R.id.act_forgot_btn);
        assertSnackbar(forgot, "Please enter Email");
        // An address with nothing after "@" fails the format check locally. A well-formed but
        // unregistered one reaches the server, whose message is shown while the screen stays open.
        type(forgot, R.id.act_forgot_et, "sunita@");
        click(forgot, R.id.act_forgot_btn);
        assertSnackbar(forgot, "Please enter Valid Email");
        type(forgot, R.id.act_forgot_et, "nobody@example.com");
        click(forgot, R.id.act_forgot_btn);
        assertSnackbar(forgot, "Email is not registered");
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void loginAndForgotPasswordShowAnErrorWhenTheServiceFails() {
        // Both services are failed together, so one test covers the error path of both screens.
        SERVER.fail("login", "forgot_password");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.act_login_mobile, "9000000001");
        type(login, R.id.act_login_pass, "secret1");
        click(login, R.id.act_login_btn);
        assertSnackbar(login, "Server Error");

        ForgotPassActivity forgot = launch(ForgotPassActivity.class);
        type(forgot, R.id.act_forgot_et, "sunita@example.com");
        click(forgot, R.id.act_forgot_btn);
        assertSnackbar(forgot, "Server Error");
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void logOutAsksThenClearsTheFlagAndReturnsToLogin() {
        FilterActivity search = loggedIn();
        // item2 of the search screen's options menu asks for confirmation before logging out.
        shadowOf(search).clickMenuItem(R.id.item2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you to Log Out?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent intent = next(search);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The flag is tested with a bit mask because other flags may also be set. CLEAR_TASK
        // empties the back stack, so Back cannot return to logged-in screens.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out writes "0" instead of removing the key, and the launcher treats that as not
        // logged in.
        assertEquals("0", SharedPrefUtility.getSharedPrefer(search, "keepMeLogin"));
    }
}
