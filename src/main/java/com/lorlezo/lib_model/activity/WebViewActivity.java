/*
 * Loads a page into a WebView under a custom title bar. The title extra fills both the activity
 * title and the bar's text view, the back icon finishes the activity, and the URL extra is loaded.
 */
package com.lorlezo.lib_model.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.R;

/**
 * Opened through ARouter with the extras "web_view_title" and "web_view_url": shows the title and
 * loads the page.
 */
@Route(path = "/module_model/WebViewActivity")
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("web_view_title");
        setTitle(title);
        ((TextView) findViewById(R.id.tv_web_title)).setText(title);
        findViewById(R.id.iv_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }

    /**
     * Destroys the WebView with the activity to release its resources.
     */
    @Override
    protected void onDestroy() {
        ((WebView) findViewById(R.id.web_view)).destroy();
        super.onDestroy();
    }
}
