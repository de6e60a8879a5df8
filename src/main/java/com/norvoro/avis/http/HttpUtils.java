/*
 * Sends a signed JSON POST: doPost joins the request type, the params JSON and fixed key=value
 * text into a sign source, signs it with Util.encryptionParams, wraps everything in an
 * httpContext, serialises that with Gson and posts it to LocalContext.URL. When the device is
 * offline it shows a toast and returns, so the callback is never called.
 */
package com.norvoro.avis.http;

import android.content.Context;

import com.norvoro.avis.application.MyApplication;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.utils.Util;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class HttpUtils {


    public static void doPost(String type, Context context, JSONObject params, Callback callback)
            throws NoSuchAlgorithmException {
        if( !Util.getNetWorkStatus(context)){
            ToastUtil.showToast(context, "当前网络不可用！");
            return;
        }

        // versionCode is 0 until MyApplication.onCreate has run.
        String versionStr = "" + MyApplication.versionCode;
        // the signed timestamp must be the one that is sent
        String timestamp = Util.nowDateToMs();

        // The pieces are joined in a fixed order, and params.toString() is used both here and as
        // the payload, so the signed text matches what is sent.
        String signSource = type + params.toString() + "appKey=" + LocalContext.APPKEY + "format=json" +
                "timestamp=" + timestamp + "version=" + versionStr +
                "signatureMethod=md5";

        httpContext hContext = new httpContext(type, LocalContext.APPKEY, "json", timestamp, versionStr,
                "md5", Util.encryptionParams(signSource), params.toString());

        Gson gson = new Gson();
        String content = gson.toJson(hContext);
        OkHttpUtils.postString()
                .tag(context)
                .url(LocalContext.URL)
                .content(content)
                .build()
                .execute(callback);

    }
}
