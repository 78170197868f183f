/*
 * Pairs a View receiving an ArrayList of TestCenterCateChapterBean with a Presenter whose
 * getTestCenterCateChapterList takes a single type String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean

import java.util.ArrayList

interface CollectEssentialContract {
    interface View : IBaseView {
        fun showTestCenterCateChapterList(list: ArrayList<TestCenterCateChapterBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getTestCenterCateChapterList(type: String)

    }
}
