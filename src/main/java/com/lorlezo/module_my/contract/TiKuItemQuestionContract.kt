/*
 * Splits a single-question page into a view with many show and hide toggles for explanation,
 * answer, tags, media, counts and text sections, and a presenter that reads the question from a
 * Bundle, handles option, submit, correction and comment clicks, and manages tag selection. Styled
 * text reaches the view as Spanned or SpannableStringBuilder, and font scaling travels as a Float
 * fontChange.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuItemQuestionContract {
    interface View : IView {
        fun showTagList(tagList: List<TiKuQuestionTagBean>,fontChange: Float)
        fun showDetailLayout()
        fun hideDetailLayout(type: String)
        fun showExplain(text: SpannableStringBuilder)
        fun hideExplain()
        fun showStar(difficulty: Float)
        fun showImageGPreview(images: List<ImgViewBean>, imgPosition: Int)
        /**
         * setOptionClick takes the same six parameters plus option_position. userAnswerBean is
         * nullable and must be handled as such.
         */
        fun setOptionAdapterData(userAnswerBean: UserAnswerBean?, answer: String, fontChange: Float, isFind: Boolean, isReview: Boolean, listOptions: List<OptionBean>)
        fun notifyChange()
        fun showTitleImage(image: String)
        fun hideTitleImage()
        fun hideStar()
        fun setTextSize(size: Float)
        fun showIvAnswer(text:Spanned)
        fun hideIvAnswer()
        fun hideRecovery()
        fun hideRestore()
        fun showRecovery(text:SpannableStringBuilder)
        fun showRestore(text:SpannableStringBuilder)
        fun hideQuestionSyllabus()
        fun showQuestionSyllabus(text:Spanned)
        fun hideVideoImg()
        fun showVideoImg(img:String)
        fun showVideoMessage(video: TiKuMediaBean)
        fun hideTagLayout()
        fun showTvCount(text:Spanned)
        fun hideTvCount()
        fun showAddTagDialog(position: Int, list: List<TiKuQuestionTagBean>?)
        fun setQuestionType(type: String)
        fun hideTagList()
        fun optionDataSetChanged()
        fun showCommentCount(count: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Both the tag list and the returned set may be null, and setSelectList accepts that
         * nullable set against a non-null list.
         */
        fun getSelected(list: List<TiKuQuestionTagBean>?): Set<Int>?
        fun setSelectList(set: Set<Int>?, list: List<TiKuQuestionTagBean>)
        fun addTagList(position: Int, list: List<TiKuQuestionTagBean>)
        /**
         * Returns a nullable array whose elements may also be null, so callers need two null
         * checks.
         */
        fun getMVals(list: List<TiKuQuestionTagBean>?): Array<out String?>?
        fun setData(arguments: Bundle?)
        fun getTitleImage(): String?
        fun getQuestionMedia()
        /**
         * android.view.View is spelled in full because a bare View inside this contract resolves
         * to the nested View interface.
         */
        fun getQuestionImg(view: android.view.View, position: Int, img_position: Int, image_type: Int, question_id: String)
        fun setOptionClick(userAnswerBean: UserAnswerBean?, answer: String, fontChange: Float, isFind: Boolean, isReview: Boolean, listOptions: List<OptionBean>, option_position: Int)
        fun setSubmitAnswerClick()
        fun setOnErrorCorrectionClick()
        fun setOnCommentClick()
        fun updateDifficulty()
        fun showTag()
        fun updateCommentNum()
    }
}
