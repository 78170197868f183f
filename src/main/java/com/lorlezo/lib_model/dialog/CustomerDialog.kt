/*
 * Shows a small menu built in code with a title row, an online-consult row and a cancel row.
 * Tapping consult runs openChat, which checks two logins in order: first the app user through
 * UserUtils, then the helpdesk ChatClient. Only when both are in place does it build visitor info
 * from the user's name and phone and start ServiceChatActivity through the helpdesk IntentBuilder,
 * then close the menu.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.help.HXHelper
import com.lorlezo.lib_model.util.UserUtils

/**
 * "联系客服": opens the online service chat for a logged-in user. When the chat account is not
 * signed in yet, it is signed in first and the user is asked to try again.
 */
class CustomerDialog(private val activity: Activity) : Dialog(activity, R.style.WXServiceDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.addView(item("联系客服", "#333333", 17f, true), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt()))
        val chat = item("在线咨询", "#3982F7", 15f, false)
        chat.setOnClickListener { openChat() }
        root.addView(chat, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        val cancel = item("取消", "#999999", 15f, false)
        cancel.setOnClickListener { dismiss() }
        root.addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        setContentView(root)
        // A fixed 280 dp width with wrapped height, whatever the screen width.
        window?.setLayout((280 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun item(text: String, color: String, size: Float, bold: Boolean): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.parseColor(color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.paint.isFakeBoldText = bold
        return view
    }

    /**
     * A user who is not logged in to the app just sees the menu close, with no message and no
     * chat.
     */
    private fun openChat() {
        if (!UserUtils.isLogin()) {
            dismiss()
            return
        }
        // When the chat client has no login yet, a login is started and nothing opens. The
        // callbacks are empty, so neither success nor failure is shown, and the menu stays open
        // for a later tap.
        if (!ChatClient.getInstance().isLoggedInBefore) {
            ToastUtils.showShort("客服连接中，请稍后再试")
            HXHelper.loginHX(object : Callback {
                override fun onSuccess() {}
                override fun onError(code: Int, error: String?) {}
                override fun onProgress(progress: Int, status: String?) {}
            })
            return
        }
        // Name and nickname both become the app name, a dash and the user name, e.g. app "App" and
        // user "u1" give "App-u1".
        val appName = context.getString(R.string.app_name)
        val info = ContentFactory.createVisitorInfo(null)
        info.nickName("$appName-${UserUtils.getUserName()}")
                .name("$appName-${UserUtils.getUserName()}")
                .phone(UserUtils.getUserPhone())
        // The visitor info travels in the intent built for ServiceChatActivity, and this dialog's
        // activity starts it.
        activity.startActivity(IntentBuilder(activity)
                .setTargetClass(ServiceChatActivity::class.java)
                .setVisitorInfo(info)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .build())
        // Closes the menu once the chat screen has been started.
        dismiss()
    }
}
