/*
 * Shows each chosen column as a chip carrying its title. The removal on tap is handled by whoever
 * sets this adapter's item click listener.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;

/**
 * The columns chosen for the post, as removable chips; tapping one removes it.
 */
public class CircleIColumnAddContentItemAdapter extends BaseQuickAdapter<CircleBeanTab.CateListBean.CateInfoBean, BaseViewHolder> {

    /**
     * Each row uses the chip layout for chosen columns.
     */
    public CircleIColumnAddContentItemAdapter() {
        super(R.layout.item_send_circle_column_add);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.CateListBean.CateInfoBean item) {
        // A null entry leaves the recycled row's old title in place.
        if (item != null) {
            helper.setText(R.id.tv_column_add_name, item.getTitle());
        }
    }
}
