/*
 * Handles the push library's notification-received broadcast by appending the alert text to the
 * alert list kept as JSON in the USER_INF preferences, writing the list back, and rebroadcasting
 * the text under MainActivity.MESSAGE_RECEIVED_ACTION to receivers holding the app's JPUSH_MESSAGE
 * permission; alerts() lets other code read the same stored list.
 */
package com.norvoro.avis.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.norvoro.avis.Manifest;
import com.norvoro.avis.Response.AlertList;
import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.utils.LocalContext;
import com.google.gson.Gson;

/* 极光推送的通知：存进消息列表，再告诉首页 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other push action is ignored, so nothing is stored or rebroadcast for it.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            AlertList alerts = alerts(context);
            alerts.getDatas().add(new AlertData(alert));
            prefs(context).edit().putString(LocalContext.ALERT_LIST, new Gson().toJson(alerts)).apply();
            context.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra("message", alert),
                    Manifest.permission.JPUSH_MESSAGE);
        }
    }

    /* 收到过的消息，先到的在前 */
    public static AlertList alerts(Context context) {
        // When the key is absent the default parses to an empty datas array, so the first
        // notification starts a one-item list.
        return new Gson().fromJson(prefs(context).getString(LocalContext.ALERT_LIST, "{\"datas\":[]}"), AlertList.class);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(LocalContext.USER_INF, Context.MODE_PRIVATE);
    }
}
