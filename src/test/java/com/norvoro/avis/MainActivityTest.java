/*
 * Tests the home screen. It covers the order list rows and their labels, pull-to-refresh, the
 * version-check dialog, and what tapping each kind of order opens at each driver status. It also
 * covers stopping work, the drawer links, request failures (invalid token, a server message, no
 * network, an unreachable server) and the double back press that leaves the app. Most tests begin
 * with home(), which signs the sample driver in and waits for the list. Some then change stored
 * preferences or the server and open a fresh MainActivity, so its onCreate sees the change.
 */
package com.norvoro.avis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.ui.DriverInformation;
import com.norvoro.avis.ui.HelpActivity;
import com.norvoro.avis.ui.Login;
import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.ui.MapCity;
import com.norvoro.avis.ui.MessageCenter;
import com.norvoro.avis.ui.OrderDetails;
import com.norvoro.avis.ui.PayWaiting;
import com.norvoro.avis.ui.StartOrder;
import com.norvoro.avis.utils.LocalContext;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private static List<String> row(ListView list, int position) {
        // Builds the row's view afresh from the adapter and gathers its texts in layout order; the
        // indexes below refer to that order.
        return texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void listsTheDriversOrdersAndRefreshesOnPull() {
        MainActivity home = home();
        ListView list = orders(home);
        // Ten orders plus one non-order row at position 0, which is why order rows are read from
        // position 1 onward.
        assertEquals(1 + 10, list.getAdapter().getCount());
        List<String> first = row(list, 1);
        assertEquals(Arrays.asList("接机", "已预订"), first.subList(0, 2));
        // Index 2 is skipped; indexes 3 to 5 are start, end and distance.
        assertEquals(Arrays.asList("浦东机场", "人民广场", "距离45.0公里"), first.subList(3, 6));
        // Only the prefix is checked because the remaining time changes with the clock.
        assertTrue(first.get(6).startsWith("剩余1小时"));
        TextView kind = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.status);
        assertEquals("送机", kind.getText().toString());
        assertEquals(home.getResources().getColor(R.color.text_yellow), kind.getCurrentTextColor());
        assertEquals("接站", row(list, 3).get(0));
        assertEquals("已超时", row(list, 3).get(6));
        assertEquals("送站", row(list, 4).get(0));
        assertEquals("客户取消", row(list, 6).get(1));
        assertEquals("待付款", row(list, 7).get(1));
        assertEquals("已付款", row(list, 8).get(1));
        // Rows 1 to 4 are the four trip kinds, and each must colour its icon background
        // differently, giving four distinct colours.
        Set<Integer> kinds = new HashSet<>();
        for (int position = 1; position <= 4; position++) {
            View img = list.getAdapter().getView(position, null, list).findViewById(R.id.img);
            kinds.add(((GradientDrawable) img.getBackground()).getColor().getDefaultColor());
        }
        assertEquals(4, kinds.size());

        ((PtrFrameLayout) home.findViewById(R.id.load_more_list_view_ptr_frame)).autoRefresh();
        // The first 1100004 came from opening the screen, so a second one proves the pull asked
        // again.
        until(() -> server.received("1100004").size() == 2);
    }

    @Test
    public void aNewerVersionOffersTheAppStore() {
        // With the server reporting 1.10 the check must offer an update; the next test expects no
        // dialog for 0.9.
        server.setVersion("1.10");
        MainActivity home = home();
        until(() -> ShadowDialog.getLatestDialog());
        assertEquals("发现新版本，是否前往更新？", texts(ShadowDialog.getLatestDialog().findViewById(R.id.tips_msg)).get(0));
        confirm();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens a VIEW intent on LocalContext.YINGYONGBAO.
        assertEquals(LocalContext.YINGYONGBAO, store.getDataString());
    }

    @Test
    public void anOlderVersionSaysNothing() {
        server.setVersion("0.9");
        home();
        // Waits until the version request 1100021 has reached the server, so the missing dialog is
        // checked only after the check was asked.
        until(() -> !server.received("1100021").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Intent tap(MainActivity home, int position) {
        // A null view still reaches the list's item listener with the given position and id.
        orders(home).performItemClick(null, position, position);
        return nextStarted(home);
    }

    @Test
    public void tappingAnOrderOpensItsScreenAtEitherDriverStatus() {
        MainActivity home = home();
        Intent details = tap(home, 1);
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("o101", details.getStringExtra("id"));
        assertEquals("o110", tap(home, 10).getStringExtra("id"));
        // Each of the two taps is recorded on the server as a 1100018 request.
        assertEquals(2, server.received("1100018").size());

        // DRIVER_STATUS 1 is the working state; a fresh home screen reads it and routes taps
        // differently.
        prefs(LocalContext.USER_INF).edit().putInt(LocalContext.DRIVER_STATUS, 1).apply();
        MainActivity working = open(MainActivity.class, new Intent());
        until(() -> orders(working).getCount() > 1);
        Intent enterprise = tap(working, 5);
        assertEquals("o105", enterprise.getStringExtra("id"));
        // o105 opens details with the isEnt extra set.
        assertTrue(enterprise.getBooleanExtra("isEnt", false));
        Intent unpaid = tap(working, 7);
        // Unpaid o107 goes to PayWaiting with its id, both endpoints and the passenger's mobile
        // instead of details.
        assertEquals(PayWaiting.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("o107", unpaid.getStringExtra("orderId"));
        assertEquals("虹桥火车站", unpaid.getStringExtra("from"));
        assertEquals("陆家嘴", unpaid.getStringExtra("to"));
        assertEquals("13900000107", unpaid.getStringExtra("passengerMobile"));
        assertEquals("o108", tap(working, 8).getStringExtra("orderId"));

        // Row 6, the passenger-cancelled order, is still asked about (the sixth 1100018 after taps
        // 1, 10, 5, 7 and 8) but opens nothing.
        orders(working).performItemClick(null, 6, 6);
        until(() -> server.received("1100018").size() == 6);
        assertNull(shadowOf(working).getNextStartedActivity());
    }

    @Test
    public void stopTakingOrdersAfterConfirming() {
        home();
        prefs(LocalContext.USER_INF).edit().putInt(LocalContext.DRIVER_STATUS, 1).apply();
        MainActivity home = open(MainActivity.class, new Intent());
        Button button = (Button) home.findViewById(R.id.button);
        assertEquals("停止接单", button.getText().toString());
        button.performClick();
        confirm();
        Intent start = nextStarted(home);
        assertEquals(StartOrder.class.getName(), start.getComponent().getClassName());
        // The first 1100005 request carries status 2.
        assertEquals(2, server.received("1100005").get(0).get("status").getAsInt());
        // The lookup default of 1 means the status must really be stored as 0, not just removed.
        assertEquals(0, prefs(LocalContext.USER_INF).getInt(LocalContext.DRIVER_STATUS, 1));
        assertEquals("开始接单", button.getText().toString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theDrawerShowsTheDriverAndOpensEachPage() {
        MainActivity home = home();
        View drawer = ((NavigationView) home.findViewById(R.id.navigation)).getHeaderView(0);
        assertEquals("王师傅", texts(drawer.findViewById(R.id.name)).get(0));
        assertEquals("4.5分", texts(drawer.findViewById(R.id.score)).get(0));
        // Each entry holds where to search (the drawer header, or the home window for the
        // activity), the view id, the screen it must start, and its flag extra (0 when absent).
        Object[][] pages = {{drawer, R.id.img_head, DriverInformation.class, 0}, {drawer, R.id.rel_city, MapCity.class, 0},
                {home, R.id.btn_city, MapCity.class, 0}, {drawer, R.id.rel_message, MessageCenter.class, 0},
                {drawer, R.id.rel_worklist, HelpActivity.class, 1}, {home, R.id.btn_work_list, HelpActivity.class, 1},
                {drawer, R.id.rel_guide, HelpActivity.class, 2}};
        for (Object[] page : pages) {
            // An entry whose first item is not a View is searched from the home window's decor
            // view.
            View parent = page[0] instanceof View ? (View) page[0] : home.getWindow().getDecorView();
            parent.findViewById((Integer) page[1]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) page[2]).getName(), opened.getComponent().getClassName());
            assertEquals(page[3], opened.getIntExtra("flag", 0));
        }
    }

    @Test
    public void anInvalidTokenSignsTheDriverOut() {
        home();
        // The fresh home screen's first request carries this stored token, and the test expects it
        // to be answered with the token-invalid toast.
        prefs(LocalContext.USER_INF).edit().putString(LocalContext.LOGIN_TOKEN, "stale").apply();
        MainActivity home = open(MainActivity.class, new Intent());
        Intent login = nextStarted(home);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(home.getString(R.string.request_token_invalid), ShadowToast.getTextOfLatestToast());
        // The lookup default of true means USER_LOGIN must be stored as false, not just removed.
        assertEquals("", prefs(LocalContext.USER_INF).getString(LocalContext.LOGIN_DRIVERID, ""));
        assertFalse(prefs(LocalContext.SETTING_INF).getBoolean(LocalContext.USER_LOGIN, true));
    }

    @Test
    public void anotherFailureShowsTheServersMessage() {
        MainActivity home = home();
        // Handing o101 to another driver makes the server refuse it with its own message.
        server.reassign("o101", "d1002");
        orders(home).performItemClick(null, 1, 1);
        until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        home();
        int asked = server.received("1100004").size();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app refuses before sending, so the 1100004 count stays where
        // it was.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(MainActivity.class, new Intent());
        assertEquals("当前网络不可用！", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.received("1100004").size());
    }

    @Test
    public void anUnreachableServerIsAnError() {
        MainActivity home = home();
        // With the server stopped, the request fails to connect and the generic request_error
        // toast appears.
        server.stop();
        open(MainActivity.class, new Intent());
        until(() -> home.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only warns.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A security manager that allows everything except exit turns the app's exit call into a
        // SecurityException the test can catch, instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        } finally {
            System.setSecurityManager(null);
        }
        // The second press also started the launcher's home screen.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
