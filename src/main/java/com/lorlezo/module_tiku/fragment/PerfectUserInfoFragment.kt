/*
 * Collects the user's undergraduate school, target postgraduate school and exam time through
 * selection dialogs, and toggles a question-bank type stored in shared preferences. initData asks
 * the presenter for school data, and setSchoolData fills the three lists that the click handlers
 * read. Each dialog opens only when its list is non-empty, so taps before the data arrives do
 * nothing. A selection writes the chosen name into a text view and its id into a field, and the
 * View contract getters return those values. The finish-on-login paths close the host activity.
 */
package com.lorlezo.module_tiku.fragment

import android.text.TextUtils
import android.view.View
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.School
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.dialog.SchoolSelectDialog
import com.lorlezo.lib_model.dialog.SelectDataDialog
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.PerfectUserInfoContract
import com.lorlezo.module_tiku.presenter.PerfectUserInfoPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_perfect_info.*
import java.util.ArrayList

class PerfectUserInfoFragment : BasePresenterFragment<String, PerfectUserInfoContract.View, PerfectUserInfoContract.Presenter>(), PerfectUserInfoContract.View, View.OnClickListener {


    private var presenter: PerfectUserInfoPresenter = PerfectUserInfoPresenter()
    override fun getPresenter(): IPresenter<PerfectUserInfoContract.View> = presenter
    /**
     * Holds the id picked from the undergraduate dialog. It is returned by getSchoolId.
     */
    var schoolDataList: ArrayList<School> = ArrayList()
    var dateList = ArrayList<String>()
    var major_id = ""
    /**
     * Holds the id picked from the postgraduate dialog. It is returned by getMajorId.
     */
    var postgraduate_id = ""
    var colleageSchoolList = ArrayList<School>()
    var postgraduateSchoolList = ArrayList<School>()


    //题库类型
    var type_list = arrayListOf("专硕题库(点击切换)","学硕题库(点击切换)")

    override fun getType(): String = "health";

    override fun initLayoutId(): Int = R.layout.fragment_perfect_info

    /**
     * changeBtnStatus runs here so the start button's look matches the empty time text before any
     * selection is made.
     */
    override fun initView() {
            perfect_user_info_back.setOnClickListener(this)
            perfect_user_info_start.setOnClickListener(this)
            perfect_user_info_school_layout.setOnClickListener(this)
            perfect_user_info_major_layout.setOnClickListener(this)
            perfect_user_info_time_layout.setOnClickListener(this)
            perfect_user_info_questioin_type.setOnClickListener(this)
            changeBtnStatus()
    }

    override fun initData() {
        presenter.getSchoolData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.perfect_user_info_back -> {
            }
            // This branch does not check whether a time has been chosen. The look set by
            // changeBtnStatus does not block this call.
            R.id.perfect_user_info_start -> {
                presenter.editUserInfo()
            }
            R.id.perfect_user_info_school_layout -> {
                if (colleageSchoolList.isNotEmpty()) {
                    val dialog = SchoolSelectDialog(mActivity, colleageSchoolList, "本科院校")
                    dialog.setOnItemSelectResultListener(object : SchoolSelectDialog.ItemSelectResult {
                        // position indexes a group in colleageSchoolList, and childPosition
                        // indexes that group's child list. For example, (2, 0) takes the first
                        // child of the third group as both the shown name and major_id.
                        override fun selectResult(position: Int, childPosition: Int) {
                            perfect_user_info_school.text = colleageSchoolList[position].child[childPosition].name
                            major_id = colleageSchoolList[position].child[childPosition].id
                            changeBtnStatus()
                        }
                    })
                    dialog.show()
                }
            }
            R.id.perfect_user_info_major_layout -> {
                if (postgraduateSchoolList.isNotEmpty()) {
                    val dialog = SchoolSelectDialog(mActivity, postgraduateSchoolList, "考研院校")
                    dialog.setOnItemSelectResultListener(object : SchoolSelectDialog.ItemSelectResult {
                        override fun selectResult(position: Int, childPosition: Int) {
                            perfect_user_info_major.text = postgraduateSchoolList[position].child[childPosition].name
                            postgraduate_id = postgraduateSchoolList[position].child[childPosition].id
                            changeBtnStatus()
                        }
                    })
                    dialog.show()
                }
            }
            R.id.perfect_user_info_time_layout -> {
                if (dateList.isNotEmpty()) {
                    val dialog = SelectDataDialog(mActivity, dateList, "考试时间")
                    dialog.setOnItemSelectResultListener(object : SelectDataDialog.DateItemSelectResult {
                        override fun selectResult(position: Int) {
                            perfect_user_info_time.text = dateList[position]
                            changeBtnStatus()
                        }
                    })
                    dialog.show()
                }
            }
            // This flips between two states, with isDefaultType starting true. The default state
            // stores "health" under "ti_ku_type", which matches getType. The other state stores
            // "Xueshuo".
            R.id.perfect_user_info_questioin_type -> {
                if(isDefaultType){
                    line4_tv.text = "学硕题库(点击切换)"
                    isDefaultType = false
                    SharePreferencesUserUtil.getInstance().putValue("ti_ku_type","Xueshuo")
                }else{
                    line4_tv.text = "专硕题库(点击切换)"
                    isDefaultType = true
                    SharePreferencesUserUtil.getInstance().putValue("ti_ku_type","health")
                }


            }
        }
    }

    /**
     * 根据是否已选择考试时间改变按钮状态
     */
    fun changeBtnStatus() {
        // Only the exam time decides the style. School and major selections call this method too,
        // but they do not change its result.
        if (!TextUtils.isEmpty(getTime())) {
            SkinManager.get().setViewBackground(perfect_user_info_start, R.drawable.blue_btn_clickable_radius_21_bg)
        } else {
            SkinManager.get().setViewBackground(perfect_user_info_start, R.drawable.blue_btn_unclicked_radius_21_bg)
        }
        if (!TextUtils.isEmpty(getTime())) {
            SkinManager.get().setTextViewColor(line3_tv, R.color.black_333333)
        } else {
            SkinManager.get().setTextViewColor(line3_tv, R.color.gray_cccccc)
        }

    }

    override fun getSchool(): String {
        // Trimmed text is returned, so a view holding only spaces reads as empty.
        return perfect_user_info_school.text.trim().toString()
    }

    override fun getMajor(): String {
        return perfect_user_info_major.text.trim().toString()
    }

    override fun getTime(): String {
        return perfect_user_info_time.text.trim().toString()
    }

    override fun getMajorId(): String {
        return postgraduate_id
    }

    override fun getSchoolId(): String {
        return major_id
    }

    override fun loginSuccess() {
        mActivity.finish()
    }

    /**
     * The lists are appended to rather than replaced, so the dialogs show whatever has been added
     * since the fragment was created.
     */
    override fun setSchoolData(schoolList: SchoolData) {
        dateList.addAll(schoolList.year_list)
        colleageSchoolList.addAll(schoolList.colleges_list)
        postgraduateSchoolList.addAll(schoolList.postgraduate_list)
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success" -> {
                mActivity.finish()
            }
        }
    }


    /**
     * True means the "health" bank is current. This is the initial state, and no preference is
     * read to set it.
     */
    private var isDefaultType = true
}
