/*
 * Shows city names as selectable chips. It highlights the row whose adapter position equals the
 * index passed to the constructor, and it forwards taps to an optional ItemClick listener set
 * through clicks or setOnItemClics.
 */
package com.lorlezo.lib_model.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.HealthRegInfoCity

class RegCityAdapter(private var cityCurrentPosition:Int): BaseQuickAdapter<HealthRegInfoCity, BaseViewHolder>(R.layout.adapter_reg_info_year) {

    interface ItemClick {
        fun onItemClick(healthRegInfo: HealthRegInfoCity,position:Int)
    }

    var clicks: ItemClick? = null

    override fun convert(helper: BaseViewHolder, item: HealthRegInfoCity?) {


        helper.setText(R.id.item_time_tv,item?.name)
        // cityCurrentPosition is only set by the constructor, so the highlight stays on that
        // index. The matching row gets the blue background, white text and a visible select_img;
        // other rows have select_img gone.
        if (cityCurrentPosition==helper.adapterPosition){
            helper.setBackgroundRes(R.id.item_layout,R.drawable.blue_radius_17)
            helper.setTextColor(R.id.item_time_tv,mContext.resources.getColor(R.color.white_ffffff))
            helper.setGone(R.id.select_img,true)
        }else{
            helper.setBackgroundRes(R.id.item_layout,R.drawable.gray_radius_17)
            helper.setTextColor(R.id.item_time_tv,mContext.resources.getColor(R.color.black_333333))
            helper.setGone(R.id.select_img,false)
        }
        // The position is read when the tap happens. Without a listener the tap does nothing, and
        // the adapter never moves the highlight itself.
        helper.getView<RelativeLayout>(R.id.item_layout).setOnClickListener {
            if (clicks!=null) {
                clicks?.onItemClick(item!!,helper.adapterPosition)
            }

        }

    }

    fun setOnItemClics(clicks: ItemClick){
        this.clicks = clicks
    }
}
