/*
 * Pairs a View that takes tab titles together with their Fragment list with a Presenter that
 * declares nothing beyond IPresenter.
 */
package com.lorlezo.module_my.contract

import android.support.v4.app.Fragment

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

import java.util.ArrayList

interface ForumHomePageContract {
    interface View : IBaseView {
        fun setTitles(titles: Array<String>, fragmentList: ArrayList<Fragment>)
    }

    interface Presenter : IPresenter<View>
}
