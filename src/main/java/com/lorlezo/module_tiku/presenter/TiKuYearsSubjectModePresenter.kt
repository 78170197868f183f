/*
 * Backs the exam-mode screen for a chosen year and unit. When the device is online it fetches the
 * year answer info, caches it in SharedPreferences under "year_answer_info" and shows it. When
 * offline it shows the cached copy instead. getTip asks the server for an earlier answer record
 * and either offers it through a dialog or starts answering at index 0. The score and the question
 * list come from the local greenDAO SQLite store, and getYearIntroduceInfo fetches and caches the
 * introduction data. Where the year is needed, it is read from mView.getParameter().
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.database.Cursor
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_tiku.contract.TiKuYearsSubjectModeContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description : 年份科目-考试模式
 */
class TiKuYearsSubjectModePresenter :BasePresenter<TiKuYearsSubjectModeContract.View>(), TiKuYearsSubjectModeContract.Presenter{

    /**
     * Supplies the year answer info and answer record requests.
     */
    internal var model: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    /**
     * Used only for the year introduction request.
     */
    private val mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
       
    }

    @SuppressLint("CheckResult")
    override fun updateData() {
        try {
            // Network availability decides between a fresh request and the cached copy.
            if (NetWatchdog.hasNet(BaseApplication.context())) {
                val year = mView.getParameter()
                if (year != null) {
                    model.getYearAnswerInfo(year, mView.getUnitInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bean ->
                            if (bean != null) {
                                // The bean is cached before it is shown, so the offline branch
                                // below can read it back under the same key.
                                SharePreferencesUserUtil.getInstance().putObject("year_answer_info", bean)
                                mView.showData(bean)
                            } else {
                                ToastUtils.showLong("连接失败，请稍后重试")
                            }
                        }) {
                            ToastUtils.showLong("连接失败，请稍后重试")
                        }
                } else {
                    // With a null year only a log entry is written, and the view receives no data.
                    Log.e("YearsSubjectPresenter", "参数year不应为空")
                }
            } else {
                // If nothing was cached under this key, the cast throws. The surrounding catch
                // only prints the exception, so the view is not updated.
                mView.showData(SharePreferencesUserUtil.getInstance().getObject("year_answer_info") as YearAnswerInfoBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    override fun getTip(unit: String) {
        val year = mView.getParameter()
        if (year != null) {
            // The year comes from the view, not from a parameter, so a null year skips the request
            // entirely.
            model.getQuestionRecord("2", year, unit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // A response without data starts answering from index 0.
                        if (it?.data != null) {
                            toView(it.data)
                        } else {
                            mView.toAnswer(0)
                        }
                    }) { throwable ->
                        mView.toAnswer(0)
                        ToastUtils.showShort( WebManager.setThrowable(throwable))
                    }

        } else {
            LogUtils.d("year ---is null ")
        }
    }

    private fun toView(questionRecord: QuestionRecordBean?){
        // A blank or whitespace-only record_str counts as no saved progress.
        if (questionRecord != null && !StringUtils.isTrimEmpty(questionRecord.record_str)) {
            mView.showDialog(questionRecord.record_str, questionRecord.answer_time)
        } else {
            mView.toAnswer(0)
        }
    }

    override fun getExamScore(year: String, unit: String) {
        var cursor: Cursor? = null
        var score: Long = 0
        try {
            val daoSession = SqLiteHelper.getInstance().daoSession
            // year and unit are bound as arguments to the LIKE patterns
            cursor = daoSession.getDatabase().rawQuery("select sum(score) from question_bean where number like ? and number like ? and question_ti_type=1", arrayOf("$year%", "%$unit%"))
            cursor!!.moveToFirst()
            // If anything in the try throws, score stays 0.
            score = cursor.getLong(0)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing happens in finally, so the cursor is released on both the success and the
            // exception path.
            cursor?.close()
        }
        // The score is always reported as a string, so "0" is shown when the query fails.
        mView.updateExamScore("" + score)

    }

    override fun getQuestionList(year: String, unit: String) {

    }

    override fun getYearExamQuestionList(year: String): List<QuestionBean> {
        val daoSession = SqLiteHelper.getInstance().daoSession
        // orderRaw("number_number+0") makes SQLite compare the column as a number, so "10" sorts
        // after "9" rather than before "2". Rows are also filtered to the current TiKuHelper type.
        return daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.Year.eq(year), QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType())).orderRaw("number_number+0").build().list()
    }

    override fun clearAnswer(year: String) {
    }

    @SuppressLint("CheckResult")
    override fun getYearIntroduceInfo(chapter_id: String, unit: String) {
        // The introduction data is cached under "year_type_info" before the view shows it. A
        // failure only shows a toast.
        mainModel.getYearIntroduceInfo(chapter_id, unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ introduceData->
                SharePreferencesUserUtil.getInstance().putObject("year_type_info", introduceData)
                mView.showIntroduceInfo(introduceData)
            }){
                ToastUtils.showShort( WebManager.setThrowable(it))
            }
    }
}
