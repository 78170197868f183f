/*
 * Binds each answer-sheet group as a title above a three-column grid of its sheets, using a fresh
 * ItemSheetPicAdapter on every bind. A tap on a sheet does nothing unless the user is logged in.
 * Unlocked sheets, and locked ones with a blank service id, open the sheet details route with the
 * sheet and its id. Locked sheets with a service id open the shop detail route for that service.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;

import java.util.List;

public class TiKuSheetAdapter extends BaseQuickAdapter<TiKuQuestionSheetBean, BaseViewHolder> {
    public TiKuSheetAdapter() {
        super(R.layout.item_fragment_question_sheet);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TiKuQuestionSheetBean item) {
        if (item != null) {
            //圆角的弧度
            RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4)))
                    .placeholder(R.drawable.ico_default_photo)
                    .error(R.drawable.ico_default_photo)//错误图设置
                    .centerCrop();
            // A missing title is set to an empty string so a recycled row does not keep the
            // previous group's name.
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_name, item.getTitle());
            } else {
                helper.setText(R.id.tv_name, "");
            }
            final List<TiKuQuestionSheetMoreBean> showList = item.getSheet_list();
            // A new adapter and layout manager on every bind replace the old ones, so the grid
            // always shows this item's sheet list.
            ItemSheetPicAdapter itemSheetPicAdapter = new ItemSheetPicAdapter();
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));//网格布局
            recyclerView.setAdapter(itemSheetPicAdapter);
            // With nested scrolling off, the grid leaves scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            itemSheetPicAdapter.setNewData(showList);
            itemSheetPicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // When the user is not logged in, the tap is dropped with no navigation.
                    if(!UserUtils.Static.isLogin()){
                        return;
                    }
                    // position indexes showList, the list captured at bind time and handed to the
                    // grid adapter, so it matches the tapped cell.
                    final TiKuQuestionSheetMoreBean bean = showList.get(position);
                    // Only the exact string "1" counts as unlocked; null or any other value takes
                    // the locked branch.
                    if ("1".equals(bean.getIs_unlock())) {
                        ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").withSerializable("mTiKuQuestionSheetMoreBean", bean).withString("sheet_id", bean.getSheet_id()).navigation();
                    } else {
                        if (StringUtils.isTrimEmpty(bean.getService_id())) {
                            ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").withSerializable("mTiKuQuestionSheetMoreBean", bean).withString("sheet_id", bean.getSheet_id()).navigation();
                        } else {
                            // The service id is passed as goods_id, together with is_shop set to
                            // 1.
                            ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id",bean.getService_id()).withInt("is_shop",1).navigation();
                        }
                    }
                }
            });
        }
    }
}
