/*
 * Binds a grid of home icons: each image URL is loaded with Glide into the icon view and the title
 * is shown with it, and one placeholder drawable is used both while loading and on failure. Taps
 * on a cell go to onItemClickListener with the holder's current adapter position.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean
import com.lorlezo.module_tiku.R

class TiKuHomeGridAdapter : BaseQuickAdapter<TiKuIconBean, BaseViewHolder>(R.layout.item_tiku_home_grid) {

    override fun convert(helper: BaseViewHolder, item: TiKuIconBean?) {
        val requestOptions: RequestOptions = RequestOptions()
            .error(R.drawable.icon_tiku_home_placeholder_)
            .placeholder(R.drawable.icon_tiku_home_placeholder_)
            Glide.with(mContext).load(item?.img_urls).apply(requestOptions).into(helper.getView<ImageView>(R.id.iv_tab_icon))
        helper.setText(R.id.tv_name,item?.title)

        helper.getView<LinearLayout>(R.id.item_layout).setOnClickListener {
            // adapterPosition is read at tap time, so it follows later list changes;
            // setItemClickListener must run before any tap, because reading an unset lateinit
            // listener throws.
            onItemClickListener.onItemClick(helper.adapterPosition)
        }
    }

    // renamed getter avoids clashing with the base adapter's getOnItemClickListener()
    @get:JvmName("getOnItemClickListener_2")
    lateinit var onItemClickListener:OnItemClickListener

    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position:Int)
    }
}
