/*
 * Shows the title of each CircleBean.TopListBean as a simple row, writing the text only when the
 * title is non-empty and leaving the view untouched otherwise.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.module_forum.R;

public class CircleItemTopAdapter extends BaseQuickAdapter<CircleBean.TopListBean, BaseViewHolder> {

    public CircleItemTopAdapter() {
        super(R.layout.item_fragment_circle_top);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBean.TopListBean item) {
        if (item != null) {
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_title_top,item.getTitle());
            }
        }
    }
}
