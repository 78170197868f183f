/*
 * Shows the signed-in user's profile, read from UserUtils, and lets the user change the avatar,
 * password, nickname, undergraduate and postgraduate school and major, and exam time. initView
 * fills the views and asks EditUserInfoPresenter for school data, which comes back through
 * setSchoolData and fills the lists that feed the selection dialogs. Each dialog choice updates
 * its label at once and then passes the chosen id and name to a matching presenter modify call.
 * The avatar path runs from the permission requests through SelectImgDialog to the activity's
 * camera or gallery, then setUserIcon, and ends in modifyUserIconSuccess, which reloads the image
 * and posts an EventBus string.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.help.PermissionManager
import com.lorlezo.lib_model.bean.login.MajorData
import com.lorlezo.lib_model.bean.login.School
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.SchoolSelectDialog
import com.lorlezo.lib_model.dialog.SelectDataDialog
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.dialog.SelectMajorDialog
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import org.greenrobot.eventbus.EventBus

class EditUserInfoFragment: BasePresenterFragment<String, EditUserInfoContract.View, EditUserInfoContract.Presenter>(), EditUserInfoContract.View, View.OnClickListener, SelectImgDialog.SelectImgClickListener{

    /**
     * getPresenter returns this instance, so the presenter handed to the base class and the one
     * this fragment calls directly are the same object.
     */
    var mPresenter = EditUserInfoPresenter()

    var schoolDataList = ArrayList<School>()
    /**
     * These lists back the selection dialogs in onClick. Each dialog opens only while its list is
     * non-empty, so taps made before the presenter fills the lists do nothing.
     */
    var majorList = ArrayList<MajorData>()
    var dateList = ArrayList<String>()
    var colleageSchoolList = ArrayList<School>()
    var postgraduateSchoolList = ArrayList<School>()
    override fun getPresenter(): IPresenter<EditUserInfoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_user_info
    }

    override fun initView() {
        super.initView()
        // Every row registers this fragment as its listener, so all taps are handled by the single
        // when in onClick.
        requireView().findViewById<RelativeLayout>(R.id.edit_user_head_img_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_pwd_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_phone_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_nick_layout).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_colleges_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_colleges_major_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_major_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.edit_user_info_postgraduate_time_layout).setOnClickListener(this)
        LogUtils.d("user icon info --->"+UserUtils.getUserIcon())
        // The same GlideHelp.defaultNoCacheOptions set is used again in modifySuccess and
        // modifyUserIconSuccess, so each reload fetches the icon the same way.
        Glide.with(mActivity).load(UserUtils.getUserIcon())
            .apply(GlideHelp.defaultNoCacheOptions())
            .into(requireView().findViewById(R.id.edit_user_info_user_icon))
        requireView().findViewById<TextView>(R.id.user_nick_name).text = UserUtils.getUserName()
        val phone = UserUtils.getUserPhone()
        // Masking runs only for a non-empty number. An empty one leaves whatever text the layout
        // gives user_phone.
        phone.let {
            if(it.isNotEmpty()){
                // show only the first three and last four digits
                val phoneValue = phone.substring(0,3)+"****"+phone.substring(phone.length-4,phone.length)
                requireView().findViewById<TextView>(R.id.user_phone).text = phoneValue
            }
        }
        requireView().findViewById<TextView>(R.id.user_colleges_name).text = UserUtils.getUserCollegesName()
        requireView().findViewById<TextView>(R.id.user_colleges_major).text = UserUtils.getUserCollegesMajorName()
        requireView().findViewById<TextView>(R.id.user_postgraduate_name).text = UserUtils.getUserPostgraduateName()
        requireView().findViewById<TextView>(R.id.user_postgraduate_major).text = UserUtils.getUserPostgraduateMajorName()
        requireView().findViewById<TextView>(R.id.user_postgraduate_time).text = UserUtils.getUserPostgraduateTime()
        // The reply arrives asynchronously through setSchoolData. Until then the year and school
        // lists stay empty and their rows do not respond.
        mPresenter.getSchoolData()
    }

    override fun onClick(v: View?) {
        // A null view makes v?.id null, which matches no branch, so the tap is ignored.
        when(v?.id){
            R.id.edit_user_head_img_layout->{
                // Storage is requested only inside the camera callback, and the image dialog is
                // built only inside the storage callback, so the two requests run one after the
                // other.
                PermissionManager.camera(mActivity) {
                    PermissionManager.storage(mActivity) {
                        // Passing this fragment as the listener routes the dialog's two choices to
                        // takePhotoSelected and albumSelected.
                        SelectImgDialog(mActivity, "更换头像").apply { setSelectImgListener(this@EditUserInfoFragment) }.show()
                    }
                }

            }
            R.id.edit_user_pwd_layout->{
                (mActivity as EditUserInfoActivity).skipToFragment(this,ModifyUserPwdFragment())
            }
            R.id.edit_user_phone_layout->{
            }
            R.id.edit_user_info_nick_layout->{
                // While UserUtils.isEdit() is true, the nickname screen is not opened and only a
                // toast is shown.
                if(!UserUtils.isEdit()){
                    (mActivity as EditUserInfoActivity).skipToFragment(this,ModifyUserNickFragment())
                }else{
                    ToastUtils.showShort("昵称只能修改一次")
                }

            }
            R.id.edit_user_info_colleges_layout->{
                if (colleageSchoolList.isNotEmpty()) {
                    val selectDialog = SchoolSelectDialog(mActivity, colleageSchoolList, "本科院校")
                    selectDialog.setOnItemSelectResultListener(object :
                        SchoolSelectDialog.ItemSelectResult{
                        // position picks a School group and childPosition picks an entry in its
                        // child list. For example, (1, 0) reads colleageSchoolList[1].child[0] for
                        // both the label text and the id and name sent to the presenter.
                        override fun selectResult(position: Int, childPosition: Int) {
                            // The label changes before the presenter call is made, so the screen
                            // shows the new choice without waiting for the request's result.
                            requireView().findViewById<TextView>(R.id.user_colleges_name).text = colleageSchoolList[position].child[childPosition].name
                            mPresenter.modifyUserColleges(colleageSchoolList[position].child[childPosition].id,
                                colleageSchoolList[position].child[childPosition].name)
                        }
                    })
                    selectDialog.show()
                }
            }
            R.id.edit_user_info_colleges_major_layout->{
                if (majorList.isNotEmpty()) {
                    val selectDialog = SelectMajorDialog(mActivity, majorList, "本科专业")
                    selectDialog.setOnItemSelectResultListener(object :
                        SelectMajorDialog.DateItemSelectResult{
                        // This dialog reports a single index straight into majorList, and the same
                        // index supplies both the id and the name.
                        override fun selectResult(position: Int) {
                            requireView().findViewById<TextView>(R.id.user_colleges_major).text = majorList[position].name
                            mPresenter.modifyUserMajor(majorList[position].id, majorList[position].name)
                        }
                    })
                    selectDialog.show()
                }
            }
            R.id.edit_user_info_postgraduate_layout->{
                if (postgraduateSchoolList.isNotEmpty()) {
                    val selectDialog = SchoolSelectDialog(mActivity, postgraduateSchoolList, "考研院校")
                    selectDialog.setOnItemSelectResultListener(object :
                        SchoolSelectDialog.ItemSelectResult{
                        override fun selectResult(position: Int, childPosition: Int) {
                            // This follows the undergraduate branch, but reads
                            // postgraduateSchoolList and calls modifyUserPostgraduate.
                            requireView().findViewById<TextView>(R.id.user_postgraduate_name).text = postgraduateSchoolList[position].child[childPosition].name
                            mPresenter.modifyUserPostgraduate(postgraduateSchoolList[position].child[childPosition].id,
                                postgraduateSchoolList[position].child[childPosition].name)
                        }
                    })
                    selectDialog.show()
                }
            }
            R.id.edit_user_info_postgraduate_major_layout->{
                if (majorList.isNotEmpty()) {
                    val selectDialog = SelectMajorDialog(mActivity, majorList, "考研专业")
                    selectDialog.setOnItemSelectResultListener(object :
                        SelectMajorDialog.DateItemSelectResult{
                        override fun selectResult(position: Int) {
                            // This shares majorList with the undergraduate major row. Only the
                            // target label and the presenter method differ.
                            requireView().findViewById<TextView>(R.id.user_postgraduate_major).text = majorList[position].name
                            mPresenter.modifyUserPostgraduateMajor(majorList[position].id, majorList[position].name)
                        }
                    })
                    selectDialog.show()
                }
            }
            R.id.edit_user_info_postgraduate_time_layout->{
                if (dateList.isNotEmpty()) {
                    val selectDialog = SelectDataDialog(mActivity, dateList, "考试时间")
                    selectDialog.setOnItemSelectResultListener(object :
                        SelectDataDialog.DateItemSelectResult{
                        override fun selectResult(position: Int) {
                            // The exam time is sent as the chosen year string itself, with no
                            // separate id.
                            requireView().findViewById<TextView>(R.id.user_postgraduate_time).text = dateList[position]
                            mPresenter.modifyUserPostgraduateTime(dateList[position])
                        }
                    })
                    selectDialog.show()
                }
            }
        }
    }

    /**
     * Each call replaces the year and school lists rather than appending to them, so repeated
     * loads never duplicate entries.
     */
    override fun setSchoolData(schoolData: SchoolData) {
        // All five lists are emptied first, including majorList and schoolDataList, which the
        // addAll calls below do not refill.
        schoolDataList.clear()
        dateList.clear()
        majorList.clear()
        colleageSchoolList.clear()
        postgraduateSchoolList.clear()
        dateList.addAll(schoolData.year_list)
        colleageSchoolList.addAll(schoolData.colleges_list)
        postgraduateSchoolList.addAll(schoolData.postgraduate_list)
    }


    override fun modifySuccess() {
        // The null check guards the reload so Glide is given a target only when the icon view is
        // found.
        if(requireView().findViewById<CircleImageView>(R.id.edit_user_info_user_icon) != null){
            Glide.with(mActivity).load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(requireView().findViewById(R.id.edit_user_info_user_icon))
        }

    }

    override fun takePhotoSelected() {
        // The choice is shown briefly as a toast, and the capture itself is handed to the host
        // activity.
        ToastUtils.showShort("拍照")
        (mActivity as EditUserInfoActivity).takePhoto()
    }

    override fun albumSelected() {
        ToastUtils.showShort("从相册获取")
        (mActivity as EditUserInfoActivity).getImgFromGallery()
    }

    /**
     * Only the path goes to the presenter. The view is redrawn later, in modifyUserIconSuccess,
     * rather than here.
     */
    fun setUserIcon(imgPath:String){
        mPresenter.modifyUserIcon(imgPath)
    }

    override fun modifyUserIconSuccess() {
        // The image is read again from UserUtils rather than taken from the path given to
        // setUserIcon.
        Glide.with(mActivity).load(UserUtils.getUserIcon())
            .apply(GlideHelp.defaultNoCacheOptions())
            .into(requireView().findViewById(R.id.edit_user_info_user_icon))
        // A plain string event lets other EventBus subscribers learn that the avatar changed and
        // refresh their copies.
        EventBus.getDefault().post("modify_user_icon_success")
    }


    override fun showVerifyDialog(verifyData: VerifyCodeData) {

    }

    override fun getUserNickName(): String {
        return ""
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "modify_user_nick_name" is handled. Any other event string matches no branch and is
        // ignored.
        when(selectTagEvent){
            "modify_user_nick_name"->{
                //修改昵称成功
                requireView().findViewById<TextView>(R.id.user_nick_name).text = UserUtils.getUserName()
            }
        }
    }
}
