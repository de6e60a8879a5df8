/*
 * Holds a fee breakdown for a trip, with getter and setter pairs that store and return each value
 * unchanged. It has no logic of its own. OrderDetailsData keeps one of these as its feeData, so it
 * travels inside an order's details. Fees are doubles and the distance, time and estimate values
 * are longs, all reading as zero when unset.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

public class FeeDataDetail implements Serializable {

    private long distance;
    private double startMilesFee;
    private double milesFee;
    private double timeFee;
    private double distanceFee;
    private double nightFee;
    /**
     * nightMiles and overtime sit beside nightFee and overtimeFee, but nothing here derives one
     * from the other, so each must be set on its own.
     */
    private long nightMiles;
    private double overtimeFee;
    private long overtime;
    /**
     * The useEstimate fields hold an estimate next to the actual figures. Nothing checks them
     * against distance or the fee fields, and a field that was never set cannot be told from a
     * zero estimate.
     */
    private long useEstimateDate;
    private long useEstimateDistance;
    private double useEstimateMoney;

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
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

    public void setNightMiles(long nightMiles) {
        this.nightMiles = nightMiles;
    }

    public void setOvertimeFee(double overtimeFee) {
        this.overtimeFee = overtimeFee;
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

    public void setUseEstimateMoney(double useEstimateMoney) {
        this.useEstimateMoney = useEstimateMoney;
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

    public long getNightMiles() {
        return nightMiles;
    }

    public double getOvertimeFee() {
        return overtimeFee;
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

    public double getUseEstimateMoney() {
        return useEstimateMoney;
    }
}
