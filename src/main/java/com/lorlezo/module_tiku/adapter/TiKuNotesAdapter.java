/*
 * Binds a user's saved notes to rows of a multi-type RecyclerView list, using one of two layouts
 * depending on each note's string type. convert maps the type to an item type and passes the row
 * to showQuestion for types 1, 2 and 5, or to showEssential for types 3 and 4. Each row shows the
 * note text, time, the current user's avatar and name, and an optional comment text and picture. A
 * toggle expands or collapses the original question under the note; the open state is kept on the
 * bean's showQuestion flag, so a rebound row opens in the same state. Question content comes from
 * the bean's embedded question info, or from the local greenDAO tables. The host must register
 * AddCommentNote and GetDailyDetailInfoListener before rows are tapped.
 */
package com.lorlezo.module_tiku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_comment.adapter.CommentQuestionAdapter;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.adapter.TiKuNoteOptionsAdapter;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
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

/**
 * Row adapter for note entries. Item types 1, 2 and 5 share the question layout and 3 and 4 share
 * the essential-point layout, so the view type chooses both the layout and the bind method.
 */
public class TiKuNotesAdapter extends BaseMultiItemQuickAdapter<TIKuNoteBean, BaseViewHolder> {
    /**
     * When true, an expanded question row is filled from the bean's embedded sheet question
     * instead of the local question tables. It is read at bind time, so set it before the list is
     * shown or call notifyDataSetChanged afterwards.
     */
    private boolean isFromSheet = false;

    public void setFromSheet(boolean fromSheet) {
        this.isFromSheet = fromSheet;
    }

    /**
     * Host activity used for the image preview, the option lists' layout managers and Glide in
     * showEssentialB. The base class's mContext is used for the other Glide calls and for starting
     * activities.
     */
    private Activity context;
    private List<TIKuNoteBean> list;
    /**
     * Host callback for note-edit focus and taps on an essential point. Each use checks it for
     * null, so rows bind and work without it.
     */
    private AddCommentNote mAddCommentNote;
    /**
     * Callback for taps on a daily-practice option. It is called without a null check, so set it
     * before a daily-practice row can be expanded and tapped.
     */
    private GetDailyDetailInfoListener mListener;

    /**
     * The layout for each type is registered before any row binds. The list passed in becomes the
     * adapter's data and is also kept in the list field.
     */
    public TiKuNotesAdapter(Activity context, List<TIKuNoteBean> list) {
        super(list);
        this.context = context;
        this.list = list;
        //题库试题
        addItemType(1, R.layout.item_my_note);
        //题库试题
        addItemType(2, R.layout.item_my_note);
        //必考点
        addItemType(3, R.layout.item_my_note_essential);
        //必考点
        addItemType(4, R.layout.item_my_note_essential);
        //每日一练
        addItemType(5, R.layout.item_my_note);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final TIKuNoteBean beanItem) {
        // Rows with a null bean or null type get nothing bound and keep whatever the recycled view
        // showed. A type outside "1" to "5" leaves the item type unchanged.
        if (beanItem != null && beanItem.getType() != null) {
            if (beanItem.getType().equals("1")) {
                beanItem.setItemType(1);
            } else if (beanItem.getType().equals("2")) {
                beanItem.setItemType(2);
            } else if (beanItem.getType().equals("3")) {
                beanItem.setItemType(3);
            } else if (beanItem.getType().equals("4")) {
                beanItem.setItemType(4);
            } else if (beanItem.getType().equals("5")) {
                beanItem.setItemType(5);
            }

            // The switch reads the holder's view type, which the library chose from the bean
            // before convert ran, not the value just set. For example, a bean with type "5" and
            // item type 5 goes to showQuestion with isDailyPractice true.
            switch (baseViewHolder.getItemViewType()) {
                case 1:
                case 2:
                    showQuestion(baseViewHolder, beanItem, false);
                    break;
                case 3:
                case 4:
                    showEssential(baseViewHolder, beanItem);
                    break;
                case 5:
                    showQuestion(baseViewHolder, beanItem, true);
                    break;
            }

        }
    }

    /**
     * 显示题目
     *
     * @param helper
     * @param item
     * @param isDailyPractice
     */
    private void showQuestion(final BaseViewHolder helper, final TIKuNoteBean item, boolean isDailyPractice) {
        // Binds the common note fields, the comment, the avatar and the photo, then the question
        // panel. It also installs the expand toggle and the edit-focus callback. The listeners are
        // set again on every bind, so a recycled holder always acts on the current item.
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // An empty comment hides the comment view. Only type "2" fills and shows it. A fresh
        // SparseBooleanArray is passed each time, so the text widget gets no stored expand state
        // from earlier binds.
        if (StringUtils.isEmpty(item.getComment_content())) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else {
            if (item.getType().equals("2")) {
                helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
                ((ExpandableTextView) helper.getView(R.id.tv_comment_content)).setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
            }
        }

        // The placeholder and error drawable are shared by the avatar and the comment photo loads
        // below.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);
        // The avatar and name are the current user's, not read from the note, so every row shows
        // the same person.
        Glide.with(mContext)
                .load(UserUtils.Static.getUserIcon())
                .apply(options)
                .into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        // An empty name is set explicitly so a recycled row does not keep a name from a previous
        // bind.
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // A comment photo is loaded into the row and also opens a full-screen preview starting at
        // index 0 with dot indicators. ConvertImgUtils builds the preview list from the thumbnail
        // view and the image string.
        if (StringUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getComment_img())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_comment_photo));
            helper.getView(R.id.iv_comment_photo).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GPreviewBuilder.from(context)
                                    .setData(ConvertImgUtils.INSTANCE.toImgList(helper.getView(R.id.iv_comment_photo), item.getComment_img()))
                                    .setCurrentIndex(0)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .start();
                        }
                    }
            );
        }

        // A daily-practice note with no question info has nothing to expand, so its "view
        // original" link is hidden. The click handler below returns early for the same case.
        if (isDailyPractice && item.getQuestion_info() == null) {
            helper.getView(R.id.tv_find_question).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_find_question).setVisibility(View.VISIBLE);
        }
        // The panel is rebuilt from the bean's showQuestion flag on each bind. Scrolling a row out
        // of view and back therefore keeps it open or closed.
        if (item.isShowQuestion()) {
            showQuestionQ(helper, item, isDailyPractice);
        } else {
            helper.getView(R.id.lt_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_find_question, "查看原题");
        }
        // The whole ll_find_question area toggles the panel. Opening sets the flag and fills the
        // panel through showQuestionQ. Closing clears the flag, rotates the arrow back from 180 to
        // 0 degrees, hides the panel and restores the label.
        helper.setOnClickListener(R.id.ll_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDailyPractice && item.getQuestion_info() == null) {
                    return;
                }
                if (!item.isShowQuestion()) {
                    item.setShowQuestion(true);
                    showQuestionQ(helper, item, isDailyPractice);
                } else {
                    item.setShowQuestion(false);
                    // The rotation pivots on the arrow's centre and lasts 50 ms. setFillAfter
                    // keeps the final angle after the animation ends, so the arrow stays turned
                    // until the next animation.
                    RotateAnimation rotateAnimation = new RotateAnimation(180f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(50);
                    rotateAnimation.setFillAfter(true);
                    helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
                    helper.getView(R.id.lt_item).setVisibility(View.GONE);
                    helper.setText(R.id.tv_find_question, "查看原题");
                }
            }
        });
        // When the note text gains focus, the host receives the row's current adapter position and
        // the view cast to EditText. Losing focus does nothing, so tv_note_content must be an
        // EditText in both layouts.
        helper.getView(R.id.tv_note_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (mAddCommentNote != null) {
                        mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), (EditText) helper.getView(R.id.tv_note_content));
                    }
                }
            }
        });
    }

    /**
     * 展开题目
     *
     * @param holder
     * @param item
     * @param isDailyPractice
     */
    private void showQuestionQ(BaseViewHolder holder, final TIKuNoteBean item, boolean isDailyPractice) {
        // Shows the question panel and fills it from one of three sources: the embedded sheet
        // question when isFromSheet is set, the embedded daily-practice question, or the local
        // question and option tables. Every path ends with the arrow turned to 180 degrees and the
        // label set to collapse.
        holder.getView(R.id.lt_item).setVisibility(View.VISIBLE);
        // Sheet mode skips the title and options when question_info is null, but still shows the
        // panel and turns the arrow.
        if (isFromSheet) {
            if (item.getQuestion_info() != null) {
                holder.setText(R.id.tv_note_question_title, item.getQuestion_info().getS_num() + "." + item.getQuestion_info().getTitle());
                // The option adapter gets the question's answer, and its rows are the embedded
                // option list. A new adapter and layout manager are built on each expand.
                TiKuNoteOptionsAdapter NoteOptionsAdapter = new TiKuNoteOptionsAdapter(item.getQuestion_info().getAnswer());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(manager);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(NoteOptionsAdapter);
                NoteOptionsAdapter.setNewData(item.getQuestion_info().getOption());
                // Tapping an option opens the sheet question details screen for this one question.
                // The question is stored first as a single-entry list in the shared
                // QuestionConstants holder, which the details screen reads.
                NoteOptionsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        List<ItemSheetQuestionDetailsBean> itemSheetQuestionDetailsBeans = new ArrayList<>();
                        itemSheetQuestionDetailsBeans.add(item.getQuestion_info());
                        QuestionConstants.INSTANCE.setMSheetQuestionList(itemSheetQuestionDetailsBeans);
                        // The list was just given one entry, so index 0 is this question. The
                        // note's own user answer is copied onto it only when that answer is not
                        // empty.
                        if (QuestionConstants.INSTANCE.getMSheetQuestionList().size() > 0) {
                            if (!TextUtils.isEmpty(item.getUser_answer())) {
                                QuestionConstants.INSTANCE.getMSheetQuestionList().get(0).setUser_answer(item.getUser_answer());
                            }
                        }
                        Intent intent = new Intent(mContext, TiKuSheetQuestionDetailsActivity.class);
                        if (!isFromSheet) {
                            intent.putExtra("title", item.getQuestion_info().getTitle());
                        }
                        // The position is 0 because the shared list holds only this question. The
                        // chapter, sheet and parent chapter ids let the details screen place it.
                        intent.putExtra("position", 0);
                        intent.putExtra("chapter_id", item.getQuestion_info().getCate_id());
                        intent.putExtra("sheet_id", item.getSheet_id());
                        intent.putExtra("chapter_parent_id", item.getQuestion_info().getChapter_parent_id());
                        mContext.startActivity(intent);
                    }
                });
            }


            RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(50);
            rotateAnimation.setFillAfter(true);
            holder.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
            holder.setText(R.id.tv_find_question, "收起");
        } else
            if (isDailyPractice) {
                // Daily practice titles the panel with the topic number and title. It lists the
                // items through CommentQuestionAdapter, marked with the right answer.
                // question_info is read without a null check, and the caller blocks expansion when
                // it is missing.
                holder.setText(R.id.tv_note_question_title, item.getQuestion_info().getTopic_no() + "." + item.getQuestion_info().getTitle());
            CommentQuestionAdapter commentQuestionAdapter = new CommentQuestionAdapter(item.getQuestion_info().getRight_answer());
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(manager);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(commentQuestionAdapter);
            commentQuestionAdapter.setNewData(item.getQuestion_info().getItems());
            // An option tap does not open a screen here. It passes the note's question id to the
            // host listener, which then fetches the daily detail.
            commentQuestionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    mListener.getDailyDetailInfo(item.getQuestion_id());
                }
            });
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(50);
            rotateAnimation.setFillAfter(true);
            holder.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
            holder.setText(R.id.tv_find_question, "收起");
        } else {
            // Looks up the question in the local database by id, within the bank named by the
            // ti_ku_type preference. "health", which is also the default, maps to bank "1", and
            // any other value maps to "2".
            List<QuestionBean> mQuestionBeans = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                        .where(QuestionBeanDao.Properties.QuestionTiType.eq(SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health").equals("health") ? "1" : "2"), QuestionBeanDao.Properties.Question_id.eq(item.getQuestion_id()))
                    .build().list();
            // When no row matches, the title and options are cleared. The panel is still shown, and
            // the arrow and label still switch to the expanded state below.
            if (mQuestionBeans != null && mQuestionBeans.size() > 0) {
                // Only the first matching row is shown, though the whole result list is handed to
                // the details screen on tap.
                final QuestionBean mQuestionBean = mQuestionBeans.get(0);
                // sourceType records which number field gave the display number: 1 for s_num and 3
                // for number_number. The details screen receives it as source_type.
                int sourceType = 0;
                String s_num = mQuestionBean.getS_num();
                // Empty, null and "0" all count as missing. For example, s_num "0" with
                // number_number "12" gives the title "12." plus the question title and sourceType
                // 3.
                if (s_num == null || s_num.equals("") || s_num.equals("0")) {
                    s_num = mQuestionBean.getNumber_number();
                    sourceType = 3;
                } else {
                    sourceType = 1;
                }
                // If number_number is also missing, getNumber is used as a last resort, and
                // sourceType stays 3.
                if (s_num == null || s_num.equals("") || s_num.equals("0")) {
                    s_num = mQuestionBean.getNumber();
                }
                holder.setText(R.id.tv_note_question_title, s_num + "." + mQuestionBean.getTitle());
                TiKuNoteOptionsAdapter NoteOptionsAdapter = new TiKuNoteOptionsAdapter(mQuestionBean.getAnswer());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(manager);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(NoteOptionsAdapter);
                // Options are read from their own table for the same bank and question id, in
                // ascending key order, so they list in key order whatever the insert order was.
                NoteOptionsAdapter.setNewData(SqLiteHelper.getInstance().getDaoSession().getOptionBeanDao().queryBuilder()
                        .where(OptionBeanDao.Properties.QuestionTiType.eq(SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health").equals("health") ? "1" : "2"), OptionBeanDao.Properties.Question_id.eq(item.getQuestion_id()))
                        .orderAsc(OptionBeanDao.Properties.Key).build().list());
                // Copied into a final local so the anonymous click listener below can capture it.
                final int finalSourceType = sourceType;
                NoteOptionsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        if (!StringUtils.isEmpty(item.getQuestion_id())) {
                            // A tap needs a non-empty question id. It stores the query results in
                            // the shared QuestionConstants list and opens the question details
                            // screen with the display source type, chapter, year and flags for a
                            // single looked-up question.
                            QuestionConstants.INSTANCE.setQuestionList(mQuestionBeans);
                            Intent intent = new Intent(mContext, TiKuQuestionDetailsActivity.class);
                            intent.putExtra("title", mQuestionBean.getTitle());
                            // The position extra is the raw s_num string, even when the display
                            // number came from a fallback field.
                            intent.putExtra("position", mQuestionBean.getS_num());
                            intent.putExtra("source_type", finalSourceType);
                            intent.putExtra("type", 0);
                            intent.putExtra("chapter_id", mQuestionBean.getChapter_id());
                            intent.putExtra("year", mQuestionBean.getYear());
                            intent.putExtra("chapter_parent_id", mQuestionBean.getChapter_parent_id());
                            intent.putExtra("like", "0");
                            intent.putExtra("isFind", true);
                            intent.putExtra("is_look_question", true);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.setText(R.id.tv_note_question_title, "");
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
            }
            // This runs whether or not the lookup found a row, so an empty result still shows an
            // expanded, empty panel.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(50);
            rotateAnimation.setFillAfter(true);
            holder.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
            holder.setText(R.id.tv_find_question, "收起");
        }
    }

    /**
     * 显示必考点
     *
     * @param helper
     * @param item
     */
    private void showEssential(final BaseViewHolder helper, final TIKuNoteBean item) {
        // Binds an essential-point note. The common fields match showQuestion, but the comment,
        // the toggle target and the panel tap differ.
        helper.setText(R.id.tv_note_content, item.getContent());
        helper.setText(R.id.tv_note_time, item.getCtime());
        // Type "3" always hides the comment, even when comment text exists. Type "4" always shows
        // it, even when the comment is empty.
        if (item.getType().equals("3")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        } else if (item.getType().equals("4")) {
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            ((ExpandableTextView) helper.getView(R.id.tv_comment_content)).setText(item.getComment_content(), new SparseBooleanArray(), helper.getAdapterPosition());
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);
        Glide.with(mContext)
                .load(UserUtils.Static.getUserIcon())
                .apply(options)
                .into((CircleImageViewPhoto) helper.getView(R.id.iv_head));
        if (!StringUtils.isEmpty(UserUtils.Static.getUserName())) {
            helper.setText(R.id.tv_name, UserUtils.Static.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (StringUtils.isEmpty(item.getComment_img())) {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_comment_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getComment_img())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_comment_photo));
            helper.getView(R.id.iv_comment_photo).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GPreviewBuilder.from(context)
                                    .setData(ConvertImgUtils.INSTANCE.toImgList(helper.getView(R.id.iv_comment_photo), item.getComment_img()))
                                    .setCurrentIndex(0)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .start();
                        }
                    }
            );
        }
        // As with questions, the bean's showQuestion flag decides on each bind whether the
        // essential point is expanded.
        if (item.isShowQuestion()) {
            showEssentialB(helper, item);
        } else {
            helper.getView(R.id.lt_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_find_question, "查看原题");
        }
        // Here only the tv_find_question label toggles, not a wider area. Its open and close steps
        // mirror the question toggle but fill the panel through showEssentialB.
        helper.setOnClickListener(R.id.tv_find_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isShowQuestion()) {
                    item.setShowQuestion(true);
                    showEssentialB(helper, item);
                } else {
                    item.setShowQuestion(false);
                    RotateAnimation rotateAnimation = new RotateAnimation(180f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(50);
                    rotateAnimation.setFillAfter(true);
                    helper.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
                    helper.getView(R.id.lt_item).setVisibility(View.GONE);
                    helper.setText(R.id.tv_find_question, "查看原题");
                }
            }
        });

        // Same focus hook as question rows: the host gets the position and the note EditText when
        // the text gains focus.
        helper.getView(R.id.tv_note_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (mAddCommentNote != null) {
                        mAddCommentNote.OnAddCommentNote(helper.getAdapterPosition(), (EditText) helper.getView(R.id.tv_note_content));
                    }
                }
            }
        });

        // Tapping the expanded essential-point panel asks the host to navigate for this row's
        // current adapter position. Nothing happens when no callback is set.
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
     * 展开必考点
     *
     * @param holder
     * @param item
     */
    private void showEssentialB(BaseViewHolder holder, TIKuNoteBean item) {
        // Fills the panel from the note bean itself, with no database read. It shows an optional
        // title image and an optional HTML body, and each is hidden when its field is empty.
        holder.getView(R.id.lt_item).setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(item.getNew_title_img())) {
            holder.getView(R.id.iv_note_question_img).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_note_question_img).setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getNew_title_img())
                    .into((ImageView) holder.getView(R.id.iv_note_question_img));
        }
        // The WebView is loaded on every expand. init only runs for a non-empty title, so the trim
        // in init always has a string.
        if (!StringUtils.isEmpty(item.getTest_title())) {
            holder.getView(R.id.wb_note_question).setVisibility(View.VISIBLE);
            this.init((MyWebView) holder.getView(R.id.wb_note_question), item.getTest_title());
        } else {
            holder.getView(R.id.wb_note_question).setVisibility(View.GONE);
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(50);
        rotateAnimation.setFillAfter(true);
        holder.getView(R.id.iv_arrow).startAnimation(rotateAnimation);
        holder.setText(R.id.tv_find_question, "收起");
    }

    /**
     * Configures the WebView for JavaScript, file access and pinch zoom without the on-screen zoom
     * buttons. The wide viewport and overview mode fit the page to the view width. The trimmed
     * HTML is then loaded as UTF-8 with no base URL, so relative links in it have no origin to
     * resolve against.
     */
    public void init(WebView mWebView, String title) {
        WebSettings settings = mWebView.getSettings();
        //打开js支持
        settings.setJavaScriptEnabled(true);
        //支持文件
        settings.setAllowFileAccess(true);
        //支持缩放，是下面那个的前提。
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小

        settings.setLoadWithOverviewMode(true);

        LogUtils.d("------------_>title--" + title);

        mWebView.loadDataWithBaseURL(null, title.trim(), "text/html", "UTF-8", null);
    }

    /**
     * Host callbacks for note rows. OnAddCommentNote fires when a note's text gains focus, in both
     * layouts. onGoToActivity fires only from a tap on an expanded essential-point panel.
     */
    public interface AddCommentNote {
        void OnAddCommentNote(int pos, EditText editText);

        void onGoToActivity(int pos);
    }

    /**
     * Replaces any earlier callback. Rows already bound use the new one, since listeners read the
     * field when they fire.
     */
    public void setAddCommentNote(AddCommentNote addCommentNote) {
        this.mAddCommentNote = addCommentNote;
    }

    /**
     * Host callback that receives the question id when an option of an expanded daily-practice
     * question is tapped.
     */
    public interface GetDailyDetailInfoListener {
        void getDailyDetailInfo(String question_id);
    }

    /**
     * Must be set before a daily-practice row's options can be tapped. The option click handler
     * calls it without a null check.
     */
    public void setDailyDetailListener(GetDailyDetailInfoListener listener) {
        this.mListener = listener;
    }

}
