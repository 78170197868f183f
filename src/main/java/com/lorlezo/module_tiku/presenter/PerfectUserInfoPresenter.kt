/*
 * Presenter for the screen where a user completes their profile. editUserInfo reads the exam date,
 * school and major from the view, sends them together with the stored user name and avatar path
 * through MainModel, and on success caches the returned profile in SharedPreferences before
 * posting EventBus events and calling loginSuccess on the view. getSchoolData loads the school
 * list and hands it straight to the view. All network calls run on the io scheduler and deliver on
 * the main thread, where request errors become a toast built by WebManager.setThrowable.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.PerfectUserInfoContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class PerfectUserInfoPresenter : BasePresenter<PerfectUserInfoContract.View>(),
    PerfectUserInfoContract.Presenter {
    var cityDataList = arrayListOf<String>()
    var schoolDataList = arrayListOf<String>()
    var yearDataList = arrayListOf<String>()
    /**
     * Filled only through setSchoolData and read back through getSchoolData_2; the network result
     * of getSchoolData goes to the view and is not stored here.
     */
    private var schoolData: SchoolData? = null
    val mainModel: MainModel = AllModelSingleton.getMainModel()
    val mTiKuHomePageModel : TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel
    override fun refresh() {

    }

    fun getSchoolData_2(): SchoolData?{
        return schoolData
    }

    fun setSchoolData(d : SchoolData?){
        schoolData = d
    }

    /**
     * Each call starts a new request; the subscription is not kept, so it cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    override fun getSchoolData() {
        mainModel.getSchoolData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<SchoolData> ->
                mView.setSchoolData(dto.data)
            }, { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
    }

    @SuppressLint("CheckResult")
    override fun editUserInfo() {
        // An empty exam time stops the method with a toast before any request is made. The school
        // and major values are not checked.
        if(TextUtils.isEmpty(mView.getTime())){
            ToastUtils.showShort("请选择考试时间")
            return
        }
        // The avatar argument keeps the part of the icon URL starting 7 characters after
        // "Uploads/", which is the slash after "Uploads". For example, ".../Uploads/img/a.png"
        // becomes "/img/a.png". An icon without "Uploads/" sends an empty string.
        mainModel.editUserInfo(
            UserUtils.getUserIcon().run { if (contains("Uploads/")) substring(indexOf("Uploads/")+7, length) else "" },
            UserUtils.getUserName(),
            "",
            mView.getSchoolId(),
            mView.getSchool(),
            "",
            "",
            mView.getMajorId(),
            mView.getMajor(),
            mView.getTime(),
            TiKuHelper.getUrlTiKuType(),
            "",
            ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each field of the returned profile is written under a preference key of the same
                // name. All of these writes finish before the events below are posted.
                SharedPreferencesUtil.getInstance().putValue("colleges_id", it.colleges_id)//	院校id
                SharedPreferencesUtil.getInstance().putValue("colleges_name", it.colleges_name)//	院校名
                SharedPreferencesUtil.getInstance().putValue("is_edit", it.is_edit)//	是否可编辑
                SharedPreferencesUtil.getInstance().putValue("nickname", it.nickname)//	昵称
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_date", it.postgraduate_date)//	考研时间
                SharedPreferencesUtil.getInstance().putValue("postgraduate_id", it.postgraduate_id)//	研究生类型id
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_name", it.postgraduate_name)//	研究生类型名称
                SharedPreferencesUtil.getInstance().putValue("user_id", it.user_id)//	用户id
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_date_down", it.postgraduate_date_down)
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_major_id", it.postgraduate_major_id)
                SharedPreferencesUtil.getInstance()
                    .putValue("postgraduate_major_name", it.postgraduate_major_name)
                ////--------------------更新tiku首页的数据------------------------
                EventBus.getDefault().post("perfect_user_info_success")
                EventBus.getDefault().post(TiKuMessage("EventBus_ti_ku"))
                // The view is notified last, after both the string event and the TiKuMessage event
                // have been posted.
                mView.loginSuccess()
            }, { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
    }


}
