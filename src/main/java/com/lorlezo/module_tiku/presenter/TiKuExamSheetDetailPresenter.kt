/*
 * Drives the exam-sheet detail screen from the values in the hosting intent. refresh() reads the
 * serialized header bean and pushes its title, description, images and comment count to the view.
 * update() reads "sheet_id" and starts two independent requests, one for the question list and one
 * for the sheet info, with no ordering between them. The navigation methods reuse the stored sheet
 * id and header bean, so update() and refresh() must run before them. Every network result is
 * delivered on the main thread, and failures are shown as a toast.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_tiku.contract.TiKuExamSheetDetailContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuExamSheetDetailPresenter : BasePresenter<TiKuExamSheetDetailContract.View>(), TiKuExamSheetDetailContract.Presenter {

    var mainModel = AllModelSingleton.getMainModel()
    var mTiKuModel = ModelTiKuHomePage.getTiKuHomePageModel()
    /**
     * Stays null until update() finds a "sheet_id" extra; goToComment and goToAnswerCardThree send
     * whatever value it holds at that moment.
     */
    private var mSheetId: String? = null
    /**
     * Set only by refresh(); calling goToDes before refresh() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSheetHeaderBean:TiKuQuestionSheetMoreBean
    private var is_level:String? =null


    override fun refresh() {
        // The cast throws if the extra is missing or is of another type.
        mSheetHeaderBean = mView.getIntent().getSerializableExtra("mTiKuQuestionSheetMoreBean") as TiKuQuestionSheetMoreBean
        showContent(mSheetHeaderBean)
    }

    override fun update() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id")
        if (mSheetId!=null){
            getData(mSheetId!!)
            getSheetInfo(mSheetId!!)
        }
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
        // When offline, the method toasts and returns without calling the view, so the list keeps
        // its previous state.
        if (!NetWatchdog.hasNet(BaseApplication.context())) {
            ToastUtils.showShort("当前无网络，请检查网络设置")
            return
        }
        // Reads the mSheetId field with !!, so update() must have stored it first; asks for page 1
        // with 50 items.
        mainModel.getExamListSheet(mSheetId!!, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showList(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }




    /**
     * Null image, background and comment-count fields become "" so the view always receives those
     * calls, while a null title or description skips its call entirely.
     */
    private fun showContent(bean: TiKuQuestionSheetMoreBean) {

        bean.sheet_title?.let { mView.showTitle(it) }
        bean.desc?.let { mView.showDesc(it) }

        if (bean.img_url_1 != null) {
            mView.showHeaderImg(bean.img_url_1!!)
        } else {
            mView.showHeaderImg("")
        }
        if (bean.bg_img_url != null) {
            mView.showHeaderBg(bean.bg_img_url!!)
        } else {
            mView.showHeaderBg("")
        }

        if (bean.comment_count != null) {
            mView.showCommentCount(bean.comment_count!!)
        } else {
            mView.showCommentCount("")
        }
    }




    private fun showList(bean: SheetQuestionListBean) {
        // A null level finishes the activity, and "2" builds the three-level list; any other value
        // leaves the view untouched.
        is_level = bean.cate_info.is_level()
        if (is_level!=null) {
            if (is_level == "2") {
                // Relies on the toString() of cate_info.list yielding JSON that Gson can parse
                // back into a list.
                val thressList = Gson().fromJson<ArrayList<MultiItemEntity>>(bean.cate_info.list.toString(), object : TypeToken<ArrayList<MultiItemEntity>>() {}.type)
                mView.showThreeList(thressList)
            }
        }else{
            mView.finishActivity()
        }
    }


    override fun goToComment() {
        ARouter.getInstance().build("/tiku/TiKuSheetCommentActivity")
                .withString("sheet_id", mSheetId)
                .navigation()
    }

    override fun goToAnswerCardThree(title: String, chapter_id: String, questionList: List<ItemSheetQuestionDetailsBean>) {
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", "0")
                .navigation()
    }


    override fun getSheetInfo(sheet_id: String) {
        mTiKuModel.getSheetInfo(sheet_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mView as RxFragment).bindToLifecycle())
                .subscribe({
                    mView.showSheetInfo(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun goToDes() {
        // Any header field that is null is passed through as a null extra.
        ARouter.getInstance().build("/module_tiku/TiKuSheetDetailDesActivity")
            .withString("sheet_title",mSheetHeaderBean.sheet_title)
            .withString("desc",mSheetHeaderBean.desc)
            .withString("nickname",mSheetHeaderBean.nickname)
            .withString("img_url",mSheetHeaderBean.img_url_1)
            .withString("bg_img_url",mSheetHeaderBean.bg_img_url)
            .navigation()
    }
}
