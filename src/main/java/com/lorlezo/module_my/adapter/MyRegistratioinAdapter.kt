/*
 * Binds registration rows: the title comes from goods_name, and the red dot shows unless is_read
 * is "1".
 */
package com.lorlezo.module_my.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.HealthRegInfoListData
import com.lorlezo.module_my.R

class MyRegistratioinAdapter : BaseQuickAdapter<HealthRegInfoListData, BaseViewHolder>(R.layout.adapter_my_registration) {

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: HealthRegInfoListData?) {
        helper.setText(R.id.item_title, item?.goods_name)
        // setGone's second argument is visibility, so read rows hide the dot and a null item shows
        // it.
        if (item?.is_read == "1") {
            helper.setGone(R.id.item_red_point, false)
        } else {
            helper.setGone(R.id.item_red_point, true)
        }

    }

}
