/*
 * Click handler that routes to the user home page through ARouter. It passes the followed user's
 * id, avatar, nickname, college name, postgraduate name and official flag as string extras.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.personal.MyFollowData

/**
 * Opens the followed user's home page.
 */
class FollowItemClickListener(private val item: MyFollowData?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no item, the click does nothing.
        val user = item ?: return
        ARouter.getInstance().build("/my/UserHomePageActivity")
                .withString("user_id", user.user_id)
                .withString("avatar", user.avatar)
                .withString("nickname", user.nickname)
                .withString("colleges_name", user.colleges_name)
                .withString("postgraduate_name", user.postgraduate_name)
                .withString("is_official", user.is_official)
                .navigation()
    }
}
