/*
 * Binds a list of note items into two card layouts, one for video notes (types 1 and 2) and one
 * for question notes (types 3 and 4). Each bind fills text, the current user's avatar and name,
 * and an optional comment image that opens a full-screen preview when tapped. Question cards can
 * expand in place to show the original question as an image and as HTML in a web view. Taps and
 * focus changes go to the host through the AddCommentNote listener, which must be set before those
 * events fire.
 */
package com.lorlezo.module_course.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CircleImageViewPhoto;
import com.lorlezo.lib_model.widget.ExpandableTextView;
import com.lorlezo.lib_model.widget.MyWebView;
import com.lorlezo.module_course.R;
import com.previewlibrary.GPreviewBuilder;

import java.util.List;

public class CourseNotesAdapter extends BaseMultiItemQuickAdapter<TIKuNoteBean, BaseViewHolder> {
    /**
     * Activity that the image preview is started from; some Glide loads use it as well.
     */
    private Activity context;
    /**
     * Null until setAddCommentNote is called; the focus and question-area handlers check for null
     * before calling it.
     */
    private AddCommentNote mAddCommentNote;

    /**
     * Types 1 and 2 share the plain note layout and types 3 and 4 share the question layout, so
     * both binders always find the same view ids within their pair.
     */
    public CourseNotesAdapter(Activity context, List<TIKuNoteBean> repList) {
        super(repList);
        this.context = context;
        addItemType(1, R.layout.item_my_note);
        addItemType(2, R.layout.item_my_note);
        addItemType(3, R.layout.item_my_note_essential);
        addItemType(4, R.layout.item_my_note_essential);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TIKuNoteBean item) {
        if (item == null||item.getType()==null) {
            return;
        }
        // Copies the string type into the item's numeric type, which the base adapter reads when
        // it picks a layout; a string other than "1" to "4" leaves the numeric type unchanged.
        if (item.getType().equals("1")) {
            item.setItemType(1);
        } else if (item.getType().equals("2")) {
            item.setItemType(2);
        } else if (item.getType().equals("3")) {
            item.setItemType(3);
        } else if (item.getType().equals("4")) {
            item.setItemType(4);
        }
        // Branches on the holder's view type, which RecyclerView fixed before this bind, so the
        // setItemType calls above only affect later type lookups for this item.
        switch (helper.getItemViewType()) {
            case 1:
                showQuestion(helper, item);
                break;
            case 2:
                showQuestion(helper, item);
                break;
            case 3:
                showEssential(helper, item);
                break;
            case 4:
                showEssential(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a video note card; the footer button leads to the video rather than expanding
     * anything.
     */
    private void showQuestion(BaseViewHolder helper, TIKuNoteBean item) {
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // The comment text is hidden when empty and shown in the expandable view only for type
        // "2"; a fresh SparseBooleanArray is passed each time, so no collapse state is kept
        // between binds.
        if (StringUtils.isEmpty(item.getComment_content())) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else if (item.getType().equals("2")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            ExpandableTextView textView = helper.getView(R.id.tv_comment_content);
            textView.setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);
        // Avatar and name come from the logged-in user, not from the item, since every note in
        // this list belongs to that user.
        Glide.with(mContext).load(UserUtils.Static.getUserIcon()).apply(requestOptions).into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (StringUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getComment_img()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_comment_photo));
            // The image list is built from the tapped view when the click happens, so the preview
            // can work out where the thumbnail sits on screen; index 0 is the only image.
            helper.getView(R.id.iv_comment_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GPreviewBuilder.from(context)
                            .setData(ConvertImgUtils.INSTANCE.toImgList(helper.getView(R.id.iv_comment_photo), item.getComment_img()))
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
        }
        // Label reads "view video"; the arrow is hidden because this button does not expand
        // anything.
        helper.setText(R.id.tv_find_question, "查看视频");
        helper.setGone(R.id.iv_arrow, false);
        helper.setOnClickListener(R.id.tv_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddCommentNote.goVideoDetail(item.getVod_id());
            }
        });
        // The note text view is passed to the listener as an EditText, so the layout must declare
        // it as one. The position is read when focus arrives, which gives the row's current place
        // after inserts or removals, or -1 if it was removed.
        helper.getView(R.id.tv_note_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && mAddCommentNote != null) {
                    mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), helper.getView(R.id.tv_note_content));
                }
            }
        });
    }

    /**
     * Binds a question note card with a collapsible area that shows the original question.
     */
    private void showEssential(BaseViewHolder helper, TIKuNoteBean item) {
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // Type "3" never shows the comment text; type "4" always shows it, even when the comment
        // is empty.
        if (item.getType().equals("3")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else if (item.getType().equals("4")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            ExpandableTextView textView = helper.getView(R.id.tv_comment_content);
            textView.setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);
        Glide.with(mContext).load(UserUtils.Static.getUserIcon()).apply(requestOptions).into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (StringUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getComment_img()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_comment_photo));
            helper.getView(R.id.iv_comment_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GPreviewBuilder.from(context)
                            .setData(ConvertImgUtils.INSTANCE.toImgList(helper.getView(R.id.iv_comment_photo), item.getComment_img()))
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
        }
        // The comment image is loaded a second time into iv_comment, without placeholders, under
        // the same empty check.
        if (!TextUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment).setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getComment_img()).into((ImageView) helper.getView(R.id.iv_comment));
        } else {
            helper.getView(R.id.iv_comment).setVisibility(View.GONE);
        }
        // Resets the expandable area and the arrow on every bind, so a recycled holder that was
        // left expanded starts collapsed.
        helper.getView(R.id.lt_item).setVisibility(View.GONE);
        helper.getView(R.id.iv_arrow).clearAnimation();
        helper.setText(R.id.tv_find_question, "查看原题");
        helper.setOnClickListener(R.id.tv_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of lt_item serves as the open or closed state. The question
                // content is loaded only when the area is opened, so rows that stay closed never
                // load a web page.
                if (helper.getView(R.id.lt_item).getVisibility() == View.GONE) {
                    helper.getView(R.id.lt_item).setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(item.getNew_title_img())) {
                        helper.getView(R.id.iv_note_question_img).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.iv_note_question_img).setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getNew_title_img()).into((ImageView) helper.getView(R.id.iv_note_question_img));
                    }
                    if (!StringUtils.isEmpty(item.getTest_title())) {
                        helper.getView(R.id.wb_note_question).setVisibility(View.VISIBLE);
                        init((MyWebView) helper.getView(R.id.wb_note_question), item.getTest_title());
                    } else {
                        helper.getView(R.id.wb_note_question).setVisibility(View.GONE);
                    }
                    // Rotates the arrow 180 degrees about its centre over 50 ms; fill-after keeps
                    // it turned once the animation ends.
                    RotateAnimation rotateAnimation = new RotateAnimation(0,
                            180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(50);
                    rotateAnimation.setFillAfter(true);
                    helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
                    // Label changes to "collapse" while open and back to "view original question"
                    // when closed.
                    helper.setText(R.id.tv_find_question, "收起");
                } else {
                    RotateAnimation rotateAnimation = new RotateAnimation(180,
                            0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(50);
                    rotateAnimation.setFillAfter(true);
                    helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
                    helper.getView(R.id.lt_item).setVisibility(View.GONE);
                    helper.setText(R.id.tv_find_question, "查看原题");
                }
            }
        });

        helper.getView(R.id.tv_note_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && mAddCommentNote != null) {
                    mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), helper.getView(R.id.tv_note_content));
                }
            }
        });
        // Tapping the expanded question reports the row's current adapter position to the host.
        helper.getView(R.id.lt_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddCommentNote != null) {
                    mAddCommentNote.onGoToActivity(helper.getAdapterPosition());
                }
            }
        });

    }

    /**
     * The second parameter holds HTML markup rather than an address: it is trimmed and loaded as a
     * UTF-8 text/html string with no base URL.
     */
    public void init(WebView webView, String webUrl) {
        WebSettings setting = webView.getSettings();
        // 让WebView支持可以执行JavaScript的脚本
        setting.setJavaScriptEnabled(true);
        // 设置允许访问文件数据
        setting.setAllowFileAccess(true);
        // 设置WebView是否支持缩放
        setting.setSupportZoom(true);
        // 设置是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦机制
        setting.setBuiltInZoomControls(true);
        // 设置是否使用屏幕页面缩放控件，默认是true，显示屏幕缩放控件
        setting.setDisplayZoomControls(false);

        // A wide viewport with overview mode lays the page out at a wide width and then zooms out
        // so it fits the view's width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        webView.loadDataWithBaseURL(null, webUrl.trim(), "text/html", "UTF-8", null);
    }

    /**
     * Replaces any earlier listener; passing null turns off the focus and question-area callbacks.
     */
    public void setAddCommentNote(AddCommentNote addCommentNote) {
        this.mAddCommentNote = addCommentNote;
    }

    /**
     * Host callbacks: focus on a note's text with its position, opening a video by id, and opening
     * the screen for a question-note row.
     */
    public interface AddCommentNote {
        void OnAddCommentNote(int position, EditText etNoteContent);
        void goVideoDetail(String vod_id);
        void onGoToActivity(int position);
    }
}
