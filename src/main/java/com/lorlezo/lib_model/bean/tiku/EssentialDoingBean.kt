package com.lorlezo.lib_model.bean.tiku

/**
 * The test point the user was last at, saved as JSON in the progress record.
 */
data class EssentialDoingBean(
        val cateId: String?,
        val chapterId: String?,
        val sectionId: String?,
        val pointId: String?
)
