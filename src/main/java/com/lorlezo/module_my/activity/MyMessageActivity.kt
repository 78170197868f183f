/*
 * Hosts MessageFragment under the title 我的消息 with a light status bar. Each time the activity is
 * created it marks messages as seen: it sets the receiver_message flag to false and
 * system_message_count to 0, cancels all notifications through NotificationUtils, and posts a
 * string event over EventBus.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.module_my.fragment.MessageFragment
import org.greenrobot.eventbus.EventBus

/**
 * Describe:我的消息
 */

@Route(path = "/my/MyMessageActivity")
class MyMessageActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return MessageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的消息")
        SharedPreferencesUtil.getInstance().putValue("receiver_message", false)
        SharedPreferencesUtil.getInstance().putValue("system_message_count", 0)
        // The safe call skips cancelling when getInstance returns null.
        NotificationUtils.getInstance()?.cancelAllNotification()
        // A plain string event, posted after the stored values are reset, so any subscriber
        // listening for it can clear its own new-message marker.
        EventBus.getDefault().post("clear_system_new_message")
    }
}
