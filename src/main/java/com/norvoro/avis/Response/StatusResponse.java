/*
 * Holds an order status integer, readable through a getter; this class has no setter.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 订单状态
 */
public class StatusResponse implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
