package com.norvoro.avis;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.ui.Login;
import com.norvoro.avis.ui.MainActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AvisServer;

/** Each test gets a freshly seeded stand-in server, on the port the app's LocalContext was given. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MOBILE = "13800000001";
    // 浦东机场, where o101 starts; one metre north is this many degrees
    protected static final double LAT = 31.1443, LNG = 121.8083, METRE = 1 / 111194.9;
    /**
     * Static, so it outlives a single test. The first server binds a free port (0), and later ones
     * reuse it so the avis.server address set once stays right.
     */
    private static int port;
    /**
     * Static list, emptied after every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    protected AvisServer server;

    @Before
    public void startServer() throws Exception {
        server = AvisServer.start(port);
        if (port == 0) {
            port = new URL(server.base()).getPort();
            // Only set on the first start; later servers keep to the same port instead.
            System.setProperty("avis.server", server.base());
        }
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : opened) {
            try {
                // Tearing each screen down stops its handlers and timers before the next test. A
                // screen that is already finished may throw, and that is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        opened.clear();
        server.stop();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the answer is there (the server answers on its own threads). */
    protected static <T> T until(Supplier<T> answer) {
        // 800 tries with 10 ms sleeps wait about 8 s, plus idling time, before failing.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            // null and Boolean.FALSE both mean "not yet". Any other value, even 0, ends the wait
            // and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
        // fail() throws, so this only satisfies the compiler.
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so a second call yields the next
        // start.
        return until(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the screen; its timers stop when the test ends. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so stopServer tears the screen down even if setup throws.
        opened.add(controller);
        return controller.setup().get();
    }

    /** The controller of a screen the test opened, to pause, resume or close it as the system does. */
    protected static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        // null for a screen not opened through open().
        return null;
    }

    protected static Login signIn(String mobile, String password) {
        Login login = open(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Signs the sample driver in and opens the home screen once its order list is there. */
    protected static MainActivity home() {
        // Opens the intent that Login itself started, so the home screen gets exactly the extras
        // the login passed.
        MainActivity home = open(MainActivity.class, nextStarted(signIn(MOBILE, "123456")));
        // Position 0 of the list is not an order (the count is 1 + orders), so a count above 1
        // means orders arrived.
        until(() -> orders(home).getCount() > 1);
        return home;
    }

    protected static ListView orders(Activity home) {
        return (ListView) home.findViewById(R.id.load_more_small_image_list_view);
    }

    protected static String text(Activity screen, int id) {
        return texts(screen.findViewById(id)).get(0);
    }

    /** The texts a view shows, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons and EditTexts are TextViews, so their text is collected too. The walk is
        // depth-first in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The device reports a position this many metres north of the airport. */
    protected static void at(double metres) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT + metres * METRE);
        fix.setLongitude(LNG);
        fix.setTime(SystemClock.elapsedRealtime());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        // Idling delivers the simulated fix to listeners on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks OK on the dialog that is showing. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tips_ok).performClick();
    }
}
