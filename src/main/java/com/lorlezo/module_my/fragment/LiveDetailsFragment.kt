/*
 * A live details screen backed by LiveDetailsPresenter, using a layout and contract from the
 * course module. Its only view setup is to switch the status bar to light mode after the base
 * initialization.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.LiveDetailsContract
import com.lorlezo.module_my.presenter.LiveDetailsPresenter

class LiveDetailsFragment : BasePresenterFragment<String,LiveDetailsContract.View, LiveDetailsContract.Presenter>(), LiveDetailsContract.View {

    /**
     * The presenter comes from this module, while its contract comes from module_course.
     */
    var mPresenter: LiveDetailsPresenter = LiveDetailsPresenter()

    override fun getPresenter(): IPresenter<LiveDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_live_details
    }

    /**
     * Silences the lint warning about ignored return values for this method.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
    }
}
