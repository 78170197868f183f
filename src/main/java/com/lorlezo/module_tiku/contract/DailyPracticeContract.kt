/*
 * Pairs a presenter and view for the daily-practice home. getDailyParctice answers through
 * setDailyData and getAdImg through showAdData, and the contract sets no order between the two
 * loads.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import java.util.ArrayList

interface DailyPracticeContract {
    interface Presenter : IPresenter<View> {
        fun getDailyParctice()
        fun getAdImg()
    }

    interface View : IView {
        fun setDailyData(
            mList: ArrayList<TikuHomeDailyParcticeData>
        )

        fun showAdData(mList: List<BannerData>)
    }
}
