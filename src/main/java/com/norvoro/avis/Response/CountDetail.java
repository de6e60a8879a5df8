/*
 * Carries the breakdown of an estimated price as plain fields, each with a getter and a setter.
 * Nothing is computed here: every value is stored as set and read back unchanged, so any total
 * must be built by the code that reads it. Amounts are held as double and counts of time and
 * distance as long. Date-like values, such as the night window and the current time, are held as
 * strings. Being Serializable, an instance can be passed whole between components.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 预估总价明细
 */
public class CountDetail implements Serializable {
    /**
     * Fee amounts use double, so adding several of them can pick up binary rounding. A fee that
     * was never set reads as 0.0, which looks the same as a real zero fee.
     */
    private double timeFee;
    private double distanceFee;
    private double nightFee;
    /**
     * Primitive long fields default to 0 when they are left unset, so a missing value and a
     * measured zero look the same to readers.
     */
    private long second;
    private long distance;
    private double startTimeFee;
    private double startMilesFee;
    private double mileFee;
    private double secondFee;
    private double cancelOrderFee;
    private double cancelUseFee;
    /**
     * The cancellation time limits sit beside their fees, but nothing here links them; any pairing
     * of a time with its fee is left to the code that reads them.
     */
    private long cancelOrderTime;
    private long cancelUseTime;
    /**
     * Identifier fields are strings that default to null, so readers must handle an absent id,
     * cityId or carTag.
     */
    private String id;
    private String cityId;
    private String carTag;
    private long startMiles;
    private long startTime;
    /**
     * The night window bounds and currentTime are stored as raw strings with no parsing or format
     * check, so comparing them with the long time fields is up to the reader.
     */
    private String nightStartDate;
    private String nightEndDate;
    private String currentTime;

    public double getCancelUseFee() {
        return cancelUseFee;
    }

    public void setCancelUseFee(double cancelUseFee) {
        this.cancelUseFee = cancelUseFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public String getNightEndDate() {
        return nightEndDate;
    }

    public void setNightEndDate(String nightEndDate) {
        this.nightEndDate = nightEndDate;
    }

    public long getStartMiles() {
        return startMiles;
    }

    public void setStartMiles(long startMiles) {
        this.startMiles = startMiles;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public long getCancelUseTime() {
        return cancelUseTime;
    }

    public void setCancelUseTime(long cancelUseTime) {
        this.cancelUseTime = cancelUseTime;
    }

    public long getCancelOrderTime() {
        return cancelOrderTime;
    }

    public void setCancelOrderTime(long cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getMileFee() {
        return mileFee;
    }

    public void setMileFee(double mileFee) {
        this.mileFee = mileFee;
    }

    public double getStartMilesFee() {
        return startMilesFee;
    }

    public void setStartMilesFee(double startMilesFee) {
        this.startMilesFee = startMilesFee;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }

    public String getCarTag() {
        return carTag;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }

    public double getSecondFee() {
        return secondFee;
    }

    public void setSecondFee(double secondFee) {
        this.secondFee = secondFee;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getNightStartDate() {
        return nightStartDate;
    }

    public void setNightStartDate(String nightStartDate) {
        this.nightStartDate = nightStartDate;
    }

    public double getStartTimeFee() {
        return startTimeFee;
    }

    public void setStartTimeFee(double startTimeFee) {
        this.startTimeFee = startTimeFee;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getCancelOrderFee() {
        return cancelOrderFee;
    }

    public void setCancelOrderFee(double cancelOrderFee) {
        this.cancelOrderFee = cancelOrderFee;
    }
}
