/*
 * Holds a list of order rows, each row a plain mutable bean of trip details that is read and
 * written only through getters and setters, with no checks or logic of its own.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;
import java.util.List;

/**
 * @auto 订单列表
 */
public class OrderListDetail implements Serializable {

    /**
     * Returns the stored list itself, so changes the caller makes to it show up here; it is null
     * until setAaData is called.
     */
    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    private List<AaDataBean> aaData;

    /**
     * Each instance is one order row; the int fields read as 0 when never set, while the Long
     * fields stay null, so callers that unbox them must check for null first.
     */
    public static class AaDataBean {
        public boolean isEnt() {
            return isEnt;
        }

        public void setIsEnt(boolean ent) {
            isEnt = ent;
        }

        private boolean isEnt;


        public int getTripType() {
            return tripType;
        }

        public void setTripType(int tripType) {
            this.tripType = tripType;
        }

        private int tripType;

        public void setShuttle(int shuttle) {
            this.shuttle = shuttle;
        }

        public int getShuttle() {
            return shuttle;
        }

        private int shuttle;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private int status;


        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        private String to;


        /**
         * Unboxing this result into a long throws NullPointerException when no distance was set.
         */
        public Long getPlanDistance() {
            return planDistance;
        }

        public void setPlanDistance(Long planDistance) {
            this.planDistance = planDistance;
        }

        private Long planDistance;


        public Long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(Long remainingTime) {
            this.remainingTime = remainingTime;
        }

        private Long remainingTime;


        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        private String from;


        public String getPassengerMobile() {
            return passengerMobile;
        }

        public void setPassengerMobile(String passengerMobile) {
            this.passengerMobile = passengerMobile;
        }

        private String passengerMobile;


        /**
         * The id is kept as a String, so it is compared with equals and may be null if never set.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        private String orderId;


        /**
         * Null means no start date was set; the value is stored as given, with no unit or range
         * check.
         */
        public Long getOrderStartDate() {
            return orderStartDate;
        }

        public void setOrderStartDate(Long orderStartDate) {
            this.orderStartDate = orderStartDate;
        }

        private Long orderStartDate;


    }
}
