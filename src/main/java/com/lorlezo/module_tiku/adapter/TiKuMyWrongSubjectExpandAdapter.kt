/*
 * Flattens subjects and chapters into one list for a multi-type adapter: subject rows (type 0)
 * show a plus or minus sign, chapter rows (type 1) show only text. A tap on a subject expands or
 * collapses it through the base adapter, then tells the listener the new state. A tap on a chapter
 * looks up its parent subject and passes both to the listener.
 */
package com.lorlezo.module_tiku.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.module_tiku.R

/**
 * Two-level list of subjects (type 0) and their chapters (type 1), each with its count. A tap on a
 * subject opens or closes its chapters; a tap on a chapter goes to the listener.
 */
class TiKuMyWrongSubjectExpandAdapter(private val activity: Activity, data: List<SubjectItemBean>) :
        BaseMultiItemQuickAdapter<SubjectItemBean, BaseViewHolder>(data) {

    /**
     * Called only after the adapter has already expanded or collapsed the rows.
     */
    interface Listener {
        fun onParentExpand(isExpand: Boolean, position: Int, parent: SubjectItemBean?)
        fun onChildClick(position: Int, parent: SubjectItemBean?, child: SubjectItemBean?)
    }

    /**
     * Stays null until setListener; taps then still expand and collapse but report nothing.
     */
    private var listener: Listener? = null

    init {
        addItemType(TYPE_PARENT, R.layout.item_my_notes_subject_parent)
        addItemType(TYPE_CHILD, R.layout.item_my_notes_subject_child)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: SubjectItemBean) {
        helper.setText(R.id.tv_subject_title, item.title)
        helper.setText(R.id.tv_subject_number, activity.getString(R.string.my_notes_number, item.number))
        if (item.itemType == TYPE_PARENT) {
            // The sign comes from the item's expanded flag at bind time: "−" when open, "+" when
            // closed.
            helper.setText(R.id.tv_subject_arrow, if (item.isExpanded) "−" else "+")
            helper.itemView.setOnClickListener {
                // Read at click time, since rows above may have expanded or collapsed since this
                // row was bound.
                val position = helper.adapterPosition
                val expand = !item.isExpanded
                if (expand) expand(position, false) else collapse(position, false)
                listener?.onParentExpand(expand, position, item)
            }
        } else {
            helper.itemView.setOnClickListener {
                // Uses a null parent when the lookup returns a negative index, so the listener
                // must accept one.
                val parentPosition = getParentPosition(item)
                listener?.onChildClick(helper.adapterPosition, if (parentPosition >= 0) getItem(parentPosition) else null, item)
            }
        }
    }

    companion object {
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1
    }
}
