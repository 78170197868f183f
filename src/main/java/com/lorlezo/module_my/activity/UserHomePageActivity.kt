/*
 * Shows UserHomePageFragment from the comment library and calls setHideDefaultayout, so no default
 * title is set. Unlike most screens here, it does not switch the status bar to light mode.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_comment.fragment.UserHomePageFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

@Route(path = "/my/UserHomePageActivity")
class UserHomePageActivity : BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return UserHomePageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
