/*
 * Pairs a payment amount with the order id it belongs to. money is a double that defaults to 0.0,
 * and orderId is null until set.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 支付
 */
public class PayResponse implements Serializable {

    private double money;
    private String orderId;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }
}
