/*
 * Loads the questions of one sheet for a collection screen and routes taps to the detail and
 * answer-card screens. update reads sheet_id and sheet_level from the view's intent into fields
 * that getData, the navigation methods and clearAnswerRecord read later, so it must run first;
 * refresh simply repeats it. getData fetches on the io scheduler and delivers on the main thread,
 * choosing a flat question list for level "0" and a chapter list otherwise. clearAnswerRecord asks
 * the model to clear the sheet's answers, then blanks the local items.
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
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetCollectPresenter : BasePresenter<TiKuSheetCollectContract.View>(),
    TiKuSheetCollectContract.Presenter {

    var mTiKuModel: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()

    private var mSheetId: String? = null
    private var is_level: String? = null
    override fun refresh() {
        update()
    }

    override fun update() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id")
        is_level = mView.getIntent().getStringExtra("sheet_level")
        // Both extras are required; if either is absent the screen closes without loading.
        if (mSheetId == null || is_level == null) {
            mView.finishActivity()
            return
        }
        getData(mSheetId!!)
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
        // Level "0" gets the flat question list; "1" and "2" get the chapter list.
        if (is_level == "0") {
            mTiKuModel.getQuestionList(sheet_id, "1", "0", "0", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    showList(it)
                },{
                    ToastUtils.showShort("加载失败")
                })
        } else {
            mTiKuModel.getQuestionChapterList(sheet_id, "1", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Chapter data goes to a two-level or three-level view; any other level value
                    // closes the screen.
                    when (is_level) {
                        "1" -> mView.showTwoList(it)
                        "2" -> mView.showThreeList(it)
                        else -> mView.finishActivity()
                    }
                },{
                    ToastUtils.showShort("加载失败")
                })
        }
    }

    /**
     * The bean's cate_info.list is turned into a string and parsed by Gson into question items, so
     * its toString must produce JSON that Gson can read.
     */
    private fun showList(it: SheetQuestionListBean){
        if (is_level != null) {
            var list = Gson().fromJson<ArrayList<ItemSheetQuestionDetailsBean>>(
                it.cate_info.list.toString(),
                object : TypeToken<ArrayList<ItemSheetQuestionDetailsBean>>() {}.type
            )
            mView.showOnList(list)
        } else {
            mView.finishActivity()
        }
    }

    override fun goToQuestionDetail(
        position: Int,
        questionList: List<ItemSheetQuestionDetailsBean>
    ) {
        // The list is handed over through a shared static field rather than the route, so it is
        // set before navigation starts.
        QuestionConstants.mSheetQuestionList = questionList
        // position must be a valid index into questionList, because the chosen item's chapter ids
        // are read from it.
        ARouter.getInstance()
            .build("/module_tiku/TiKuSheetQuestionDetailsActivity")
            .withString("sheet_id", mSheetId)
            .withInt("position", position)
            .withString("chapter_parent_id", questionList[position].chapter_parent_id)
            .withString("chapter_id", questionList[position].chapter_id)
            .withInt("type", 2)
            .navigation()
    }

    override fun goToAnswerCard(
        title: String,
        chapter_parent_id: String,
        chapter_id: String
    ) {
        ARouter.getInstance()
            .build("/module_tiku/TiKuSheetAnswerCardActivity")
            .withString("sheet_id", mSheetId)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("chapter_parent_id", chapter_parent_id)
            .withInt("type", 2)
            .navigation()
    }

    @SuppressLint("CheckResult")
    override fun clearAnswerRecord(list: List<ItemSheetQuestionDetailsBean>) {
        // With no sheet id there is nothing to clear, so the dialog is closed and the failure
        // toast shown.
        if (StringUtils.isTrimEmpty(mSheetId)) {
            mView.hideDialog()
            ToastUtils.showShort("清除答题记录失败")
            return
        }
        mTiKuModel.clearSheetQuestionAnswer(
            "0",
            "0",
            mSheetId!!,
            ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Once the server succeeds, the caller's items are blanked in place, so the view
                // redraws from the same objects.
                for (item in list) {
                    item.user_answer = ""
                    item.is_right = ""
                }
                mView.updateOneList()
            }, {
                mView.hideDialog()
                ToastUtils.showShort("清除答题记录失败")
            })
    }
}
