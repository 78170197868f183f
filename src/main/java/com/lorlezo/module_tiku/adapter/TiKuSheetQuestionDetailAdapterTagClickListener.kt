/*
 * Turns a tap on a view in one question row into a request for the add-tag dialog. onClick hands
 * the row position and question_id captured at construction, together with the tag list, to
 * TiKuSheetQuestionDetailAdapter.showAddTagDialog. The many row views passed to the constructor
 * are kept in fields, but onClick reads only bean, list, questionAdapter and position, so the
 * dialog work itself happens in the adapter.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

/**
 * Click handler for a single view that starts the same add-tag dialog as the tag list handler.
 */
internal class TiKuSheetQuestionDetailAdapterTagClickListener(
    private val bean: ItemSheetQuestionDetailsBean,
    private val list: List<TiKuQuestionTagBean>,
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
) : View.OnClickListener {
    /**
     * The clicked view v is ignored, so one instance does the same thing whichever view it is
     * attached to.
     */
    override fun onClick(v: View?) {
        // position is the row index captured when this listener was built, paired with that row's
        // question_id.
        questionAdapter.showAddTagDialog(position, bean.question_id, list)
    }
}
