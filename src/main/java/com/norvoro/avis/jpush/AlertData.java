/*
 * Serializable wrapper for one push alert text, set once in the constructor.
 */
package com.norvoro.avis.jpush;

import java.io.Serializable;

/**
 * @auto 推送消息
 */
public class AlertData implements Serializable {

    private String alert;

    public AlertData(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }
}
