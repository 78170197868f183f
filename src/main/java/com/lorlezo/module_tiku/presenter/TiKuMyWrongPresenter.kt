/*
 * Builds the tab bar for the wrong answers screen and syncs wrong answers with the server.
 * updateData uploads the cached wrong answers of the current question type as JSON and clears that
 * cache only after a successful upload. It then fetches the server records, matches them to local
 * questions and stores them in the user database. Database work runs in AsyncTasks, and every
 * fetch that completes, whether it succeeds or fails, ends in mView.updateDataView on the main
 * thread.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_tiku.contract.TiKuMyWrongContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuMyWrongPresenter : BasePresenter<TiKuMyWrongContract.View>(), TiKuMyWrongContract.Presenter {

    /**
     * getTab picks these titles by index, so for banks other than type 1, indexes 0 and 2 must
     * stay the titles that are shown.
     */
    private val mTitles = arrayOf("历年真题", "章节模拟", "必背考点", "每日一练")
    internal var mTiKuHomePageModel: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun refresh() {
    }
    override fun getTab() {
        // Clearing first lets getTab run again without duplicating tabs.
        mTabEntities.clear()
        // Example: type "1" gives all four tabs, and any other type gives two: 历年真题 and 必背考点.
        if(TiKuHelper.getTiKuType() == "1") {
            val length = mTitles.size
            for (i in 0 until length) {
                mTabEntities.add(TabEntity(mTitles[i], 0, 0))
            }
        } else {
            mTabEntities.add(TabEntity(mTitles[0], 0, 0))
            mTabEntities.add(TabEntity(mTitles[2], 0, 0))
        }
        mView.setTabData(mTabEntities)
    }

    override fun updateData() {
        addWrongAnswerRecord(TiKuHelper.getTiKuType())
    }

    // 先上传本地缓存的错题记录，再拉取服务器错题
    @SuppressLint("CheckResult")
    private fun addWrongAnswerRecord(appType: String) {
        // Only cached rows whose question type equals appType are read, so the cached answers of
        // other banks stay untouched.
        val records = SqLiteHelper.getInstance().userDaoSession.wrongAnswerCacheBeanDao.queryBuilder().where(WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(appType)).build().list()
        // A null or empty result skips the upload and goes straight to fetching.
        if(records!=null&&records.size>0){
            val answerRecord = GsonUtils.toJson(records)
            mTiKuHomePageModel.addWrongAnswerRecord(answerRecord, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                       // On success the cache is cleared before fetching, so the same records are
                       // not sent again on the next updateData.
                       addUserAnswerToLocal()
                }, {
                    // On failure the cache is kept for a later attempt, and the fetch still runs.
                    getWrongAnswerRecord(appType)
                    LogUtils.eTag("addWrongAnswerRecord fail $answerRecord",it) })
        } else {
            getWrongAnswerRecord(appType)
        }
    }

    private fun addUserAnswerToLocal() {
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void): Void? {
                SqLiteHelper.getInstance().userDaoSession.wrongAnswerCacheBeanDao.queryBuilder().where(WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete().executeDeleteWithoutDetachingEntities()
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                getWrongAnswerRecord(TiKuHelper.getTiKuType())
            }
        }.execute()
    }

    @SuppressLint("CheckResult")
    private fun getWrongAnswerRecord(appType: String) {
        // The catch only sees exceptions thrown while building or subscribing; request errors go
        // to the error lambda.
        try {
            mTiKuHomePageModel.getWrongAnswerRecord("health", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    insertWrongAnswerToLocal(it)
                }, {
                    mView.updateDataView()
                    LogUtils.eTag("getWrongAnswerRecord fail", it)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun insertWrongAnswerToLocal(beanList: List<WrongAnswerCacheBean>) {
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void): Void? {
                if (beanList.isNotEmpty()) {
                    for (bean in beanList) {
                        // Each server record is matched to a local question by current type and
                        // question_id; unique() gives null when nothing matches, and that record
                        // is skipped.
                        val questionBean = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),QuestionBeanDao.Properties.Question_id.eq(bean.question_id)).build().unique()
                        if(questionBean!= null)
                            // insertOrReplace overwrites a row with the same key instead of adding
                            // a duplicate.
                            SqLiteHelper.getInstance().userDaoSession.wrongAnswerBeanDao.insertOrReplace(WrongAnswerBean(TiKuHelper.getTiKuType(), bean , questionBean))
                    }
                }
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // Runs after all inserts, including when the list was empty.
                mView.updateDataView()
            }
        }.execute()
    }
}
