/*
 * Shows category groups, each with a title and a two-column grid of its tags built by a fresh
 * EditingExperienceMyAddTabItemAdapter on every bind. Groups with no tags are hidden. When addTab
 * is true, tapping a tag hands it to the AddTabItem listener and removes it from the group.
 * notifyDataChanged switches the mode and rebinds every row.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceAddTabAdapter extends BaseQuickAdapter<CategoryBean.CateListBean, BaseViewHolder> {

    public EditingExperienceAddTabAdapter() {
        super(R.layout.item_experience_add_tab);
    }

    /**
     * Passed to each child adapter when it is created, so a mode change reaches the grids only
     * after notifyDataChanged rebinds them.
     */
    boolean addTab=false;
    private AddTabItem mAddTabItem;
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean.CateListBean item) {
        if (item == null) return;
        // getTags_arr is used without a null check, so each item needs a non-null list.
        if (item.getTags_arr().size() > 0) {
            helper.itemView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getTags_title())) {
                helper.setText(R.id.tv_add_type, item.getTags_title());
            }

            EditingExperienceMyAddTabItemAdapter addTabItemAdapter = new EditingExperienceMyAddTabItemAdapter(addTab);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setLayoutManager(layoutManager);
            ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setAdapter(addTabItemAdapter);
            addTabItemAdapter.setNewData(item.getTags_arr());

            addTabItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    if (addTab){
                        if (mAddTabItem!= null){
                            mAddTabItem.setList((CategoryBean.CateListBean.TagsArrBean) adapter.getData().get(position));
                        }
                        // The tag is read before it is removed. For example, with a group holding
                        // A and B, tapping A passes A on and leaves B; tapping B then empties the
                        // grid and removes the group at its current position.
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        // drop the whole group once its last tag has been taken
                        if (adapter.getData().size()==0){
                            remove(helper.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            helper.itemView.setVisibility(View.GONE);
        }
    }

    public void notifyDataChanged(boolean addTabType) {
        addTab=addTabType;
        notifyDataSetChanged();
    }

    public void setAddTabItem(AddTabItem addTabItem){
        this.mAddTabItem=addTabItem;
    }

    public interface AddTabItem{
        void setList(CategoryBean.CateListBean.TagsArrBean tagsArrBean);
    }
}
