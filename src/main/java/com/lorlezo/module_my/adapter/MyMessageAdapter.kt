/*
 * Binds message records to rows that show the sender's avatar, time, name, title, a colored "name:
 * content" line and a link label chosen by the record's type code. The host registers two optional
 * callbacks through the setters. Tapping the link calls the details callback, tapping the detail
 * area calls the comment callback, and tapping the whole row calls the details callback only for
 * type "7". The click handlers read the callback fields when the tap happens, so a callback set
 * after binding still takes effect.
 */
package com.lorlezo.module_my.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.personal.MyMessageData
import com.lorlezo.module_my.R
import java.util.concurrent.TimeUnit

class MyMessageAdapter : BaseQuickAdapter<MyMessageData, BaseViewHolder>(R.layout.adapter_my_message) {
    /**
     * 进入评论
     */
    private var toCommentClick: ((MyMessageData) -> Unit)? = null
    /**
     * 去往详情
     */
    private var toDetailsClick: ((MyMessageData) -> Unit)? = null

    /**
     * Passing null removes the handler, and taps routed to it then do nothing because it is
     * invoked with a safe call.
     */
    fun setToDetailsClick(toDetailsClick: ((MyMessageData) -> Unit)?) {
        this.toDetailsClick = toDetailsClick
    }

    fun setToCommentClick(toCommentClick: ((MyMessageData) -> Unit)?) {
        this.toCommentClick = toCommentClick
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MyMessageData?) {
        // Alpha is set on both paths so a recycled row never keeps the dimmed night-mode avatar.
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.adapter_my_message_civ, 0.5f)
        } else {
            helper.setAlpha(R.id.adapter_my_message_civ, 1f)
        }
        Glide.with(mContext).load(item?.avatar).apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.adapter_my_message_civ))
        // ctime holds seconds as a string and is multiplied by 1000 to get milliseconds, e.g. "90"
        // becomes 90000, which TimeUtils formats with its default pattern.
        helper.setText(R.id.adapter_system_message_time, TimeUtils.millis2String(item?.ctime!!.toLong() * 1000))
        helper.setText(R.id.adapter_my_message_name, item!!.nickname)
        helper.setText(R.id.adapter_my_message_reply, item.title)
        // The nickname and content are HTML-escaped before wrapping, so markup in user text shows
        // literally. Only the name sits inside the font tag. A null field renders as the text
        // "null" through the string template.
        helper.setText(R.id.adapter_my_message_content, Html.fromHtml("<font color='#3982f7'>${TextUtils.htmlEncode("${item.nickname}")}</font>:${TextUtils.htmlEncode("${item.content}")}"))
        // Recycled holders may have hidden this view for an unknown type
        helper.getView<TextView>(R.id.adapter_my_message_go).visibility = View.VISIBLE
        // Types "1" to "6" take labels from string resources and "7" uses a literal label. Any
        // other code, including null, hides the link.
        when (item.t_type) {
            "1" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.check_the_original_question))
            }
            "2" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.check_experience))
            }
            "3" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.check_answer_questions))
            }
            "4" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.check_the_original))
            }
            "5" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.check_video))
            }
            "6" -> {
                helper.setText(R.id.adapter_my_message_go, mContext.resources.getString(R.string.essential_examination_point))
            }
            "7" -> {
                helper.setText(R.id.adapter_my_message_go, "查看详情")
            }
            else -> {
                helper.getView<TextView>(R.id.adapter_my_message_go).visibility = View.GONE
            }
        }
        // throttleFirst drops taps within 300 ms of the last accepted one, so a quick double tap
        // fires the callback once.
        RxView.clicks(helper.getView<View>(R.id.adapter_my_message_go))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    toDetailsClick?.invoke(item!!)
                }
        // The detail area feeds the comment callback, not the details one.
        RxView.clicks(helper.getView<View>(R.id.adapter_my_message_detail_layout))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    toCommentClick?.invoke(item!!)
                }
        RxView.clicks(helper.getView<View>(R.id.adapter_my_message_item))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // A whole-row tap navigates only for type "7". Other types reach details only
                    // through the link label.
                    if(item!!.t_type=="7"){
                        toDetailsClick?.invoke(item!!)
                    }
                }
    }
}
