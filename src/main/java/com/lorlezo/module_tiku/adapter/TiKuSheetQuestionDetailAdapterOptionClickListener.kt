/*
 * Handles taps on a question's answer options by rewriting each option's selection flag and then
 * redrawing the option list. Flags are strings: "1" means selected, "2" unselected, and null
 * counts as unselected. Taps are ignored once the question has a saved user_answer or while the
 * question adapter's isFind flag is true. listOptions is changed in place and optionsAdapter is
 * then asked to redraw, so both must refer to the same option data for the change to show.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean

internal class TiKuSheetQuestionDetailAdapterOptionClickListener(
    private val listOptions: List<SheetQuestionOptionBean>,
    private val bean: ItemSheetQuestionDetailsBean,
    private val optionsAdapter: TiKuSheetOptionsAdapter,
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
) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Here position is the tapped option's index; it shadows the class field of the same name.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        LogUtils.i("lihua", "setOnItemClickListener")
        // Indices past the end of listOptions are dropped instead of throwing.
        if (position < listOptions.size) {
            // isTrimEmpty is true for null, empty or blank text, so once a question has an answer
            // its options stay locked.
            if (StringUtils.isTrimEmpty(bean.user_answer)) {
                if (!questionAdapter.isFind) {
                    // Type "1" is single choice: only the tapped option stays selected; otherwise toggle it
                    if (bean.type == "1"){
                        // Example: options A, B, C with B at "1"; tapping C sets all three to "2",
                        // then C to "1".
                        listOptions.forEach {
                            it.setIsSelect("2")
                        }
                        listOptions[position].setIsSelect("1")
                    }else {
                        // Toggle: "2" becomes "1", "1" or any other value becomes "2", and null
                        // becomes "1".
                        if (listOptions[position].getIsSelect() != null) {
                            if (listOptions[position].getIsSelect() == "2") {
                                listOptions[position].setIsSelect("1")
                            } else {
                                listOptions[position].setIsSelect("2")
                            }
                        } else {
                            listOptions[position].setIsSelect("1")
                        }
                    }
                    // Whole-list refresh, since a single-choice tap can change every row.
                    optionsAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
