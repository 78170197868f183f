/*
 * All properties have defaults, so no-argument construction works. Because it is Serializable, the
 * elements of chapter_list must also serialize.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class BannerData(
    var and_img_url: String = "",
    var and_url: String = "",
    var type: String = "",
    var service_id: String = "",
    var is_top: String = "",
    var is_unlock: String = "",
    var chapter_list: MutableList<TestPointChapterData> = arrayListOf()
) : Serializable
