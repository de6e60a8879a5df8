/*
 * Tests the order details screen against the server started by AppTest. It covers the displayed
 * fields, calling the passenger, starting a trip and reporting position, arriving, running the
 * meter, the fare breakdown sent in 1100020 reports, stopping the meter, resuming an order already
 * billing, and the route on the map. Positions come from simulated readings north of the airport.
 * Time comes from advancing the main looper's clock, and the hour of day from swapping the default
 * time zone, which restoreZone puts back after each test. Private members of OrderDetails are
 * reached by reflection to run the fare count at chosen moments.
 */
package com.norvoro.avis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.google.gson.JsonObject;
import com.norvoro.avis.Response.CountDetail;
import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.ui.OrderDetails;
import com.norvoro.avis.ui.PayWaiting;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailsTest extends AppTest {
    /**
     * Captured when the test instance is built, before any hourNow call changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity home;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Taps the order's row on the home screen and opens the details as the app does. */
    private OrderDetails details(int row) {
        // home is made once per test and reused, so later details() calls tap rows of the same
        // list.
        if (home == null) {
            home = home();
        }
        orders(home).performItemClick(null, row, row);
        OrderDetails details = open(OrderDetails.class, nextStarted(home));
        // The from field filling in shows that the order's data has arrived from the server.
        until(() -> text(details, R.id.from).length() > 0);
        return details;
    }

    private static AMap map(OrderDetails details) {
        return ((AMapNaviView) details.findViewById(R.id.navi_view)).getMap();
    }

    private static void pass(Duration time) {
        // Advances the main looper's clock by this much and runs every message that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Drives (each fix two seconds after the last) to these distances, until the count has the last leg. */
    private static void driveTo(double... metres) {
        // Each position is followed by two seconds, and four more pass at the end so the last leg
        // is counted.
        for (double m : metres) {
            at(m);
            pass(Duration.ofSeconds(2));
        }
        pass(Duration.ofSeconds(4));
    }

    private void click(OrderDetails details, int id) {
        details.findViewById(id).performClick();
        // These buttons ask for confirmation first, so OK is clicked on the dialog right away.
        confirm();
    }

    private void startTrip(OrderDetails details) {
        click(details, R.id.bottom_button);
        until(() -> "到达".equals(text(details, R.id.bottom_button)));
    }

    private void arrive(OrderDetails details) {
        startTrip(details);
        click(details, R.id.bottom_button);
        // Arrival is complete when the billing panel lin_count becomes visible.
        until(() -> details.findViewById(R.id.lin_count).getVisibility() == View.VISIBLE);
    }

    /** Starts the meter where the car stands, and stands there a while. */
    private void bill(OrderDetails details) {
        // The meter needs a position before it starts; without one it toasts 定位不可用, as
        // arrivingShowsTheBillingPanel checks.
        at(0);
        click(details, R.id.count_button);
        until(() -> "结束计费".equals(text(details, R.id.count_button)));
        pass(Duration.ofSeconds(1));
        // A second reading at the same spot, plus six seconds, before any driving.
        driveTo(0);
    }

    /** The fee report (1100020) that carries this estimate. */
    private JsonObject report(double money) {
        // Waits for the first report whose estimate equals the amount exactly; the doubles are
        // compared with ==.
        return until(() -> server.received("1100020").stream()
                .filter(p -> p.get("useEstimateMoney").getAsDouble() == money).findFirst().orElse(null));
    }

    /** Sets the clock's zone so that it is now about this hour of the day. */
    private static void hourNow(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes since midnight UTC.
        int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The offset is target minutes minus current UTC minutes, in milliseconds. For example, at
        // 10:20 UTC, hourNow(12) gives (720 - 620) * 60000 = 6000000 ms, so local time reads
        // 12:00; an earlier target gives a negative offset.
        TimeZone.setDefault(new SimpleTimeZone((hour * 60 - now) * 60000, "test"));
    }

    @Test
    public void showsTheOrderOrClosesOnAFailure() {
        OrderDetails details = details(1);
        assertEquals("接机", text(details, R.id.state_text));
        // A pickup is drawn in text_pink.
        assertEquals(details.getResources().getColor(R.color.text_pink), ((android.widget.TextView) details.findViewById(R.id.state_text)).getCurrentTextColor());
        assertEquals("航班号 MU5101", text(details, R.id.plane_code));
        assertEquals("浦东机场", text(details, R.id.from));
        assertEquals("人民广场", text(details, R.id.to));
        assertEquals("距离45.0公里", text(details, R.id.distance));
        assertTrue(text(details, R.id.release_time).startsWith("剩余1小时"));
        assertEquals("李先生", text(details, R.id.name));
        assertEquals("预计延迟1小时30分钟", text(details, R.id.deply_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.deply).getVisibility());

        orders(home).performItemClick(null, 2, 2);
        OrderDetails dropOff = open(OrderDetails.class, nextStarted(home));
        until(() -> "送机".equals(text(dropOff, R.id.state_text)));
        // A drop-off with no flight shows 暂无 and hides the delay line; a station pickup leaves the
        // flight text empty.
        assertEquals("航班号 暂无", text(dropOff, R.id.plane_code));
        assertEquals(View.GONE, dropOff.findViewById(R.id.deply).getVisibility());
        orders(home).performItemClick(null, 3, 3);
        OrderDetails station = open(OrderDetails.class, nextStarted(home));
        until(() -> "已超时".equals(text(station, R.id.release_time)));
        assertEquals("", text(station, R.id.plane_code));

        // The intent is taken before o104 is reassigned, so the screen opens on an order the
        // server now refuses and must close itself.
        orders(home).performItemClick(null, 4, 4);
        Intent gone = nextStarted(home);
        server.reassign("o104", "d1002");
        OrderDetails failed = open(OrderDetails.class, gone);
        until(() -> failed.isFinishing());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsThePassenger() {
        OrderDetails details = details(1);
        details.findViewById(R.id.lin_passenger).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the passenger's number as a tel: URI.
        assertEquals("tel:13900000101", dial.getDataString());

        // Row 9 has no passenger number, so tapping shows a toast and starts no dialer.
        orders(home).performItemClick(null, 9, 9);
        OrderDetails noNumber = open(OrderDetails.class, nextStarted(home));
        until(() -> text(noNumber, R.id.from).length() > 0);
        noNumber.findViewById(R.id.lin_passenger).performClick();
        assertEquals("乘客未留下联系方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noNumber).getNextStartedActivity());
    }

    @Test
    public void startsTheTripAndReportsWhereTheCarIs() {
        OrderDetails details = details(1);
        at(0);
        startTrip(details);
        // Starting the trip sets orderStatus 1 and status 4 on the server.
        assertEquals(1, server.order("o101").get("orderStatus").getAsInt());
        assertEquals(4, server.order("o101").get("status").getAsInt());
        until(() -> map(details).getPolylines().size() == 1);
        // After starting, the map holds one route line and two markers.
        assertEquals(2, map(details).getMapScreenMarkers().size());
        List<JsonObject> reports = until(() -> server.received("1100017").isEmpty() ? null : server.received("1100017"));
        // The first position report has isFirst true and the latitude of the at(0) reading; later
        // reports have it false.
        assertTrue(reports.get(0).get("isFirst").getAsBoolean());
        assertEquals(LAT, reports.get(0).get("latitude").getAsDouble(), 1e-9);
        until(() -> server.received("1100017").size() > 1);
        assertFalse(server.received("1100017").get(1).get("isFirst").getAsBoolean());

        // The screen is torn down as the system would; reopening o101 mid-trip must resume
        // position reports.
        controller(details).pause().stop().destroy();
        int sent = server.received("1100017").size();
        details(1);
        at(0);
        until(() -> server.received("1100017").size() > sent);
    }

    @Test
    public void aCancelledOrderClosesWhenStarted() {
        OrderDetails details = details(1);
        server.cancelByPassenger("o101");
        click(details, R.id.bottom_button);
        until(() -> details.isFinishing());
        assertEquals("用户已取消本单任务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arrivingShowsTheBillingPanel() throws Exception {
        OrderDetails details = details(1);
        arrive(details);
        click(details, R.id.count_button);
        // No position has been reported yet in this test, so the meter refuses to start.
        assertEquals("定位不可用", ShadowToast.getTextOfLatestToast());
        bill(details);
        // At zero distance and zero time the fare shows 14.00.
        assertEquals("14.00", text(details, R.id.cost_num));
        assertEquals("时间：0分钟", text(details, R.id.trip_time));
        // orderStatus 3 on the server marks billing.
        assertEquals(3, server.order("o101").get("orderStatus").getAsInt());
        // Back is consumed while billing, and the screen stays.
        assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("计费中请勿退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        driveTo(1000, 2000, 6000);
        // Only the two 1000-metre legs count: the 4000-metre jump to 6000 in two seconds is left
        // out, giving 2.0 km.
        assertEquals("里程：2.0公里", text(details, R.id.trip_distance));
        pass(Duration.ofSeconds(60));
        assertEquals("时间：1分钟", text(details, R.id.trip_time));
        JsonObject fees = report(14);
        // The reported distance must be 2000 metres within 5.
        assertEquals(2000, fees.get("useEstimateDistance").getAsLong(), 5);

        // the 30-second task runs on the meter's Timer thread, also where there is no network
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The inner task is built by reflection and run on a plain thread, as the meter's Timer
        // would run it.
        Constructor<?> task = Class.forName(OrderDetails.class.getName() + "$PostCountTask").getDeclaredConstructor(OrderDetails.class);
        task.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        Thread timer = new Thread((Runnable) task.newInstance(details));
        timer.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        timer.start();
        timer.join();
        // No exception may escape the task's thread, even without a network.
        assertNull(thrown[0]);
        pass(Duration.ofSeconds(1));
        // The no-network toast appears only after the main looper runs.
        assertEquals("当前网络不可用！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens o101 and starts its meter at about this hour of the day. */
    private OrderDetails meterRunningAt(int hour) {
        hourNow(hour);
        OrderDetails details = details(1);
        arrive(details);
        bill(details);
        return details;
    }

    /** Works out the fare now, as the 30-second task does. */
    private static void doCount(OrderDetails details) throws Exception {
        // Runs the private fare count directly instead of waiting for the 30-second task.
        Method doCount = OrderDetails.class.getDeclaredMethod("doCount");
        doCount.setAccessible(true);
        doCount.invoke(details);
    }

    @Test
    public void fareRules() throws Exception {
        // Noon keeps the night fee at 0.
        OrderDetails details = meterRunningAt(12);
        doCount(details);
        // At the start only the 14 base is charged.
        JsonObject fees = report(14);
        assertEquals(0, fees.get("milesFee").getAsDouble(), 0);
        assertEquals(0, fees.get("nightFee").getAsDouble(), 0);

        driveTo(2550, 5100);
        doCount(details);
        // At 5100 metres milesFee is 5 and the total is 19, that is 14 + 5.
        assertEquals(5, report(19).get("milesFee").getAsDouble(), 0);
        Field rule = OrderDetails.class.getDeclaredField("countDetail");
        rule.setAccessible(true);
        ((CountDetail) rule.get(details)).setStartTimeFee(1);
        doCount(details);
        report(20);
        ((CountDetail) rule.get(details)).setStartTimeFee(0);

        pass(Duration.ofMinutes(30));
        doCount(details);
        // Thirty more minutes give timeFee 10.5 and a total of 29.5, that is 14 + 5 + 10.5, with
        // no overtime yet.
        fees = report(29.5);
        assertEquals(10.5, fees.get("timeFee").getAsDouble(), 0);
        assertEquals(0, fees.get("overtime").getAsLong());

        // Drives on in 2550-metre steps to 25500 metres, then 40 more minutes pass.
        driveTo(7650, 10200, 12750, 15300, 17850, 20400, 22950, 25500);
        pass(Duration.ofMinutes(40));
        doCount(details);
        // The asserted parts agree with 110.5 = 14 + milesFee 55 + timeFee 41.5; distanceFee and
        // overtimeFee are reported alongside.
        fees = report(110.5);
        assertEquals(55, fees.get("milesFee").getAsDouble(), 0);
        assertEquals(5500, fees.get("distance").getAsLong(), 10);
        assertEquals(6, fees.get("distanceFee").getAsDouble(), 0);
        assertEquals(11, fees.get("overtimeFee").getAsDouble(), 0);
        assertEquals(41.5, fees.get("timeFee").getAsDouble(), 0);
    }

    @Test
    public void nightAndTimeOnlyFares() throws Exception {
        // At about 1 a.m. a night fee applies: 20.3 = 14 + nightFee 0.8 + timeFee 5.5 for 1200
        // metres and 20 minutes.
        OrderDetails details = meterRunningAt(1);
        driveTo(1200);
        pass(Duration.ofMinutes(20));
        doCount(details);
        JsonObject fees = report(20.3);
        assertEquals(0.8, fees.get("nightFee").getAsDouble(), 1e-9);
        assertEquals(5.5, fees.get("timeFee").getAsDouble(), 0);
    }

    @Test
    public void stoppingTheMeterAwaitsPayment() {
        // Row 10, o110, is already billing, so the count button stops the meter straight away.
        OrderDetails details = details(10);
        click(details, R.id.count_button);
        Intent pay = nextStarted(details);
        assertEquals(PayWaiting.class.getName(), pay.getComponent().getClassName());
        assertEquals("o110", pay.getStringExtra("orderId"));
        assertEquals(Arrays.asList("陆家嘴", "虹桥火车站"), Arrays.asList(pay.getStringExtra("from"), pay.getStringExtra("to")));
        assertTrue(details.isFinishing());
        // Stopping sets server status 5 and sends a 1100019 with estimate 44.
        assertEquals(5, server.order("o110").get("status").getAsInt());
        assertEquals(44, server.received("1100019").get(0).get("useEstimateMoney").getAsDouble(), 0);

        // Enterprise o105 ends with a toast and no payment screen.
        orders(home).performItemClick(null, 5, 5);
        OrderDetails enterprise = open(OrderDetails.class, nextStarted(home));
        until(() -> text(enterprise, R.id.from).length() > 0);
        arrive(enterprise);
        bill(enterprise);
        click(enterprise, R.id.count_button);
        until(() -> enterprise.isFinishing());
        assertEquals("企业订单，已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enterprise).getNextStartedActivity());
    }

    @Test
    public void resumesAnOrderThatIsBilling() {
        OrderDetails details = details(10);
        pass(Duration.ofSeconds(1));
        // o110 resumes with the server's 25 minutes, 12.0 km and 44.00, and the button already
        // reads 结束计费.
        assertEquals("时间：25分钟", text(details, R.id.trip_time));
        assertEquals("里程：12.0公里", text(details, R.id.trip_distance));
        assertEquals("44.00", text(details, R.id.cost_num));
        assertEquals("结束计费", text(details, R.id.count_button));
    }

    @Test
    public void routeAndNavigation() {
        OrderDetails details = details(1);
        until(() -> map(details).getPolylines().size() == 1);
        List<LatLng> line = map(details).getPolylines().get(0).getPoints();
        // The route runs from the airport to the People's Square point, and the camera centres on
        // their midpoint.
        assertEquals(new LatLng(LAT, LNG), line.get(0));
        assertEquals(new LatLng(31.2304, 121.4737), line.get(line.size() - 1));
        assertEquals(2, map(details).getMapScreenMarkers().size());
        LatLng middle = new LatLng((LAT + 31.2304) / 2, (LNG + 121.4737) / 2);
        assertEquals(middle.latitude, map(details).getCameraPosition().target.latitude, 1e-9);

        OrderDetails billing = details(10);
        until(() -> map(billing).getCameraPosition() != null);
        // For the billing order the camera centres between latitudes 31.2397 and 31.1945.
        assertEquals((31.2397 + 31.1945) / 2, map(billing).getCameraPosition().target.latitude, 1e-9);
        assertEquals(1, map(billing).getPolylines().size());

        for (int art : new int[] {R.drawable.loc_me, R.drawable.line_start, R.drawable.line_end, R.mipmap.car, R.mipmap.car_circle}) {
            // Each marker image must decode to a bitmap at least 32 pixels wide.
            assertTrue(BitmapFactory.decodeResource(billing.getResources(), art).getWidth() >= 32);
        }

        // A route callback with no result and code 1802 must show the code in a toast.
        billing.onDriveRouteSearched(null, 1802);
        assertEquals("路线规划失败，错误码：1802", ShadowToast.getTextOfLatestToast());
    }
}
