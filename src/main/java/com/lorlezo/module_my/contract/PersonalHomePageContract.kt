/*
 * Couples a personal home page view with a presenter that pages an author's circle posts and
 * manages follow state. Most requests take a HashMap of string parameters, and results come back
 * to the view as string codes or beans.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean
import com.lorlezo.lib_model.bean.Forum.ToUserIdFollow

interface PersonalHomePageContract {
    interface View: IBaseView {
        fun showData(list: java.util.ArrayList<PersonalHomePageBean>)
        fun showDataIcon(code: String,type: String)
        fun showDataFollow(code: String,type: String)
        fun showFollowNumber(followNumber: String)
        fun showDataFail(code: String)
        fun showToUserIdFollow(mToUserIdFollow: ToUserIdFollow)
    }

    interface Presenter: IPresenter<View> {
        /**
         * Paging is explicit: callers pass page and pageSize on each call.
         */
        fun personCircle(author_id: String,page:Int,pageSize:Int)
        fun getCircleIcon(
            map: java.util.HashMap<String, String>,
            type:String
        )
        fun addFollow(map: java.util.HashMap<String, String>)
        fun delFollow(map: java.util.HashMap<String, String>)
        fun getFollowNumber(map: java.util.HashMap<String, String>)
        fun getToUserIdFollow(map: java.util.HashMap<String, String>)
    }
}
