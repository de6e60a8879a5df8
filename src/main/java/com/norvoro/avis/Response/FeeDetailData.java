/*
 * Holds an itemised fee detail. It has every field of FeeDataDetail plus starting figures, a
 * planned distance, a far-distance fee, a coupon discount and a total. It is a separate class, not
 * a subclass, so a change to one class's fields is not carried over to the other. Every accessor
 * stores or returns its field unchanged, so nothing here checks that total matches the items or
 * that the discount was applied. Any value that was never set reads as zero.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 费用明细
 */
public class FeeDetailData implements Serializable {

    private double startMilesFee;
    private double milesFee;
    private double timeFee;
    private double distanceFee;
    private double nightFee;
    private double overtimeFee;
    private double useEstimateMoney;
    /**
     * couponDiscount is kept apart from the fee items. Whether total already subtracts it depends
     * on whoever calls setTotal, because this class does no arithmetic.
     */
    private double couponDiscount;
    private long distance;
    private long nightMiles;
    private long overtime;
    private long useEstimateDate;
    private long useEstimateDistance;
    /**
     * fromMiles and fromTime sit beside startMilesFee in the same object, but no code here ties a
     * count to its fee.
     */
    private long fromMiles;
    private long fromTime;
    /**
     * planDistance is a primitive long here, unlike the boxed Long planDistance in
     * OrderDetailsData, so an absent value becomes 0 instead of null.
     */
    private long planDistance;
    private double farMilesFee;
    /**
     * total is stored as given. For example, with items of 10.0 and 5.0 and a 3.0 discount,
     * getTotal returns whatever setTotal last received, not 12.0, and returns 0.0 if setTotal was
     * never called.
     */
    private double total;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getFarMilesFee() {
        return farMilesFee;
    }

    public void setFarMilesFee(double farMilesFee) {
        this.farMilesFee = farMilesFee;
    }

    public long getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(long planDistance) {
        this.planDistance = planDistance;
    }

    public void setFromMiles(long fromMiles) {
        this.fromMiles = fromMiles;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setStartMilesFee(double startMilesFee) {
        this.startMilesFee = startMilesFee;
    }

    public void setMilesFee(double milesFee) {
        this.milesFee = milesFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public void setOvertimeFee(double overtimeFee) {
        this.overtimeFee = overtimeFee;
    }

    public void setUseEstimateMoney(double useEstimateMoney) {
        this.useEstimateMoney = useEstimateMoney;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setNightMiles(long nightMiles) {
        this.nightMiles = nightMiles;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setUseEstimateDate(long useEstimateDate) {
        this.useEstimateDate = useEstimateDate;
    }

    public void setUseEstimateDistance(long useEstimateDistance) {
        this.useEstimateDistance = useEstimateDistance;
    }

    public long getFromMiles() {
        return fromMiles;
    }

    public long getFromTime() {
        return fromTime;
    }

    public double getStartMilesFee() {
        return startMilesFee;
    }

    public double getMilesFee() {
        return milesFee;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public double getOvertimeFee() {
        return overtimeFee;
    }

    public double getUseEstimateMoney() {
        return useEstimateMoney;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public long getDistance() {
        return distance;
    }

    public long getNightMiles() {
        return nightMiles;
    }

    public long getOvertime() {
        return overtime;
    }

    public long getUseEstimateDate() {
        return useEstimateDate;
    }

    public long getUseEstimateDistance() {
        return useEstimateDistance;
    }
}
