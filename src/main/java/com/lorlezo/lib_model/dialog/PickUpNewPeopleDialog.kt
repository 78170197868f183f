/*
 * Shows an invitation dialog with a background image, one of two action buttons and a progress
 * text, chosen by comparing the invited count with the total needed. All three values arrive as
 * strings through the constructor, and onCreate parses the counts with toInt. Both action buttons
 * run the optional share callback and then dismiss, throttled to one click per 300 ms, while the
 * close text only dismisses. The inflater is created in init from the constructor context, so it
 * is ready before onCreate inflates the layout.
 */
package com.lorlezo.lib_model.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.R
import com.makeramen.roundedimageview.RoundedImageView
import java.util.concurrent.TimeUnit

class PickUpNewPeopleDialog(
        private var mContext: Context?,
        private var bgImgUrl: String?,
        private var totalPeople: String?,
        private var invitePeople: String?) : AlertDialog(mContext, R.style.WXServiceDialog) {

    private var tv_close: TextView? = null
    private var tv_line: TextView? = null
    private var tv_content: TextView? = null
    private var tv_invite_num: TextView? = null
    private var tv_total_num: TextView? = null
    private var tv_pick_new_people: TextView? = null
    private var tv_continue_pick: TextView? = null
    private var riv_bg: RoundedImageView? = null
    /**
     * Assigned in the init block at the end of the class.
     */
    private val mLayoutinflater: LayoutInflater
    //回调函数
    private var mShareListener: (() -> Unit)? = null

    /**
     * A null callback means the action buttons only dismiss the dialog.
     */
    fun setShareListener(lis: (() -> Unit)?) {
        mShareListener = lis
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogView = mLayoutinflater.inflate(
                R.layout.dialog_pick_up_new_people, null) as View
        setContentView(dialogView)
        tv_close = dialogView.findViewById(R.id.tv_close)
        tv_line = dialogView.findViewById(R.id.tv_line)
        tv_content = dialogView.findViewById(R.id.tv_content)
        tv_invite_num = dialogView.findViewById(R.id.tv_invite_num)
        tv_total_num = dialogView.findViewById(R.id.tv_total_num)
        tv_pick_new_people = dialogView.findViewById(R.id.tv_pick_new_people)
        tv_continue_pick = dialogView.findViewById(R.id.tv_continue_pick)
        riv_bg = dialogView.findViewById(R.id.riv_bg)
        setCanceledOnTouchOutside(false)
        val dialogWindow = this.window
        // Width is fixed at 280 dp converted to pixels, and height wraps the content.
        val lp = dialogWindow!!.attributes // 获取对话框当前的参数值
        lp.width = SizeUtils.dp2px(280f)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        // Only the exact string "0" shows the first-invite button. Any other value, including null
        // or empty, shows the continue button instead.
        if(invitePeople == "0"){
            tv_pick_new_people?.visibility = View.VISIBLE
        }else{
            tv_continue_pick?.visibility = View.VISIBLE
        }
        // totalPeople must be non-null here. A non-numeric value throws NumberFormatException.
        // When the invited count has reached the total, both counters are hidden. Without a total
        // the remaining count is unknown, so the plain invite text is shown.
        if (totalPeople!!.isNotEmpty() && !invitePeople.isNullOrEmpty() && invitePeople!!.toInt() >= totalPeople!!.toInt()) {
            tv_invite_num?.visibility = View.GONE
            tv_total_num?.visibility = View.GONE
        }else if (totalPeople!!.isNotEmpty() && invitePeople != "0" && !invitePeople.isNullOrEmpty()) {
            tv_invite_num?.visibility = View.VISIBLE
            tv_total_num?.visibility = View.VISIBLE
            tv_invite_num?.text = "您已成功邀请了$invitePeople" + "位好友"
            tv_total_num?.text = "· 再邀请${totalPeople?.toInt()!! - invitePeople?.toInt()!!}人即可成功解锁 ·"
        } else {
            tv_invite_num?.visibility = View.VISIBLE
            tv_total_num?.visibility = View.VISIBLE
            tv_invite_num?.text = "邀请${totalPeople}" + "人注册"
            tv_total_num?.text = "· 即可为您解锁此课程 ·"
        }

        // mContext and riv_bg must be non-null here, and GlideHelp.defaultOptions() supplies the
        // request options.
        Glide.with(mContext!!)
                .load(bgImgUrl)
                .apply(GlideHelp.defaultOptions())
                .into(riv_bg!!)
        setOnClick()
    }

    @SuppressLint("CheckResult")
    private fun setOnClick(){
        tv_close!!.setOnClickListener { dismiss()}


        // throttleFirst passes the first click and drops any further clicks for 300 ms, so a quick
        // double tap cannot invoke the callback twice.
        RxView.clicks(tv_continue_pick!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    if (null != mShareListener) {
                        mShareListener!!.invoke()
                    }
                    dismiss()
                }
        RxView.clicks(tv_pick_new_people!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    if (null != mShareListener) {
                        mShareListener!!.invoke()
                    }
                    dismiss()
                }
    }

    /**
     * Runs during construction after the constructor properties are set, so mLayoutinflater is
     * assigned before onCreate uses it.
     */
    init {
        mLayoutinflater = LayoutInflater.from(mContext)
    }
}
