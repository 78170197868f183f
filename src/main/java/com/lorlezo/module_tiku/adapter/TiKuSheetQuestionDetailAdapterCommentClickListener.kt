/*
 * Click handler that opens the sheet comment screen for one question through ARouter. It is built
 * with the question bean, the owning TiKuSheetQuestionDetailAdapter, the row's view holder, many
 * of that row's views and the row position. onClick reads only the bean and the adapter: it takes
 * the sheet id from the adapter and the question id from the bean. Nothing is changed here, and
 * each click only sends a navigation request.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

/**
 * Every constructor parameter is a val, so the listener keeps references to the adapter, the view
 * holder and the row's views for as long as the listener itself is kept.
 */
class TiKuSheetQuestionDetailAdapterCommentClickListener(val bean: ItemSheetQuestionDetailsBean,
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
    override fun onClick(v: View?) {
        // sheet_id is read from detailAdapter when the click happens, not when the listener is
        // built, so any later change to the adapter's sheet_id is what gets sent. is_question is
        // true for every request made from this listener.
        ARouter.getInstance().build("/tiku/TiKuSheetCommentActivity")
            .withString("sheet_id", detailAdapter.sheet_id)
            .withString("question_id", bean.question_id)
            .withBoolean("is_question", true)
            .navigation()
    }
}
