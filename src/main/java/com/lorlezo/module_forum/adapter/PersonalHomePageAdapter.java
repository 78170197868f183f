/*
 * Binds one post on a personal home page: avatar, author, location and time, title, text, an
 * optional 3-column image grid, and like, down-vote, collection and comment counts with their
 * state icons. The layout and drawables come from the lib_model module's R. Tapping an image opens
 * a full-screen preview of all the post's images, starting at the tapped one. The like, down-vote
 * and collection areas report to ItemOnClickIcon with the post id, an action string and the row's
 * position.
 */
package com.lorlezo.module_forum.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.AnswerQuestionDetailsImageAdapter;
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean;
import com.lorlezo.lib_model.bean.tiku.ImgViewBean;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.previewlibrary.GPreviewBuilder;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageAdapter extends BaseQuickAdapter<PersonalHomePageBean, BaseViewHolder> {
    /**
     * Optional. While it is null, taps on the three action areas do nothing.
     */
    private ItemOnClickIcon mItemOnClickIcon;

    public PersonalHomePageAdapter() {
        super(R.layout.item_fragment_circle);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final PersonalHomePageBean item) {
        if (item == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_photo)
                .error(R.drawable.ico_default_photo);
        // The avatar shows the default photo both while loading and on error.
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView) helper.getView(R.id.iv_user_head_circle));
        // A cycle_property of "2" shows the badge and any other value hides it; a null value
        // leaves the badge as it was.
        if (item.getCycle_property() != null) {
            if (item.getCycle_property().equals("2")) {
                helper.getView(R.id.iv_cycle_property).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_cycle_property).setVisibility(View.GONE);
            }
        }
        if (!StringUtils.isEmpty(item.getAuthor())) {
            helper.setText(R.id.tv_user_name_circle, item.getAuthor());
        } else {
            helper.setText(R.id.tv_user_name_circle, "");
        }
        if (!StringUtils.isEmpty(item.getLocation())) {
            // Location and time are joined by four spaces, so location "A" and time "T" give "A
            // T". Without a location only the time is shown.
            helper.setText(R.id.tv_content_count_circle, item.getLocation() + "    " + item.getCtime());
        } else {
            helper.setText(R.id.tv_content_count_circle, item.getCtime());
        }
        // setGone receives true only when is_official is "1", which is the case that shows the
        // official mark.
        if ("1".equals(item.getIs_official())) {
            helper.setGone(R.id.iv_official, true);
        } else {
            helper.setGone(R.id.iv_official, false);
        }
        if (!StringUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_profile_circle, item.getTitle());
        }
        if (!StringUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_circle_content, item.getContent());
        }
        // Only type "2" with at least one URL shows the grid. Any other type hides it, and a null
        // type leaves it untouched.
        if (item.getType() != null) {
            if (item.getType().equals("2")) {
                //有图
                if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.VISIBLE);
                    // A new layout manager and image adapter are made on every bind, so a recycled
                    // row is given this post's images.
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setLayoutManager(manager);
                    AnswerQuestionDetailsImageAdapter mAdapter = new AnswerQuestionDetailsImageAdapter();
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setAdapter(mAdapter);
                    mAdapter.setNewData(item.getImg_url());
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setNestedScrollingEnabled(false);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            List<ImgViewBean> list = new ArrayList<>();


                            // All images go into the preview, not just the tapped one, and each
                            // gets the tapped cell's on-screen bounds. Tapping the third cell
                            // opens the preview at index 2.
                            for (int i = 0; i < item.getImg_url().size(); ++i) {
                                ImgViewBean viewBean = new ImgViewBean(item.getImg_url().get(i));
                                final Rect bounds = new Rect();
                                view.getGlobalVisibleRect(bounds);
                                viewBean.setBounds(bounds);
                                list.add(viewBean);
                            }

                            if (list.size() > 0) {
                                // The cast requires the adapter's context to be an Activity.
                                GPreviewBuilder.from((Activity) mContext)
                                        .setData(list)
                                        .setCurrentIndex(position)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
                }

            } else {
                //全部为文本
                helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
            }
        }
        if (!StringUtils.isEmpty(item.getDigg_count())) {
            helper.setText(R.id.tv_up_num, item.getDigg_count());
        }
        // "0" shows the not-clicked icon and any other value shows the clicked one; null leaves
        // the icon as it was. The same rule holds for down-vote and collection below.
        if (item.getIs_digg() != null) {
            if (item.getIs_digg().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.ico_d_z_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), R.drawable.ico_d_z);
            }
        }
        if (!StringUtils.isEmpty(item.getOppos_count())) {
            helper.setText(R.id.tv_down_num, item.getOppos_count());
        }
        if (item.getIs_oppos() != null) {
            if (item.getIs_oppos().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.ico_circle_down_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), R.drawable.ico_circle_down_h);
            }
        }
        if (!StringUtils.isEmpty(item.getCollection_count())) {
            helper.setText(R.id.tv_collection_num, item.getCollection_count());
        }
        if (item.getIs_coll() != null) {
            if (item.getIs_coll().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), R.drawable.ico_collection_circle_h);
            }
        }
        if (!StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, item.getComment_count());
        }

        helper.getView(R.id.lt_up_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickIcon != null) {
                    // The action string tells the receiver which of the three areas was tapped.
                    // The position is read at tap time, so it reflects the row's current place.
                    mItemOnClickIcon.itemOnClickIcon(item.getId(),"circle_give_up",helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lt_down_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickIcon != null) {
                    mItemOnClickIcon.itemOnClickIcon(item.getId(),"circle_opposition",helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lt_collection_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickIcon != null) {
                    mItemOnClickIcon.itemOnClickIcon(item.getId(),"circle_collection",helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * In this adapter, type is "circle_give_up", "circle_opposition" or "circle_collection", and
     * id is the post's id.
     */
    public interface ItemOnClickIcon{
        void itemOnClickIcon(String id,String type,int position);
    }

    /**
     * Listeners read the field when tapped, so a receiver set after binding still gets the taps.
     */
    public void setItemOnClickIcon(ItemOnClickIcon itemOnClickIcon){
        this.mItemOnClickIcon = itemOnClickIcon;
    }
}
