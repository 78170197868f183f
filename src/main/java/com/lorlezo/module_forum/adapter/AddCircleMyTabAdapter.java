/*
 * Binds DefaultCateBean items to the same item_experience_tab layout, filling tv_content_tab with
 * each title; it has no edit mode and never touches the add icon.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;

public class AddCircleMyTabAdapter extends BaseQuickAdapter<CircleBeanTab.DefaultCateBean, BaseViewHolder> {

    public AddCircleMyTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.DefaultCateBean item) {
        if (item != null){
            // A null or empty title leaves the row text untouched.
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_content_tab, item.getTitle());
            }
        }
    }
}
