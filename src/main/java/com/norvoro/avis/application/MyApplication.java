/*
 * Sets up app-wide state when the process starts: onCreate reads the package's version data,
 * stores the static instance, starts JPush, records screen size and cache path, then builds the
 * image loaders. Most of this state sits in public static fields that other code reads directly,
 * so they hold their defaults (zero, empty string, null) until onCreate has run. Activities are
 * tracked in two ways: a static map of weak references keyed by class name for lookup, and an
 * instance list of strong references that exit() finishes. The three public ImageLoader fields
 * differ only in their handler settings.
 */
package com.norvoro.avis.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.norvoro.avis.R;
import com.norvoro.avis.image.DemoDuiTangImageReSizer;
import com.norvoro.avis.utils.StorageUtils;

import in.srain.cube.Cube;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    public static final boolean DEBUG = false;
    private static final String TAG = "Application";
    public static PackageInfo info;
    public static double longitude, latitude;
    public static boolean active = false;
    public static boolean homeVisible = false;
    public static int versionCode;
    // 版本名
    public static String versionName;
    // 包名
    public static String packageName;
    private static MyApplication instance = null;
    /**
     * Keyed by simple class name, so two live instances of one activity class share a slot and the
     * later setActiveContext call wins.
     */
    private static HashMap<String, WeakReference<Activity>> contexts = new HashMap<String, WeakReference<Activity>>();
    //存储根目录
    public static String DST_FOLDER_NAME = "";
    public static boolean isLogin = false;
    public static boolean flag = true;
    public static int width = 0;
    public static int height = 0;
    public static ImageLoader imageLoader = null;//全局图片加载
    public static ImageLoader imageLoader_round = null;//用于圆形图片加载
    public static ImageLoader imageLoader_round_car = null;//用于圆形图片加载--车
    /* 定义一个Activity 列表 */
    public List<Activity> activityList = new LinkedList<Activity>();
    private DefaultImageLoadHandler imageLoadHandler = null;
    private DefaultImageLoadHandler imageLoadHandler_round = null;
    private DefaultImageLoadHandler imageLoadHandler_round_car = null;

    public MyApplication getInstance() {
        return instance;
    }

    /**
     * If instance is still null a new object is built and cached here; once onCreate has run,
     * initialize has set instance to the running application.
     */
    public static MyApplication getApp() {
        if (instance == null) {
            instance = new MyApplication();
        }

        return instance;
    }

    /**
     * Both this and getActiveContext are synchronized on the class, so puts, lookups and removals
     * on the shared map never interleave.
     */
    public static synchronized void setActiveContext(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<Activity>(activity);
        contexts.put(activity.getClass().getSimpleName(), ref);
    }

    public static synchronized Activity getActiveContext(String name) {
        WeakReference<Activity> ref = contexts.get(name);
        if (ref == null) {
            return null;
        } else {
            // The activity may already have been collected; its empty reference is then dropped
            // from the map and null is returned.
            Activity activity = ref.get();
            if (activity == null) {
                contexts.remove(name);
            }

            return activity;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize must run before initImage, because initImage passes the static instance,
        // which initialize sets, to Cube.onCreate.
        initAppInfo();
        initialize();
        initImage();
    }

    private void initAppInfo() {
        PackageManager pm = getPackageManager();

        try {
            // Flag 0 asks for no extra sections; any failure is rethrown unchecked, so startup
            // stops rather than going on with unset version fields.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            packageName = packageInfo.packageName;
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initialize() {
        instance = this;
        JPushInterface.init(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // DST_FOLDER_NAME stays an empty string until this line runs.
        DST_FOLDER_NAME = StorageUtils.getCacheDirectory(getApplicationContext()).getAbsolutePath();
    }

    private void initImage() {
        Cube.onCreate(instance);
        initImageLoader();

        {
            imageLoadHandler = new DefaultImageLoadHandler(getApplicationContext());
            imageLoader = ImageLoaderFactory.create(getApplicationContext(), imageLoadHandler);
        }

        {
            // Both rounded handlers call setImageRounded(true, 180) and differ only in their
            // loading and error image: car_circle here, car in the next block.
            imageLoadHandler_round = new DefaultImageLoadHandler(getApplicationContext());
            // add bitmap transform
            imageLoadHandler_round.setImageRounded(true, 180);
            imageLoadHandler_round.setLoadingResources(R.mipmap.car_circle);
            imageLoadHandler_round.setErrorResources(R.mipmap.car_circle);
            imageLoader_round = ImageLoaderFactory.create(getApplicationContext(), imageLoadHandler_round);
        }

        {
            imageLoadHandler_round_car = new DefaultImageLoadHandler(getApplicationContext());
            // add bitmap transform
            imageLoadHandler_round_car.setImageRounded(true, 180);
            imageLoadHandler_round_car.setLoadingResources(R.mipmap.car);
            imageLoadHandler_round_car.setErrorResources(R.mipmap.car);
            imageLoader_round_car = ImageLoaderFactory.create(getApplicationContext(), imageLoadHandler_round_car);
        }


    }

    private void initImageLoader() {
        // Runs before initImage creates any loader; 1024 * 10 gives 10240 as the first size
        // argument, with a null path and the library's default file cache size.
        ImageLoaderFactory.customizeCache(this, 1024 * 10,
                null, ImageLoaderFactory.DEFAULT_FILE_CACHE_SIZE_IN_KB);

        // Registered as the defaults for loaders that get no handler or resizer of their own; each
        // of the three loaders in initImage passes its own handler.
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(this);
        ImageLoaderFactory.setDefaultImageLoadHandler(handler);

        ImageLoaderFactory.setDefaultImageReSizer(DemoDuiTangImageReSizer.getInstance());
    }

    //添加activity到队列中
    public void addActivity(Activity activity) {
        // Duplicates are not checked, so an activity added twice is finished twice by exit().
        activityList.add(activity);
    }

    //退出程序
    public void exit() {
        // Each finish has its own try, so one activity that throws does not stop the rest from
        // finishing before the list is cleared.
        try {
            for (Activity activity : activityList) {
                try {
                    activity.finish();
                } catch (Exception e) {

                }

            }
            activityList.clear();
        } catch (Exception e) {
        }
    }

}
