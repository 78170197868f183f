/*
 * Opens a preview of a question's title image whenever an event reaches this listener. As an
 * RxJava Consumer it receives the event, builds one preview item from the question bean's
 * title_img and stamps it with the thumbnail's current visible rectangle. It then starts
 * GPreviewBuilder from the thumbnail's own context.
 */
package com.lorlezo.module_tiku.adapter

import android.app.Activity
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.previewlibrary.GPreviewBuilder
import io.reactivex.functions.Consumer

/**
 * The emitted value o is never read, so every event produces the same preview of the bound
 * question's title image.
 */
internal class TiKuSheetQuestionDetailAdapterImageClickListener(
    private val bean: ItemSheetQuestionDetailsBean,
    private val questionAdapter: TiKuSheetQuestionDetailAdapter,
    private val tv_question_title: TextView,
    private val helper: BaseViewHolder,
    private val iv_question_title_img: ImageView,
    private val tv_submit: TextView,
    private val layout_detail: LinearLayout,
    private val tv_question_comment_num: TextView,
    private val rv_option_list: RecyclerView,
    private val tv_count: TextView,
    private val layout_count: LinearLayout,
    private val rl_player: RelativeLayout,
    private val iv_star_1: ImageView,
    private val iv_star_2: ImageView,
    private val iv_star_3: ImageView,
    private val iv_star_4: ImageView,
    private val iv_star_5: ImageView,
    private val layout_star: View,
    private val position: Int,
    private val tv_ti_q: TextView,
    private val rv_tag_list: RecyclerView,
    private val layout_ti_qian: LinearLayout,
    private val tv_answer: TextView,
    private val tv_question_syllabus: TextView,
    private val tv_recovery: TextView,
    private val tv_restore: TextView,
    private val tv_explain: TextView,
    private val tv_wrong_info: TextView
) : Consumer<Any?> {
    // Opens the title image in a preview, starting from its on-screen bounds
    override fun accept(o: Any?) {
        val imgViewBean = ImgViewBean(bean.title_img)
        // A fresh Rect on each call means bounds from an earlier event never carry over into this
        // preview.
        val location = Rect()
        // Measured at the moment of the event, so the rectangle shows where the thumbnail sits
        // after any scrolling; only the visible part of the view is counted.
        iv_question_title_img.getGlobalVisibleRect(location)
        imgViewBean.bounds = location
        // The view's context must be an Activity, or the cast throws. The preview holds one image, so 0 is
        // the only valid index.
        GPreviewBuilder.from(iv_question_title_img.context as Activity)
            .setSingleData(imgViewBean)
            .setCurrentIndex(0)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start()
    }
}
