/*
 * Binds forum circle posts to list rows: avatar, author, official badge, location and time, title
 * and content, a three-column thumbnail grid for image posts, vote and collection counts with
 * their icons, and a delete button. Clicks are passed outward. Upvote, downvote and collect go to
 * ItemOnClickIcon with the post id, an action string and the row position, and delete goes to
 * itemOnClickDelCircle. Tapping a thumbnail opens PhotoViewActivity at that image, and tapping the
 * avatar opens a personal home page for logged-in users. The optional ExplosionField plays an
 * effect when a not-yet-upvoted post is upvoted.
 */
package com.lorlezo.lib_model.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.util.ExampleUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleItemAdapter extends BaseQuickAdapter<CircleBean.ListBean, BaseViewHolder> {
    private ItemOnClickIcon mItemOnClickIcon;
    private ExplosionField explosion;

    /**
     * explosion may be null; the upvote effect is then skipped.
     */
    public CircleItemAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_circle);
        this.explosion = explosion;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBean.ListBean item) {
        // A null item leaves the row as it was last bound.
        if (item == null) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ico_default_photo)
                .error(R.drawable.ico_default_photo);
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_user_head_circle);
        Glide.with(mContext).load(item.getAvatar()).apply(requestOptions).into(imageView);

        if (NightModeUtil.isNightMode()) {
            imageView.setAlpha(0.5f);
        } else {
            imageView.setAlpha(1.0f);
        }

        if (item.getCycle_property() != null) {
            // "2" shows the badge; any other non-null value hides it.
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
        // BaseViewHolder.setGone(id, true) makes the view visible, so the badge shows only when
        // the flag is "1".
        if (item.getIs_official() != null && item.getIs_official().equals("1")) {
            helper.setGone(R.id.iv_official, true);
        } else {
            helper.setGone(R.id.iv_official, false);
        }

        // With a location the line reads location, four spaces, then time; without one it shows
        // only the time.
        if (!StringUtils.isEmpty(item.getLocation())) {
            helper.setText(R.id.tv_content_count_circle,
                    item.getLocation() + "    " + item.getCtime());
        } else {
            helper.setText(R.id.tv_content_count_circle, item.getCtime());
        }
        if (!StringUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_profile_circle, item.getTitle());
        }
        if (!StringUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_circle_content, item.getContent());
        }
        if (item.getType() != null) {
            // Only type "2" with a non-empty image list shows the grid; any other type, or no
            // images, hides it.
            if (item.getType().equals("2")) {
                if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.VISIBLE);
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setLayoutManager(layoutManager);

                    // A new grid layout manager and image adapter are created on every bind of the
                    // row.
                    AnswerQuestionDetailsImageAdapter adapter = new AnswerQuestionDetailsImageAdapter();
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setAdapter(adapter);
                    adapter.setNewData(item.getImg_url());
                    ((RecyclerView) helper.getView(R.id.circle_RecyclerView)).setNestedScrollingEnabled(false);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Each thumbnail address is passed through ExampleUtil.getBigPic in
                            // the same order, so the tapped position is also the viewer's start
                            // page.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < item.getImg_url().size(); i++) {
                                list.add(ExampleUtil.getBigPic(item.getImg_url().get(i)));
                            }
                            if (item.getImg_url() != null && list.size() > 0) {
                                // The list is an ArrayList, which is Serializable, and
                                // PhotoViewActivity casts it back to ArrayList<String>.
                                ARouter.getInstance().build("/module_model/PhotoViewActivity")
                                        .withInt("currentPosition", position)
                                        .withSerializable("list", (Serializable) list)
                                        .navigation();
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.circle_RecyclerView).setVisibility(View.GONE);
            }
        }
        // This relies on getUserID returning non-null, and the delete button shows only when it
        // equals the post's author id.
        if (UserUtils.Static.getUserID().equals(item.getAuthor_id())) {
            helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_del).setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(item.getDigg_count())) {
            helper.setText(R.id.tv_up_num, item.getDigg_count());
        }
        if (item.getIs_digg() != null) {
            // "0" selects the _n icon; any other non-null value selects the other icon. The
            // downvote and collection icons below follow the same rule.
            if (item.getIs_digg().equals("0")) {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),
                        R.drawable.ico_d_z_n);
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),
                        R.drawable.ico_d_z);
            }
        }
        if (!StringUtils.isEmpty(item.getOppos_count())) {
            helper.setText(R.id.tv_down_num, item.getOppos_count());
        }
        if (item.getIs_oppos() != null) {
            if (item.getIs_oppos().equals("0")) {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),
                        R.drawable.ico_circle_down_n);
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),
                        R.drawable.ico_circle_down_h);
            }
        }
        if (!StringUtils.isEmpty(item.getCollection_count())) {
            helper.setText(R.id.tv_collection_num, item.getCollection_count());
        }
        if (item.getIs_coll() != null) {
            if (item.getIs_coll().equals("0")) {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),
                        R.drawable.ico_collection_circle_n);
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),
                        R.drawable.ico_collection_circle_h);
            }
        }
        if (!StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, item.getComment_count());
        }


        helper.getView(R.id.lt_up_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The effect runs only if the item was not upvoted when last bound. The control is
                // then animated back to full scale and alpha.
                if ("0".equals(item.getIs_digg())) {
                    if (explosion != null) {
                        explosion.explode(helper.getView(R.id.lt_up_circle));
                        helper.getView(R.id.lt_up_circle).animate().scaleX(1f).scaleY(1f).alpha(1.0f).start();
                    }
                }
                if (mItemOnClickIcon != null) {
                    // getAdapterPosition is read at click time, so it reflects rows inserted or
                    // removed since binding. It can be RecyclerView.NO_POSITION while the row is
                    // being removed.
                    mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_give_up", helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.lt_down_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemOnClickIcon != null) {
                    mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_opposition", helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.lt_collection_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemOnClickIcon != null) {
                    mItemOnClickIcon.itemOnClickIcon(item.getId(), "circle_collection", helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.iv_user_head_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests tapping the avatar get no response.
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                // The whole item is passed as "bean", which requires CircleBean.ListBean to be
                // Serializable.
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                        .withSerializable("bean", item)
                        .navigation();
            }
        });
        helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mItemOnClickIcon != null) {
                    mItemOnClickIcon.itemOnClickDelCircle(item.getId());
                }
            }
        });
    }

    /**
     * The type argument is one of "circle_give_up", "circle_opposition" or "circle_collection",
     * and the ids are the post's getId().
     */
    public interface ItemOnClickIcon {
        void itemOnClickIcon(String foundationId, String type, int posi);
        void itemOnClickDelCircle(String foundationId);
    }

    /**
     * Until this is set, the vote, collection and delete taps do nothing except the upvote effect.
     */
    public void setItemOnClickIcon(ItemOnClickIcon mItemOnClickIcon) {
        this.mItemOnClickIcon = mItemOnClickIcon;
    }


}
