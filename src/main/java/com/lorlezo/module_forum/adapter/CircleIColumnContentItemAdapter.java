/*
 * Lists the columns of the current category, one title per row. Selecting a row is left to the
 * item click listener the caller sets.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;

/**
 * The columns under the chosen category; tapping one selects it for the post.
 */
public class CircleIColumnContentItemAdapter extends BaseQuickAdapter<CircleBeanTab.CateListBean.CateInfoBean, BaseViewHolder> {

    /**
     * Each row uses the column-content layout.
     */
    public CircleIColumnContentItemAdapter() {
        super(R.layout.item_send_circle_column_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.CateListBean.CateInfoBean item) {
        // A null entry leaves the recycled row's old title in place.
        if (item != null) {
            helper.setText(R.id.tv_column_content_name, item.getTitle());
        }
    }
}
