/*
 * Shows downloaded video groups, one row per parent chapter, each with a count of finished
 * downloads read from the GreenDAO store, and supports an edit mode in which tapping a row toggles
 * its selection. The selection lives on each bean as an is_selected string of "1" or "0", and
 * getCheckedList rebuilds the selected list from data whenever it is called. Every row toggle and
 * every setCheckAll call reports the new count through the listener and then redraws the whole
 * list. Outside edit mode, tapping an expired row opens a confirm dialog that deletes the record
 * and possibly its file, while tapping any other row navigates with ARouter to the local video
 * list screen.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class CourseLocalVideoAdapter : BaseQuickAdapter<VideoCacheBean, BaseViewHolder>(R.layout.item_local_video) {

    /**
     * When true, checkboxes are shown and row taps toggle selection instead of opening the row;
     * assigning this directly does not redraw, while setEditState does.
     */
    var isEdit = false

    /**
     * Only setCheckAll changes this flag, and single-row toggles leave it as it is, so each
     * setCheckAll call simply flips it from its previous value.
     */
    var isSelectAll = false

    /**
     * Receives the number of selected rows after each toggle or select-all.
     */
    private var mCheckChangeListener: ((count: Int) -> Unit)? = null
    /**
     * One shared instance that getCheckedList clears and refills, so a reference a caller kept
     * from an earlier call changes on the next call.
     */
    val checkList = java.util.ArrayList<VideoCacheBean>()

    /**
     * 编辑状态
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    /**
     * 选中个数监听
     */
    fun setCheckChangeLis(mListener: (count: Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: VideoCacheBean?) {
        // In BaseQuickAdapter the second argument of setGone means visible, so the checkbox is
        // shown only while editing.
        if (isEdit) {
            helper.setGone(R.id.cb_select, true)
        } else {
            helper.setGone(R.id.cb_select, false)
        }
        helper.setText(R.id.tv_title, item?.parent_chapter_name)
        // Counts records with this row's parent chapter id, Is_done "1", the current TiKuHelper
        // type and Course_type "1"; three matching records give "视频3". The query runs on every
        // bind.
        val realmResults = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Parent_chapter_id.eq(item?.parent_chapter_id),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                        VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()),
                        VideoCacheBeanDao.Properties.Course_type.eq("1"))
                .count()
        helper.setText(R.id.tv_num, "视频$realmResults")

        // Only "1" shows the selected icon; "0", null or any other value shows the unselected one.
        when (item!!.is_selected) {
            "1" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_yes)

            "0" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)

            else -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
        }
        if ("1" == item.is_expried) {
            helper.setGone(R.id.expired_img, true)
        } else {
            helper.setGone(R.id.expired_img, false)
        }

        RxView.clicks(helper.getView(R.id.ll_item))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {

                    override fun accept(o: Any) {
                        // A value of "1" becomes "0", and anything else, including null, becomes
                        // "1".
                        if (isEdit) {
                            if (item.is_selected != "1") {
                                item.is_selected = "1"
                            } else {
                                item.is_selected = "0"
                            }
                            mCheckChangeListener?.invoke(getCheckedList().size)
                            notifyDataSetChanged()
                        } else {
                            if ("1" == item.is_expried) {
                                HintDialog(mContext, object : HintDialog.ConfrimButtonListener {
                                    override fun onButtonClick() {
                                        // The record is deleted first so that the count below no
                                        // longer includes it.
                                        SqLiteHelper.getVideoCacheBeanDao().delete(item)
                                        // Counts remaining finished records that share the media
                                        // id in any chapter with the same type; Course_type is not
                                        // filtered here.
                                        val doneCount = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                                .where(VideoCacheBeanDao.Properties.Media_id.eq(item.media_id),
                                                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                                                        VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
                                                .count()
                                        // 没有其他已下载的记录再使用该视频时才删除文件
                                        if (doneCount <= 0) {
                                            // The file path is the download directory, then "/",
                                            // then the media id.
                                            FileUtils.delete("${AppTypeUtil.getVideoDownLoadPath()}/${item.media_id}")
                                        }
                                        // The event is a plain String, so subscribers have to
                                        // match this exact text; the adapter does not remove the
                                        // row from data itself.
                                        EventBus.getDefault().post("video_local_delete_success")
                                    }

                                }).apply {
                                    show()
                                    setContent("此课程已过期，\n是否删除已下载的课件？")
                                }
                                // Returning here skips the navigation branch for expired rows.
                                return
                            } else {
                                // Passes the chapter name, id, is_chapter and is_live values, and
                                // marks the source as "localVideo".
                                ARouter.getInstance().build("/course/CourseLocalVideoListActivity")
                                        .withString("cate_name", item.parent_chapter_name)
                                        .withString("id", item.parent_chapter_id)
                                        .withString("is_chapter", item.is_chapter)
                                        .withString("is_live", item.is_live)
                                        .withString("from", "localVideo")
                                        .navigation()
                            }
                        }
                    }
                })
    }

    /**
     * 全选
     */
    fun setCheckAll() {
        // The first call selects every row and the second call clears them all, whatever single
        // rows were toggled in between.
        isSelectAll = !isSelectAll
        for (bean in data) {
            if (isSelectAll) {
                bean.is_selected = "1"
            } else {
                bean.is_selected = "0"
            }
        }
        mCheckChangeListener?.invoke(getCheckedList().size)
        notifyDataSetChanged()
    }

    /**
     * 获取选中个数列表
     */
    fun getCheckedList(): ArrayList<VideoCacheBean> {
        // The list is rebuilt from the current flags on each call rather than tracked step by
        // step.
        checkList.clear()
        for (bean in data) {
            if (bean.is_selected == "1") {
                checkList.add(bean)
            }
        }
        return checkList
    }

}
