/*
 * Keeps two records of the chosen report tags in step: a Boolean flag per data position, which
 * decides each row's colours, and the selectLable list handed to the listener after every tap.
 * Header rows are subtracted from adapter positions so both records line up with the data.
 */
package com.lorlezo.lib_comment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.ReportItemBean

/**
 * Report reasons of CommentReportDialog as tags. A tap toggles a tag; the flags live in the list
 * handed over by setDefaultStatus (index i flags item i), and selectLable holds the chosen tags in
 * the order they were chosen.
 */
class LableItemAdapter : BaseQuickAdapter<ReportItemBean, BaseViewHolder>(R.layout.adapter_report_lable_item) {

    interface OnItemClickListener {
        fun onItemClick(selectedLable: MutableList<ReportItemBean>)
    }

    val selectLable: MutableList<ReportItemBean> = ArrayList()
    private var statusList: ArrayList<Boolean> = ArrayList()
    private var lableClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        lableClickListener = listener
    }

    fun setDefaultStatus(statusList: ArrayList<Boolean>) {
        // The given list is kept as the same object, so later taps write into the caller's list.
        // selectLable holds only tags toggled by taps.
        this.statusList = statusList
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ReportItemBean) {
        // Positions past the end of statusList count as unselected through isSelected.
        val position = helper.adapterPosition - headerLayoutCount
        val selected = isSelected(position)
        helper.setText(R.id.adapter_report_lable_name, item.tags_name)
        helper.setTextColor(R.id.adapter_report_lable_name,
                mContext.resources.getColor(if (selected) R.color.white_ffffff else R.color.color_1a1a1a))
        helper.setBackgroundRes(R.id.adapter_report_lable_name,
                if (selected) R.drawable.shape_radius_blue_ract_4_1 else R.drawable.shape_radius_ract_gray_4_1)
        helper.itemView.setOnClickListener {
            // The position is read again at tap time, because the holder may have been rebound to
            // another row after convert ran.
            val index = helper.adapterPosition - headerLayoutCount
            if (index < 0 || index >= data.size) return@setOnClickListener
            // Pads with false so the index is valid. For example, a list of size 2 and a tap on
            // index 4 adds three falses before the flip.
            while (statusList.size <= index) {
                statusList.add(false)
            }
            val nowSelected = !statusList[index]
            statusList[index] = nowSelected
            val bean = data[index]
            // remove takes out the first equal bean. The same list object goes to the listener
            // every time.
            if (nowSelected) selectLable.add(bean) else selectLable.remove(bean)
            notifyItemChanged(helper.adapterPosition)
            lableClickListener?.onItemClick(selectLable)
        }
    }

    private fun isSelected(position: Int): Boolean = position in statusList.indices && statusList[position]
}
