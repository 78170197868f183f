package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * The unlock state of a past-paper year ("1" unlocked), how it unlocks (unlock_type, or buying
 * service_id) and what unlocking it by invitation or sharing shows.
 */
data class LockYearBean(
        var chapter_id: String? = "",
        var is_unlock: String? = "",
        var unlock_type: String? = "",
        var service_id: String? = "",
        var is_pack_shop: String? = "",
        var unlock_title: String? = "",
        var unlock_head: String? = "",
        var unlock_img: String? = "",
        var invite_url: String? = "",
        var unlock_share_url: String? = "",
        var invite_num: String? = "",
        var unlock_invite_num: String? = "",
        var praise_title_a: String? = "",
        var praise_title_b: String? = ""
) : Serializable
