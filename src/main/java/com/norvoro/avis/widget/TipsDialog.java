/*
 * Two-button confirmation dialog built from dialog_tips. The text and OK label are set after
 * construction. Either button dismisses the dialog first, and the OK listener runs only when OK is
 * pressed and a listener has been set. Cancel just closes the dialog.
 */
package com.norvoro.avis.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvoro.avis.R;

public class TipsDialog extends Dialog implements View.OnClickListener {
    private TextView msg;
    private Button ok;
    private Button cancel;
    private OnBtnClickListener listener;

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_tips);
        msg = (TextView) findViewById(R.id.tips_msg);
        ok = (Button) findViewById(R.id.tips_ok);
        cancel = (Button) findViewById(R.id.tips_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    public void setOkText(String text) {
        ok.setText(text);
    }

    /**
     * Replaces any earlier listener; with null, OK only closes the dialog.
     */
    public void setOkListner(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /* 返回键和点外部都不能关闭 */
    public void setUnOut() {
        setCancelable(false);
    }

    /* 不显示取消按钮 */
    public void setCancleNot() {
        cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel, or OK with no listener, only closes the dialog.
        if (v == ok && listener != null) {
            listener.onBtnClicked();
        }
    }

    public interface OnBtnClickListener {
        void onBtnClicked();
    }
}
