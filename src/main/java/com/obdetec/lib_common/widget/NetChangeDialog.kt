/*
 * Shows a centered confirmation dialog with a message and no/yes buttons. Listeners and text are
 * set from outside. The views are lateinit and bound in onCreate, so calling setContent before the
 * dialog is shown throws. Clicks are throttled and forwarded to whichever listener is set at click
 * time.
 */
package com.obdetec.lib_common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.R

import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class NetChangeDialog @JvmOverloads
constructor(mContext: Context) : Dialog(mContext) {
    lateinit var mView: View
    lateinit var mTvContent: TextView
    lateinit var mTvNo: TextView
    lateinit var mTvYes: TextView
    // Optional callbacks; while null, a click on that button does nothing.
    var mNoClickListener: (() -> Unit)? = null
    var mYesClickListener: (() -> Unit)? = null

    fun setNoClickListener(lis: (() -> Unit)?) {
        this.mNoClickListener = lis
    }

    fun setYesClickListener(lis: (() -> Unit)?) {
        this.mYesClickListener = lis
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_net_change, null)
        setContentView(mView)
        window!!.setGravity(Gravity.CENTER)
        mTvContent = mView.findViewById(R.id.tv_content)
        mTvNo = mView.findViewById(R.id.tv_no)
        mTvYes = mView.findViewById(R.id.tv_yes)
        val lp = window!!.attributes
        // Sizes are converted from dp to pixels so the dialog keeps the same physical size across
        // screen densities.
        lp.width = SizeUtils.dp2px(270f)
        lp.height = SizeUtils.dp2px(140f)
        window!!.attributes = lp

        // throttleFirst passes the first click and drops any further clicks within 300 ms, so a
        // quick double tap fires the callback once.
        RxView.clicks(mTvNo)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (mNoClickListener != null) {
                        mNoClickListener!!()
                    }
                }
        RxView.clicks(mTvYes)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (mYesClickListener != null) {
                        mYesClickListener!!()
                    }
                }
    }

    fun setContent(content: String) {
        mTvContent.text = content
    }

}
