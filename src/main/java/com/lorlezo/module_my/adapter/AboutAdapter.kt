/*
 * Binds each UserAbout to one row of adapter_about, putting its title and its content into the
 * row's two text views. A null item passes null for both texts.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.personal.UserAbout
import com.lorlezo.module_my.R

/**
 * The about page's rows: a heading and its text.
 */
class AboutAdapter : BaseQuickAdapter<UserAbout, BaseViewHolder>(R.layout.adapter_about) {
    override fun convert(helper: BaseViewHolder, item: UserAbout?) {
        helper.setText(R.id.adapter_about_title, item?.title)
        helper.setText(R.id.adapter_about_content, item?.content)
    }
}
