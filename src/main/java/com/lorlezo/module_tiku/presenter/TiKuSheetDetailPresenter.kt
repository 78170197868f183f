/*
 * Presents the detail screen of one question sheet: header data comes from the launching Intent,
 * and the question list and sheet info are fetched through the home page model on an IO thread and
 * delivered on the main thread. refresh must run before update, because getData only loads once
 * mSheetHeaderBean is set. The sheet id and header bean are shared by the navigation methods that
 * open comment, notes, wrong, collect, answer card and description screens through ARouter. Most
 * methods that read mSheetHeaderBean assume refresh has already run.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetDetailPresenter : BasePresenter<TiKuSheetDetailContract.View>(),
    TiKuSheetDetailContract.Presenter {

    /**
     * Set only by update from the "sheet_id" extra; it stays null when the extra is missing, and
     * the navigation methods then pass null as the sheet id.
     */
    private var mSheetId: String? = null
    /**
     * Assigned in refresh; goToDes, goToWrong and goToCollect read it directly and throw
     * UninitializedPropertyAccessException if refresh has not run.
     */
    lateinit var mSheetHeaderBean: TiKuQuestionSheetMoreBean
    var mTiKuModel: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()

    override fun refresh() {
        // The cast fails with an exception if the extra is absent or has another type, so the
        // launching screen must supply this serializable bean.
        mSheetHeaderBean = mView.getIntent().getSerializableExtra("mTiKuQuestionSheetMoreBean") as TiKuQuestionSheetMoreBean
        showContent(mSheetHeaderBean)
    }

    override fun update() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id")
        // With no "sheet_id" extra, neither the question list nor the sheet info is requested.
        mSheetId?.let {
            getData(it)
            getSheetInfo(it)
        }
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
        // With no network, a toast is shown and no request is made, so the list stays empty until
        // getData is called again.
        if (!NetWatchdog.hasNet(BaseApplication.context())) {
            ToastUtils.showShort("当前无网络，请检查网络设置")
            return
        }
        // If refresh has not run yet, this returns silently, so calling update first loads only
        // the sheet info.
        if (this::mSheetHeaderBean.isInitialized) {
            // is_level picks the layout: "0" means a flat question list, and anything else uses
            // the chapter list. For example, a null is_level is not "0", so it takes the chapter
            // branch and then reaches finishActivity.
            if (mSheetHeaderBean.is_level == "0") {
                mTiKuModel.getQuestionList(sheet_id, "0", "0", "0", "0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            showList(it)
                        }, {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        })
            } else {
                mTiKuModel.getQuestionChapterList(sheet_id, "0", "0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // "2" shows a three-level tree and "1" a two-level tree; any other
                            // value, including null, closes the screen.
                            when (mSheetHeaderBean.is_level) {
                                "2" -> {
                                    mView.showThreeList(it)
                                }
                                "1" -> {
                                    mView.showTwoList(it)
                                }
                                else -> {
                                    mView.finishActivity()
                                }
                            }
                        }, {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        })
            }
        }
    }

    /**
     * Title and description are shown only when present, while the image, background and comment
     * count are always set, falling back to an empty string, so the view is never left with stale
     * values for those three.
     */
    private fun showContent(bean: TiKuQuestionSheetMoreBean) {
        bean.sheet_title?.let {
            mView.showTitle(it)
        }
        bean.desc?.let {
            mView.showDesc(it)
        }
        bean.img_url_1?.let {
            mView.showHeaderImg(it)
        } ?: kotlin.run {
            mView.showHeaderImg("")
        }
        bean.bg_img_url?.let {
            mView.showHeaderBg(it)
        } ?: kotlin.run {
            mView.showHeaderBg("")
        }
        bean.comment_count?.let {
            mView.showCommentCount(it)
        } ?: kotlin.run {
            mView.showCommentCount("")
        }
    }

    private fun showList(bean: SheetQuestionListBean) {
        mSheetHeaderBean.is_level?.let {
            // The list is turned back into text with toString and parsed by Gson into item beans,
            // so its toString must yield JSON that Gson can read. A parse failure throws here
            // inside the success callback.
            val list: ArrayList<ItemSheetQuestionDetailsBean> = Gson().fromJson(bean.cate_info.list.toString(),
                    object : TypeToken<ArrayList<ItemSheetQuestionDetailsBean>>() {}.type)
            mView.showOnList(list)
        } ?: kotlin.run {
            // Reached only when is_level is null; via getData this branch cannot occur, because
            // that path requires is_level to be "0".
            mView.finishActivity()
        }
    }

    override fun goToComment() {
        ARouter.getInstance()
                .build("/tiku/MySheetCommentActivity")
                .withString("sheet_id", mSheetId)
                .withString("comment_type", "0")
                .withString("user_id", UserUtils.getUserID())
                .navigation()
    }

    override fun goToAllComment() {
        ARouter.getInstance()
                .build("/tiku/TiKuSheetCommentActivity")
                .withString("sheet_id", mSheetId)
                .navigation()
    }

    override fun goToQuestionDetail(position: Int, questionList: List<ItemSheetQuestionDetailsBean>, title: String) {
        // The whole list is handed over through a static field rather than the route, so the
        // detail screen can read every question. The position must be a valid index, otherwise the
        // lookups below throw.
        QuestionConstants.mSheetQuestionList = questionList
        ARouter.getInstance()
                .build("/module_tiku/TiKuSheetQuestionDetailsActivity")
                .withString("sheet_id", mSheetId)
                .withString("title", title)
                .withString("chapter_parent_id", questionList[position].chapter_parent_id)
                .withString("chapter_id", questionList[position].chapter_id)
                .withInt("position", position)
                .navigation()
    }

    override fun goToAnswerCard(title: String, chapter_parent_id: String, chapter_id: String) {
        ARouter.getInstance()
                .build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("title", title)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("chapter_id", chapter_id)
                .navigation()
    }

    override fun goToDes() {
        ARouter.getInstance()
                .build("/module_tiku/TiKuSheetDetailDesActivity")
                .withString("sheet_title", mSheetHeaderBean.sheet_title)
                .withString("desc", mSheetHeaderBean.desc)
                .withString("nickname", mSheetHeaderBean.nickname)
                .withString("img_url", mSheetHeaderBean.img_url_1)
                .withString("bg_img_url", mSheetHeaderBean.bg_img_url)
                .navigation()
    }

    override fun goToWrong() {
        ARouter.getInstance()
                .build("/module_tiku/TiKuSheetWrongActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_level", mSheetHeaderBean.is_level)
                .navigation()
    }

    override fun goToCollect() {
        ARouter.getInstance()
                .build("/module_tiku/TiKuSheetCollectActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_level", mSheetHeaderBean.is_level)
                .navigation()
    }

    @SuppressLint("CheckResult")
    override fun clearAnswerRecord() {
        // A null or blank id skips the request but still refreshes the view.
        if (StringUtils.isTrimEmpty(mSheetId)) {
            mView.updateView()
            return
        }
        // The first two arguments are fixed to "0" and the last is empty; the !! is safe here
        // because the blank check above returned on null.
        mTiKuModel.clearSheetQuestionAnswer("0","0",mSheetId!!,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view is refreshed on success and on failure alike, so the screen always
                    // leaves its clearing state.
                    mView.updateView()
                },
                        {
                            mView.updateView()
                            ToastUtils.showShort("连接失败，请稍后重试")
                        })
    }

    override fun goToNote() {
        //跳转题单笔记
        ARouter.getInstance().build("/module_tiku/TiKuSheetNotesActivity")
            .withBoolean("is_from_sheet",true)
            .withString("sheet_id",mSheetId)
            .navigation()
    }

    override fun getSheetInfo(sheet_id: String) {
        mTiKuModel.getSheetInfo(sheet_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((mView as RxFragment).bindToLifecycle())
            .subscribe({
                mView.showSheetInfo(it)
            },{
                ToastUtils.showShort("获取题单详情信息失败")
            })
    }


}
