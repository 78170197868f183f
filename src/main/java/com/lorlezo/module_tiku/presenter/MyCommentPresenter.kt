/*
 * Supplies the view with a fixed two-entry title list; the ids "0" and "1" go with the titles, and
 * the order in which they are added sets their order.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.Category
import com.lorlezo.module_tiku.contract.MyCommentContract

class MyCommentPresenter : BasePresenter<MyCommentContract.View>(), MyCommentContract.Presenter {
    override fun getTitleData() {
        val title1 = Category(
            "0",
            "章节模拟"
        )
        val title3 = Category(
            "1",
            "必背考点"
        )
        val list = mutableListOf<Category>()
        list.add(title1)
        list.add(title3)
        mView.setTitleData(list)
    }

    override fun refresh() {

    }

}
