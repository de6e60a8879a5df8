// Stand-in for com.zhy okhttputils (not served): the calls the app makes, on real okhttp3; answers reach the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class PostStringBuilder {
        private final Request.Builder request = new Request.Builder();
        private String content = "";

        public PostStringBuilder tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public PostStringBuilder url(String url) {
            request.url(url);
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Returns this same builder; okhttputils returns a separate request-call object from
         * build().
         */
        public PostStringBuilder build() {
            return this;
        }

        /** A cancelled call reports nothing: its caller has gone. */
        public <T> void execute(final Callback<T> callback) {
            final OkHttpUtils utils = getInstance();
            request.post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content));
            utils.client.newCall(request.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    deliver(call, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        deliver(call, callback.parseNetworkResponse(response), null);
                    } catch (Exception e) {
                        deliver(call, null, e);
                    } finally {
                        response.close();
                    }
                }

                private void deliver(final Call call, final T result, final Exception e) {
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // okhttputils reports a cancelled call to onError as a failure, while
                            // this stub drops it.
                            if (call.isCanceled()) return;
                            // okhttputils also calls onBefore and onAfter around the request; this
                            // stub calls only onResponse or onError.
                            if (e == null) callback.onResponse(result);
                            else callback.onError(call, e);
                        }
                    });
                }
            });
        }
    }
}
