/*
 * Logging wrappers that write to Android's log only when MyApplication.DEBUG is true. The i method
 * uses the fixed tag "avis", while v takes the caller's tag.
 */
package com.norvoro.avis.utils;

import android.util.Log;

import com.norvoro.avis.application.MyApplication;

public class LogUtil {
    private static final String TAG = "avis";

    public static void v(String tag, String msg) {
        if (MyApplication.DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void i(String msg) {
        if (MyApplication.DEBUG) {
            Log.i(TAG, msg);
        }
    }
}
