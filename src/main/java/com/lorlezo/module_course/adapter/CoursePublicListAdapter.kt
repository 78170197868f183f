/*
 * Binds public course cards, each showing a name, the first teacher, the teacher's avatar loaded
 * with Glide, a reservation button styled from live_is_make, and a status line chosen by
 * is_on_air(). The card has three tap areas: the top, the bottom and the reservation button. Each
 * area keeps only the first click in any 300 ms window and drops the tap when the user is not
 * logged in. Otherwise it passes the row bean to the listener the caller set, and when no listener
 * is set the tap does nothing.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CoursePublicListAdapter  : BaseQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder>(R.layout.item_course_public) {

    /**
     * Each listener may be null and is called with the row bean, which may itself be null.
     */
    private var mOrderClickListener: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    private var mTopClickListener: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    private var mBottomClickListener: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    /**
     * 顶部点击事件监听
     */
    fun setTopClickListener(lis: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mTopClickListener = lis
    }

    /**
     * 底部点击事件监听
     */
    fun setBottomClickListener(lis: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mBottomClickListener = lis
    }

    /**
     * 预约点击事件监听
     */
    fun setOrderClickListener(lis: ((bean: ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mOrderClickListener = lis
    }


    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse?) {

        helper.setText(R.id.tv_name, item?.goods_name)
        // Shows the first teacher name, or empty text when the list is null or empty, so a reused
        // view does not keep an earlier row's name.
        if(item?.teacher != null && item.teacher?.size != null){
            if(item.teacher?.size!!>0){
                helper.setText(R.id.tv_teacher, item.teacher!![0])
            }else{
                helper.setText(R.id.tv_teacher, "")
            }
        }else{
            helper.setText(R.id.tv_teacher, "")
        }
        // A value of "1" gives the grey "已预约" style; any other value, including null, gives the
        // blue "预约" style.
        if ("1" == item?.live_is_make){
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_ract_gray_4_1)
            helper.setTextColor(R.id.tv_make,mContext.resources.getColor(R.color.gray_cccccc))
            helper.setText(R.id.tv_make,"已预约")
        } else {
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_4_1)
            helper.setTextColor(R.id.tv_make,mContext.resources.getColor(R.color.blue_3982f7))
            helper.setText(R.id.tv_make,"预约")
        }
        // For "0", the reservation button and the start-end time are shown and the play icon is
        // hidden. For "1", only the play icon and a yellow live prompt show. For "2" and any other
        // value, including a null item, a replay prompt shows.
        when (item?.is_on_air()) {
            "0" -> {
                helper.setGone(R.id.tv_make,true)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play,false)
                // The two values are joined with "-", so 19:00 and 20:30 show as "19:00-20:30".
                helper.setText(R.id.tv_time, item?.live_star_time+"-"+item?.live_end_time)
                helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.black_666666))
            }
            "1" -> {
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play,true)
                helper.setText(R.id.tv_time, "正在直播,立即进入>>")
                helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.yellow_ff8932))
            }
            "2" -> {
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play,false)
                helper.setText(R.id.tv_time, "查看精彩回放")
                helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.black_666666))
            }
            else -> {
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play,false)
                helper.setText(R.id.tv_time, "查看精彩回放")
                helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.black_666666))
            }
        }
        // Uses the same fallback as the teacher name: the first avatar URL, or "" when the list is
        // null or empty.
        val teacher_img = if (item?.teacher_img != null && item.teacher_img?.size != null) {
            if (item.teacher_img?.size!! > 0) {
                item.teacher_img!![0]
            } else {
                ""
            }
        } else {
            ""
        }
        // Halves the icon opacity in night mode and sets it back to full otherwise, so a reused
        // view never keeps the dimmed value.
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.riv_icon, 0.5f)
        } else {
            helper.setAlpha(R.id.riv_icon, 1f)
        }
        // When no avatar exists, the empty string is what gets loaded, using the options from
        // GlideHelp.
        Glide.with(mContext)
                .load(teacher_img)
                .apply(GlideHelp.defaultAuidoPlayOptions())
                .into(helper.getView<ImageView>(R.id.riv_icon))

        // Taps when logged out are dropped silently, since no prompt is shown from here.
        RxView.clicks(helper.getView(R.id.rl_top))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {

                    override fun accept(o: Any) {
                        if (!UserUtils.isLogin()) {
                            return
                        }
                        mTopClickListener?.invoke(item)
                    }
                })

        RxView.clicks(helper.getView(R.id.ll_bottom))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {

                    override fun accept(o: Any) {
                        if (!UserUtils.isLogin()) {
                            return
                        }
                        mBottomClickListener?.invoke(item)
                    }
                })

        RxView.clicks(helper.getView(R.id.tv_make))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {

                    override fun accept(o: Any) {
                        if (!UserUtils.isLogin()) {
                            return
                        }
                        mOrderClickListener?.invoke(item)
                    }
                })

    }

}
