/*
 * Binds experience posts into a list with three row kinds: type 1 uses a horizontal layout with
 * one thumbnail and an optional pinned icon before the title, while types 2 and 3 share a vertical
 * layout that shows either one large picture or a three-column grid of pictures. convert turns the
 * post's string type into the numeric item type and then dispatches on the holder's view type to
 * the matching show method. Both show methods fill title, school, time and comment count the same
 * way, and both dim pictures to half opacity in night mode.
 */
package com.lorlezo.lib_model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ExperienceItemAdapter extends BaseMultiItemQuickAdapter<ExperienceBean, BaseViewHolder> {

    private List<ExperienceBean> list;
    private Context context;


    /**
     * Layout per view type: 1 gets the horizontal row, while 2 and 3 both inflate the vertical row
     * and differ only in which image views showVerticalView makes visible.
     */
    public ExperienceItemAdapter(Context context, List<ExperienceBean> data) {
        super(data);
        this.context = context;
        this.list = data;
        addItemType(1, R.layout.item_experience_horizontal);
        addItemType(2, R.layout.item_experience_vertical);
        addItemType(3, R.layout.item_experience_vertical);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExperienceBean item) {
        // A null item or a null type skips binding entirely; a type string other than "1", "2" or
        // "3" leaves the item type as it was.
        if (item != null && item.getType() != null) {
            if (item.getType().equals("1")) {
                item.setItemType(1);
            } else if (item.getType().equals("2")) {
                item.setItemType(2);
            } else if (item.getType().equals("3")) {
                item.setItemType(3);
            }
            // Dispatch is on the holder's view type; any value outside 1 to 3 binds nothing.
            switch (helper.getItemViewType()) {
                case 1:
                    showHorizontalView(helper, item);
                    break;
                case 2:
                    //单图
                    showVerticalView(helper, item, 2);
                    break;
                case 3:
                    //多图
                    showVerticalView(helper, item, 3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The i argument repeats the view type: 3 shows the picture grid and hides the big picture,
     * and 2 hides the grid and shows only the big picture.
     */
    private void showVerticalView(BaseViewHolder helper, ExperienceBean item, int i) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_school_name, item.getSchool_name());
        helper.setText(R.id.tv_time, item.getC_time());
        // A null or empty count shows as "0评论" so the label never reads as the bare suffix; any
        // other string is shown as given, e.g. "12" becomes "12评论".
        if (StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, "0" + "评论");
        } else {
            helper.setText(R.id.tv_comment_num, item.getComment_count() + "评论");
        }

        if (i == 3) {
            if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                helper.getView(R.id.recycler_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_photo_big).setVisibility(View.GONE);
                // A fresh photo adapter and three-column layout manager are set on every bind, so
                // a recycled grid is filled only from this post's URLs; five URLs fill one row of
                // three and one row of two.
                ItemExperiencePhotoAdapter itemExperiencePhotoAdapter = new ItemExperiencePhotoAdapter();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                helper.<RecyclerView>getView(R.id.recycler_view).setLayoutManager(gridLayoutManager);
                helper.<RecyclerView>getView(R.id.recycler_view).setAdapter(itemExperiencePhotoAdapter);
                itemExperiencePhotoAdapter.setNewData(item.getImg_url());
                // With nested scrolling off, the outer list handles scroll gestures that start on
                // the grid.
                helper.<RecyclerView>getView(R.id.recycler_view).setNestedScrollingEnabled(false);
            } else {
                helper.getView(R.id.recycler_view).setVisibility(View.GONE);
            }
        } else if (i == 2) {
            helper.getView(R.id.recycler_view).setVisibility(View.GONE);
            helper.getView(R.id.iv_photo_big).setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();

            if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                RoundedImageView imageView = helper.getView(R.id.iv_photo_big);
                // Single-picture mode shows only the first URL; any further URLs in the list are
                // ignored.
                Glide.with(mContext).load(item.getImg_url().get(0)).apply(options).into(imageView);
                // Alpha is set in both branches because holders are recycled, so a row drawn in
                // night mode would otherwise stay dimmed after switching back.
                if (NightModeUtil.isNightMode()) {
                    imageView.setAlpha(0.5f);
                } else {
                    imageView.setAlpha(1f);
                }
            } else {
                // Without pictures an empty model is loaded, which replaces any earlier request on
                // the recycled view and leaves the placeholder or error drawable showing.
                Glide.with(mContext).load("").apply(options).into((ImageView) helper.getView(R.id.iv_photo_big));
            }
        }
    }

    /**
     * The title gets a pinned icon only when is_top is "1" and the title is non-empty; a non-null
     * is_top with an empty title clears the text, and a null is_top shows the raw title.
     */
    private void showHorizontalView(BaseViewHolder helper, ExperienceBean item) {
        if (item.getIs_top() != null) {
            if (!StringUtils.isEmpty(item.getTitle())) {
                if (item.getIs_top().equals("1")) {
                    // The leading "a" is only a slot character: the span below covers index 0 to 1
                    // and draws the icon in its place, so a title "Exam tips" shows as the icon, a
                    // space, then the text.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder("a " + item.getTitle());
                    // An ImageSpan sizes and draws its drawable from the drawable's bounds, so the
                    // bounds are set to the intrinsic size before the span is built.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ico_top);
                    //这里设置图片的大小
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    //让图片与文字基线对齐
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from
                    // becoming part of the icon.
                    spannableString.setSpan(imageSpan, 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.tv_title, spannableString);

                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }
            } else {
                helper.setText(R.id.tv_title, "");
            }
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        helper.setText(R.id.tv_school_name, item.getSchool_name());
        helper.setText(R.id.tv_time, item.getC_time());
        if (StringUtils.isEmpty(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, "0" + "评论");
        } else {
            helper.setText(R.id.tv_comment_num, item.getComment_count() + "评论");
        }


        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .centerCrop();

        // Same picture rule as the single-picture vertical view, but into iv_photo: first URL
        // only, an empty load when there are none, and half alpha at night.
        if (item.getImg_url() != null && item.getImg_url().size() > 0) {
            RoundedImageView imageView = helper.getView(R.id.iv_photo);
            Glide.with(mContext).load(item.getImg_url().get(0)).apply(options).into(imageView);
            if (NightModeUtil.isNightMode()) {
                imageView.setAlpha(0.5f);
            } else {
                imageView.setAlpha(1f);
            }
        } else {
            Glide.with(mContext).load("").apply(options).into((ImageView) helper.getView(R.id.iv_photo));
        }

    }
}
