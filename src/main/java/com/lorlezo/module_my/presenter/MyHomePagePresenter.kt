/*
 * Serves the home page by fetching update-version info and an exam countdown from the main model
 * on the io scheduler, reporting to the view on the main thread. getUpdateVersion stores the
 * result in updateAppBean and calls showUpdateApp on both success and failure, passing null when
 * the request fails. getUnLoginTimeDown passes the countdown data to the view and logs the
 * start-of-year time, and its errors are ignored. The presenter also computes the start of the
 * current year.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.module_my.contract.MyHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone

class MyHomePagePresenter: BasePresenter<MyHomePageContract.View>(),MyHomePageContract.Presenter {
    /**
     * Holds the latest update info. It is null until a response arrives and is reset to null on
     * failure.
     */
    var updateAppBean: UpdateAppBean? = null
    var mainModel = AllModelSingleton.getMainModel()
    @SuppressLint("CheckResult")
    override fun getUpdateVersion() {
        mainModel.getUpdateVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<UpdateAppBean> {
                override fun accept(bean: UpdateAppBean?) {
                    updateAppBean = bean
                    mView.showUpdateApp(bean, true)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    updateAppBean = null
                    // On failure the view is still called, with null as the bean.
                    mView.showUpdateApp(updateAppBean, true)
                }
            })
    }

    @SuppressLint("CheckResult")
    override fun getUnLoginTimeDown() {
        mainModel.getExamTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BaseObjectDto<TimeDownData>> {
                override fun accept(dto: BaseObjectDto<TimeDownData>) {
                    mView.setUnloginTime(dto.data)
                    LogUtils.d("---------------------->" + getYearBeginTime())
                }
            }, Consumer<Throwable> { })
    }

    /**
     * Returns midnight on the first day of the current year in the device's default time zone, in
     * epoch milliseconds. The calendar starts at the current time, day-of-year is set to 1, and
     * every field below the day is set to 0.
     */
    override fun getYearBeginTime(): Long {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.DATE, 0)
        calendar.add(Calendar.MONTH, 0)
        calendar.set(Calendar.DAY_OF_YEAR, 1)// 1月1号
        calendar.set(Calendar.HOUR_OF_DAY, 0)//0点
        calendar.set(Calendar.MINUTE, 0)//0分
        calendar.set(Calendar.SECOND, 0)//0秒
        calendar.set(Calendar.MILLISECOND, 0)//0毫秒
        return calendar.getTimeInMillis()
    }

    override fun refresh() {

    }
    @SuppressLint("CheckResult")
    fun getService() {

    }
}
