/*
 * City map titled with the city name saved at login, showing the driver's own position. The
 * activity acts as the map's LocationSource: enabling my-location makes the map call activate,
 * which creates and starts a high-accuracy location client once and keeps the map's listener. Each
 * fix with error code 0 is passed back to that listener. deactivate stops and releases the client,
 * and onDestroy calls it after destroying the map view. The MapView receives every lifecycle call
 * the activity gets, including saved state.
 */
package com.norvoro.avis.ui;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.norvoro.avis.R;
import com.norvoro.avis.activity.BaseMapActivity;
import com.norvoro.avis.utils.LocalContext;

/* 城市地图：显示司机所在位置 */
public class MapCity extends BaseMapActivity implements LocationSource, AMapLocationListener {
    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_map_city);
        initTitle(sharedPreferences_user.getString(LocalContext.LOGIN_CITYNAME, ""));
        mapView = (MapView) findViewById(R.id.map_view);
        // mapView.onCreate must run, with the saved state, before getMap and the other map calls
        // that follow.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The source is set before my-location is enabled, because enabling is what makes the map
        // call activate on this source.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.loc_me));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // This guard keeps repeated activate calls from creating a second client, although the
        // listener is still replaced each time.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The listener is attached before startLocation so that the first fix is not missed.
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(option);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Setting the client to null lets a later activate build a fresh one.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Drops fixes that carry a non-zero error code, and any that arrive after deactivate has
        // cleared mListener.
        if (mListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(amapLocation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Has no effect if the map has already deactivated this source, because the client is then
        // null.
        deactivate();
    }
}
