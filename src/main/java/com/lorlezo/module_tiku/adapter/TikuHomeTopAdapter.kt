/*
 * Binds question-sheet cards in a list. Each row shows a background image, dimmed in night mode,
 * and a tap sends a logged-in user to one of three screens through ARouter, chosen by unlock
 * state, sheet flag and service id.
 */
package com.lorlezo.module_tiku.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import java.util.concurrent.TimeUnit

class TikuHomeTopAdapter :
    BaseQuickAdapter<TiKuQuestionSheetMoreBean, BaseViewHolder>(R.layout.adapter_tiku_home_top) {

    /**
     * Silences the lint warning about the ignored result of subscribe below.
     */
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: TiKuQuestionSheetMoreBean?) {
        // Night mode halves the image alpha. The mode is read at bind time, so a row keeps its
        // alpha until it is bound again.
        helper.setAlpha(
            R.id.iv_bg,
            if (NightModeUtil.isNightMode()) {
                0.5f
            } else {
                1f
            }
        )
        Glide.with(mContext)
            .load(item?.img_url)
            .apply(GlideHelp.fitCenterOptions())
            .into(helper.getView<ImageView>(R.id.iv_bg))
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap opens one screen.
        RxView.clicks(helper.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // A tap from a user who is not logged in does nothing.
            if (UserUtils.isLogin()) {
                // 已解锁按是否为试卷进入对应详情；未解锁且关联了商品时进入商品详情
                if ("1" == item?.is_unlock) {
                    // Only is_sheet equal to "0" opens the exam sheet screen. Any other value,
                    // null included, goes to the plain sheet screen, and both screens get the
                    // whole bean and its sheet_id.
                    if ("0" == item?.is_sheet) {
                        ARouter.getInstance().build("/module_tiku/TiKuExamSheetDetailsActivity")
                            .withSerializable("mTiKuQuestionSheetMoreBean", item)
                            .withString("sheet_id", item?.sheet_id)
                            .navigation()
                    } else {
                        ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity")
                            .withSerializable("mTiKuQuestionSheetMoreBean", item)
                            .withString("sheet_id", item?.sheet_id)
                            .navigation()
                    }
                } else {
                    // A null or blank service_id also opens the plain sheet screen.
                    if (StringUtils.isTrimEmpty(item?.service_id)) {
                        ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity")
                            .withSerializable("mTiKuQuestionSheetMoreBean", item)
                            .withString("sheet_id", item?.sheet_id)
                            .navigation()
                    } else {
                        // service_id is passed on as goods_id, with is_shop fixed at 1.
                        ARouter.getInstance().build("/find/ShopDetailActivity")
                            .withString("goods_id", item?.service_id)
                            .withInt("is_shop", 1)
                            .navigation()
                    }
                }
            }
        }
    }
}
