/*
 * Binds CateInfoBean items to item_experience_tab rows, showing each title and an add icon whose
 * visibility follows a shared edit flag. Callers switch modes through notifyDataChanged, which
 * stores the flag and rebinds every row.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;

public class AddCircleContentTabAdapter extends BaseQuickAdapter<CircleBeanTab.CateListBean.CateInfoBean, BaseViewHolder> {
    /**
     * False until notifyDataChanged sets it, so rows start with the add icon hidden.
     */
    private boolean isEdit;
    public AddCircleContentTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.CateListBean.CateInfoBean item) {
        if (item != null){
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_content_tab, item.getTitle());
            }
            if (isEdit){
                helper.getView(R.id.iv_add_tab).setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space, so tabs keep their size when
                // edit mode toggles.
                helper.getView(R.id.iv_add_tab).setVisibility(View.INVISIBLE);

            }
        }
    }

    public void notifyDataChanged(boolean isEdit){
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
