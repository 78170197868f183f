/*
 * Binds the user's notes into RecyclerView rows using two layouts: question notes (types "1" and
 * "2") and essential notes (types "3" and "4"). convert maps each note's string type to an item
 * type and then calls showQuestion or showEssential. Both fill in the note text, the time, the
 * user's avatar and name, and an optional comment text and image, and both wire a toggle that
 * expands or collapses the question under the note. Question notes expand through showQuestionQ,
 * which takes the question either from the note itself in sheet mode or from the local greenDAO
 * tables; essential notes fetch it asynchronously through NoteHelper and draw it with
 * showEssentialB. The expanded state is kept on each TIKuNoteBean through isShowQuestion, and the
 * host screen receives focus, navigation and video events through the AddCommentNote callback.
 */
package com.lorlezo.module_tiku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.adapter.TiKuNoteOptionsAdapter;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CircleImageViewPhoto;
import com.lorlezo.lib_model.widget.ExpandableTextView;
import com.lorlezo.lib_model.widget.MyWebView;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Multi-type adapter over TIKuNoteBean items. The two mode flags are read on every bind, but
 * changing them does not refresh rows that are already drawn, so they should be set before the
 * data is shown.
 */
public class TiKuMyNotesListAdapter extends BaseMultiItemQuickAdapter<TIKuNoteBean, BaseViewHolder> {
    private List<TIKuNoteBean> list;
    /**
     * Host Activity, used for the image preview, the option list layout managers and the Glide
     * loads in essential rows; activities are started through the base adapter's mContext instead.
     */
    private Activity context;
    private AddCommentNote mAddCommentNote;
    /**
     * When true, an expanded question note shows the question_info carried by the note and opens
     * the sheet details screen; when false, the question is read from the local database.
     */
    private boolean isFromSheet = false;
    /**
     * When true, question rows show a view-video link in place of the expand toggle, and the arrow
     * is hidden.
     */
    private boolean isFromCourseHome = false;
    public TiKuMyNotesListAdapter(Activity context, List<TIKuNoteBean> list) {
        super(list);
        this.context = context;
        this.list = list;
        // Types 1 and 2 share the question-note layout, and 3 and 4 share the essential layout;
        // convert renders only these four view types.
        addItemType(1, R.layout.item_my_note);
        addItemType(2, R.layout.item_my_note);
        addItemType(3, R.layout.item_my_note_essential);
        addItemType(4, R.layout.item_my_note_essential);
    }
    public void setFromSheet(boolean fromSheet) {
        isFromSheet = fromSheet;
    }
    public void setFromCourseHome(boolean fromCourseHome) {
        isFromCourseHome = fromCourseHome;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TIKuNoteBean item) {
        // A note with a null type is left unbound, so a recycled holder keeps the content of the
        // row it showed before. A type outside "1" to "4" leaves the item type unchanged.
        if (item != null && item.getType() != null) {
            if (item.getType().equals("1")) {
                item.setItemType(1);
            } else if (item.getType().equals("2")) {
                item.setItemType(2);
            } else if (item.getType().equals("3")) {
                item.setItemType(3);
            } else if (item.getType().equals("4")) {
                item.setItemType(4);
            }
            // What gets drawn follows the holder's view type; any view type outside 1 to 4 draws
            // nothing.
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                    showQuestion(helper, item);
                    break;
                case 3:
                case 4:
                    showEssential(helper, item);
                    break;
            }
        }
    }
    private void showQuestion(BaseViewHolder helper, TIKuNoteBean item) {
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // An empty comment hides the comment view. A non-empty comment is shown only for type "2"
        // notes, with a new, empty SparseBooleanArray passed to the ExpandableTextView along with
        // the adapter position.
        if (StringUtils.isEmpty(item.getComment_content())) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else {
            if (item.getType().equals("2")) {
                helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
                ((ExpandableTextView) helper.getView(R.id.tv_comment_content)).setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
            }
        }
        // One options object gives both the avatar and the comment image the same placeholder and
        // error drawable.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ico_default_img).
                error(R.drawable.ico_default_img);
        // The avatar and name come from the signed-in user through UserUtils, not from the note.
        // An empty name is written as an empty string so a recycled row does not keep an old name.
        Glide.with(mContext).load(UserUtils.Static.getUserIcon()).apply(options).into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (StringUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getComment_img()).apply(options).into((ImageView) helper.getView(R.id.iv_comment_photo));
            // The preview opens the single comment image at index 0 with dot indicators, built
            // from the tapped ImageView and the image URL.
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
        // There are three states. Course-home rows become a view-video link. A note already
        // flagged as expanded is redrawn expanded, because a rebind shows the collapsed layout
        // otherwise. In every other case the question block is hidden and the label asks to view
        // the original question.
        if (isFromCourseHome) {
            helper.setText(R.id.tv_find_question, "查看视频");
            helper.setGone(R.id.iv_arrow, false);
        } else if (item.isShowQuestion()) {
            showQuestionQ(helper, item);
        } else {
            helper.getView(R.id.lt_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_find_question, "查看原题");
        }
        // The listener is attached again on each bind so that it captures the current item and
        // holder.
        helper.setOnClickListener(R.id.tv_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromCourseHome) {
                    // A course-home tap passes the note's vod_id to the host.
                    mAddCommentNote.goVideoDetail(item.getVod_id());
                } else {
                    // The flag on the bean is flipped before the views change, so a later rebind
                    // of this row reproduces the same expanded or collapsed state.
                    if (!item.isShowQuestion()) {
                        item.setShowQuestion(true);
                        showQuestionQ(helper, item);
                    } else {
                        item.setShowQuestion(false);
                        // Turns the arrow back from 180 to 0 degrees around its centre over 50 ms;
                        // setFillAfter keeps the final angle after the animation ends.
                        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(50);
                        rotateAnimation.setFillAfter(true);
                        helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
                        helper.getView(R.id.lt_item).setVisibility(View.GONE);
                        helper.setText(R.id.tv_find_question, "查看原题");
                    }
                }
            }
        });
        // When the note text gains focus, the current adapter position and the text view go to the
        // host, whose interface types the view as an EditText; losing focus does nothing.
        helper.getView(R.id.tv_note_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && mAddCommentNote != null) {
                    mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), helper.getView(R.id.tv_note_content));
                }
            }
        });
    }

    /**
     * Expands the question block under a question note and fills it from one of two sources. It
     * then turns the arrow to 180 degrees and changes the label to collapse.
     */
    private void showQuestionQ(BaseViewHolder helper, TIKuNoteBean item) {
        helper.getView(R.id.lt_item).setVisibility(View.VISIBLE);
        if (isFromSheet) {
            // Without question_info, only the block visibility, the arrow and the label change;
            // the title and option list keep whatever the views last held.
            if (item.getQuestion_info() != null) {
                // The title is built as s_num, a dot, then the title; for example s_num 3 and
                // title "Q" give "3.Q".
                helper.setText(R.id.tv_note_question_title, item.getQuestion_info().getS_num() + "." + item.getQuestion_info().getTitle());
                // A new options adapter and layout manager are created on each expansion, with the
                // answer given to the adapter alongside the option list.
                TiKuNoteOptionsAdapter adapter = new TiKuNoteOptionsAdapter(item.getQuestion_info().getAnswer());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(manager);
                ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(adapter);
                adapter.setNewData(item.getQuestion_info().getOption());
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The sheet details screen reads its questions from the static
                        // ConstantsUtil.mSheetQuestionList. The list is therefore replaced by this
                        // single question before the start, and position 0 points at it.
                        ArrayList<ItemSheetQuestionDetailsBean> questionList = new ArrayList<>();
                        questionList.add(item.getQuestion_info());
                        ConstantsUtil.mSheetQuestionList = questionList;
                        Intent questionItent = new Intent(mContext, TiKuSheetQuestionDetailsActivity.class);
                        questionItent.putExtra("title", item.getQuestion_info().getTitle());
                        questionItent.putExtra("position", 0);
                        questionItent.putExtra("chapter_id", item.getQuestion_info().getCate_id());
                        questionItent.putExtra("sheet_id", item.getSheet_id());
                        questionItent.putExtra("chapter_parent_id", item.getQuestion_info().getChapter_parent_id());
                        mContext.startActivity(questionItent);
                    }
                });
            }
            helper.getView(R.id.lt_item).setVisibility(View.VISIBLE);
            // The sheet expansion animates over 200 ms, while the other arrow animations in this
            // adapter take 50 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
            helper.setText(R.id.tv_find_question, "收起");
        } else {
            // The stored ti_ku_type preference (default "health") maps to "1" for "health" and to
            // "2" for anything else. Together with the note's question id, it selects rows from
            // the local QuestionBean table.
            List<QuestionBean> mQuestionBeans = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(
                    SharedPreferencesUtil.getInstance().getValue("ti_ku_type", "health").equals("health") ? "1" : "2"
            ), QuestionBeanDao.Properties.Question_id.eq(item.getQuestion_id())).build().list();
            // Only the first matching row is used. When nothing matches, the title and options are
            // cleared and the arrow and the label change.
            if (mQuestionBeans != null && mQuestionBeans.size() > 0) {
                QuestionBean mQuestionBean = mQuestionBeans.get(0);
                // When s_num is empty or "0", a non-empty number_number replaces it; for example
                // s_num "0" and number_number "12" give a title starting "12.". Otherwise s_num is
                // kept as it is.
                String s_num = mQuestionBean.getS_num();
                if (TextUtils.isEmpty(s_num) || s_num.equals("0")) {
                    if (!TextUtils.isEmpty(mQuestionBean.getNumber_number())) {
                        s_num = mQuestionBean.getNumber_number();
                    }
                }
                helper.setText(R.id.tv_note_question_title, s_num + "." + mQuestionBean.getTitle());
                TiKuNoteOptionsAdapter adapter = new TiKuNoteOptionsAdapter(mQuestionBean.getAnswer());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(manager);
                ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(adapter);
                // Options come from the OptionBean table using the same type and question id,
                // sorted ascending by Key.
                adapter.setNewData(SqLiteHelper.getInstance().getDaoSession().getOptionBeanDao().queryBuilder().where(OptionBeanDao.Properties.QuestionTiType.eq(
                        SharedPreferencesUtil.getInstance().getValue("ti_ku_type", "health").equals("health") ? "1" : "2"
                ), OptionBeanDao.Properties.Question_id.eq(item.getQuestion_id())).orderAsc(OptionBeanDao.Properties.Key).build().list());
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The tap is ignored when the note has no question id. The details screen
                        // receives every matching row through QuestionConstants, and the extras
                        // carry the first row's title, its s_num as the position, its chapter ids
                        // and its year.
                        if (!StringUtils.isEmpty(item.getQuestion_id())) {
                            QuestionConstants.INSTANCE.setQuestionList(mQuestionBeans);
                            Intent questionItent = new Intent(mContext, TiKuQuestionDetailsActivity.class);
                            questionItent.putExtra("title", mQuestionBean.getTitle());
                            questionItent.putExtra("position", mQuestionBean.getS_num());
                            questionItent.putExtra("source_type", 1);
                            questionItent.putExtra("type", 0);
                            questionItent.putExtra("chapter_id", mQuestionBean.getChapter_id());
                            questionItent.putExtra("year", mQuestionBean.getYear());
                            questionItent.putExtra("chapter_parent_id", mQuestionBean.getChapter_parent_id());
                            questionItent.putExtra("like", "0");
                            mContext.startActivity(questionItent);
                        }
                    }
                });
            } else {
                helper.setText(R.id.tv_note_question_title, "");
                ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(null);
            }
            // The arrow turns and the label changes whether or not a row was found.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(50);
            rotateAnimation.setFillAfter(true);
            helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
            helper.setText(R.id.tv_find_question, "收起");
        }
    }

    /**
     * Draws an essential note (type "3" or "4"). On bind, the question block starts collapsed and
     * is filled only after the asynchronous fetch started by the toggle.
     */
    private void showEssential(BaseViewHolder helper, TIKuNoteBean item) {
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // Type "3" hides the comment view; type "4" always shows it, even when the comment content
        // is empty.
        if (item.getType().equals("3")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else {
            if (item.getType().equals("4")) {
                helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
                ((ExpandableTextView) helper.getView(R.id.tv_comment_content)).setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
            }
        }
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ico_default_img).
                error(R.drawable.ico_default_img);
        Glide.with(mContext).load(UserUtils.Static.getUserIcon()).apply(options).into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // Unlike the question layout, this comment image has no placeholder options and no preview
        // tap.
        if (!android.text.TextUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment).setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getComment_img()).into((ImageView) helper.getView(R.id.iv_comment));
        } else {
            helper.getView(R.id.iv_comment).setVisibility(View.GONE);
        }
        // Only the collapsed state is rendered on bind, so an expanded note is collapsed here. The
        // expanded content is filled in by the fetch callback.
        helper.itemView.setTag(R.id.lt_item, item);
        // clearAnimation drops any rotation a previous bind left in place through setFillAfter, so
        // the arrow starts at 0 degrees to match the collapsed block.
        helper.getView(R.id.iv_arrow).clearAnimation();
        if (item.isShowQuestion()) {
            item.setShowQuestion(false);
        }
        if (!item.isShowQuestion()) {
            helper.getView(R.id.lt_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_find_question, "查看原题");
        }
        helper.setOnClickListener(R.id.tv_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isShowQuestion()) {
                    // isShowQuestion is set only when a non-null bean arrives while the row still
                    // shows this note, so a failed fetch leaves the row collapsed and the next tap
                    // tries again.
                    NoteHelper.INSTANCE.getTestQuestionInfo(item.getQuestion_id(), new Function1<EssentialBean, Unit>() {
                        @Override
                        public Unit invoke(EssentialBean essentialBean) {
                            if (essentialBean != null && helper.itemView.getTag(R.id.lt_item) == item) {
                                item.setShowQuestion(true);
                                showEssentialB(helper, essentialBean);
                            }
                            return null;
                        }
                    });
                } else {
                    item.setShowQuestion(false);
                    // Collapsing mirrors the question-note path: the arrow turns back over 50 ms,
                    // the block is hidden and the label is restored.
                    RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
            public void onFocusChange(View view, boolean b) {
                if (b && mAddCommentNote != null) {
                    mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), helper.getView(R.id.tv_note_content));
                }
            }
        });
        // A tap on the question block asks the host to open its screen for this row's adapter
        // position; nothing happens while no callback is set.
        helper.getView(R.id.lt_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddCommentNote != null) {
                    mAddCommentNote.onGoToActivity(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Fills the expanded essential block from the fetched bean. The title image is shown when
     * title_img is non-empty, and the WebView when new_title is non-empty; the WebView loads the
     * bean's title field as HTML. The method then turns the arrow to 180 degrees and sets the
     * collapse label.
     */
    private void showEssentialB(BaseViewHolder helper, EssentialBean essentialBean) {
        helper.getView(R.id.lt_item).setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(essentialBean.getTitle_img())) {
            helper.getView(R.id.iv_note_question_img).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_note_question_img).setVisibility(View.VISIBLE);
            Glide.with(context).load(essentialBean.getTitle_img()).into((ImageView) helper.getView(R.id.iv_note_question_img));
        }
        if (!StringUtils.isEmpty(essentialBean.getNew_title())) {
            helper.getView(R.id.wb_note_question).setVisibility(View.VISIBLE);
            StringBuffer html_sb = new StringBuffer().
                    append(essentialBean.getTitle());
            init((MyWebView) helper.getView(R.id.wb_note_question), html_sb.toString());
        } else {
            helper.getView(R.id.wb_note_question).setVisibility(View.GONE);
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(50);
        rotateAnimation.setFillAfter(true);
        helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
        helper.setText(R.id.tv_find_question, "收起");
    }

    /**
     * Sets up the WebView for zoomable HTML scaled to fit, then loads the trimmed string as UTF-8
     * text/html with a null base URL. data must be non-null because trim is called on it.
     */
    public void init(WebView webView, String data) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 打开网页脚本支持
        settings.setAllowFileAccess(true); // 打开网页文件访问权限
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // A wide viewport together with overview mode scales the page to the width of the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadDataWithBaseURL(null, data.trim(), "text/html", "UTF-8", null);// 直接载入HTML字符串
    }

    /**
     * Registers the host callback; the focus and question-block handlers skip their call while it
     * is null.
     */
    public void setAddCommentNote(AddCommentNote mAddCommentNote) {
        this.mAddCommentNote = mAddCommentNote;
    }

    /**
     * Host callbacks: a focused note text with its row position, a tap on an essential note's
     * question block, and a video request from course-home rows carrying the note's vod_id.
     */
    public interface AddCommentNote {
        void OnAddCommentNote(int currentId, EditText comment);

        void onGoToActivity(int currentId);

        void goVideoDetail(String vod_id);
    }
}
