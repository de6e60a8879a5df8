/*
 * Central constants: server addresses built from the avis.server system property, the result code
 * for an expired token, preference file names, and the keys under which login data is stored. The
 * LOGIN_*, CAR_* and DRIVER_STATUS strings are also the JSON field names that Login reads from the
 * reply and StartOrder sends.
 */
package com.norvoro.avis.utils;

public class LocalContext {
    // 服务器地址：系统属性 avis.server，默认本机
    public static final String HOST = System.getProperty("avis.server", "http://127.0.0.1:8080/");
    public static final String URL = HOST + "driver/api";
    public static final String WORK_LIST_URL = HOST + "worklist.html";
    public static final String GUIDE_URL = HOST + "guide.html";
    public static final String APPKEY = "avis-driver-2017";
    // 应用宝下载页
    public static final String YINGYONGBAO = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvoro.avis";
    /**
     * Compared with BaseResponse.result to detect an expired login, as StartOrder does.
     */
    public static final int TOKEN_INVALID = 2;

    public static final String USER_INF = "user_inf";
    public static final String SETTING_INF = "setting_inf";
    public static final String USER_LOGIN = "user_login";

    public static final String LOGIN_DRIVERID = "driverId";
    public static final String LOGIN_TOKEN = "token";
    public static final String LOGIN_NAME = "name";
    public static final String LOGIN_AVATAR = "avatar";
    public static final String LOGIN_DRIVERSTAR = "driverStar";
    public static final String LOGIN_CITYID = "cityId";
    public static final String LOGIN_CITYNAME = "cityName";
    public static final String CAR_ID = "carId";
    public static final String CAR_NO = "carNo";
    public static final String CAR_IMG = "carImg";
    /**
     * Holds 0 until the login reply fills it; StartOrder sets it to 1.
     */
    public static final String DRIVER_STATUS = "status";
    public static final String ALERT_LIST = "alertList";
}
