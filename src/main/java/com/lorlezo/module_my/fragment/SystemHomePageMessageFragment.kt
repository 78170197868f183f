/*
 * Placeholder page that only inflates the null_data layout and sets nothing up.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.module_my.R

class SystemHomePageMessageFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.null_data
    }

    override fun initView() {

    }
}
