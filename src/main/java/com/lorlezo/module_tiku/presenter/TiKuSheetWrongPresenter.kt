/*
 * Runs the screen that lists a sheet's wrong answers. update() reads the sheet id and level from
 * the view's intent. getData then loads either a flat question list (level "0") or a chapter list
 * (levels "1" and "2") on the io scheduler and hands the result to the view on the main thread.
 * The same stored sheet id is later used for navigation and for clearing answers, so update() must
 * run before those calls. goToQuestionDetail passes the chosen list through the static
 * QuestionConstants.mSheetQuestionList rather than through the route extras.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetWrongPresenter : BasePresenter<TiKuSheetWrongContract.View>(),TiKuSheetWrongContract.Presenter {
    /**
     * Data source for the sheet and chapter requests and for the clear call.
     */
    var mTiKuModel : TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    /**
     * Set only by update(). getData reads it to choose between the flat list and the chapter
     * views.
     */
    private var is_level: String? = null
    /**
     * Set only by update(). The navigation and clear methods reuse it, so they depend on update()
     * having run first.
     */
    private var mSheetId: String? = null

    override fun refresh() {
        update()
    }

    override fun update() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id") //试卷id
        is_level = mView.getIntent().getStringExtra("sheet_level")
        if (mSheetId != null && is_level != null) {
            // The id is passed in, but getData still reads is_level from the field, so both must
            // be set before this call.
            getData(mSheetId!!)
        }else{
            mView.finishActivity()
        }
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
        // Only the exact string "0" takes the flat-list request. Any other value goes to the
        // chapter request and is checked again in the when below.
        if (is_level == "0") {
            mTiKuModel.getQuestionList(sheet_id, "0", "1", "0", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    showList(bean)
                }, {
                    // The dialog is hidden here only on failure. The success path leaves that to
                    // the view.
                    mView.hideDialog()
                    ToastUtils.showShort("加载失败")
                })
        } else{
            mTiKuModel.getQuestionChapterList(sheet_id, "0", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({list->

                    when (is_level) {
                        "2" -> {
                            mView.showThreeList(list)
                        }
                        "1" -> {
                            mView.showTwoList(list)
                        }
                        else -> {
                            // A level other than "1" or "2" closes the screen even though the
                            // chapter request succeeded.
                            mView.finishActivity()
                        }
                    }
                }, {
                    it.printStackTrace()
                    mView.hideDialog()
                    ToastUtils.showShort("加载失败")
                })
        }
    }

    private fun showList(bean: SheetQuestionListBean) {
        if (is_level != null) {
            // The list is converted by turning bean.cate_info.list into its string form and
            // parsing that as JSON into an ArrayList of ItemSheetQuestionDetailsBean.
            val mCollectQuestionList =
                Gson().fromJson<java.util.ArrayList<ItemSheetQuestionDetailsBean>>(
                    bean.cate_info.list.toString(),
                    object :
                        TypeToken<java.util.ArrayList<ItemSheetQuestionDetailsBean>>() {}.type
                )
            mView.showOnList(mCollectQuestionList)
        } else {
            mView.finishActivity()
        }
    }

    override fun goToQuestionDetail(position: Int, questionList: MutableList<ItemSheetQuestionDetailsBean>) {
        // The whole list is stored statically before navigating so the details screen can page
        // through it. position must be a valid index, because it is also used to read the chapter
        // ids below.
        QuestionConstants.mSheetQuestionList = questionList
        ARouter.getInstance().build("/module_tiku/TiKuSheetQuestionDetailsActivity").withString("sheet_id", mSheetId).withInt("position", position)
            .withString("chapter_parent_id", questionList[position].chapter_parent_id)
            .withString("chapter_id", questionList[position].chapter_id)
            .withInt("type", 1)
            .navigation()
    }

    override fun goToAnswerCard(title: String, chapter_parent_id: String, chapter_id: String) {
        // Uses the same type value of 1 as the details route, with the stored sheet id.
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity").withString("sheet_id", mSheetId)
            .withString("title", title)
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("chapter_id", chapter_id)
            .withInt("type", 1)
            .navigation()
    }

    @SuppressLint("CheckResult")
    override fun clearAnswerRecord(list: MutableList<ItemSheetQuestionDetailsBean>) {
        // A null or blank sheet id stops here with a failure toast, before any request is made.
        if (StringUtils.isTrimEmpty(mSheetId)) {
            ToastUtils.showShort("清除错题失败")
            mView.hideDialog()
            return
        }
        // An empty list sends nothing and only hides the dialog.
        if (list.isEmpty()) {
            mView.hideDialog()
            return
        }
        // Builds a comma-joined id string. For ids 12, 15 and 20 it produces "12,15,20", with no
        // trailing comma because the comma is skipped after the last index.
        val builder = StringBuilder("")
        list.forEachIndexed { position, _ ->
            builder.append(list[position].question_id)
            if (position < list.size - 1) {
                builder.append(",")
            }
        }
        // On success the caller's list is cleared in place, then updateOneList() runs. The view
        // therefore sees an empty list. On failure the list is left unchanged.
        mTiKuModel.clearSheetQuestionAnswer( "0","0", mSheetId!!, builder.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (list as java.util.ArrayList<ItemSheetQuestionDetailsBean>).clear()
                mView.updateOneList()
            },{
                mView.hideDialog()
                ToastUtils.showShort("清除错题失败")
            })
    }

}
