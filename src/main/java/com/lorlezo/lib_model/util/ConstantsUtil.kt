package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

/**
 * Values shared between screens for the life of the process.
 */
object ConstantsUtil {

    const val shareTitle = "医考学习"
    const val shareContent = "海量真题、考点精讲，随时随地刷题备考"
    const val shareImageUrl = "https://health.service.example/static/share_logo.png"
    const val shareUrl = "https://health.service.example/download"

    /**
     * Draft of a comment that was closed without being sent; the reply dialog restores and clears it.
     */
    @JvmField
    var COMMENT_INPUT_CONTENT = ""

    /**
     * Daily-practice questions the detail screen pages through.
     */
    @JvmField
    var mList = ArrayList<DailyPracticeQuestionListData>()

    /**
     * Sheet questions the sheet detail screen pages through; QuestionConstants.mSheetQuestionList
     * reads and writes the same list.
     */
    @JvmField
    var mSheetQuestionList: List<ItemSheetQuestionDetailsBean> = ArrayList()

    /**
     * True until the home page has asked once for the identity-card message count.
     */
    @JvmField
    var showIdentityMessage = true
}
