/*
 * Shows the title of each CategoryBean.DefaultCateBean using the same tab row layout as the tag
 * grid. The text is written only when the title is non-empty, and no icon or color is changed.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceMyTabAdapter extends BaseQuickAdapter<CategoryBean.DefaultCateBean, BaseViewHolder> {

    public EditingExperienceMyTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean.DefaultCateBean item) {
        if (item != null) {
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_content_tab,item.getTitle());

            }
        }
    }
}
