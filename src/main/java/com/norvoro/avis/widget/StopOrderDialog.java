/*
 * Confirmation for stopping order intake: a TipsDialog with a fixed question and OK label. The
 * caller still attaches the OK listener.
 */
package com.norvoro.avis.widget;

import android.content.Context;

/* 停止接单确认框 */
public class StopOrderDialog extends TipsDialog {

    public StopOrderDialog(Context context, int theme) {
        super(context, theme);
        setMsg("确定停止接单？");
        setOkText("停止接单");
    }
}
