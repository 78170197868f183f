/*
 * Edits the user's nickname through EditUserInfoPresenter. The field starts with the name from
 * UserUtils, the button asks the presenter to save, and the presenter reads the trimmed text back
 * through getUserNickName. On success a "modify_user_nick_name" event is posted and the screen
 * goes back.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_nick.*
import org.greenrobot.eventbus.EventBus

/**
 * Changing the nickname (allowed once); the presenter checks its length.
 */
class ModifyUserNickFragment : BasePresenterFragment<String, EditUserInfoContract.View, EditUserInfoContract.Presenter>(), EditUserInfoContract.View {

    private val mPresenter = EditUserInfoPresenter()

    override fun getPresenter(): IPresenter<EditUserInfoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_nick
    }

    /**
     * The cast below requires the host activity to be EditUserInfoActivity; any other host throws
     * ClassCastException.
     */
    override fun initView() {
        (mActivity as EditUserInfoActivity).setDefaultTitle("修改昵称")
        modify_user_nick_edit.setText(UserUtils.getUserName())
        modify_user_nick_btn.setOnClickListener { mPresenter.modifyUserNick() }
    }

    override fun getUserNickName(): String {
        return modify_user_nick_edit.text.toString().trim()
    }

    override fun modifySuccess() {
        // Posted before leaving, so other screens can pick up the new name.
        EventBus.getDefault().post("modify_user_nick_name")
        mActivity.onBackPressed()
    }

    /**
     * This screen has no verification, school or avatar step, so these contract callbacks do
     * nothing.
     */
    override fun showVerifyDialog(mVerifyData: VerifyCodeData) {
    }

    override fun setSchoolData(schoolData: SchoolData) {
    }

    override fun modifyUserIconSuccess() {
    }
}
