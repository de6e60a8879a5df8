/*
 * Start-taking-orders screen. The driver enters the car's current mileage, and a click posts the
 * driver id, car id, mileage, status 1 and token under request code "1100005". On result 1 the
 * screen records status 1 locally and returns to MainActivity. On TOKEN_INVALID it shows a message
 * and calls quit, and any other result shows the server's message. A network error shows a generic
 * message.
 */
package com.norvoro.avis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvoro.avis.R;
import com.norvoro.avis.Response.BaseResponse;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.http.HttpUtils;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.utils.Util;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/* 开始接单：填写车辆当前里程 */
public class StartOrder extends BaseActivity implements View.OnClickListener {
    EditText cur_miles;
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_start_order);
        initTitle("开始接单");
        cur_miles = (EditText) findViewById(R.id.cur_miles);
        start = (Button) findViewById(R.id.start);
        start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The mileage is checked only for being empty and is sent as an unparsed string, so input
        // such as "12a" is still posted.
        String miles = cur_miles.getText().toString().trim();
        if (Util.isNull(miles)) {
            ToastUtil.showToast(this, "请输入车辆当前里程");
        } else {
            startOrder(miles);
        }
    }

    private void startOrder(String miles) {
        JSONObject data = new JSONObject();
        try {
            // If nothing was saved at login, the driver id, car id and token are sent as empty
            // strings.
            data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
            data.putOpt("carId", sharedPreferences_user.getString(LocalContext.CAR_ID, ""));
            data.putOpt("curMiles", miles);
            // The posted status 1 is the same value that is written locally once the server
            // accepts.
            data.putOpt("status", 1);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1100005", this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        sharedPreferences_user.edit().putInt(LocalContext.DRIVER_STATUS, 1).apply();
                        Intent intent = new Intent(StartOrder.this, MainActivity.class);
                        // If MainActivity is already in the task, the screens above it are closed
                        // and it receives the intent in onNewIntent instead of being created
                        // again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(StartOrder.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(StartOrder.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(StartOrder.this, getString(R.string.request_error));
                    // The call is cancelled; the user sees only the generic request_error text.
                    call.cancel();
                    if (DEBUG) {
                        e.printStackTrace();
                    }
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
}
