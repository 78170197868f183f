/*
 * A Serializable record of one child chapter's lock state and unlock options. Every field is a
 * nullable string that defaults to empty, so flags and counts stay as text.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class LockChapterChildBean(
        var chapter_id: String? = "",
        var title: String? = "",
        var parent_id: String? = "",
        var unlock_title: String? = "",
        var unlock_head: String? = "",
        var invite_url: String? = "",
        var invite_num: String? = "",
        var unlock_invite_num: String? = "",
        var unlock_type: String? = "",
        var service_id: String? = "",
        var praise_title_a: String? = "",
        var praise_title_b: String? = "",
        var is_unlock: String? = "",
        var unlock_img: String? = "",
        var Unlock_share_url: String? = ""
): Serializable
