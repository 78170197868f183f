/*
 * Binds shop category tabs, each with a title and a subtitle. One tab at a time is marked selected
 * by the adapter position kept in defaultSelectPosition. convert reads that field on every bind to
 * style the subtitle. changeSelectTab moves the selection and asks RecyclerView to rebind only the
 * old and new rows.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.module_find.R

class AdapterShopTab : BaseQuickAdapter<ShopHomeTabData, BaseViewHolder>(R.layout.adapter_shop_home_tab) {
    /**
     * The selected tab's position starts at 0, so the first tab is highlighted before any call to
     * changeSelectTab.
     */
    private var defaultSelectPosition = 0
    override fun convert(helper: BaseViewHolder, item: ShopHomeTabData) {
        helper.getView<TextView>(R.id.adapter_tab_title).text = item.cate_name
        helper.getView<TextView>(R.id.adapter_tab_child_title).text = item.ad_title
        // The separator line is hidden for position 0, so it appears only between tabs and never
        // before the first one.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.VISIBLE
        }
        // Both branches set background and text color explicitly, because a recycled view keeps
        // whatever styling its previous item had.
        if (defaultSelectPosition == helper.adapterPosition) {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundResource(R.drawable.blue_radius_10)
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.white_ffffff))
        } else {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.gray_c7c7c7))
        }
        // Collapse the subtitle to a thin bar when there is no text to show
        val params = helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams
        // isTrimEmpty also treats whitespace-only titles as empty, so "  " gets the 3dp height
        // while any visible text gets 19dp.
        if (StringUtils.isTrimEmpty(item.ad_title)) {
            params.height = SizeUtils.dp2px(3f)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = params
        } else {
            params.height = SizeUtils.dp2px(19f)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = params
        }
    }

    /**
     * The old position has to be notified before defaultSelectPosition is overwritten, or it would
     * be lost and that row would keep its selected look. For example, going from 0 to 2 rebinds
     * row 0 as unselected and row 2 as selected.
     */
    fun changeSelectTab(currentPosition: Int) {
        notifyItemChanged(defaultSelectPosition)
        defaultSelectPosition = currentPosition
        notifyItemChanged(currentPosition)
    }
}
