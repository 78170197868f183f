/*
 * Handles a tag-list update from TiKuSheetQuestionViewPagerAdapter for one question row. It stores
 * the list in the detail adapter's tagListHashMap and redraws the row's tag area. The stored list
 * is passed through detailAdapter.getShowList to decide what to show: if nothing is left, the
 * tvTiQ prompt appears and rvTagList is hidden; otherwise a horizontal TiKuQuestionTagAdapter
 * fills rvTagList. Both the prompt and every tag item open detailAdapter.showAddTagDialog with the
 * stored list, not the filtered one.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

class TiKuSheetQuestionDetailAdapterTagUpdateListener(val bean: ItemSheetQuestionDetailsBean,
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
                                                      val tvWrongInfo: TextView) : TiKuSheetQuestionViewPagerAdapter.OnUpdateTagListListener {
    // The position parameter shadows the constructor's position property, so the map key and both
    // dialogs use the value the caller passes here, not the one given at construction.
    override fun UpdateTagList(position: Int, list: ArrayList<TiKuQuestionTagBean>) {
        // Keys are the position as text; for example, position 3 is stored under "3", and a later
        // update for the same position replaces the earlier list.
        detailAdapter.tagListHashMap.put("${position}", list)
        LogUtils.i("huanghai", detailAdapter.tagListHashMap)
        // The list is read back from the map under the key just written, and both click handlers
        // below capture it.
        val tagList = detailAdapter.tagListHashMap.get("${position}")
        val showList = detailAdapter.getShowList(tagList)
        // A null result from getShowList is handled the same as an empty one: the prompt text is
        // shown in place of the tag row.
        if (showList == null || showList.isEmpty()) {
            tvTiQ.visibility = View.VISIBLE
            rvTagList.visibility = View.GONE
            tvTiQ.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    detailAdapter.showAddTagDialog(position, bean.question_id, tagList!!)
                }
            })
        } else {
            tvTiQ.visibility = View.GONE
            rvTagList.visibility = View.VISIBLE
            // A new layout manager and adapter are created on every update, and they replace
            // whatever rvTagList held from the previous call.
            val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(rvTagList.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvTagList.setLayoutManager(linearLayoutManager)
            // The tag adapter gets detailAdapter.fontScale when it is created. A later change to
            // fontScale reaches the tags only on the next update.
            val adapter = TiKuQuestionTagAdapter(detailAdapter.fontScale)
            adapter.setNewData(showList)
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                        adapter: BaseQuickAdapter<Any?, BaseViewHolder>?,
                        view: View?,
                        p: Int
                ) {
                    // The clicked index p is not used: tapping any tag opens the same dialog for
                    // the whole question, with the full tagList rather than showList.
                    detailAdapter.showAddTagDialog(position, bean.question_id, tagList!!)
                }
            })
            rvTagList.setAdapter(adapter)
        }
    }
}
