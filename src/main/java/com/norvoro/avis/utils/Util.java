/*
 * Stateless helpers for network state, MD5 hashing, comparing dotted versions, formatting time and
 * distance, and converting AMap search points to map points. Each method stands alone; the only
 * shared code is the private time parser used by the night-time check.
 */
package com.norvoro.avis.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

    public static boolean getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, not only when it is disconnected.
        return info != null && info.isConnected();
    }

    public static String nowDateToMs() {
        return String.valueOf(System.currentTimeMillis());
    }

    /* MD5 签名 */
    public static String encryptionParams(String str) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        // The input is encoded as UTF-8, and each digest byte is masked to 0–255 and printed as
        // two lowercase hex digits. The 16-byte digest therefore gives a 32-character string.
        for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(java.nio.charset.Charset.forName("UTF-8")))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /* 服务器版本是否比本地新，如 1.10 > 1.9 */
    public static boolean hasNew(String server, String local) {
        // Compares the parts as numbers, left to right. For "1.10" against "1.9": 1 equals 1, then
        // 10 > 9, so the result is true. A missing part counts as 0, so "2.0" against "2" gives
        // false. A part that is not a number throws NumberFormatException.
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    public static String msToDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    public static String meterToKm(long meter) {
        // Divides by 1000 and keeps one decimal. For example, 1234 m gives "1.2".
        return String.format(Locale.CHINA, "%.1f", meter / 1000.0);
    }

    /* 距离出发还剩多久 */
    public static String msToNowTime(long ms) {
        return "剩余" + msToHour(ms - System.currentTimeMillis());
    }

    public static String msToHour(long ms) {
        // Integer division drops seconds. For example, 5,430,000 ms is 90 minutes, which gives
        // "1小时30分钟".
        long minute = ms / 60000;
        return minute / 60 + "小时" + minute % 60 + "分钟";
    }

    public static String keep2point(double d) {
        return String.format(Locale.CHINA, "%.2f", d);
    }

    /* 当前是否在夜间时段，如 23:00 - 05:00 */
    public static boolean isNightTime(String start, String end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int from = toMinute(start);
        int to = toMinute(end);
        // When start is later than end, the window wraps past midnight. For 23:00–05:00, from is
        // 1380 and to is 300, so 02:00 (120) counts as night. The end minute is excluded, and
        // equal start and end times never match.
        return from <= to ? now >= from && now < to : now >= from || now < to;
    }

    private static int toMinute(String time) {
        String[] hm = time.split(":");
        // Expects "H:mm". A string without a colon throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    public static boolean isNull(String str) {
        // Strings that contain only whitespace also count as empty.
        return str == null || str.trim().length() == 0;
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
