/*
 * Binds a two-level chapter list: group rows (view type 0) show a parent title and counts, and
 * child rows (view type 1) show a chapter title and counts. The mode in type, set through setType,
 * picks between an answered/total progress bar and a plain question count with an arrow. Tapping a
 * group expands it and collapses any other group recorded in proOneExpandPosition, while tapping a
 * child hands it to mChildClickListener. Rows whose question count is "0" are greyed and ignore
 * taps.
 */
package com.lorlezo.module_tiku.adapter

import android.text.TextUtils
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterChildBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class SheetThreeListAdapter(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    // view type 0: chapter group, view type 1: child chapter
    init {
        addItemType(0, R.layout.item_sheet_group_matter)
        addItemType(1, R.layout.item_sheet_child_matter)
    }

    /**
     * Display mode read on every bind: 0 shows progress, 1 and 2 show the question count, and any
     * other value changes no visibility and leaves the views as the layout or an earlier bind set
     * them.
     */
    private var type = 0
    /**
     * Adapter position of the group expanded by a tap, or -1 when none; a tap on a different group
     * collapses this one first.
     */
    var proOneExpandPosition:Int = -1
    /**
     * Second expanded position, or -1; here it is only collapsed and reset at the start of each
     * group tap.
     */
    var proTwoExpandPosition:Int = -1

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val chapter = item as ItemSheetChapterBean
                helper.setText(R.id.tv_title, chapter.chapter_parent_title)
                when (type) {
                    0 -> {
                        // setGone(id, true) makes the view visible and false sets it GONE, so mode
                        // 0 shows the progress block and hides the count and arrow.
                        helper.setGone(R.id.ll_progress, true)
                        helper.setGone(R.id.tv_wrong_num, false)
                        helper.setGone(R.id.iv_j_t, false)
                        if (!TextUtils.isEmpty(chapter.right_num) && !TextUtils.isEmpty(chapter.question_num)){
                            if (TextUtils.isEmpty(chapter.wrong_num)) {
                                helper.setText(R.id.tv_num, "${chapter.right_num!!.toInt()}/${chapter.question_num}")
                            } else {
                                // Answered is right plus wrong, and a missing wrong count counts
                                // as zero; e.g. right "6", wrong "2", total "10" gives "8/10".
                                helper.setText(R.id.tv_num, "${chapter.right_num!!.toInt()+chapter.wrong_num!!.toInt()}/${chapter.question_num}")
                            }
                            // A total of "0" would divide by zero below, so that case sets both
                            // bars to 0 and greys the texts instead.
                            if (chapter.question_num?.equals("0") == false){
                                // Integer percentages: the primary bar shows the answered share
                                // and the secondary bar the right share, so 6 right and 2 wrong of
                                // 10 give 80 and 60, and 1 of 3 truncates to 33.
                                helper.getView<ProgressBar>(R.id.progress_bar_h).progress = (chapter.right_num!!.toInt() + (if (TextUtils.isEmpty(chapter.wrong_num)) 0 else chapter.wrong_num!!.toInt()))*100/chapter.question_num!!.toInt()
                                helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = chapter.right_num!!.toInt()*100/chapter.question_num!!.toInt()
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_333333)
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_666666)
                            }else{
                                helper.getView<ProgressBar>(R.id.progress_bar_h).progress = 0
                                helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = 0
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_c5c5c5)
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_c5c5c5)
                            }
                        }
                    }
                    1, 2 -> {
                        helper.setGone(R.id.ll_progress, false)
                        helper.setGone(R.id.tv_wrong_num, true)
                        helper.setGone(R.id.iv_j_t, true)
                        helper.setText(R.id.tv_wrong_num, chapter.question_num.toString())
                    }
                }

                // Runs after the mode branch, so the title colour chosen here replaces the one set
                // above; a "0" total also removes the tap.
                if (chapter.question_num.equals("0")){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // Any second-level expansion is collapsed before this group toggles.
                        if (proTwoExpandPosition!=-1){
                            collapse(proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        var position = getParentPosition(chapter)
                        // Collapsing a different group removes its children from the list and can
                        // shift this group's index, so the position is looked up again afterwards.
                        if (proOneExpandPosition!=-1&&proOneExpandPosition!=position){
                            collapse(proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            position = getParentPosition(chapter)
                        }
                        // Only an expand records the position; a collapse leaves
                        // proOneExpandPosition as it was.
                        if (chapter.isExpanded) {
                            collapse(position, false)
                        } else {
                            expand(position, false)
                            proOneExpandPosition = position
                        }
                    }
                }
                if (chapter.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_close)
                }
            }
            1 -> {
                val child = item as ItemSheetChapterChildBean
                helper.setText(R.id.tv_title, child.chapter_title)
                when (type) {
                    0 -> {
                        helper.setGone(R.id.ll_progress, true)
                        helper.setGone(R.id.tv_wrong_num, false)
                        helper.setGone(R.id.iv_j_t, false)
                        if (!TextUtils.isEmpty(child.right_num) && !TextUtils.isEmpty(child.question_num)){
                            if (TextUtils.isEmpty(child.wrong_num)) {
                                helper.setText(R.id.tv_num, "${child.right_num!!.toInt()}/${child.question_num}")
                            } else {
                                helper.setText(R.id.tv_num, "${child.right_num!!.toInt()+child.wrong_num!!.toInt()}/${child.question_num}")
                            }
                            // Unlike the group row, a "0" total here leaves the bars untouched and
                            // only greys the texts.
                            if (child.question_num?.equals("0")==false){
                                helper.getView<ProgressBar>(R.id.progress_bar_h).progress = (child.right_num!!.toInt() + (if (TextUtils.isEmpty(child.wrong_num)) 0 else child.wrong_num!!.toInt()))*100/child.question_num!!.toInt()
                                helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = child.right_num!!.toInt()*100/child.question_num!!.toInt()
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_333333)
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_666666)
                            }else{
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_c5c5c5)
                                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_c5c5c5)
                            }
                        }
                    }
                    1, 2 -> {
                        helper.setGone(R.id.ll_progress, false)
                        helper.setGone(R.id.tv_wrong_num, true)
                        helper.setGone(R.id.iv_j_t, true)
                        helper.setText(R.id.tv_wrong_num, child.question_num.toString())
                    }
                }
                // Same rule as groups: a "0" total greys the title and removes the tap; otherwise
                // the tap goes to mChildClickListener and does nothing while it is null.
                if (child.question_num.equals("0")){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        mChildClickListener?.invoke(child)
                    }
                }
            }
        }
    }

    /**
     * Only rows bound after the call use the new mode; nothing here refreshes rows already bound.
     */
    fun setType(type:Int){
        this.type = type
    }
    var mChildClickListener:((child: ItemSheetChapterChildBean)->Unit)? = null
    fun setChildClickListener(mChildClickListener:((child: ItemSheetChapterChildBean)->Unit)?){
        this.mChildClickListener = mChildClickListener
    }
}
