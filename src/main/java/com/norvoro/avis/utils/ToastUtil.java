/*
 * Short toast helpers that take either text or a string resource id. showerror builds a
 * route-planning failure message that includes the given error code.
 */
package com.norvoro.avis.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /* 地图服务错误码 */
    public static void showerror(Context context, int rCode) {
        showToast(context, "路线规划失败，错误码：" + rCode);
    }
}
