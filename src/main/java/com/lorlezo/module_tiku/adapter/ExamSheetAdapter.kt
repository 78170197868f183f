package com.lorlezo.module_tiku.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.HomeExamData
import com.lorlezo.module_tiku.R

/**
 * Mock exam rows of the home exam tab: name, time window and how many joined.
 */
class ExamSheetAdapter(data: List<HomeExamData>) : BaseQuickAdapter<HomeExamData, BaseViewHolder>(R.layout.item_home_exam_sheet, data) {

    override fun convert(helper: BaseViewHolder, item: HomeExamData?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_time, "${item.started_time} 至 ${item.ended_time}")
        helper.setText(R.id.tv_join, "${item.join_person}人参加")
    }
}
