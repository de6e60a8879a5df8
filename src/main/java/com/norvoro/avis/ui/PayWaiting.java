package com.norvoro.avis.ui;

import com.norvoro.avis.activity.BaseActivity;

public class PayWaiting extends BaseActivity {
}
