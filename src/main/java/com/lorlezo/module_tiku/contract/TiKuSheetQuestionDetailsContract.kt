/*
 * Declares the contract for the per-question pager screen of a sheet. Its presenter works in three
 * ways. Some calls report results through the view's update methods. Some hand results to listener
 * interfaces owned by TiKuSheetQuestionViewPagerAdapter. Others return values directly, such as
 * the cached user answer, the collection state and the answer set.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.SheetCollectionQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.module_tiku.adapter.TiKuSheetQuestionViewPagerAdapter

interface TiKuSheetQuestionDetailsContract {

    interface View:IBaseView{

        fun getIntent():Intent

        fun updateCountList()

        fun updateCollectionView(bean:SheetCollectionQuestionBean)

        /**
         * The page position and the image position identify which page's image view the result
         * belongs to, and the view is the target widget.
         */
        fun updateQuestionImg(view:android.view.View,position:Int,img_position:Int,image_type:Int,bean:QuestionImgBean)

        fun addTagListView(position:Int)

        fun getIsQuestionComment(list:List<QuestionCommentNoteBean>)

        fun updateComment(position:Int)

        fun updateDelView(position:Int)

        fun back()
    }

    interface Presenter:IPresenter<View>{

        /**
         * The tag result goes back through the adapter's listener instead of through View, so the
         * caller supplies the callback for each request.
         */
        fun getTagList(position:Int,question_id: String,lis:TiKuSheetQuestionViewPagerAdapter.OnUpdateTagListListener)

        fun addTagList(position:Int,question_id: String, list:List<TiKuQuestionTagBean>)

        /**
         * The media result is likewise delivered to an adapter listener. The chapter parent id,
         * chapter id, question id and media id together identify the item.
         */
        fun getQuestionMedia(position:Int,chapter_p_id: String,chapter_id: String,question_id: String,media_id: String,lis:
        TiKuSheetQuestionViewPagerAdapter.onTiKuVideoDetailsListener)

        /**
         * Returns synchronously, unlike most presenter calls, so the implementation must produce
         * the bean without waiting on an asynchronous result.
         */
        fun getUserAnswer(question_id: String):SheetUserAnswerCacheBean

        fun getUserCollect(question_id:String):SheetCollectionQuestionBean

        fun setCollection(collectionQuestionBean: SheetCollectionQuestionBean)

        fun back(sheet_id:String)

        fun clearWrongAnswerRecord(questionBean:ItemSheetQuestionDetailsBean,position:Int)

        /**
         * Takes the same parameter list as uploadImg below. Position and sheet id travel along
         * with the comment fields so that the view can be updated for the right page.
         */
        fun addComment(position:Int,question_id: String, comment_id: String, to_user_id: String, content: String,
                       img_url: String, province: String, city: String, xian: String,user_id:String,sheet_id:String)

        fun getIsQuestionComment(question_id: String)

        fun uploadImg(position:Int,question_id: String, comment_id: String, to_user_id: String, content: String,
                      img_url: String, province: String, city: String, xian: String,user_id:String,sheet_id:String)

        /**
         * Records an answer and returns the resulting cache bean, so the caller can use it right
         * away.
         */
        fun addRecordLocal(answer:String,sheet_id:String,questionBean:ItemSheetQuestionDetailsBean):SheetUserAnswerCacheBean

        /**
         * Returned as a Set, so callers get no ordering and no duplicates under the bean's
         * equality.
         */
        fun getUserAnswerList():Set<SheetUserAnswerCacheBean>
    }

}
