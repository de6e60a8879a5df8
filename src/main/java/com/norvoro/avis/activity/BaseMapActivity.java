/*
 * Base screen for activities that extend plain Activity instead of AppCompatActivity; it has the
 * same fields, preference setup, title-bar wiring, camera launch and Gson callback as
 * BaseActivity. It has no JPush calls, no version dialog and no progress dialog. onResume and
 * onPause toggle MyApplication.active, and pause and destroy cancel OkHttp calls tagged with this
 * activity. Unlike BaseActivity, onDestroy leaves MyApplication.active unchanged.
 */
package com.norvoro.avis.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoro.avis.R;
import com.norvoro.avis.Response.BaseResponse;
import com.norvoro.avis.application.MyApplication;
import com.norvoro.avis.ui.Login;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.LogUtil;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.widget.TipsDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class BaseMapActivity extends Activity {
    /**
     * Built from BaseActivity's class name, so log lines from both base classes appear under one
     * tag.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    public InputMethodManager imm = null;
    public SharedPreferences sharedPreferences_user = null;
    public SharedPreferences sharedPreferences_setting = null;
    public JSONObject data;
    /**
     * A static flag of its own, separate from BaseActivity.DEBUG, and reset to false by every
     * onCreate here.
     */
    public static boolean DEBUG;
    public RelativeLayout rel_back;
    public RelativeLayout rel_right;
    public TextView text_right;
    public TextView title_text;
    public Uri photoUri;
    public String photopath=null;
    public String zoompath="";
    /**
     * Same request-code values as BaseActivity; sysPhoto sends TAKE_PICTURE and onActivityResult
     * gets it back.
     */
    public int TAKE_PICTURE = 5000;
    public int TAKE_Albums = 5001;
    public int TAKE_Corp = 5002;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the same named stores as BaseActivity, so both kinds of screen read and write the
        // same user and settings data.
        sharedPreferences_user = this.getSharedPreferences(LocalContext.USER_INF, MODE_PRIVATE);
        sharedPreferences_setting = this.getSharedPreferences(LocalContext.SETTING_INF, MODE_PRIVATE);
        MyApplication.setActiveContext(this);
        MyApplication.getApp().addActivity(this);
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        DEBUG = false;
        OkHttpUtils.getInstance();
        data = new JSONObject();
    }

    /**
     * Must follow setContentView with a layout that holds the four title-bar ids; a missing id
     * gives null and the next call throws. This variant forces the back area visible.
     */
    protected void initTitle(String titlt) {
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        title_text = (TextView) findViewById(R.id.title_text);
        text_right = (TextView) findViewById(R.id.text_right);
        title_text.setText(titlt);
        rel_back.setVisibility(View.VISIBLE);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.finish();
            }
        });
        rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightClick();
            }
        });
    }

    /**
     * Same as initTitle(String) except the back area's visibility is not changed; noReturn is not
     * read.
     */
    protected void initTitle(String titlt, int noReturn) {
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        title_text = (TextView) findViewById(R.id.title_text);
        text_right = (TextView) findViewById(R.id.text_right);
        title_text.setText(titlt);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.finish();
            }
        });
        rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightClick();
            }
        });
    }

    protected void showTipDiolag(String msg, TipsDialog.OnBtnClickListener listener) {
        TipsDialog dialog = new TipsDialog(BaseMapActivity.this, R.style.DialogView);
        dialog.setMsg(msg);
        dialog.setOkListner(listener);
        dialog.show();
    }


    /**
     * Empty hook for the right title-bar area, for subclasses to override.
     */
    protected void RightClick() {
    }

    /**
     * Clears the user store, sets USER_LOGIN to false and calls the app's exit, then opens Login
     * and finishes this activity.
     */
    protected void quit() {
        sharedPreferences_user.edit().clear().apply();
        sharedPreferences_setting.edit().putBoolean(LocalContext.USER_LOGIN, false).apply();
        MyApplication.getApp().exit();
        Intent intent = new Intent(BaseMapActivity.this, Login.class);
        BaseMapActivity.this.startActivity(intent);
        BaseMapActivity.this.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        debug("onResume()");
        MyApplication.active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.active = false;
        // Cancels OkHttp calls tagged with this activity when it leaves the foreground.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike BaseActivity, this does not set MyApplication.active to false; onPause has
        // already done that.
        super.onDestroy();
        debug("onDestroy() " + this);
        OkHttpUtils.getInstance().cancelTag(this);
        // The empty layout and the nulled fields drop references to the destroyed view tree.
        setContentView(R.layout.empty_view);
        rel_back = null;
        rel_right = null;
        text_right = null;
        title_text = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down hides the soft keyboard when some focused view has a window token; the
        // event is then passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            debug("down" + this);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    // Debug msg log
    private static void debug(String message) {
        LogUtil.v(TAG, message);
    }

    public void sysPhoto() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            File file = null;
            // With storage not mounted, file stays null, a toast is shown and no camera intent is
            // sent.
            if (android.os.Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(MyApplication.DST_FOLDER_NAME);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();// 创建文件夹
                }
                // The file name is the millisecond clock plus ".JPEG", for example 12345.JPEG.
                file = new File(MyApplication.DST_FOLDER_NAME, System.currentTimeMillis()+".JPEG");// 保存图片的文件名
            } else {
                ToastUtil.showToast(this, "SDCard不存在，无法拍照！");
            }
            if (file != null) {
                photopath = file.getPath();
                // The camera writes the image to this file Uri; after the TAKE_PICTURE result,
                // read the picture from photopath.
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the first row. A null cursor gives the Uri's path, and a cursor
     * with no rows gives null.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null == cursor) {
            res = contentUri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }
    /**
     * Inner class holding its activity; it turns the whole response body into a BaseResponse with
     * Gson, and the body can be read only once.
     */
    public abstract class MyCallback extends Callback<BaseResponse>
    {
        @Override
        public BaseResponse parseNetworkResponse(Response response) throws IOException {
            String string = response.body().string();
            return new Gson().fromJson(string, BaseResponse.class);
        }
    }

}
