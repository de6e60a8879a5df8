/*
 * Login screen. If the settings preferences already mark the user as logged in, onCreate opens
 * MainActivity and finishes without inflating a layout. Otherwise, a click checks the phone and
 * password fields and posts them under request code "1100001". When the result is 1, the driver
 * fields in the reply are copied into the user preferences, the logged-in flag is set and
 * MainActivity opens. Any other result shows the server's message, and a network error shows a
 * generic one.
 */
package com.norvoro.avis.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener {
    // 与服务器返回的司机字段同名的字符串项
    private static final String[] USER_KEYS = {LocalContext.LOGIN_DRIVERID, LocalContext.LOGIN_TOKEN,
            LocalContext.LOGIN_NAME, LocalContext.LOGIN_AVATAR, LocalContext.LOGIN_CITYID, LocalContext.LOGIN_CITYNAME,
            LocalContext.CAR_ID, LocalContext.CAR_NO, LocalContext.CAR_IMG};
    EditText mobile;
    EditText password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sharedPreferences_setting.getBoolean(LocalContext.USER_LOGIN, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here stops the layout and views from being set up on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.ui_login);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is trimmed but the password is not, so spaces inside a password are
        // sent as typed. A password made only of spaces is still rejected, because isNull trims
        // before checking.
        String mobileText = mobile.getText().toString().trim();
        String passwordText = password.getText().toString();
        if (Util.isNull(mobileText)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (Util.isNull(passwordText)) {
            ToastUtil.showToast(this, "请输入密码");
        } else {
            doLogin(mobileText, passwordText);
        }
    }

    private void doLogin(String mobileText, String passwordText) {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("mobile", mobileText);
            data.putOpt("password", passwordText);
            HttpUtils.doPost("1100001", this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        // Turns the payload Gson already parsed back into a JSON tree so that
                        // fields can be read by name.
                        JsonObject driver = new Gson().toJsonTree(response.obj).getAsJsonObject();
                        SharedPreferences.Editor editor = sharedPreferences_user.edit();
                        for (String key : USER_KEYS) {
                            // Every key in USER_KEYS must be present in the payload. A missing key
                            // makes driver.get return null, and getAsString then throws.
                            editor.putString(key, driver.get(key).getAsString());
                        }
                        // The star score is stored as an int, which DriverInformation divides by
                        // 10 for display.
                        editor.putInt(LocalContext.LOGIN_DRIVERSTAR, driver.get(LocalContext.LOGIN_DRIVERSTAR).getAsInt());
                        editor.putInt(LocalContext.DRIVER_STATUS, driver.get(LocalContext.DRIVER_STATUS).getAsInt());
                        editor.apply();
                        // This flag lives in the separate settings file, and onCreate reads it to
                        // skip this screen on later launches.
                        sharedPreferences_setting.edit().putBoolean(LocalContext.USER_LOGIN, true).apply();
                        startActivity(new Intent(Login.this, MainActivity.class));
                        finish();
                    } else {
                        ToastUtil.showToast(Login.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(Login.this, getString(R.string.request_error));
                    // Cancels the failed call before reporting it; the user sees only the generic
                    // request_error text.
                    call.cancel();
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            // doPost declares NoSuchAlgorithmException, so it has to be caught here. In this case
            // the user sees no message, and the trace prints only in debug builds.
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
