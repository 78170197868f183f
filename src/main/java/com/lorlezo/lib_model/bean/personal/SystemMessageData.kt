package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.App.JpushLinkBean

/**
 * A system message, from the list or a push. type picks the list row's look and tap, ltype the
 * jump kind; pos holds a URL or link JSON, link the same jump parsed.
 */
data class SystemMessageData(
        val content: String,
        val ctime: String,
        val detail_type: String,
        val img_url: String,
        val info_url: String,
        val lab_img: String,
        val link: JpushLinkBean,
        val link_url: String,
        val ltype: String,
        val pos: String,
        var title: String,
        val type: String
)
