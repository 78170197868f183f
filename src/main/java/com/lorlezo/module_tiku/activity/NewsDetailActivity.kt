/*
 * Shows one web page in a Tencent X5 WebView, with the page address and header text taken from the
 * launching intent's "web_view_title" and "web_view_url" extras. onCreate sets a light status bar
 * and then runs initView. initView wires the throttled back and customer-service buttons, reads
 * the extras, configures the WebView and loads the page. The back button and the system back key
 * follow the same rule: step back through web history while there is any, otherwise finish. The
 * lifecycle overrides reload the page on pause and blank and destroy the WebView on teardown.
 */
package com.lorlezo.module_tiku.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.activity.BaseActivity
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.util.concurrent.TimeUnit

@Route(path = "/module_tiku/NewsDetailActivity")
class NewsDetailActivity : BaseActivity(){
    override fun initLayout(): Int = R.layout.activity_news_detail
    /**
     * Both fields start empty and are overwritten in initView from the intent extras; url is what
     * the WebView loads.
     */
    var title = ""
    var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        initView()
    }

    @SuppressLint("CheckResult", "SetJavaScriptEnabled")
    fun initView(){
        // throttleFirst passes only the first click in each 300 ms window. For example, taps at 0
        // ms and 150 ms produce one event and go back one page, while a tap at 350 ms produces
        // another.
        RxView.clicks(findViewById<RelativeLayout>(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe{
                    // The same history-or-finish rule as onBackPressed, so the two should be
                    // changed together.
                    if (findViewById<WebView>(R.id.web_view).canGoBack()){
                        findViewById<WebView>(R.id.web_view).goBack()
                    }else{
                        finish()
                    }
                }
        // The title is read before the WebView is set up and is shown in tv_title.
        title = intent.getStringExtra("web_view_title")
        url = intent.getStringExtra("web_view_url")
        findViewById<TextView>(R.id.tv_title).text = title
        val mWebSettings = findViewById<WebView>(R.id.web_view).settings
        // Unregisters any Java object exposed under this name, so page scripts cannot call it once
        // JavaScript is enabled below.
        findViewById<WebView>(R.id.web_view).removeJavascriptInterface("searchBoxJavaBridge_" )
        //支持javascript
        mWebSettings.javaScriptEnabled = true;
        // 允许访问文件
        mWebSettings.allowFileAccess = true;
        // 设置可以支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        // 不显示webview缩放按钮
        mWebSettings.displayZoomControls = false
        //扩大比例的缩放
        mWebSettings.useWideViewPort = true;
        //自适应屏幕
        mWebSettings.loadWithOverviewMode = true;
        // The page is requested before the client is attached. The client is an empty subclass, so
        // every callback keeps its default behaviour.
        findViewById<WebView>(R.id.web_view).loadUrl(url)
        findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {}
        // The customer-service button is throttled the same way, so a double tap opens the chat
        // screen only once.
        RxView.clicks(findViewById<Button>(R.id.btn_customer)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    val mChatClient = ChatClient.getInstance()
                    //检查之前是否为登录状态
                    if (mChatClient.isLoggedInBefore && UserUtils.isOnlyLogin()) {
                        //唤起聊天界面
                        val mVisitorInfo = ContentFactory.createVisitorInfo(null)
                        // Nickname and name are both built as "<app_name>-<user name>", for
                        // example "AppName-user1", and the phone comes from UserUtils.
                        mVisitorInfo.nickName(resources.getString(R.string.app_name) + "-" + UserUtils.getUserName())
                        mVisitorInfo.name(resources.getString(R.string.app_name) + "-" + UserUtils.getUserName())
                        mVisitorInfo.phone(UserUtils.getUserPhone())
                        // The intent targets ServiceChatActivity and carries the visitor info and
                        // service IM number set on the builder.
                        val intent = IntentBuilder(mActivity)
                                .setTargetClass(ServiceChatActivity::class.java)
                                .setVisitorInfo(mVisitorInfo)
                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                .build()
                        startActivity(intent)
                    }
                }
    }

    override fun onPause() {
        // Each time the activity leaves the foreground, the current page is reloaded before the
        // base class pauses.
        findViewById<WebView>(R.id.web_view).reload()
        super.onPause()
    }
    override fun onDestroy() {
        // The WebView is switched to a blank page and destroyed before super.onDestroy runs.
        findViewById<WebView>(R.id.web_view).loadUrl("about:blank")
        findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroy()
    }

    /**
     * The system back key mirrors the rl_back handler set up in initView.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.web_view).canGoBack()){
            findViewById<WebView>(R.id.web_view).goBack()
        }else{
            finish()
        }
    }
}
