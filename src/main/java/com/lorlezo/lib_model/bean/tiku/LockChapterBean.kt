/*
 * A Serializable parent chapter that groups its LockChapterChildBean children.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class LockChapterBean(
        var chapter_id: String? = "",
        var title: String? = "",
        var is_pack_shop: String? = "",
        var chapter_list: ArrayList<LockChapterChildBean>? = ArrayList()
): Serializable
