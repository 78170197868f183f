package com.lorlezo.lib_model

import com.lorlezo.lib_model.bean.tiku.EssentialCountBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.util.ConstantsUtil

/**
 * Lists handed from one question screen to the next; the opening screen fills them before it
 * navigates.
 */
object QuestionConstants {

    var questionList: List<QuestionBean> = ArrayList()

    @get:JvmName("userAnswerBeanValue")
    var userAnswerBean: List<UserAnswerBean> = ArrayList()

    fun getUserAnswerBean(): List<UserAnswerBean> = userAnswerBean

    var mSheetQuestionList: List<ItemSheetQuestionDetailsBean>
        get() = ConstantsUtil.mSheetQuestionList
        set(value) {
            ConstantsUtil.mSheetQuestionList = value
        }

    var mEssentialCountList: List<EssentialCountBean> = ArrayList()

    private var audioListJson = ""

    /**
     * The audio player's playlist, as the JSON of the collected audio list.
     */
    fun setAudioListJson(json: String) {
        audioListJson = json
    }

    fun getAudioListJson(): String = audioListJson
}
