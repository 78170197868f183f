/*
 * Shows the message passed in the intent's "message" extra and logs the user out as soon as its
 * views are set up. Its one button opens the login route and closes this screen. Each return to
 * the foreground cancels the matching notification. The presenter is handed to the base class, but
 * nothing here calls it.
 */
package com.lorlezo.health.activity

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.health.R
import com.lorlezo.health.contract.BeKnockedDownContract
import com.lorlezo.health.presenter.BeKnockedDownPresenter
import com.lorlezo.lib_common.base.activity.BasePresenterActivity
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.UserUtils
import java.util.concurrent.TimeUnit

@Route(path = "/app/BeKnockedDownActivity")
class BeKnockedDownActivity:BasePresenterActivity<String,BeKnockedDownContract.View,BeKnockedDownContract.Presenter>(), BeKnockedDownContract.View{

    private var mPresenter = BeKnockedDownPresenter()
    override fun getPresenter(): IPresenter<BeKnockedDownContract.View> = mPresenter

    override fun initLayout(): Int = R.layout.activity_be_knocked_down

    @SuppressLint("CheckResult")
    override fun findViewByIdIn() {
        super.findViewByIdIn()
        val message = findViewById<TextView>(R.id.tv_message)
        message.text = intent.getStringExtra("message")
        UserUtils.logOut()
        // throttleFirst keeps only the first tap in each 300 ms window, so a double tap cannot
        // open the login screen twice.
        RxView.clicks(findViewById<Button>(R.id.btn_re_login)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            ARouter.getInstance().build("/tiku/LoginActivity").navigation()
            finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when NotificationUtils has no instance.
        NotificationUtils.instance?.cancelBeKnockedDownNotification()
    }
}
