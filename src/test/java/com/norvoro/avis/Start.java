/*
 * Starts the server and hands its address to the app through the avis.server system property
 * before any activity is built. show builds an activity from an intent, runs the main looper for
 * twenty short steps so queued work can land, and prints the visible view tree. print walks that
 * tree depth-first through text views, adapter rows and child groups. After a login click, the
 * shadow is polled for a started activity for up to 300 settle steps, about 3 seconds of real
 * sleep. It then prints either the next screen or the screen still shown.
 */
package com.norvoro.avis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AvisServer;

/**
 * The app's start (README): the stand-in server, then the manifest's launcher activity under Robolectric,
 * printing what the screen shows; with -Dmobile and -Dpassword it signs in and prints the home screen.
 * Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // base() is read after start, so the app sees whatever address the server actually took.
        AvisServer server = AvisServer.start(0);
        System.setProperty("avis.server", server.base());
        Context app = RuntimeEnvironment.getApplication();
        // The first screen is whatever activity the manifest names as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        String mobile = System.getProperty("mobile", "");
        // Without -Dmobile, only the first screen is printed.
        if (!mobile.isEmpty()) {
            ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login).performClick();
            Intent next = null;
            for (int i = 0; i < 300 && next == null; i++) {
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // If no screen started within the wait, the current screen is printed instead, so
            // whatever it shows can be read.
            if (next == null) {
                print(screen.getWindow().getDecorView(), "");
            } else {
                show(next);
            }
        }
        server.stop();
    }

    private static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists
        // before printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            settle();
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void settle() throws InterruptedException {
        // Fake time runs the tasks posted to the main looper, and the real sleep gives other
        // threads time to finish their part.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested first, so EditText and Button fields print as text.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to its hint in brackets; a view with neither prints as
            // "(null)" and is dropped below.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!shown.equals("(null)")) {
                System.out.println(indent + shown);
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "- row " + i);
                // Each row is a fresh view from the adapter, printed two spaces deeper.
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
