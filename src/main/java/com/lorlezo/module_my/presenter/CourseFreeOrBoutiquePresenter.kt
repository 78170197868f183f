/*
 * Loads the free or boutique course list selected by the fragment's is_free argument and passes it
 * to the view along with that key. refresh reads the argument, stores it in isFree, then makes the
 * request. A missing or empty key shows an empty list without any request.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 免费精品试听课
 */
class CourseFreeOrBoutiquePresenter : BasePresenter<CourseFreeOrBoutiqueContract.View>(), CourseFreeOrBoutiqueContract.Presenter {


    override fun refresh() {
        val extras = mView.getFArguments()
        isFree = extras?.getString("is_free")
        getFreeOrBoutiqueList(isFree)
    }


    val mModel: FindModel = AllModelSingleton.getFindModel()
    var isFree:String? = null

    @SuppressLint("CheckResult")
    override fun getFreeOrBoutiqueList(free: String?) {
        // isNullOrEmpty covers both null arguments and an absent key, and the view receives ""
        // with an empty list.
        if (free.isNullOrEmpty()){
            mView.showFreeOrBoutique("", arrayListOf())
            return
        }
        mModel.getFreeOrBoutiqueCourse(free)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({list ->
                    mView.showFreeOrBoutique(free, list)
                },{
                    // Errors produce no message here: the view gets the same key with an empty
                    // list.
                    mView.showFreeOrBoutique(free, arrayListOf())
                })
    }
}
