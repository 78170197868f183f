/*
 * Tells the user about registration info and, on confirm, either opens the registration list or
 * fetches one card's details and opens its detail screen. In both cases it also reports the unread
 * count to the server. The host sets the unread count and card ID through the setters before
 * confirm is tapped, because the click handler reads both then. Closing through the close layout
 * posts a plain EventBus string instead, and reports nothing. Both network calls run on the io
 * scheduler and deliver on the main thread.
 */
package com.lorlezo.lib_model.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.R
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.MainModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.ArrayList

class NotifyRegInfoDialog : AlertDialog {

    private var contView: View? = null
    private var mContext: Activity? = null
    private var unReadMessageCount: Int = 0  // 未读列表总数
    private var cardID: String = ""  // 识别卡ID
    /**
     * Both models are taken from AllModelSingleton when the dialog is constructed and supply the
     * Rx calls below.
     */
    private var mainModel = AllModelSingleton.getMainModel()
    private var findModel = AllModelSingleton.getFindModel()

    constructor(context: Context, themeResID: Int) : super(context, themeResID) {}


    constructor(mContext: Activity) : this(mContext, R.style.replyDialog) {
        this.mContext = mContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            .let { it as LayoutInflater }
            .inflate(R.layout.notify_dialog, null)
        window?.setBackgroundDrawableResource(R.color.transparent)

        contView?.findViewById<TextView>(R.id.dialog_confirm)?.setOnClickListener {
            // For example, a count of 3 opens the list screen, while 1 or 0 goes through
            // getIdentityDetailInfo.
            if (unReadMessageCount > 1) {

                ARouter.getInstance()
                        .build("/my/MyRegistrationInfoActivity")
                        .navigation()
            } else {
                getIdentityDetailInfo()
            }
            // This step and dismiss run immediately on both branches, while the detail branch
            // navigates later, when the request completes; that callback does not use the dialog's
            // views.
            addMessageReadNum()
            dismiss()
        }

        // Fixes the window at 259 by 153 dp, converted to pixels for the current screen density.
        val windowAttributes = window!!.attributes
        windowAttributes.width = SizeUtils.dp2px(259f)
        windowAttributes.height = SizeUtils.dp2px(153f)
        window!!.attributes = windowAttributes
        contView?.findViewById<LinearLayout>(R.id.item_right_close_layout)?.setOnClickListener {
            // This path skips addMessageReadNum, so closing does not report any read count.
            EventBus.getDefault().post("dissmiss_reg_info_dialog")
            dismiss()
        }
        setCanceledOnTouchOutside(false)

        setContentView(contView!!)
    }

    fun setUnreadMessageCount(unReadMessageCount: Int) {
        this.unReadMessageCount = unReadMessageCount
    }

    fun setIdentityCardID(id: String) {
        this.cardID = id
    }

    /**
     * Sends cardID to findModel and, on success, opens the detail screen in read-only mode with
     * the card image. img_list is the identities list only when it is non-null and non-empty,
     * otherwise an empty ArrayList, so the extra is a Serializable list on every success. Failures
     * show a short toast with the text from WebManager.setThrowable.
     */
    @SuppressLint("CheckResult")
    private fun getIdentityDetailInfo() {

        findModel.getIdentityCardInfo(cardID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->

                    ARouter.getInstance()
                            .build("/my/RegistrationInformationActivity")
                            .withBoolean("is_edit", false)
                            .withBoolean("have_identity_card", true)
                            .withString("identity_card_img", data.identity_card)
                            .withSerializable("img_list",
                                    if (null != data.identities && data.identities!!.isNotEmpty())
                                        data.identities!! as Serializable
                                    else ArrayList<String>())
                            .navigation()
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    /**
     * Sends the unread count as a string. The success value is ignored, and only failures reach
     * the user as a toast.
     */
    @SuppressLint("CheckResult")
    private fun addMessageReadNum(){
        mainModel.addIdentityReadCount(unReadMessageCount.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }
}
