/*
 * Registers the given city name with JPush as a one-element tag set, using sequence number 1.
 */
package com.norvoro.avis.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

public class PushSetting {

    /* 以所在城市为推送标签 */
    public static void setTag(Context context, String cityName) {
        JPushInterface.setTags(context, 1, Collections.singleton(cityName));
    }
}
