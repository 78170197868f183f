/*
 * Holds right and wrong counts as nullable strings that default to empty.
 */
package com.lorlezo.lib_model.bean.tiku

data class EssentialCountAnswerBean(
        var right_count: String? = "",
        var wrong_count: String? = ""
)
