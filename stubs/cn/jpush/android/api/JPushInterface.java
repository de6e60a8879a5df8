// Stand-in for JPush's JPushInterface (no push service here): nothing connects; a push is delivered
// as JPush does, by a broadcast with ACTION_NOTIFICATION_RECEIVED and the text in EXTRA_ALERT.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
