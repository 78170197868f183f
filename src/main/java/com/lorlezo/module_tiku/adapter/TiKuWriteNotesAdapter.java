/*
 * Binds note items into list rows. Each row shows the logged-in user's avatar and name, taken from
 * UserUtils and not from the item, followed by the note time and content in an expandable text
 * view. An optional comment text and an optional comment image follow, and each is hidden when its
 * value is empty. Tapping the comment image opens a single-image preview, launched from the
 * activity passed into the constructor.
 */
package com.lorlezo.module_tiku.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CircleImageViewPhoto;
import com.lorlezo.lib_model.widget.ExpandableTextView;
import com.lorlezo.module_tiku.R;
import com.previewlibrary.GPreviewBuilder;

/**
 * des:  写的笔记
 */
public class TiKuWriteNotesAdapter extends BaseQuickAdapter<TIKuNoteBean, BaseViewHolder> {

    /**
     * Only used as the launch point for the image preview; the Glide loads use the base adapter's
     * mContext instead.
     */
    private Activity context;

    public TiKuWriteNotesAdapter(Activity context) {
        super(R.layout.item_write_notes_note);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final  TIKuNoteBean item) {
        if (item != null) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img);
            // The avatar comes from the current user, so every row shows the same head image
            // whatever the item holds.
            Glide.with(mContext).load(UserUtils.Static.getUserIcon()).apply(options).into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
            if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
                helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
            } else {
                // An explicit empty string is set so a recycled holder does not keep a name from
                // an earlier bind.
                helper.setText(R.id.tv_name, "");
            }
            helper.setText(R.id.tv_note_time, item.getCtime());
            ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_text_view);
            // A new SparseBooleanArray is passed on every bind, so no state array is shared
            // between rows or kept across rebinds.
            expandableTextView.setText(item.getContent(), new SparseBooleanArray(), helper.getAdapterPosition());
            if (StringUtils.isEmpty(item.getComment_content())) {
                // Visibility is set in both branches because holders are reused and may carry the
                // other state from a previous row.
                helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
                ExpandableTextView tv_comment_content = (ExpandableTextView) helper.getView(R.id.tv_comment_content);
                tv_comment_content.setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
            }
            if (StringUtils.isEmpty(item.getComment_img())) {
                helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
                // The same placeholder and error options as the avatar are reused, so a failed
                // comment image shows the default drawable.
                Glide.with(mContext).load(item.getComment_img()).apply(options).into((ImageView) helper.getView(R.id.iv_comment_photo));
                helper.getView(R.id.iv_comment_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets a one-element list built from the tapped view and its
                        // URL, so the start index is always 0.
                        GPreviewBuilder.from(context)
                                .setData(ConvertImgUtils.INSTANCE.toImgList(helper.getView(R.id.iv_comment_photo),item.getComment_img()))
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();
                    }
                });
            }
        }
    }
}
