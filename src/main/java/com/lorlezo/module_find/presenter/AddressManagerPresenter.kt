/*
 * Manages the user's saved delivery addresses and loads the province data used to pick a region,
 * sending each result to the bound view. Each method subscribes to a model call on the io
 * scheduler and handles the outcome on the Android main thread, so view methods run on the UI
 * thread. Any error becomes a short toast built by WebManager.setThrowable and never reaches the
 * view. Deleting an address or setting a default reruns getUserAddressList, so the view's list is
 * reloaded after each change.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_find.contract.AddressManagerContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressManagerPresenter : BasePresenter<AddressManagerContract.View>(), AddressManagerContract.Presenter {
    /**
     * Both models come from the shared AllModelSingleton. FindModel serves the address calls and
     * UserModel serves the city data.
     */
    private var model: FindModel = AllModelSingleton.getFindModel()
    private var mUserModel: UserModel = AllModelSingleton.getUserModel()
    @SuppressLint("CheckResult")
    override fun getUserAddressList() {
        model.getUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseListObjectDto<AddressData> ->
                    mView.setAddressList(dto.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCityData() {
        mUserModel.getCityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseListObjectDto<Province> ->
                    mView.setCitiesData(dto.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String,
                                      province_id: String, addr_city: String, city_id: String, addr_region: String,
                                      region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String) {
        model.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city,
                city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    ToastUtils.showShort(dto.message)
                    // The view is closed only when the code is the string "200". Any other code
                    // still shows the server's message but leaves the form open.
                    if (dto.code == "200") mView.finishView()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun deleteAddress(addr_id: String) {
        model.deleteAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The success payload is ignored. The whole list is fetched again so the view
                    // drops the deleted entry.
                    getUserAddressList()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun setDefaultAddress(addr_id: String) {
        model.setDefaultAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloading from the server, instead of changing the list locally, makes the
                    // view show the default as the server now stores it.
                    getUserAddressList()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


    /**
     * Does nothing. Data is loaded only by the explicit calls above.
     */
    override fun refresh() {
    }
}
