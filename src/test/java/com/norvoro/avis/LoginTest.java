/*
 * Tests the sign-in screen against the server started by AppTest. A correct mobile and password
 * store the driver's id, token, plate and rating in USER_INF, set USER_LOGIN in SETTING_INF, and
 * move to home. Empty fields are refused locally, and a wrong password shows the server's message.
 * Starting work from home saves status 1 both locally and on the server.
 */
package com.norvoro.avis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.norvoro.avis.ui.Login;
import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.ui.StartOrder;
import com.norvoro.avis.utils.LocalContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void signsInStoresTheDriverAndOpensHome() {
        Login login = signIn(MOBILE, "123456");
        Intent home = nextStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences user = prefs(LocalContext.USER_INF);
        assertEquals("d1001", user.getString(LocalContext.LOGIN_DRIVERID, ""));
        assertFalse(user.getString(LocalContext.LOGIN_TOKEN, "").isEmpty());
        assertEquals("沪A12345", user.getString(LocalContext.CAR_NO, ""));
        // The stored rating is 45 here; the drawer test shows the same driver as 4.5分.
        assertEquals(45, user.getInt(LocalContext.LOGIN_DRIVERSTAR, 0));
        assertTrue(prefs(LocalContext.SETTING_INF).getBoolean(LocalContext.USER_LOGIN, false));

        // signed in: the launcher goes straight home
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // A second Login built with the stored sign-in redirects at once in onCreate, so no
        // until() is needed.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutAsking() {
        Login login = signIn("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.mobile)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // 1100001 is the sign-in request; an empty record shows that neither refusal reached the
        // server.
        assertTrue(server.received("1100001").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = signIn(MOBILE, "654321");
        // Waits for any toast to appear, because the server answers on its own threads.
        until(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs(LocalContext.SETTING_INF).getBoolean(LocalContext.USER_LOGIN, false));
    }

    @Test
    public void startTakingOrders() {
        MainActivity home = open(MainActivity.class, nextStarted(signIn(MOBILE, "123456")));
        home.findViewById(R.id.button).performClick();
        StartOrder start = open(StartOrder.class, nextStarted(home));
        start.findViewById(R.id.start).performClick();
        // Without a mileage the start button is refused with a toast and the screen stays.
        assertEquals("请输入车辆当前里程", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.cur_miles)).setText("12345");
        start.findViewById(R.id.start).performClick();
        Intent back = nextStarted(start);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Status 1 must be saved both in the local preferences and on the server's driver record.
        assertEquals(1, prefs(LocalContext.USER_INF).getInt(LocalContext.DRIVER_STATUS, 0));
        assertEquals(1, server.driver("d1001").get("status").getAsInt());
    }
}
