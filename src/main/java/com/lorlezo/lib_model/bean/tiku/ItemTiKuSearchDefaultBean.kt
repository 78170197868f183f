package com.lorlezo.lib_model.bean.tiku

/**
 * A row of the question-bank search page shown before anything is searched.
 */
data class ItemTiKuSearchDefaultBean(
        val title: String = ""
)
