/*
 * Links a TiKu essentials view to a presenter that fetches banner ads and test-center chapters,
 * delivered as read-only Lists of BannerData and TestCenterBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.bean.tiku.TestCenterBean

interface TiKuEssentialContract {
    interface View: IBaseView{
        fun showChapter(mTestCenterBeans: List<TestCenterBean>)
        fun showAdData(mList: List<BannerData>)
    }
    interface Presenter: IPresenter<View>{
        fun getAdImg()
        fun getTestCenterChapter()
    }
}
