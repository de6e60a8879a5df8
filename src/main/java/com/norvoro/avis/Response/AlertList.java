/*
 * Wraps a list of alert entries in one Serializable object; setDatas keeps the caller's list
 * reference rather than a copy.
 */
package com.norvoro.avis.Response;

import com.norvoro.avis.jpush.AlertData;

import java.io.Serializable;
import java.util.List;

/**
 * @auto 警告
 */

public class AlertList implements Serializable {


    List<AlertData> datas;

    public List<AlertData> getDatas() {
        return datas;
    }

    public void setDatas(List<AlertData> datas) {
        this.datas = datas;
    }
}
