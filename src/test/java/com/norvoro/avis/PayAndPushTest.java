/*
 * Drives the app under Robolectric against the server that AppTest holds, in two scenarios:
 * waiting for a passenger to pay, and receiving push alerts. payWaiting clicks an order row on the
 * home screen and opens the PayWaiting activity that the click started. It pauses and resumes that
 * activity, then waits until the amount text is filled in. The payment test marks an order paid on
 * the server and steps the looper until the status text changes. The push test sends notification
 * broadcasts, checks the dialogs they raise, and then reads the stored alerts in the message
 * center.
 */
package com.norvoro.avis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.ui.MessageCenter;
import com.norvoro.avis.ui.PayWaiting;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PayAndPushTest extends AppTest {

    private static PayWaiting payWaiting(MainActivity home, int row) {
        // The row index serves as both the position and the id, and no clicked view is passed.
        orders(home).performItemClick(null, row, row);
        // the screen goes off before the answers are in, and comes back
        PayWaiting pay = open(PayWaiting.class, nextStarted(home));
        controller(pay).pause().resume();
        // Returns only after the amount line has text, so callers can read every field at once.
        until(() -> text(pay, R.id.money).length() > 0);
        return pay;
    }

    @Test
    public void waitsUntilThePassengerHasPaid() {
        MainActivity home = home();
        PayWaiting pay = payWaiting(home, 7);
        assertEquals(Arrays.asList("虹桥火车站", "陆家嘴", "应付金额：86.30元", "等待乘客付款"), Arrays.asList(
                text(pay, R.id.from), text(pay, R.id.to), text(pay, R.id.money), text(pay, R.id.pay_status)));

        // Marks the order paid on the server with a 4.5 rating, which is expected to show up later
        // in the star line.
        server.markPaid("o107", 4.5);
        // Each check moves the main looper one second of fake time, so a 5-second poll comes round
        // within about five checks.
        until(() -> {
            shadowOf(pay.getMainLooper()).idleFor(Duration.ofSeconds(1)); // asked again every 5 seconds
            return "乘客已付款".equals(text(pay, R.id.pay_status));
        });
        assertEquals("乘客评分：4.5", text(pay, R.id.star));
        pay.findViewById(R.id.back_home).performClick();
        // The started MainActivity is only read from the shadow, not run.
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // The test expects row 8 to turn to paid with no markPaid call, so the server already
        // holds that order as paid.
        PayWaiting paid = payWaiting(home, 8);
        until(() -> "乘客已付款".equals(text(paid, R.id.pay_status)));
        assertEquals("应付金额：174.00元", text(paid, R.id.money));
    }

    private static void push(String alert) {
        // Builds the broadcast that JPush sends for a received notification, in the app's package
        // category, so any receiver registered for that action and category gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .addCategory("com.norvoro.avis").putExtra(JPushInterface.EXTRA_ALERT, alert));
    }

    @Test
    public void anAlertIsShownAtHomeAndKeptInTheMessageCenter() {
        MainActivity home = home();
        push("新订单：浦东机场至人民广场");
        push("明日有雨，注意安全");
        // Two pushes give two dialogs, and the latest one holds the second alert.
        until(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals("明日有雨，注意安全", texts(ShadowDialog.getLatestDialog().findViewById(R.id.tips_msg)).get(0));
        confirm();
        // Both alerts are expected to reach the server under 1100004 before the message center is
        // opened.
        until(() -> server.received("1100004").size() == 2);

        ((NavigationView) home.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.rel_message).performClick();
        MessageCenter center = open(MessageCenter.class, nextStarted(home));
        ListView list = (ListView) center.findViewById(R.id.message_list);
        // The list puts the newest alert first: row 0 is the second push and row 1 the first.
        assertEquals("明日有雨，注意安全", texts(list.getAdapter().getView(0, null, list)).get(0));
        assertEquals("新订单：浦东机场至人民广场", texts(list.getAdapter().getView(1, null, list)).get(0));
    }
}
