package com.lorlezo.module_tiku.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import com.lorlezo.module_tiku.R

/**
 * 每日一练 papers: the name and whether the paper is open or still to be unlocked.
 */
class TikuHomeDailyParcticeAdapter : BaseQuickAdapter<TikuHomeDailyParcticeData, BaseViewHolder>(R.layout.item_daily_practice) {

    override fun convert(helper: BaseViewHolder, item: TikuHomeDailyParcticeData) {
        helper.setText(R.id.item_daily_practice_name, item.name)
        helper.setText(R.id.item_daily_practice_state,
                if (item.is_unlock == "0") R.string.daily_practice_locked else R.string.daily_practice_open)
    }
}
