/*
 * Drives a single transfer order from the driver's side. It loads the order from the server, shows
 * the trip details, markers and a route, then moves the order through its stages: start (location
 * uploads every 10 s), arrival, charging, and the final settlement. While charging, it sums the
 * distance from successive location fixes, counts minutes, and every 30 s turns both into fees
 * that it uploads. doCount writes the fee fields, refreshView restores them for an order already
 * being charged, and sendCount and stopCount read them. Timer tasks post back through handler, so
 * the counters and views are only touched on the main thread.
 */
package com.norvoro.avis.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviException;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norvoro.avis.R;
import com.norvoro.avis.Response.BaseResponse;
import com.norvoro.avis.Response.CountDetail;
import com.norvoro.avis.Response.FeeDetailData;
import com.norvoro.avis.Response.OrderDetailsData;
import com.norvoro.avis.Response.StatusResponse;
import com.norvoro.avis.http.HttpUtils;
import com.norvoro.avis.utils.LocalContext;
import com.norvoro.avis.utils.LogUtil;
import com.norvoro.avis.utils.ToastUtil;
import com.norvoro.avis.utils.Util;
import com.norvoro.avis.widget.DriveLine;
import com.norvoro.avis.widget.TipsDialog;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location source for the map, the listener for location fixes, the click
 * handler for its buttons and the listener for asynchronous drive-route searches.
 */
public class OrderDetails extends BaseMapNaviActivity implements LocationSource, AMapLocationListener, View.OnClickListener,
		RouteSearch.OnRouteSearchListener {
	String id = "";
	private AMap aMap;
	private MapView mapView;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	TextView state_text, plane_code, data_time, from, to, name, distance, release_time, deply, deply_time, cost_num,
			trip_time, trip_distance;
	Button bottom_button, count_button;
	LinearLayout lin_passenger, lin_count, lin_top;
	OrderDetailsData orderDetailsData;
	String carTag;
	private LatLonPoint mStartPoint = null;
	private LatLonPoint mEndPoint = null;
	private DriveRouteResult mDriveRouteResult;
	private RouteSearch mRouteSearch;
	String passengerNumber, passengerMobile, from_string, to_string, passengerName;
	/**
	 * isStart is true between a confirmed start and arrival and picks the bottom button's action;
	 * isCount is true while charging and makes the back key refuse to leave.
	 */
	boolean isStart = false;
	boolean isCount = false;
	Timer timer;
	/**
	 * Only count_distance gets the 0L initializer; the other three boxed Longs start as null.
	 */
	Long totle_distance, last_distance, remain_distance, count_distance = 0L;
	LatLng startLatlng = null, endLatlng = null;
	AMapLocation startLocation, endLocation, nowLocation;
	NaviInfo naviinfo;
	/**
	 * task_time is the period of PostCountTask in milliseconds, so fees are recomputed and
	 * uploaded every 30 s.
	 */
	long cost_second = 0;
	long task_time = 30000;
	/**
	 * Fee state in currency units. doCount computes it, refreshView restores it for an order with
	 * status 3, and sendCount and stopCount send it as is.
	 */
	double startMilesFee = 0, milesFee = 0, timeFee = 0, distanceFee = 0, nightFee = 0, overtimeFee = 0,
			useEstimateMoney = 0, startFee = 0;
	/**
	 * Distances are in metres and times in seconds. long_distance is the part of the trip beyond
	 * the tier limit, and overtime is the seconds beyond the time limit.
	 */
	long long_distance = 0, nightMiles = 0, overtime = 0, useEstimateDate = 0, useEstimateDistance = 0;
	/**
	 * dis is the metres travelled since charging began; lastdis is the value of dis at the last
	 * countRoad snapshot, which runtime adds the newest segment to.
	 */
	float dis, lastdis;
	private int cost_minute = 0;
	CountDetail countDetail;
	Double payMoney;
	FeeDetailData feeDetailData;
	boolean isEnt = false;
	/**
	 * Created while the activity is built on the main thread, so every runnable posted here,
	 * including the ones forwarded from Timer threads, runs on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Per-minute clock. The first run, 1 s after countMiles, shows the current cost_minute (0, or
	 * the restored value) before incrementing it. Until doCount has produced an estimate, the fare
	 * shown is startFee.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			trip_time.setText("时间：" + cost_minute + "分钟");
			if (useEstimateMoney == 0) {
				cost_num.setText(Util.keep2point(startFee));
			} else {
				cost_num.setText("" + Util.keep2point(useEstimateMoney));
			}

			handler.postDelayed(this, 60000);// 每60秒执行一次
			cost_minute++;
			if (naviinfo != null) {
			}

		}
	};
	/**
	 * Every 2 s, takes the last sample as the new segment start and saves the running total, then
	 * schedules runtime 3 s later. With runs at 1, 3, 5 s the samples land at 4, 6, 8 s, and each
	 * gap between two samples is added once.
	 */
	Runnable countRoad = new Runnable() {
		@Override
		public void run() {
			startLocation = endLocation;
			lastdis = dis;
			handler.postDelayed(this, 2000);
			handler.postDelayed(runtime, 3000);

		}
	};
	/**
	 * Takes the newest fix as the segment end and adds the straight-line length of the segment to
	 * dis. It does nothing until two samples exist.
	 */
	Runnable runtime = new Runnable() {
		@Override
		public void run() {

			endLocation = nowLocation;
			if (startLocation != null && nowLocation != null) {

				LatLng last = new LatLng(startLocation.getLatitude(), startLocation.getLongitude());
				LatLng now = new LatLng(nowLocation.getLatitude(), nowLocation.getLongitude());
				float count_dis = AMapUtils.calculateLineDistance(last, now);
				// A segment longer than 3000 m between two samples is treated as a bad fix and
				// dropped: dis keeps lastdis instead of growing.
				if (count_dis > 3000) {
					dis = lastdis;
				} else {
					dis = lastdis + count_dis;

				}
				trip_distance.setText("里程：" + Util.meterToKm((long) dis) + "公里");
				if (DEBUG) {
					LogUtil.i("totle" + dis + "    last" + lastdis + "  lastlat" + last.toString() + "  nowlat"
							+ now.toString());

				}
				// Inside the night window, the segment also counts toward nightMiles. Because
				// nightMiles is a long, the /1000 drops partial kilometres: 2500 m gives 2 times
				// the night rate.
				if (countDetail != null && Util.isNightTime(countDetail.getNightStartDate(), countDetail.getNightEndDate())) {
					nightMiles = nightMiles + (long) AMapUtils.calculateLineDistance(last, now);
					nightFee = nightMiles / 1000 * countDetail.getNightFee();
				}

			} else {
				if (DEBUG) {

				}
			}

		}
	};
	/**
	 * Recomputes and redraws the navigation route once, 60 s after charging begins; it is not
	 * reposted.
	 */
	Runnable getline = new Runnable() {
		@Override
		public void run() {
			onDrive();
		}
	};

	/**
	 * The navigation view must exist before initView, because the map is taken from it. initData
	 * runs last, because its response fills views and draws on aMap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_order_detail);
		initTitle("订单详情");
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		setAmapNaviViewOptions();
		initView();
		initData();

	}

	/**
	 * Hides the navigator's own panels and automatic route drawing, since onDrive draws the route
	 * with RouteOverLay. Rerouting after leaving the route is turned on both in the view and in
	 * the navigator.
	 */
	private void setAmapNaviViewOptions() {
		if (mAMapNaviView == null) {
			return;
		}
		AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

		viewOptions.setLayoutVisible(false);
		viewOptions.setAutoDrawRoute(false);
		viewOptions.setSettingMenuEnabled(false);
		viewOptions.setReCalculateRouteForYaw(true);
		viewOptions.setRouteListButtonShow(false);
		viewOptions.setTrafficLayerEnabled(false);
		viewOptions.setTrafficBarEnabled(false);
		viewOptions.setLaneInfoShow(false);
		mAMapNaviView.setViewOptions(viewOptions);
		mAMapNavi.setReCalculateRouteForYaw(true);

	}

	/**
	 * Reads the order id and the enterprise flag from the launching intent; both are used by every
	 * later request.
	 */
	private void initView() {
		id = getIntent().getStringExtra("id");
		isEnt = getIntent().getBooleanExtra("isEnt", false);
		state_text = (TextView) findViewById(R.id.state_text);
		plane_code = (TextView) findViewById(R.id.plane_code);
		data_time = (TextView) findViewById(R.id.data_time);
		from = (TextView) findViewById(R.id.from);
		to = (TextView) findViewById(R.id.to);
		name = (TextView) findViewById(R.id.name);
		distance = (TextView) findViewById(R.id.distance);
		release_time = (TextView) findViewById(R.id.release_time);
		deply = (TextView) findViewById(R.id.deply);
		deply_time = (TextView) findViewById(R.id.deply_time);
		bottom_button = (Button) findViewById(R.id.bottom_button);
		lin_passenger = (LinearLayout) findViewById(R.id.lin_passenger);
		lin_top = (LinearLayout) findViewById(R.id.lin_top);
		count_button = (Button) findViewById(R.id.count_button);
		lin_count = (LinearLayout) findViewById(R.id.lin_count);
		cost_num = (TextView) findViewById(R.id.cost_num);
		trip_time = (TextView) findViewById(R.id.trip_time);
		trip_distance = (TextView) findViewById(R.id.trip_distance);
		// This timer serves SendLocTask after a start. Because a cancelled java.util.Timer rejects
		// new tasks, countMiles replaces it with a new one.
		timer = new Timer();
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		bottom_button.setOnClickListener(this);
		lin_passenger.setOnClickListener(this);
		count_button.setOnClickListener(this);
		// The map comes from the navigation view, so markers, route lines and the location dot
		// share one map.
		if (aMap == null) {
			aMap = mAMapNaviView.getMap();
			setUpMap();
		}

	}

	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		// Turning the location layer on makes the map call activate, which starts the location
		// client; turning it off leads to deactivate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.loc_me));// 设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);

	}

	/**
	 * Fetches the order. A success result (1) renders it, an invalid token logs the user out, and
	 * any other result closes the screen and shows the server message.
	 */
	private void initData() {
		try {
			showProgressDialog();
			// Uses the inherited data object, unlike the other requests here, which each build a
			// new JSONObject.
			data.putOpt("id", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1100018", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					dissmissProgressDialog();
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						orderDetailsData = new Gson().fromJson(res_json, OrderDetailsData.class);
						refreshView(orderDetailsData);

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {
						OrderDetails.this.finish();
						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					dissmissProgressDialog();
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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

	/**
	 * Tapping the passenger row dials the stored number. The two buttons each ask for confirmation
	 * before a network step.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_passenger:
			if (!Util.isNull(passengerNumber)) {
				Uri telUri = Uri.parse("tel:" + passengerNumber);
				Intent returnIt = new Intent(Intent.ACTION_DIAL, telUri);
				startActivity(returnIt);
			} else {
				ToastUtil.showToast(this, "乘客未留下联系方式");
			}

			break;
		case R.id.bottom_button:

			// After the start is confirmed, the same button reports arrival.
			if (isStart) {
				showTipDiolag("确定已到达吗？", new TipsDialog.OnBtnClickListener() {

					@Override
					public void onBtnClicked() {

						doStop();
					}
				});

			} else {

				// The first location is sent with isFirst=true as soon as the button is tapped,
				// before the dialog is answered, and only if the map has a fix.
				if (aMap.getMyLocation() != null) {
					sendLoc(true);
				}

				showTipDiolag("确定要开始吗？", new TipsDialog.OnBtnClickListener() {

					@Override
					public void onBtnClicked() {
						doStart();
					}
				});

			}
			break;
		case R.id.count_button:
			if (isCount) {
				showTipDiolag("确定要停止计费？请谨慎操作", new TipsDialog.OnBtnClickListener() {

					@Override
					public void onBtnClicked() {
						stopCount();
					}
				});
			} else {
				showTipDiolag("确定到达出发点，并开始计费？", new TipsDialog.OnBtnClickListener() {

					@Override
					public void onBtnClicked() {

						// Charging needs a current fix, because startCount sends the pickup
						// coordinates.
						if (aMap.getMyLocation() == null) {

							ToastUtil.showToast(OrderDetails.this.getApplicationContext(), "定位不可用");

						} else {

							startCount();
						}

					}
				});

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Tells the server the trip has started. On success hasStart switches the button and starts
	 * location uploads.
	 */
	private void doStart() {
		JSONObject data = new JSONObject();
		try {

			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1100008", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						StatusResponse statusResponse = new Gson().fromJson(res_json, StatusResponse.class);

						// A status of 1 in the reply means the passenger cancelled, and the screen
						// closes. hasStart still runs after finish() in that case.
						if (statusResponse != null && statusResponse.getStatus() == 1) {
							ToastUtil.showToast(OrderDetails.this.getApplicationContext(), "用户已取消本单任务");
							finish();
						}

						hasStart();

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {

						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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

	/**
	 * Reports arrival. On success it cancels the timer, which stops SendLocTask, and shows the
	 * charging panel.
	 */
	private void doStop() {
		JSONObject data = new JSONObject();
		try {

			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1100009", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						StatusResponse statusResponse = new Gson().fromJson(res_json, StatusResponse.class);

						if (statusResponse != null && statusResponse.getStatus() == 1) {
							ToastUtil.showToast(OrderDetails.this.getApplicationContext(), "用户已取消本单任务");
							finish();
						}

						timer.cancel();
						hasStop();

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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

	/**
	 * Fills the views from the order and then resumes the stage given by getOrderStatus. The start
	 * and end points set here are needed by doRoute, onDrive, onNaviViewLoaded and the markers.
	 */
	private void refreshView(OrderDetailsData data) {
		// Trip type 0 is a flight and gets a flight number; any other type is a station trip.
		// Shuttle 0 means pick-up and is shown in pink; any other value means drop-off and is
		// shown in yellow.
		if (data.getTripType() == 0) {
			if (data.getShuttle() == 0) {
				state_text.setText("接机");
				state_text.setTextColor(getResources().getColor(R.color.text_pink));
			} else {
				state_text.setText("送机");
				state_text.setTextColor(getResources().getColor(R.color.text_yellow));
			}
			if (Util.isNull(data.getTripNo())) {
				plane_code.setText("航班号 暂无");
			} else {
				plane_code.setText("航班号 " + data.getTripNo());
			}
		} else {
			if (data.getShuttle() == 0) {
				state_text.setText("接站");
				state_text.setTextColor(getResources().getColor(R.color.text_pink));
			} else {
				state_text.setText("送站");
				state_text.setTextColor(getResources().getColor(R.color.text_yellow));
			}
			plane_code.setText("");
		}
		data_time.setText(Util.msToDate(data.getOrderStartDate()));
		from.setText(data.getFrom());
		to.setText(data.getTo());
		distance.setText("距离" + Util.meterToKm(data.getPlanDistance()) + "公里");
		if (data.getRemainingTime() <= 0) {
			release_time.setText("已超时");
		} else {
			release_time.setText(Util.msToNowTime(data.getOrderStartDate()));
		}
		name.setText(data.getPassengerName());
		passengerNumber = data.getPassengerMobile();
		// The same coordinates are kept as LatLonPoint for the route search and as NaviLatLng
		// lists for the navigator. Each call appends one more entry to mStartList and mEndList.
		mStartPoint = new LatLonPoint(data.getFromLatitude(), data.getFromLongitude());
		mEndPoint = new LatLonPoint(data.getToLatitude(), data.getToLongitude());
		mEndLatlng = new NaviLatLng(data.getToLatitude(), data.getToLongitude());
		mStartLatlng = new NaviLatLng(data.getFromLatitude(), data.getFromLongitude());
		mStartList.add(mStartLatlng);
		mEndList.add(mEndLatlng);
		carTag = data.getOrderCarType();
		totle_distance = data.getPlanDistance();

		// Trip status 4 is the only case in which the delay row is shown.
		if (data.getTripStatus() == 4) {
			deply_time.setText("预计延迟" + Util.msToHour(data.getTripDeplyTime()));
			showDelay();
		} else {
			hideDelay();
		}
		// Statuses -1 and 0 only draw markers and the planned route, 1 resumes after a start, 2
		// after arrival, and 3 resumes charging with the server's saved fees.
		switch (data.getOrderStatus()) {
		case -1:
		case 0:
			setfromandtoMarker();
			doRoute();
			break;
		case 1:
			hasStart();

			break;
		case 2:
			hasStop();

			break;
		case 3:
			if (data.getFeeData() != null) {
				// The cast happens before the division, so the minutes are truncated: 1250 s gives
				// 20 minutes.
				cost_minute = (int) data.getFeeData().getUseEstimateDate() / 60;
				count_distance = data.getFeeData().getUseEstimateDistance();
				useEstimateMoney = data.getFeeData().getUseEstimateMoney();

				trip_time.setText("时间：" + cost_minute + "分钟");
				trip_distance.setText("里程：" + Util.meterToKm(count_distance) + "公里");
				// The distance accumulator restarts from the server's distance, so runtime keeps
				// adding to it instead of starting from zero.
				dis = lastdis = count_distance;

				nightMiles = data.getFeeData().getNightMiles();
				nightFee = data.getFeeData().getNightFee();

				startMilesFee = data.getFeeData().getStartMilesFee();
				milesFee = data.getFeeData().getMilesFee();
				timeFee = data.getFeeData().getTimeFee();
				distanceFee = data.getFeeData().getDistanceFee();
				long_distance = data.getFeeData().getDistance();
				overtimeFee = data.getFeeData().getOvertimeFee();
				overtime = data.getFeeData().getOvertime();
				useEstimateDate = data.getFeeData().getUseEstimateDate();
				useEstimateDistance = data.getFeeData().getUseEstimateDistance();

			}
			// countDetail must be set before doCount runs 5 s after countMiles; otherwise doCount
			// has no tariff.
			if (data.getPrice() != null) {
				countDetail = data.getPrice();
				startFee = data.getPrice().getStartMilesFee();
				cost_num.setText(Util.keep2point(startFee));

			}

			countMiles();

			break;
		default:
			break;
		}
	}

	/**
	 * Starts every charging loop: distance sampling after 1 s, the navigation route, fee
	 * calculation after 5 s and then every 30 s, the clock after 1 s, and one route refresh after
	 * 60 s. onDestroy removes all of them.
	 */
	private void countMiles() {
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		handler.postDelayed(countRoad, 1000);
		hasCount();
		onDrive();
		// A fresh Timer is needed because doStop may already have cancelled the previous one.
		timer = new Timer();
		timer.schedule(new PostCountTask(), 5000, task_time);
		handler.postDelayed(runnable, 1000);
		handler.postDelayed(getline, 60000);

	}

	private void showDelay() {
		deply.setVisibility(View.VISIBLE);
		deply_time.setVisibility(View.VISIBLE);
	}

	private void hideDelay() {
		deply.setVisibility(View.GONE);
		deply_time.setVisibility(View.GONE);
	}

	/**
	 * Also schedules a location upload 5 s later and then every 10 s, on the current timer.
	 */
	private void hasStart() {
		bottom_button.setBackgroundResource(R.drawable.pic_orange);
		bottom_button.setText("到达");
		isStart = true;
		setfromandtoMarker();
		doRoute();
		timer.schedule(new SendLocTask(), 5000, 10000);
	}

	/**
	 * After arrival the start button disappears and the charging panel appears.
	 */
	private void hasStop() {
		bottom_button.setVisibility(View.GONE);
		isStart = false;
		lin_count.setVisibility(View.VISIBLE);

	}

	/**
	 * While charging, the back arrow and the top info block are hidden, and the charging button
	 * turns into the stop action.
	 */
	private void hasCount() {
		bottom_button.setVisibility(View.GONE);
		lin_count.setVisibility(View.VISIBLE);
		isCount = true;
		rel_back.setVisibility(View.GONE);
		lin_top.setVisibility(View.GONE);
		count_button.setBackgroundResource(R.drawable.pic_red);
		count_button.setText("结束计费");

	}

	/**
	 * Draws the markers only when both points are known. A later onDriveRouteSearched clears the
	 * whole map before it draws its line.
	 */
	private void setfromandtoMarker() {

		if (mStartPoint != null && mEndPoint != null) {
			aMap.addMarker(new MarkerOptions().position(Util.convertToLatLng(mStartPoint)).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.line_start)));
			aMap.addMarker(new MarkerOptions().position(Util.convertToLatLng(mEndPoint)).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.line_end)));
		}

	}

	/**
	 * Starts an asynchronous drive search; the result comes back in onDriveRouteSearched.
	 */
	private void doRoute() {
		if (mStartPoint == null) {
			ToastUtil.showToast(OrderDetails.this, "起点坐标获取失败");
		} else if (mEndPoint == null) {
			ToastUtil.showToast(OrderDetails.this, "终点坐标获取失败");
		} else {
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		}
	}

	/**
	 * Callers check aMap.getMyLocation() first, because its coordinates are read here without a
	 * null check. On a network error the upload is dropped without a message.
	 */
	private void sendLoc(final boolean isFirst) {

		JSONObject data = new JSONObject();
		try {
			data.putOpt("longitude", aMap.getMyLocation().getLongitude());
			data.putOpt("latitude", aMap.getMyLocation().getLatitude());
			data.putOpt("isFirst", isFirst);
			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));

			HttpUtils.doPost("1100017", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						StatusResponse statusResponse = new Gson().fromJson(res_json, StatusResponse.class);

						// Every location reply also carries the cancellation status, so a
						// passenger's cancellation is noticed within about 10 s while the trip
						// runs.
						if (statusResponse != null && statusResponse.getStatus() == 1) {
							ToastUtil.showToast(OrderDetails.this.getApplicationContext(), "用户已取消本单任务");
							finish();
						}

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {

						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {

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

	/**
	 * Runs on the Timer thread and only posts the upload to the main handler, where the map's
	 * location is read.
	 */
	class SendLocTask extends TimerTask {

		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (aMap.getMyLocation() != null) {

						sendLoc(false);
					}
				}
			});

		}
	}

	/**
	 * Keeps the latest navigation info; nothing else in this class reads it.
	 */
	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {

		super.onNaviInfoUpdate(naviinfo);

		this.naviinfo = naviinfo;

	}

	/**
	 * Asks the server for the tariff for this city and car type, sending the pickup position when
	 * there is one. The reply becomes countDetail and the starting fare.
	 */
	private void startCount() {

		JSONObject data = new JSONObject();
		try {

			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			if (aMap.getMyLocation() != null) {
				data.putOpt("longitude", aMap.getMyLocation().getLongitude());
				data.putOpt("latitude", aMap.getMyLocation().getLatitude());
			}
			data.putOpt("cityId", sharedPreferences_user.getString(LocalContext.LOGIN_CITYID, ""));
			data.putOpt("carTag", carTag);
			HttpUtils.doPost("1100010", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						countDetail = new Gson().fromJson(res_json, CountDetail.class);

						if (countDetail != null) {
							startFee = countDetail.getStartMilesFee();
							cost_num.setText(Util.keep2point(startFee));
						}

						// Charging starts only after the tariff arrives, so doCount has
						// countDetail from its first run.
						countMiles();

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {

						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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

	/**
	 * Plans a drive between the order's start and end lists and draws the navigator's current path
	 * with start and end icons at width 30. It then starts GPS navigation.
	 */
	private void onDrive() {
		mAMapNavi.calculateDriveRoute(mStartList, mEndList, mWayPointList, PathPlanningStrategy.DRIVING_DEFAULT);
		RouteOverLay routeOverlay = new RouteOverLay(mAMapNaviView.getMap(), mAMapNavi.getNaviPath(), this);
		routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.line_start));
		routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.line_end));
		try {
			routeOverlay.setWidth(30);

		} catch (AMapNaviException e) {
			e.printStackTrace();
		}
		routeOverlay.addToMap();

		mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	/**
	 * Ends charging. It copies the addresses and passenger details for the next screen, then posts
	 * the last fee state with the latest good fix.
	 */
	private void stopCount() {
		from_string = orderDetailsData.getFrom();
		to_string = orderDetailsData.getTo();
		passengerMobile = orderDetailsData.getPassengerMobile();
		passengerName = orderDetailsData.getPassengerName();

		JSONObject data = new JSONObject();
		try {

			data.putOpt("startMilesFee", startMilesFee);
			data.putOpt("milesFee", milesFee);
			data.putOpt("timeFee", timeFee);
			data.putOpt("distanceFee", distanceFee);
			data.putOpt("distance", long_distance);
			data.putOpt("nightFee", nightFee);
			data.putOpt("nightMiles", nightMiles);
			data.putOpt("overtimeFee", overtimeFee);
			data.putOpt("overtime", overtime);
			// nowLocation is null if no fix has come in since activate, and the position is then
			// left out.
			if (nowLocation != null) {
				data.putOpt("longitude", nowLocation.getLongitude());
				data.putOpt("latitude", nowLocation.getLatitude());
			}

			data.putOpt("useEstimateDate", useEstimateDate);
			data.putOpt("useEstimateDistance", useEstimateDistance);
			data.putOpt("useEstimateMoney", useEstimateMoney);

			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1100019", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						feeDetailData = new Gson().fromJson(res_json, FeeDetailData.class);

						// Only on success are the tasks stopped and isCount cleared, so the back
						// key works again. A failed request leaves charging running.
						timer.cancel();
						isCount = false;
						// Enterprise orders close with a message; other orders open the payment
						// waiting screen with the order id and addresses.
						if (isEnt) {
							ToastUtil.showToast(OrderDetails.this, "企业订单，已结束");
						} else {
							Intent intent = new Intent(OrderDetails.this, PayWaiting.class);
							intent.putExtra("orderId", id);
							intent.putExtra("from", from_string);
							intent.putExtra("to", to_string);
							startActivity(intent);
						}

						finish();

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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

	/**
	 * Like SendLocTask, this forwards to the main thread, so doCount reads dis and cost_minute on
	 * the same thread that changes them.
	 */
	class PostCountTask extends TimerTask {
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					doCount();
				}
			});

		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
	}

	/**
	 * Clears every overlay and draws the first returned path, zoomed to fit. A result with an
	 * empty path list shows nothing and no message.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

		aMap.clear();// 清理地图上的所有覆盖物
		// The code treats 1000 as success; any other code is passed to ToastUtil.showerror.
		if (errorCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mDriveRouteResult = result;
					final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
					DriveLine drivingRouteOverlay = new DriveLine(this, aMap, drivePath,
							mDriveRouteResult.getStartPos(), mDriveRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.setNodeIconVisibility(false);
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();

				} else if (result != null && result.getPaths() == null) {
					ToastUtil.showToast(OrderDetails.this, R.string.no_result);
				}

			} else {
				ToastUtil.showToast(OrderDetails.this, R.string.no_result);
			}
		} else {
			ToastUtil.showerror(this.getApplicationContext(), errorCode);
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

	}

	/**
	 * Once the navigation view is ready, it fits the camera to the start and end points with 150
	 * px of padding.
	 */
	@Override
	public void onNaviViewLoaded() {
		super.onNaviViewLoaded();
		LatLngBounds bounds = new LatLngBounds.Builder().include(Util.convertToLatLng(mStartPoint))
				.include(Util.convertToLatLng(mEndPoint)).build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));

	}

	/**
	 * Turns the distance and time so far into fees, stores them in the shared fields, then uploads
	 * them. countDetail must be non-null.
	 */
	private void doCount() {
		count_distance = (long) dis;

		startMilesFee = countDetail.getStartMilesFee();

		// Distance tiers: nothing up to getStartMiles, then a rate per km. Beyond getDistance, an
		// extra distanceFee is charged on the excess. Example with start 3000, limit 10000, dis
		// 12000: long_distance is 2000, distanceFee is 2 times the rate, and milesFee is 9 times
		// the mile rate.
		if (count_distance <= countDetail.getStartMiles()) {
			milesFee = 0;
		} else if (countDetail.getStartMiles() < count_distance && count_distance <= countDetail.getDistance()) {
			milesFee = (count_distance - countDetail.getStartMiles()) / 1000 * countDetail.getMileFee();
		} else if (count_distance > countDetail.getDistance()) {
			long_distance = count_distance - countDetail.getDistance();
			distanceFee = long_distance / 1000 * countDetail.getDistanceFee();
			milesFee = (count_distance - countDetail.getStartMiles()) / 1000 * countDetail.getMileFee();
		}

		// Time tiers: the start time fee covers getStartTime, then there is a per-minute rate up
		// to getSecond, and beyond that an overtime rate is added. With start 600 and limit 3600,
		// 20 minutes (1200 s) give the start fee plus 10 minutes at the rate. 65 minutes give 300
		// s of overtime, 5 overtime minutes, and 55 regular minutes.
		cost_second = cost_minute * 60;
		if (cost_second <= countDetail.getStartTime()) {

			timeFee = countDetail.getStartTimeFee();
		} else if (cost_second > countDetail.getStartTime() && cost_second <= countDetail.getSecond()) {

			timeFee = countDetail.getStartTimeFee() + (cost_second - countDetail.getStartTime()) / 60 * countDetail.getTimeFee();
		} else if (cost_second > countDetail.getSecond()) {
			// overtime and long_distance, with their fees, change only in their top branch;
			// otherwise they keep earlier or restored values.
			overtime = cost_second - countDetail.getSecond();
			overtimeFee = overtime / 60 * countDetail.getSecondFee();
			timeFee = countDetail.getStartTimeFee() + (cost_second - countDetail.getStartTime()) / 60
					* countDetail.getTimeFee() + overtimeFee;
		}

		useEstimateDate = cost_second;
		useEstimateDistance = count_distance;
		// In all four branches the total comes to startMilesFee + milesFee + timeFee + nightFee,
		// because milesFee is 0 within the start distance and timeFee equals the start time fee
		// within the start time. distanceFee is sent separately and is not summed here.
		if (count_distance <= countDetail.getStartMiles() && cost_second <= countDetail.getStartTime()) {
			useEstimateMoney = startMilesFee + countDetail.getStartTimeFee() + nightFee;
		} else if (count_distance > countDetail.getStartMiles() && cost_second <= countDetail.getStartTime()) {

			useEstimateMoney = milesFee + timeFee + startMilesFee + nightFee;
		} else if (count_distance <= countDetail.getStartMiles() && cost_second > countDetail.getStartTime()) {

			useEstimateMoney = timeFee + startMilesFee + nightFee;
		} else {

			useEstimateMoney = milesFee + timeFee + nightFee + startMilesFee;
		}

		sendCount();

	}

	/**
	 * Uploads the current fee state every 30 s. A success reply needs no action, and a failure
	 * only shows a message, so the next run sends newer values.
	 */
	private void sendCount() {

		JSONObject data = new JSONObject();
		try {

			data.putOpt("orderId", id);
			data.putOpt("driverId", sharedPreferences_user.getString(LocalContext.LOGIN_DRIVERID, ""));
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));

			data.putOpt("startMilesFee", startMilesFee);
			data.putOpt("milesFee", milesFee);
			data.putOpt("timeFee", timeFee);
			data.putOpt("distanceFee", distanceFee);
			data.putOpt("distance", long_distance);
			data.putOpt("nightFee", nightFee);
			data.putOpt("nightMiles", nightMiles);
			data.putOpt("overtimeFee", overtimeFee);
			data.putOpt("overtime", overtime);
			data.putOpt("useEstimateDate", useEstimateDate);
			data.putOpt("useEstimateDistance", useEstimateDistance);
			data.putOpt("useEstimateMoney", useEstimateMoney);

			HttpUtils.doPost("1100020", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					if (DEBUG) {
						System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
					}
					if (response.result == 1) {

					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(OrderDetails.this, getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(OrderDetails.this, response.msg);
					}

				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(OrderDetails.this, getString(R.string.request_error));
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
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Called by the map when the location layer is turned off. It stops and releases the client so
	 * that activate can build a new one.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * Starts GPS navigation whenever the navigator reports a planned route, including reroutes.
	 */
	@Override
	public void onCalculateRouteSuccess() {

		mAMapNavi.startNavi(AMapNavi.GPSNaviMode);

	}

	/**
	 * Fixes are used only between activate and deactivate. Error code 0 means success. nowLocation
	 * changes only on success, so distance sampling keeps the last good fix.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				nowLocation = amapLocation;
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * The client is created only once; while it exists, later calls just replace the listener.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 开始定位，在 deactivate() 中停止并销毁
			mlocationClient.startLocation();
		}
	}

	/**
	 * Stops the timer tasks and every handler loop, including queued runtime posts, so no runnable
	 * touches the views after they are nulled below.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		timer.cancel();
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(countRoad);
		handler.removeCallbacks(runtime);
		handler.removeCallbacks(getline);
		deactivate();

		setContentView(R.layout.empty_view);
		state_text = null;
		plane_code = null;
		data_time = null;
		from = null;
		to = null;
		name = null;
		distance = null;
		release_time = null;
		deply = null;
		deply_time = null;
		cost_num = null;
		trip_time = null;
		trip_distance = null;
		bottom_button = null;
		count_button = null;
		lin_passenger = null;
		lin_count = null;
		lin_top = null;

	}

	/**
	 * While charging, the back key is consumed and the screen stays open. Otherwise back closes
	 * it, and all other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isCount) {
				ToastUtil.showToast(this, "计费中请勿退出！");
				return true;
			}
			finish();
		}
		return false;
	}
}
