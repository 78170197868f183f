package com.lorlezo.module_tiku.adapter

import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean

/**
 * Callbacks of the daily-practice question pages (DailyPracticeDetailAdapter2).
 */
class DailyPracticeDetailAdapter private constructor() {

    /**
     * A question's video, with its play credentials, once they are loaded.
     */
    interface onTiKuVideoDetailsListener {
        fun tikuVideoDetails(tiKuMediaBean: TiKuMediaBean)
    }
}
