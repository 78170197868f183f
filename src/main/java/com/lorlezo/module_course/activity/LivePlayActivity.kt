package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.LiveDetailsFragment

/**
 * 功能：直播间, opened once the live room ("room_id") has been logged in to; titled with its lesson ("title").
 */
@Route(path = "/course/LivePlayActivity")
class LivePlayActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return LiveDetailsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = intent.getStringExtra("room_id")
        val title = intent.getStringExtra("title")
        setDefaultTitle(if (!title.isNullOrEmpty()) title else if (roomId.isNullOrEmpty()) "直播间" else "直播间 $roomId")
    }
}
