/*
 * Declares the ranking contract: a Presenter typed to the nested View with six ranking requests,
 * and a View taking the user's own rank and a rank list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData

interface RankContract {
    interface Presenter : IPresenter<View> {
        /**
         * None of the six requests takes an argument; the View offers getCurrentExamID for the
         * exam.
         */
        fun getUserRank()
        fun getAllRank()
        fun getUserCollegesRank()
        fun getUserPostgraduateRank()
        fun getPostgraduateRank()
        fun getCollegesRank()

    }

    interface View : IView {
        fun setUserRank(userRank: UserRankData)
        fun setRankData(rankDataList: ArrayList<RankItemData>)
        fun getCurrentExamID(): String
    }
}
