/*
 * Renders one tag in the grid: the title in gray_666666 plus an add icon. The icon is VISIBLE when
 * the construction-time addTab flag is true and INVISIBLE otherwise, which keeps its space
 * reserved.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

public class EditingExperienceMyAddTabItemAdapter extends BaseQuickAdapter<CategoryBean.CateListBean.TagsArrBean, BaseViewHolder> {

    /**
     * Fixed for each instance; the parent adapter builds a new child on every bind so that a
     * changed mode is picked up.
     */
    boolean addTab;

    public EditingExperienceMyAddTabItemAdapter(boolean addTab) {
        super(R.layout.item_experience_tab);
        this.addTab=addTab;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean.CateListBean.TagsArrBean item) {
        if (item != null) {
            // Text color and icon visibility are set only for tags with a non-empty title.
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_content_tab,item.getTitle());
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tab), R.color.gray_666666);

                if (addTab){
                    helper.getView(R.id.iv_add_tab).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_add_tab).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
