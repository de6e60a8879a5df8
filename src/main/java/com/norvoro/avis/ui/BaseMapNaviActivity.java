/*
 * Base screen for in-app navigation. onCreate takes the shared AMapNavi instance and registers
 * this activity as its listener, and the lifecycle methods forward resume, pause and destroy to
 * mAMapNaviView. No method here assigns mAMapNaviView, so a subclass must set it in its own
 * onCreate after setContentView, before onResume runs. onDestroy stops guidance and then destroys
 * the navigator. The start, end and waypoint fields start empty or null for subclasses to fill,
 * and the listener callbacks shown do nothing.
 */
package com.norvoro.avis.ui;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.norvoro.avis.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/* 带导航的页面：子类在 setContentView 后给出 mAMapNaviView */
public class BaseMapNaviActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected List<NaviLatLng> mStartList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> mEndList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();
    protected NaviLatLng mStartLatlng;
    protected NaviLatLng mEndLatlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the shared navigator from holding a reference to this
        // activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Throws a NullPointerException if the subclass never assigned mAMapNaviView.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
