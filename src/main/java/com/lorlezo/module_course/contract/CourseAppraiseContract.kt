/*
 * Declares a paged appraisal list contract whose View extends IView rather than IBaseView. The
 * View supplies the appraisal type, goods id and shop flag as strings for the presenter to read.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import java.util.ArrayList

interface CourseAppraiseContract {

    interface Presenter : IPresenter<View> {
        fun getGoodsAppraise()
        fun loadMoreData()
    }


    interface View : IView {
        fun getAppraiseType(): String
        fun getGoodsId(): String
        fun getIsShop(): String
        fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>)
        fun loadMoresuccess()
    }

}
