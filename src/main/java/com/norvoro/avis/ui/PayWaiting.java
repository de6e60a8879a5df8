/*
 * Screen where the driver waits for the passenger to pay. It reads orderId, from and to from the
 * launching intent. Each time the screen comes to the foreground it asks 1100011 once for the
 * amount due and 1100012 for the payment state. The state request reposts itself through the
 * handler every five seconds until status 1 arrives, then shows the passenger's rating. Both
 * requests send the same body from order(), and a TOKEN_INVALID answer calls quit().
 */
package com.norvoro.avis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvoro.avis.R;
import com.norvoro.avis.Response.BaseResponse;
import com.norvoro.avis.Response.PayResponse;
import com.norvoro.avis.Response.PayWaitingResponse;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.http.HttpUtils;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.utils.Util;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/* 等待乘客付款，付款后显示评分 */
public class PayWaiting extends BaseActivity implements View.OnClickListener {
    String orderId;
    TextView from, to, money, pay_status, star;
    Button back_home;
    Handler handler = new Handler();
    /**
     * A single Runnable instance is reused so removeCallbacks can find and drop the queued poll.
     */
    Runnable askStatus = new Runnable() {
        @Override
        public void run() {
            askStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pay_waiting);
        initTitle("等待付款");
        orderId = getIntent().getStringExtra("orderId");
        from = (TextView) findViewById(R.id.from);
        to = (TextView) findViewById(R.id.to);
        money = (TextView) findViewById(R.id.money);
        pay_status = (TextView) findViewById(R.id.pay_status);
        star = (TextView) findViewById(R.id.star);
        back_home = (Button) findViewById(R.id.back_home);
        from.setText(getIntent().getStringExtra("from"));
        to.setText(getIntent().getStringExtra("to"));
        back_home.setOnClickListener(this);
    }

    /* 暂停时未完成的请求已被取消（BaseActivity.onPause），回来时再问 */
    @Override
    protected void onResume() {
        super.onResume();
        // Drops a poll still queued from before the pause, so it does not run beside the fresh one
        // started below.
        handler.removeCallbacks(askStatus);
        askMoney();
        askStatus();
    }

    private JSONObject order() throws JSONException {
        JSONObject data = new JSONObject();
        data.putOpt("orderId", orderId);
        // A missing driver id or token is sent as an empty string, and the server's answer decides
        // what happens next.
        data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
        data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
        return data;
    }

    private void askMoney() {
        try {
            HttpUtils.doPost("1100011", this, order(), new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        // response.obj is turned back into JSON and parsed again to map it onto
                        // PayResponse.
                        PayResponse pay = new Gson().fromJson(new Gson().toJson(response.obj), PayResponse.class);
                        money.setText("应付金额：" + Util.keep2point(pay.getMoney()) + "元");
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(PayWaiting.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(PayWaiting.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(PayWaiting.this, getString(R.string.request_error));
                    call.cancel();
                }

            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 未付款时每 5 秒再问一次 */
    private void askStatus() {
        try {
            HttpUtils.doPost("1100012", this, order(), new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        PayWaitingResponse state = new Gson().fromJson(new Gson().toJson(response.obj), PayWaitingResponse.class);
                        // Status 1 means paid; nothing is reposted here, so polling ends.
                        if (state.getStatus() == 1) {
                            pay_status.setText("乘客已付款");
                            star.setText("乘客评分：" + state.getDriverStar());
                        } else {
                            // Any other status schedules the next ask in 5000 ms. Error and
                            // failure answers schedule nothing, so polling then waits for the next
                            // onResume.
                            handler.postDelayed(askStatus, 5000);
                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(PayWaiting.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(PayWaiting.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(PayWaiting.this, getString(R.string.request_error));
                    call.cancel();
                }

            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task and drops the
        // screens above it, instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued poll so the handler does not run askStatus after the screen is gone.
        handler.removeCallbacks(askStatus);
    }
}
