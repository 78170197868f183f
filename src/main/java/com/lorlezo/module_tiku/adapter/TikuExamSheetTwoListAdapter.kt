/*
 * A two-level list of exam sheet groups and their chapters, built on BaseMultiItemQuickAdapter:
 * view type 0 rows bind SheetExamData groups, and type 1 rows bind SheetExamChapte children.
 * Tapping a group toggles it, but it first collapses any group recorded in proTwoExpandPosition,
 * or a different one in proOneExpandPosition. Tapping a child passes it to the callback set with
 * setChildClickListener. The type field, set through setType, decides which group views are
 * visible when a row is bound.
 */
package com.lorlezo.module_tiku.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.tiku.SheetExamChapte
import com.lorlezo.lib_model.bean.tiku.SheetExamData
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class TikuExamSheetTwoListAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Each item's itemType must be 0 or 1 to match these layouts, because convert casts items
        // according to that number.
        addItemType(0, R.layout.item_sheet_group_matter)
        addItemType(1, R.layout.item_sheet_child_matter)
    }

    /**
     * When this is null, child rows still get a click handler, but tapping them does nothing.
     */
    var mChildClickListener: ((childData: SheetExamChapte) -> Unit)? = null

    fun setChildClickListener(listener: ((childData: SheetExamChapte) -> Unit)?) {
        this.mChildClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val lv0 = item as SheetExamData
                helper.setText(R.id.tv_title, lv0.name)
                // A type other than 0, 1 or 2 matches no branch, so these views keep whatever
                // visibility a recycled row last had.
                when (type) {
                    0 -> {
                        helper.setGone(R.id.ll_progress, false)
                        helper.setGone(R.id.tv_wrong_num, false)
                        helper.setGone(R.id.iv_j_t, true)
                    }
                    1, 2 -> {
                        helper.setGone(R.id.ll_progress, true)
                        helper.setGone(R.id.tv_wrong_num, true)
                        helper.setGone(R.id.iv_j_t, true)
                    }
                }
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                helper.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (proTwoExpandPosition != -1) {
                            collapse(proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        var pos = getParentPosition(lv0)
                        // Collapsing an earlier group removes its children and shifts later
                        // positions, so pos is computed again. For example, with group A at 0
                        // showing 3 chapters and group B at 4, tapping B collapses A and moves B
                        // to 1.
                        if (proOneExpandPosition != -1 && proOneExpandPosition != pos) {
                            collapse(proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            pos = getParentPosition(lv0)
                        }
                        // The bean's expanded flag decides the toggle, and only the expand branch
                        // records the position in proOneExpandPosition.
                        if (lv0.isExpanded) {
                            collapse(pos, false)
                        } else {
                            expand(pos, false)
                            proOneExpandPosition = pos
                        }
                    }
                })
                // The arrow drawable follows lv0.isExpanded at bind time, so it shows the new
                // state once the row is bound again.
                if (lv0.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_close)
                }
            }
            1 -> {
                val lv1 = item as SheetExamChapte
                helper.setText(R.id.tv_title, lv1.name)
                // For chapter rows both branches hide all three views, so the type value does not
                // change how a child row looks.
                when (type) {
                    0 -> {
                        helper.setGone(R.id.ll_progress, false)
                        helper.setGone(R.id.tv_wrong_num, false)
                        helper.setGone(R.id.iv_j_t, false)
                    }
                    1, 2 -> {
                        helper.setGone(R.id.ll_progress, false)
                        helper.setGone(R.id.tv_wrong_num, false)
                        helper.setGone(R.id.iv_j_t, false)
                    }
                }
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                helper.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mChildClickListener?.invoke(lv1)
                    }
                })
            }
        }
    }

    // Adapter positions of the currently expanded first- and second-level groups, -1 when none
    var proOneExpandPosition = -1
    var proTwoExpandPosition = -1

    /**
     * This only stores the value. Rows that are already bound keep their old visibility until they
     * are bound again.
     */
    fun setType(type: Int) {
        this.type = type
    }

    // Display mode: 0 hides the group progress views, 1 and 2 show them
    private var type: Int = 0
}
