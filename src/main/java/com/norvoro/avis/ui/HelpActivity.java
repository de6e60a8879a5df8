/*
 * Shows a server-hosted help page in a WebView. An intent flag of 1, or no flag at all, opens the
 * work list. Any other value opens the beginner's guide, and the title matches the page chosen.
 */
package com.norvoro.avis.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.norvoro.avis.R;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.utils.LocalContext;

/* 帮助页：flag 1 工作单，2 新手指南 */
public class HelpActivity extends BaseActivity {
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_help);
        boolean workList = getIntent().getIntExtra("flag", 1) == 1;
        initTitle(workList ? "工作单" : "新手指南");
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.loadUrl(workList ? LocalContext.WORK_LIST_URL : LocalContext.GUIDE_URL);
    }
}
