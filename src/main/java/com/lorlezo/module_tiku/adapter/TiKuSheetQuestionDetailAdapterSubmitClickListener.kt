/*
 * Click handler for a question's submit control. It writes an info log line, then passes the
 * option list and the question bean to TiKuSheetQuestionDetailAdapter.submitAnswer. Like the
 * comment listener, it is built with the row's view holder, many of its views and its position.
 * This class only forwards the submission, and what is done with the answer is decided by
 * submitAnswer in the adapter.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean

/**
 * listOptions is kept as the same MutableList object that was passed in, so items added, removed
 * or changed in it after construction are what submitAnswer receives.
 */
class TiKuSheetQuestionDetailAdapterSubmitClickListener(val listOptions: MutableList<SheetQuestionOptionBean>,
                                                        val bean: ItemSheetQuestionDetailsBean,
                                                        val detailAdapter: TiKuSheetQuestionDetailAdapter,
                                                        val tvQuestionTitle: TextView,
                                                        val helper: BaseViewHolder,
                                                        val ivQuestionTitleImg: ImageView,
                                                        val tvSubmit: TextView,
                                                        val layoutDetail: LinearLayout,
                                                        val tvQuestionCommentNum: TextView,
                                                        val rvOptionList: RecyclerView,
                                                        val tvCount: TextView,
                                                        val layoutCount: LinearLayout,
                                                        val rlPlayer: RelativeLayout,
                                                        val ivStar1: ImageView,
                                                        val ivStar2: ImageView,
                                                        val ivStar3: ImageView,
                                                        val ivStar4: ImageView,
                                                        val ivStar5: ImageView,
                                                        val layoutStar: View,
                                                        val position: Int,
                                                        val tvTiQ: TextView,
                                                        val rvTagList: RecyclerView,
                                                        val layoutTiQian: LinearLayout,
                                                        val tvAnswer: TextView,
                                                        val tvQuestionSyllabus: TextView,
                                                        val tvRecovery: TextView,
                                                        val tvRestore: TextView,
                                                        val tvExplain: TextView,
                                                        val tvWrongInfo: TextView) : View.OnClickListener {
    // There is no guard on this handler. Repeated clicks call submitAnswer again each time with
    // the same list and bean, so any once-only rule has to be kept by the adapter.
    override fun onClick(v: View?) {
        // The log line is written under the tag huanghai before the call is delegated, and it has
        // no effect on the submission.
        LogUtils.i("huanghai","提交答案")
        detailAdapter.submitAnswer(listOptions,bean)
    }
}
