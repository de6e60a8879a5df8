/*
 * Lists saved push alerts: PushReceiver.alerts supplies the stored data, and MessageAdapter binds
 * it to the list. The list is built once in onCreate and is not refreshed while the screen stays
 * open.
 */
package com.norvoro.avis.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.norvoro.avis.R;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.adapter.MessageAdapter;
import com.norvoro.avis.jpush.PushReceiver;

/* 消息中心 */
public class MessageCenter extends BaseActivity {
    ListView message_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_message_center);
        initTitle("消息中心");
        message_list = (ListView) findViewById(R.id.message_list);
        message_list.setAdapter(new MessageAdapter(this, PushReceiver.alerts(this).getDatas()));
    }
}
