/*
 * Drives the driver's home screen: a navigation drawer with profile details read from the user
 * SharedPreferences, a pull-to-refresh order list, and a button that switches whether the driver
 * takes orders. Each onResume rereads the stored driver status, reloads the order list and checks
 * for a newer app version through HttpUtils.doPost. Every request sends driverId and token, and a
 * TOKEN_INVALID result shows a toast and calls quit(). Tapping an order row asks the server about
 * it, then opens a detail or payment screen chosen by the status saved at tap time. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy turns pushed alerts into a dialog
 * that reloads the list.
 */
package com.norvoro.avis.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoro.avis.Manifest;
import com.norvoro.avis.R;
import com.norvoro.avis.Response.BaseResponse;
import com.norvoro.avis.Response.OrderListDetail;
import com.norvoro.avis.Response.VersionCheck;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.adapter.MainAdapter;
import com.norvoro.avis.application.MyApplication;
import com.norvoro.avis.http.HttpUtils;
import com.norvoro.avis.jpush.PushSetting;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.LogUtil;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.utils.Util;
import com.norvoro.avis.widget.StopOrderDialog;
import com.norvoro.avis.widget.TipsDialog;
import com.google.gson.Gson;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action string that the MessageReceiver filter accepts; broadcasts with any other action are
     * not delivered to the receiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "alert_action";
    /**
     * Static flag set true in onResume and false in onPause, so other classes can read whether
     * this screen is showing.
     */
    public static boolean isForeground = false;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigation;
    ActionBarDrawerToggle drawerToggle;
    CoordinatorLayout rootLayout;
    CubeImageView img_head;
    TextView name;
    TextView score;
    TextView quit;
    TextView top;
    RatingBar rating_bar;
    RelativeLayout rel_homepage;
    RelativeLayout rel_worklist;
    RelativeLayout rel_city;
    RelativeLayout rel_message;
    RelativeLayout rel_guide;
    RelativeLayout rel_standard;
    Button button;
    Button btn_work_list;
    Button btn_city;
    PtrFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer load_more_list_view_container;
    ListView load_more_small_image_list_view;
    View view;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    MainAdapter mAdapter;
    OrderListDetail listDetail;
    List<OrderListDetail.AaDataBean> listData;
    /**
     * Driver status read from DRIVER_STATUS; 0 shows the start label on the button and any other
     * value shows the stop label, and switchOrder branches on the same test.
     */
    int status;
    String carNo;
    String car_img;
    /**
     * Order row picked by the last tap, kept together with order_status; the askData callback
     * reads both when the reply arrives, so a second tap before then replaces them.
     */
    OrderListDetail.AaDataBean aaData;
    int order_status;
    /**
     * Kept in a field so that play() can release the previous player before starting another.
     */
    MediaPlayer mediaPlayer;
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initToolbar must run before initView, because initView calls getSupportActionBar(),
        // which depends on setSupportActionBar. initView must also run before initData and
        // initListener, which use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        initToolbar();
        initView();
        initData();
        initListener();
        registerMessageReceiver();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Both description strings are app_name. The toggle also receives the events passed on in
        // onPostCreate, onConfigurationChanged and onOptionsItemSelected.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);
        navigation = (NavigationView) findViewById(R.id.navigation);
        // The person-center layout is inflated without a parent and added as the drawer header, so
        // its child views are found on view rather than on the activity.
        view = LayoutInflater.from(this).inflate(R.layout.ui_person_center, null);
        img_head = (CubeImageView) view.findViewById(R.id.img_head);
        name = (TextView) view.findViewById(R.id.name);
        score = (TextView) view.findViewById(R.id.score);
        quit = (TextView) view.findViewById(R.id.quit);
        rating_bar = (RatingBar) view.findViewById(R.id.rating_bar);
        rel_homepage = (RelativeLayout) view.findViewById(R.id.rel_homepage);
        rel_worklist = (RelativeLayout) view.findViewById(R.id.rel_worklist);
        rel_city = (RelativeLayout) view.findViewById(R.id.rel_city);
        rel_message = (RelativeLayout) view.findViewById(R.id.rel_message);
        rel_guide = (RelativeLayout) view.findViewById(R.id.rel_guide);
        rel_standard = (RelativeLayout) view.findViewById(R.id.rel_standard);
        navigation.addHeaderView(view);

        button = (Button) findViewById(R.id.button);
        btn_work_list = (Button) findViewById(R.id.btn_work_list);
        btn_city = (Button) findViewById(R.id.btn_city);

        top = (TextView) findViewById(R.id.top);
        top.setOnClickListener(this);
        rel_homepage.setOnClickListener(this);
        rel_worklist.setOnClickListener(this);
        rel_city.setOnClickListener(this);
        rel_message.setOnClickListener(this);
        rel_guide.setOnClickListener(this);
        rel_standard.setOnClickListener(this);
        button.setOnClickListener(this);
        btn_work_list.setOnClickListener(this);
        btn_city.setOnClickListener(this);
        img_head.setOnClickListener(this);
        quit.setOnClickListener(this);
        // The quit entry keeps its layout visibility unless DEBUG is set.
        if (DEBUG) {
            quit.setVisibility(View.VISIBLE);
        }


        load_more_list_view_container = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        load_more_small_image_list_view = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // The adapter starts empty, and getListData fills it after each response.
        mAdapter = new MainAdapter(this, new ArrayList<OrderListDetail.AaDataBean>());
        load_more_small_image_list_view.setAdapter(mAdapter);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh indicator stays up for at least 1000 ms, even if the request returns sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list can be pulled down; the check runs
                // against the list view instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, load_more_small_image_list_view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getListData and checkVersion both call refreshComplete in each of their
                // callbacks, which ends the indicator started here.
                getListData();
            }
        });


        carNo = sharedPreferences_user.getString(LocalContext.CAR_NO, "");
        car_img = sharedPreferences_user.getString(LocalContext.CAR_IMG, "");
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_homepage, null);
        CubeImageView headerImage = (CubeImageView) headerView.findViewById(R.id.img_head);
        TextView car_no = (TextView) headerView.findViewById(R.id.car_no);
        car_no.setText(carNo);
        // Adding this header shifts every order row down by one position, which the item click
        // listener undoes with position - 1.
        load_more_small_image_list_view.addHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        // isForeground is set before super.onResume(), the reverse of the order used in onPause.
        isForeground = true;
        super.onResume();
        // Status is reread on each resume, so a change saved by another screen, such as the 0
        // written by stopOrder, shows here when the user returns.
        status = sharedPreferences_user.getInt(LocalContext.DRIVER_STATUS, 0);
        if (status == 0) {
            // Status 0 is the stopped state: the button offers to start taking orders and view,
            // the drawer header layout, is set to GONE.
            button.setText("开始接单");
            load_more_small_image_list_view.removeHeaderView(view);
            view.setVisibility(View.GONE);
        } else {
            button.setText("停止接单");
            view.setVisibility(View.VISIBLE);
        }
        // Both requests run on every resume, not only at creation.
        getListData();
        checkVersion();
    }

    private void initData() {
        img_head.loadImage(MyApplication.imageLoader_round, sharedPreferences_user.getString(LocalContext.LOGIN_AVATAR, ""));
        name.setText(sharedPreferences_user.getString(LocalContext.LOGIN_NAME, ""));
        // The stored star value is ten times the rating, so dividing by 10f gives a decimal. For
        // example, 45 becomes 4.5, which is shown as 4.5分 and set on the rating bar.
        float star = sharedPreferences_user.getInt(LocalContext.LOGIN_DRIVERSTAR, 0) / 10f;
        score.setText(star + "分");
        rating_bar.setRating(star);
        // Passes the stored city name, or an empty string, to PushSetting.setTag.
        PushSetting.setTag(this, sharedPreferences_user.getString(LocalContext.LOGIN_CITYNAME, ""));
    }

    private void checkVersion() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            // Sends driverId and token; the first argument is the request code that
            // HttpUtils.doPost uses for this call.
            HttpUtils.doPost("1100021", MainActivity.this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    // refreshComplete runs on each result because this request can run while a
                    // pull refresh is showing.
                    mPtrFrameLayout.refreshComplete();
                    if (DEBUG) {
                        System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    }
                    if (response.result == 1) {
                        // response.obj is serialized back to JSON and parsed again to get a typed
                        // VersionCheck from the untyped payload.
                        final String res_json = new Gson().toJson(response.obj);
                        VersionCheck versionCheck = new Gson().fromJson(res_json, VersionCheck.class);
                        // The dialog appears only when Util.hasNew reports the server version as
                        // newer than MyApplication.versionName. Results other than 1 and
                        // TOKEN_INVALID are passed over here without a toast.
                        if (Util.hasNew(versionCheck.getVersion(), MyApplication.versionName)) {
                            showVersionDiolag("发现新版本，是否前往更新？", new TipsDialog.OnBtnClickListener() {
                                @Override
                                public void onBtnClicked() {
                                    try {
                                        // Any exception while opening LocalContext.YINGYONGBAO,
                                        // such as having no app to handle the link, is swallowed,
                                        // so the tap just does nothing.
                                        Uri uri = Uri.parse(LocalContext.YINGYONGBAO);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MainActivity.this.startActivity(intent);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(MainActivity.this, getString(R.string.request_token_invalid));
                        quit();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    mPtrFrameLayout.refreshComplete();
                    call.cancel();
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            // doPost declares NoSuchAlgorithmException, which is printed only in DEBUG builds; a
            // JSONException from putOpt is always printed.
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void getListData() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            // Loads the driver's order list; it is called on resume, on a pull refresh and when a
            // pushed alert is confirmed.
            HttpUtils.doPost("1100004", MainActivity.this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    mPtrFrameLayout.refreshComplete();
                    // The adapter is cleared on every reply before new rows are added, so repeated
                    // refreshes replace the list instead of appending to it. On a result other
                    // than 1 the list stays empty.
                    mAdapter.clear();
                    if (DEBUG) {
                        System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    }
                    if (response.result == 1) {
                        final String res_json = new Gson().toJson(response.obj);
                        // listDetail is kept because the item click listener indexes into its
                        // AaData list.
                        listDetail = new Gson().fromJson(res_json, OrderListDetail.class);
                        mAdapter.addData(listDetail.getAaData());
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(MainActivity.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(MainActivity.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    mPtrFrameLayout.refreshComplete();
                    // A failed load also empties the list, so old rows do not stay on screen after
                    // an error.
                    mAdapter.clear();
                    ToastUtil.showToast(MainActivity.this, getString(R.string.request_error));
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

    private void initListener() {
        load_more_small_image_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the car number header and order rows start at 1, so a tap on the
                // first order (position 1) reads index 0.
                if (position > 0) {
                    aaData = listDetail.getAaData().get(position - 1);
                    order_status = listDetail.getAaData().get(position - 1).getStatus();
                }

                // Taps on the header send no request.
                if (position != 0)
                    askData(aaData.getOrderId());

            }
        });
    }

    private void askData(String id) {
        try {
            // The progress dialog opened here is dismissed in both onResponse and onError.
            showProgressDialog();
            // Sets the tapped row's order id, driverId and token on data before the request.
            data.putOpt("id", id);
            data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1100018", MainActivity.this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    dissmissProgressDialog();
                    if (DEBUG) {
                        System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    }
                    if (response.result == 1) {
                        // The screen to open depends on the order_status saved at tap time, not on
                        // the reply. 0 and 4 open OrderDetails, 5 and 6 open PayWaiting with the
                        // same extras, and any other status opens nothing.
                        switch (order_status) {
                            case 0:
                            case 4:
                                Intent intent = new Intent(MainActivity.this, OrderDetails.class);
                                intent.putExtra("id", aaData.getOrderId());
                                intent.putExtra("isEnt", aaData.isEnt());
                                startActivity(intent);
                                break;
                            case 5:
                                Intent intent1 = new Intent(MainActivity.this, PayWaiting.class);
                                intent1.putExtra("orderId", aaData.getOrderId());
                                intent1.putExtra("from", aaData.getFrom());
                                intent1.putExtra("to", aaData.getTo());
                                intent1.putExtra("passengerMobile", aaData.getPassengerMobile());
                                startActivity(intent1);
                                break;
                            case 6:
                                Intent intent2 = new Intent(MainActivity.this, PayWaiting.class);
                                intent2.putExtra("orderId", aaData.getOrderId());
                                intent2.putExtra("from", aaData.getFrom());
                                intent2.putExtra("to", aaData.getTo());
                                intent2.putExtra("passengerMobile", aaData.getPassengerMobile());
                                startActivity(intent2);
                                break;

                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dissmissProgressDialog();
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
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

    @Override
    public void onClick(View v) {
        // The drawer entries and buttons share this handler. btn_work_list and rel_worklist both
        // open the help screen with flag 1, and btn_city and rel_city both open MapCity.
        switch (v.getId()) {
            case R.id.top:
                // The sound plays only in DEBUG builds.
                if (DEBUG) {
                    play();
                }
                break;
            case R.id.img_head:

                Intent intent = new Intent(this, DriverInformation.class);
                startActivity(intent);

                break;
            case R.id.quit:
                // quit() runs only after the user confirms the dialog.
                showTipDiolag("确定要退出？", new TipsDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClicked() {
                        quit();
                    }
                });
                break;
            case R.id.button:
                switchOrder();
                break;
            case R.id.btn_city:
                Intent intent1 = new Intent(this, MapCity.class);
                startActivity(intent1);
                break;
            case R.id.btn_work_list:
                getUrl(1);
                break;
            case R.id.rel_homepage:
                // The drawer closes in all builds; TestActivity opens only in DEBUG.
                drawerLayout.closeDrawers();
                if (DEBUG) {
                    Intent intent3 = new Intent(this, TestActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.rel_worklist:
                getUrl(1);
                break;
            case R.id.rel_city:
                Intent intent2 = new Intent(this, MapCity.class);
                startActivity(intent2);
                break;
            case R.id.rel_message:

                Intent intent4 = new Intent(this, MessageCenter.class);
                startActivity(intent4);
                break;
            case R.id.rel_guide:
                getUrl(2);
                break;

        }
    }

    protected void showStopDiolag(String msg, TipsDialog.OnBtnClickListener listener) {
        // Shows a TipsDialog whose confirm button reads as stopping orders and runs the given
        // listener.
        TipsDialog dialog = new TipsDialog(this, R.style.DialogView);
        dialog.setMsg(msg);
        dialog.setOkText("停止接单");
        dialog.setOkListner(listener);
        dialog.show();

    }

    private void play() {
        // Releasing the previous player first frees its resources before a new one replaces the
        // reference.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a prepared player, so start() can follow directly.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.a);
        mediaPlayer.start();
    }

    private void getUrl(int type) {

        // HelpActivity receives the type as the flag extra: 1 from the work-list entries and 2
        // from the guide entry.
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("flag", type);
        startActivity(intent);

    }

    /*切换接单状态，停止前询问是否停止*/
    private void switchOrder() {
        // Status 0 opens StartOrder directly. Any other value asks for confirmation first and
        // stops only if the user accepts.
        if (status == 0) {
            Intent intent = new Intent(this, StartOrder.class);
            startActivity(intent);
        } else {
            showStopDiolag("确定停止接单？", new TipsDialog.OnBtnClickListener() {
                @Override
                public void onBtnClicked() {
                    stopOrder();

                }
            });
        }
    }

    protected void showStopDiolag(StopOrderDialog.OnBtnClickListener listener) {
        // Shows a StopOrderDialog with the given confirm listener; this overload takes no message.
        StopOrderDialog dialog = new StopOrderDialog(this, R.style.DialogView);
        dialog.setOkListner(listener);
        dialog.show();
    }

	/*停止接单*/

    private void stopOrder() {
        JSONObject data = new JSONObject();
        try {

            data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
            data.putOpt("carId", sharedPreferences_user.getString(LocalContext.CAR_ID, ""));
            // Sends curMiles 0 and status 2, along with the driver, car and token values.
            data.putOpt("curMiles", 0);
            data.putOpt("status", 2);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1100005", MainActivity.this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (DEBUG) {
                        System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    }
                    if (response.result == 1) {
                        // On success, status 0 is saved to DRIVER_STATUS with apply(), which
                        // writes asynchronously, so the next onResume sees the stopped state.
                        status = 0;
                        sharedPreferences_user.edit().putInt(LocalContext.DRIVER_STATUS, status).apply();
                        button.setText("开始接单");
                        load_more_small_image_list_view.removeHeaderView(view);
                        view.setVisibility(View.GONE);

                        // The activity then opens StartOrder and finishes itself, so going back
                        // from StartOrder does not return here.
                        Intent intent = new Intent(MainActivity.this, StartOrder.class);
                        startActivity(intent);
                        finish();
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(MainActivity.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(MainActivity.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(MainActivity.this, getString(R.string.request_error));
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


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState sets the drawer indicator to match whether the drawer is open once creation,
        // including any state restore, has finished.
        drawerToggle.syncState();
    }

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The permission argument limits delivery to senders that hold
        // Manifest.permission.JPUSH_MESSAGE. The high priority matters only for ordered
        // broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter holds only this one action.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                LogUtil.i("get alert_action");
                String alert = intent.getStringExtra("message");
                // The message extra is shown in a TipsDialog after setCancleNot is called;
                // confirming the dialog reloads the order list.
                TipsDialog dialog = new TipsDialog(MainActivity.this, R.style.DialogView);
                dialog.setMsg(alert);
                dialog.setCancleNot();
                dialog.setOkListner(new TipsDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClicked() {
                        getListData();
                    }
                });
                dialog.show();

            }
        }
    }

    private void playSound(String key) {
        JSONObject json;
        try {
            // Each key of the JSON is visited and only "sound" acts: its string value is parsed as
            // an int, 1 goes through play(), 2 creates and starts a player directly, and other
            // values do nothing.
            json = new JSONObject(key);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String myKey = it.next();
                LogUtil.i("get myKey" + myKey);
                if (myKey.equals("sound")) {
                    int id = Integer.parseInt(json.optString(myKey));
                    switch (id) {
                        case 1:
                            LogUtil.i("get 1");
                            play();
                            break;
                        case 2:
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.a);
                            mediaPlayer.start();
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and no sound plays.
            Log.e("1", "Get message extra JSON error!");
        }

    }

    private void setCostomMsg(String msg) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes in order to update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button, opening or closing the drawer, before any other item
        // is checked.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        // action_settings is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press closes the drawer first.
            drawerLayout.closeDrawers();
            // Two presses within 2000 ms exit the app. A first press at time t shows the toast and
            // records t. A second press at t + 1500 gives 1500, which is not above 2000, so the
            // home screen is brought up and the process ends with System.exit(0). A press at t +
            // 2500 instead shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                // Returning true consumes the first press, so the default back handling does not
                // finish the activity.
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
                MyApplication.getApp().exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate.
        unregisterReceiver(mMessageReceiver);
        // Replaces the layout with an empty view and drops the activity's references to its views,
        // adapter and data once it is destroyed.
        setContentView(R.layout.empty_view);
        toolbar = null;
        drawerLayout = null;
        navigation = null;
        drawerToggle = null;
        rootLayout = null;
        img_head = null;
        name = null;
        score = null;
        quit = null;
        top = null;
        rating_bar = null;
        rel_homepage = null;
        rel_worklist = null;
        rel_city = null;
        rel_message = null;
        rel_guide = null;
        rel_standard = null;
        button = null;
        btn_work_list = null;
        btn_city = null;
        mPtrFrameLayout = null;
        load_more_list_view_container = null;
        load_more_small_image_list_view = null;
        view = null;
        mAdapter = null;
        listDetail = null;
        listData = null;

    }
}
