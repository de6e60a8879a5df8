/*
 * Holds a payment status code together with a driver rating. The status codes are not defined or
 * checked here, and both fields read as zero until set.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 支付状态
 */
public class PayWaitingResponse implements Serializable {

    private double driverStar;

    private int status;


    public double getDriverStar() {
        return driverStar;
    }

    public void setDriverStar(double driverStar) {
        this.driverStar = driverStar;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
