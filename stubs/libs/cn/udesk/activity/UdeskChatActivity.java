package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.widget.UdeskTitleBar;

/**
 * Stand-in for the Udesk SDK's chat screen (no registry serves Udesk; no messaging, no server): a title bar titled
 * 在线客服 over the customer's details it was handed (extra "customerInfo").
 */
public class UdeskChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        UdeskTitleBar titleBar = new UdeskTitleBar(this);
        titleBar.setTopTextSequence("在线客服");
        titleBar.setLeftViewClick(v -> finish());
        root.addView(titleBar.getRootView());
        TextView details = new TextView(this);
        details.setText(getIntent().getStringExtra("customerInfo"));
        root.addView(details);
        setContentView(root);
    }
}
