/*
 * Edits the user's profile and password and uploads an avatar, reading input from the view and
 * sending it through the main and user-upload models. Every profile edit ends in modifyUserInfo.
 * That method resends all ten profile fields, taking each from UserUtils except the one being
 * changed, then caches the server's reply in SharedPreferences and tells the view. A password
 * change compares against msgVerifyData, which getMsgCode has to fill first. Each request runs on
 * the io scheduler and reports back on the main thread, and any error is shown as a toast.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class EditUserInfoPresenter : BasePresenter<EditUserInfoContract.View>(), EditUserInfoContract.Presenter {

    private val mainModel = AllModelSingleton.getMainModel()
    private val userModel = AllModelSingleton.getUserUpload()
    /**
     * Set only by modifyUserPostgraduateTime and cleared when the next modifyUserInfo request
     * succeeds or fails, so the time-changed event is posted only for that kind of edit.
     */
    private var isPostgraduateTime = false

    /**
     * Validates the nickname from the view before sending. Empty input or input longer than 12
     * characters shows a toast and sends nothing.
     */
    override fun modifyUserNick() {
        if (TextUtils.isEmpty(mView.getUserNickName())) {
            ToastUtils.showShort("请输入昵称")
        } else {
            // length counts UTF-16 code units, so 12 Chinese characters pass and 13 are rejected.
            if (mView.getUserNickName().length > 12) {
                ToastUtils.showShort("昵称1-12个字符之间")
            } else {
                modifyUserInfo(mView.getUserNickName(), UserUtils.userCollegesId, UserUtils.userCollegesName, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, UserUtils.userPostgraduateTime,UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName,
                        UserUtils.userPostgraduateMajorID,UserUtils.userPostgraduateMajorName)
            }
        }
    }

    /**
     * This and the other modify methods below replace one field or one id/name pair and pass every
     * other field unchanged from UserUtils, because editUserInfo receives the whole profile on
     * each call.
     */
    override fun modifyUserColleges(id: String, name: String) {
        modifyUserInfo(UserUtils.userName, id, name, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, UserUtils.userPostgraduateTime,UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName,
                UserUtils.userPostgraduateMajorID,UserUtils.userPostgraduateMajorName)
    }

    override fun modifyUserPostgraduate(id: String, name: String) {
        modifyUserInfo(UserUtils.userName, UserUtils.userCollegesId, UserUtils.userCollegesName, id, name, UserUtils.userPostgraduateTime,UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName,
                UserUtils.userPostgraduateMajorID, UserUtils.userPostgraduateMajorName)
    }

    override fun modifyUserPostgraduateTime(time: String) {
        // Must be set before the request starts, because the success handler reads it to decide
        // whether to post the time-changed event.
        isPostgraduateTime = true
        modifyUserInfo(UserUtils.userName, UserUtils.userCollegesId, UserUtils.userCollegesName, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, time,UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName,
                UserUtils.userPostgraduateMajorID, UserUtils.userPostgraduateMajorName)
    }

    override fun modifyUserMajor(id: String, name: String) {
        modifyUserInfo(UserUtils.userName, UserUtils.userCollegesId, UserUtils.userCollegesName, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, UserUtils.userPostgraduateTime,id, name,
                UserUtils.userPostgraduateMajorID, UserUtils.userPostgraduateMajorName)
    }
    override fun modifyUserPostgraduateMajor(id: String, name: String) {
        modifyUserInfo(UserUtils.userName, UserUtils.userCollegesId, UserUtils.userCollegesName, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, UserUtils.userPostgraduateTime,UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName,
                id, name)
    }

    /**
     * Sends the full profile in one editUserInfo call. The avatar is not a parameter; it is
     * derived here from UserUtils.userIcon.
     */
    @SuppressLint("CheckResult")
    private fun modifyUserInfo(nick: String, collId: String, collName: String, postId: String, postName: String, time: String,majorId:String, majorName:String,postgraduate_major_id:String,postgraduate_major_name:String) {
        // 头像地址只提交从 "Avatar" 开始的相对路径
        val avatar = if (!TextUtils.isEmpty(UserUtils.userIcon) && UserUtils.userIcon.isNotEmpty()){
            // "com.cn/" is 7 characters, so adding 6 keeps its slash. For an icon ending in
            // com.cn/img/Avatar/1.png the cut gives "/img/Avatar/1.png", and the branch below
            // yields "/Avatar/1.png". If the marker is absent, indexOf returns -1 and the cut
            // starts at index 5.
            val index = UserUtils.userIcon.indexOf("com.cn/")+6
            val length = UserUtils.userIcon.length
            val result = UserUtils.userIcon.substring(index,length)
            // Any icon whose cut part has no "Avatar" sends an empty avatar string.
            if (result.isNotEmpty() && result.contains("Avatar")){
                "/${result.substring(result.indexOf("Avatar"),result.length)}"
            }else{
                ""
            }
        }else{
            ""
        }
        // appType always comes from UserUtils; no caller chooses it.
        mainModel.editUserInfo(avatar,nick, "", collId, collName,majorId,majorName, postId, postName, time, UserUtils.appType, postgraduate_major_id, postgraduate_major_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Caches the twelve profile values returned by the server, not the values that
                    // were sent, before the view is notified.
                    SharedPreferencesUtil.getInstance().putValue("is_edit",it.is_edit)
                    SharedPreferencesUtil.getInstance().putValue("nickname",it.nickname)
                    SharedPreferencesUtil.getInstance().putValue("colleges_name",it.colleges_name)
                    SharedPreferencesUtil.getInstance().putValue("colleges_id",it.colleges_id)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_name",it.postgraduate_name)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_id",it.postgraduate_id)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_date",it.postgraduate_date)
                    SharedPreferencesUtil.getInstance().putValue("major_id",it.major_id)
                    SharedPreferencesUtil.getInstance().putValue("major_name",it.major_name)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_date_down",it.postgraduate_date_down)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name",it.postgraduate_major_name)
                    SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id",it.postgraduate_major_id)
                    if (isPostgraduateTime){
                        // Posted as a plain String, so subscribers have to match this exact
                        // spelling.
                        EventBus.getDefault().post("moify_postgraduate_time_success")
                    }
                    isPostgraduateTime = false
                    mView.modifySuccess()
                }, {
                    // Also reset on failure, so a failed time edit does not make a later,
                    // unrelated edit post the time event.
                    isPostgraduateTime = false
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getMsgCode(verifyCode: String) {
        // Requests an SMS code for the stored phone. The phone is sent both raw and through
        // MobileUtils.getMobileDesc, and the value from UUID10Utils.getMacAddress is sent only as
        // its MD5 hash.
        mainModel.getMsgVerifyCode("2", UserUtils.userPhone, MobileUtils.getMobileDesc(UserUtils.userPhone), verifyCode, Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Kept for modifyUserPsd to compare against. A later success overwrites it,
                    // and a failure leaves the earlier value in place.
                    msgVerifyData = it
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        // Sends the same MD5 device hash as getMsgCode and passes the response data to the view's
        // verify dialog.
        mainModel.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * Null until getMsgCode succeeds.
     */
    var msgVerifyData: MsgVerifyData? = null
    @SuppressLint("CheckResult")
    override fun modifyUserPsd(code: String,pwd:String) {
        // The code is checked locally before any request is made. While msgVerifyData is null, ?.
        // yields null, which never equals the non-null code, so the "incorrect code" toast is
        // shown instead.
        if (code == msgVerifyData?.data){
            // Only the MD5 hash of the new password is sent, together with the code the user
            // entered.
            mainModel.modifyUserPsd(MobileUtils.getMobileDesc(UserUtils.userPhone), Md5Util.MD5Encode(pwd), code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ToastUtils.showShort("修改成功")
                        mView.modifySuccess()
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }else{
            ToastUtils.showShort("验证码不正确")
        }

    }

    @SuppressLint("CheckResult")
    override fun getSchoolData() {
        mainModel.getSchoolData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The school list goes straight to the view; nothing is cached.
                    mView.setSchoolData(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun modifyUserIcon(filePath:String) {
        // Uploads first and resends the profile only on success, so a failed upload leaves the
        // profile request unsent.
        userModel.modifyUserIcon(filesToMultipartBody(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stores the upload reply's data under "avatar" before modifyUserInfo runs.
                    // That call builds its avatar path from UserUtils.userIcon.
                    SharedPreferencesUtil.getInstance().putValue("avatar", it.data)
                    modifyUserInfo(UserUtils.userName, UserUtils.userCollegesId, UserUtils.userCollegesName, UserUtils.userPostgraduateId, UserUtils.userPostgraduateName, UserUtils.userPostgraduateTime, UserUtils.userCollegesMajorID, UserUtils.userCollegesMajorName, UserUtils.userPostgraduateMajorID, UserUtils.userPostgraduateMajorName)
                    // Posted as soon as modifyUserInfo has started its request, not after that
                    // request finishes.
                    EventBus.getDefault().post("modify_user_icon_success")
                    LogUtils.d("---------上传头像完成------>")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * 文件路径转List<MultipartBody.Part>
     * @param filePath
     * @return
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        var builder: MultipartBody.Part? = null
        val parts = ArrayList<MultipartBody.Part>()
            val file = File(filePath)
            // Builds a one-element list: the file at filePath as a multipart/form-data body under
            // the form field "avatar", named after the file's last path segment.
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            builder = MultipartBody.Part.createFormData("avatar", file.name, requestBody)
            parts.add(builder)
        return parts
    }
}
