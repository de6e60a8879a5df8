/*
 * Gathers the details of one order in a single Serializable object. These include route endpoints
 * with coordinates, planning and timing values, trip and order status codes, and driver, car and
 * passenger contacts. It also holds payment fields and two nested objects: a FeeDataDetail for
 * fees and a CountDetail for the price estimate. Each getter and setter only reads or writes its
 * field, so the object keeps whatever it was given and enforces no link between fields. Nested
 * objects are shared by reference, so changing a FeeDataDetail after setFeeData also changes what
 * getFeeData returns.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 订单详情
 */
public class OrderDetailsData implements Serializable {

    private String custCode;
    /**
     * from and to hold place text, while the coordinates sit in separate double fields that
     * default to 0.0, so an unset point reads as 0,0 rather than as missing.
     */
    private String from;
    private double fromLongitude;
    private double fromLatitude;
    private String to;
    private String id;
    /**
     * planDate is a boxed Long and may be null, so unboxing getPlanDate into a long throws
     * NullPointerException when it was never set.
     */
    private Long planDate;
    private String createDate;
    /**
     * remainingTime and orderStartDate are primitive longs, so they read as 0 when absent, unlike
     * planDate.
     */
    private long remainingTime;
    private long orderStartDate;
    private String cityId;
    /**
     * planDistance is also a boxed Long that may be null, while the field of the same name in
     * FeeDetailData is a primitive long.
     */
    private Long planDistance;
    private String creater;
    /**
     * tripType, shuttle, tripStatus and orderStatus are int codes with no constants or checks
     * here; any value is accepted, and unset ones read as 0.
     */
    private int tripType;
    private String car;
    private String city;
    private int shuttle;
    private int tripStatus;
    private int orderStatus;
    /**
     * The trip number, driver details and car number are plain strings that stay null until set.
     */
    private String tripNo;
    private String drvName;
    private String carNo;
    private String drvMobile;
    private String tripDate;
    private String code;
    private String orderCarType;
    private long tripDeplyTime;
    /**
     * feeData may be null, so a chained call such as getFeeData().getDistance() needs a null check
     * first.
     */
    private FeeDataDetail feeData;
    private double toLongitude;
    private double toLatitude;
    private String hotspot;
    private String useEnd;

    private String carTag;

    /**
     * price holds the CountDetail estimate and can also be null. Its fee fields are separate from
     * those in feeData, so the two may disagree.
     */
    private CountDetail price;

    /**
     * Payment amounts such as payMoney, accountMoney and couponMoney are strings, so any
     * arithmetic needs parsing by the reader. planPay, by contrast, is a double.
     */
    private String payType;
    private String payDate;
    private String payMoney;
    private String payUser;
    private String accountMoney;
    private String payStatus;
    private String couponMoney;
    /**
     * status and payStatus are strings while tripStatus and orderStatus are ints, so each
     * comparison must use the right type for its field.
     */
    private String status;
    private String coupon;

    private String passengerName;
    private String passengerMobile;
    /**
     * planPay defaults to 0.0 when unset, which looks the same as a planned payment of zero.
     */
    private double planPay;

    public void setShuttle(int shuttle) {
        this.shuttle = shuttle;
    }

    public int getShuttle() {
        return shuttle;
    }

    /**
     * Stores the caller's FeeDataDetail reference, not a copy.
     */
    public void setFeeData(FeeDataDetail feeData) {
        this.feeData = feeData;
    }

    public FeeDataDetail getFeeData() {
        return feeData;
    }

    public long getTripDeplyTime() {
        return tripDeplyTime;
    }

    public void setTripDeplyTime(long tripDeplyTime) {
        this.tripDeplyTime = tripDeplyTime;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public int getTripStatus() {
        return tripStatus;
    }


    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public CountDetail getPrice() {
        return price;
    }

    /**
     * Keeps the caller's CountDetail reference in the same way.
     */
    public void setPrice(CountDetail price) {
        this.price = price;
    }


    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }


    /**
     * Returns the boxed value as it is, including null.
     */
    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }


    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Like getPlanDate, this may return null.
     */
    public Long getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(Long planDistance) {
        this.planDistance = planDistance;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getCarTag() {
        return carTag;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }


    public String getDrvName() {
        return drvName;
    }

    public void setDrvName(String drvName) {
        this.drvName = drvName;
    }


    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }


    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public String getHotspot() {
        return hotspot;
    }

    public void setHotspot(String hotspot) {
        this.hotspot = hotspot;
    }

    public String getOrderCarType() {
        return orderCarType;
    }

    public void setOrderCarType(String orderCarType) {
        this.orderCarType = orderCarType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }


    public double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }


    public String getUseEnd() {
        return useEnd;
    }

    public void setUseEnd(String useEnd) {
        this.useEnd = useEnd;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public double getPlanPay() {
        return planPay;
    }

    public void setPlanPay(double planPay) {
        this.planPay = planPay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public long getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(long orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }


    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }


    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }


    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDrvMobile() {
        return drvMobile;
    }

    public void setDrvMobile(String drvMobile) {
        this.drvMobile = drvMobile;
    }

    public String getPassengerMobile() {
        return passengerMobile;
    }

    public void setPassengerMobile(String passengerMobile) {
        this.passengerMobile = passengerMobile;
    }
}
