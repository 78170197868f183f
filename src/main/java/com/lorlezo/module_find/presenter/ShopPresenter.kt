/*
 * Supplies the shop screen's category titles. The first call fetches them through getShopList with
 * page 1 and size 20, keeps only category_list, and caches it in titleList. Later calls return the
 * cached titleList.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.Category
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ShopContract

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopPresenter : BasePresenter<ShopContract.View>(), ShopContract.Presenter {

    var model: FindModel = AllModelSingleton.getFindModel()
    var titleList = ArrayList<Category>()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getTitleList() {
        // An empty cache triggers a fetch. A failed fetch leaves the cache empty, so the next call
        // tries again.
        if (titleList.size == 0) {
            model.getShopList("0", "0", 1, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Clearing before adding keeps titleList free of duplicates when two calls
                        // overlap while it is still empty.
                        titleList.clear()
                        titleList.addAll(it.category_list)
                        mView.setTitleData(it.category_list)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }else{
            mView.setTitleData(titleList)
        }
    }
}
