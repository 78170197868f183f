package com.lorlezo.module_tiku.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import com.lorlezo.module_tiku.R

/**
 * 每日一练 papers with the questions of each the user collected or got wrong, and how many.
 */
class DailyParcticeCollAndWrongAdapter : BaseQuickAdapter<DailyParcticeCollAndWrongData, BaseViewHolder>(R.layout.item_daily_practice) {

    override fun convert(helper: BaseViewHolder, item: DailyParcticeCollAndWrongData) {
        helper.setText(R.id.item_daily_practice_name, item.name)
        helper.setText(R.id.item_daily_practice_state, mContext.getString(R.string.daily_practice_question_num, item.question_list.size))
    }
}
