/*
 * Validates exam registration input, loads the month and city choices for the form, and uploads
 * the registration, using the shared find model for both network calls. submit only checks input
 * locally and reports success to the view, while addRegInfo performs the upload. getHealthRegInfo
 * fills the pickers through showData, and back decides between leaving at once and warning about
 * unfinished data.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.HealthRegInfoCityData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.IDCardValidateUtils
import com.lorlezo.module_my.contract.RegistrationInfromationContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 报名信息
 */
class RegistrationInformationPresenter : BasePresenter<RegistrationInfromationContract.View>(), RegistrationInfromationContract.Presenter {

    private var findMode = AllModelSingleton.getFindModel()


    override fun refresh() {
    }

    /**
     * Checks run in a fixed order: name, ID card, exam time, exam address, then ID card validity.
     * The first failure toasts its own prompt and returns, so submitSuccess is reached only when
     * all five pass.
     */
    override fun submit(userName: String, idCard: String, examTime: String, examAddress: String) {
        if (userName.isEmpty()) {
            ToastUtils.showShort("请填写姓名")
            return
        }
        if (idCard.isEmpty()) {
            ToastUtils.showShort("请填写身份证号")
            return
        }
        if (examTime.isEmpty()) {
            ToastUtils.showShort("请填写报考时间")
            return
        }
        if (examAddress.isEmpty()) {
            ToastUtils.showShort("请选择报考地点")
            return
        }
        if (!IDCardValidateUtils.validate_effective(idCard)) {
            ToastUtils.showShort("请输入正确的身份证号码")
            return
        }
        mView.submitSuccess()
    }

    override fun back(isEdit: Boolean, userName: String, idCard: String, examTime: String, examAddress: String) {
        if (!isEdit) {
            mView.back()
        } else {
            // When editing, a dialog is always shown. With all four fields empty, the text also
            // mentions completing the data later under the "me" section. With any field filled,
            // the shorter reminder is used.
            var content = ""
            if (userName.isEmpty() && idCard.isEmpty() && examTime.isEmpty() && examAddress.isEmpty()) {
                content = "您的报名信息还未填完，请尽快补全，以便为您及时报名考试。您也可以在“我-我的报名信息”中补充。"
            }else if (userName.isNotEmpty() || idCard.isNotEmpty() || examTime.isNotEmpty() || examAddress.isNotEmpty()) {
                content = "您的报名信息还未填完，请尽快补全，以便为您及时报名考试。"
            }
            mView.showDialog(content)
        }
    }

    @SuppressLint("CheckResult")
    override fun getHealthRegInfo() {
        findMode.getHealthRegInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showData(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * The response's month list feeds showYearData and its city list feeds showCityData.
     */
    private fun showData(healthRegInfoData: HealthRegInfoCityData) {
        mView.showYearData(healthRegInfoData.month)
        mView.showCityData(healthRegInfoData.city)

    }

    @SuppressLint("CheckResult")
    override fun addRegInfo(userName: String, idCard: String, examTime: String, examAddress: String, orderid: String, examAddressId: String) {
        // examAddressId is sent rather than the display name examAddress, and the second argument
        // is passed as an empty string.
        findMode.addRegInfo(orderid, "", idCard, examTime, examAddressId, userName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Other EventBus subscribers learn of the new registration from this string before
                // the view shows the submitted values.
                EventBus.getDefault().post("add_reg_info_success")
                mView.showRegInfo(userName, idCard, examTime, examAddress)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
}
