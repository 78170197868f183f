/*
 * Runs the question-browsing screen: a pager of questions taken from the shared QuestionConstants
 * list, with a header that shows progress and the question label, plus collect, note, comment,
 * reveal-answer, delete and accuracy-statistics actions. initView reads the launch extras and
 * binds views, then initData builds the adapter and attaches listeners; that order matters because
 * listeners and the presenter call all read fields set earlier. The field position is the current
 * page index, and most actions work on list.get(position). Results from the presenter come back
 * through the contract callbacks. Photo comments go through TakePhoto, which reports to
 * takeSuccess or takeCancel and reopens the reply dialog.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog;
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_common.utils.TimeUtil;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.Event.QuestionSeeAnswerEvent;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.SubjectDoingBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.YearDoingBean;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuQuestionDetailsContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuQuestionFragmentAdapter;
import com.lorlezo.module_tiku.presenter.TiKuQuestionDetailsPresenter;
import com.lorlezo.module_tiku.widget.ViewPagerCompat;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the MVP view for TiKuQuestionDetailsPresenter. It is also the reply listener for
 * ReplyCommentDialog, the TakePhoto result listener, and the permission hook (invoke) that the
 * TakePhoto proxy calls.
 */
public class TiKuQuestionDetailsFragment extends BasePresenterFragment<String, TiKuQuestionDetailsContract.View, TiKuQuestionDetailsContract.Presenter> implements TiKuQuestionDetailsContract.View, View.OnClickListener, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {


    /**
     * File name for the cropped image; capture and gallery picks are both written to this one
     * file.
     */
    String IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg";
    /**
     * Placed in the external storage root, so every photo comment overwrites the previous crop.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    /**
     * The same Uri is passed as the crop output in both takePhotoSelected and albumSelected.
     */
    private Uri imageCropUri = Uri.fromFile(cropFile);
    /**
     * Set in takeSuccess to the compressed path when there is one, otherwise to the original path.
     */
    private String photoPath = "";



    private Intent intent;
    /**
     * Replaced in initData by the shared question list. The adapter and presenter get the same
     * reference, and updateDelView removes items from it in place.
     */
    private List<QuestionBean> list = new ArrayList<>();
    private TiKuQuestionFragmentAdapter mAdapter;
    private ViewPagerCompat viewPager;
    private PopupWindow mPopupWindow;
    private ImageView iv_del;
    private ImageView iv_s_c;
    private ImageView iv_b_j;
    private ImageView iv_comment;
    private ImageView iv_find_answer;
    private TextView tv_progress;
    private TextView tv_question_name;
    private TextView tv_progress_right;
    /**
     * True when the screen was opened only to view questions; it then hides the statistics entry.
     */
    private boolean isLookQuestion;
    private LinearLayout layout_write_comment;

    @Override
    public int initLayoutId() {
        return R.layout.activity_questions_details;
    }


    private TextView tv_static;
    /**
     * Cached question count shown in tv_progress_right; kept equal to list.size() in initData and
     * updateDelView.
     */
    private int sizeTi;

    /**
     * Answer-reveal mode. It starts from the "isFind" extra, is flipped by iv_find_answer, and is
     * pushed to the adapter and to an EventBus event.
     */
    private boolean isFind;


    /**
     * Source code of the question set. The code treats 1, 2, 3, 5 and 6 differently, and initView
     * folds 4 into 1.
     */
    private int sourceType;
    private String year;
    private String title;
    private String like;
    private String unit;
    private String chapter_id;
    private String chapter_parent_id;
    /**
     * Index of the page on screen. It is updated by page selection, deletion and the requestCode 1
     * result, and read by every per-question action.
     */
    private int position;
    private int type;
    /**
     * Prefix read once in initView; setProgress stores it ahead of the resume record for sources 1
     * and 3.
     */
    private String lastDoingTime;

    /**
     * When true, sources 5 and 6 label each question with its number instead of the type or an
     * empty label.
     */
    private boolean is_year_random_practice = false;

    @Override
    protected void initView() {
        super.initView();
        // All extras are read once here; the "chapterTitle" and "title" extras are read again
        // later in showDataDialog.
        intent = mActivity.getIntent();

        if (intent != null) {
            title = intent.getStringExtra("title");
            is_year_random_practice = mActivity.getIntent().getBooleanExtra("is_year_random_practice", false);
            position = intent.getIntExtra("position", 0);
            sourceType = intent.getIntExtra("source_type", 0);
            type = intent.getIntExtra("type", 0);
            chapter_id = intent.getStringExtra("chapter_id");
            year = intent.getStringExtra("year");
            chapter_parent_id = intent.getStringExtra("chapter_parent_id");
            like = intent.getStringExtra("like");
            // Defaults to "0" when the extra is missing or empty. getUnitInfo hands it to the
            // presenter, and setProgress appends it to year for source 3.
            if (!TextUtils.isEmpty(intent.getStringExtra("unit")) && intent.getStringExtra("unit") != null) {
                unit = intent.getStringExtra("unit");
            } else {
                unit = "0";
            }
            isFind = intent.getBooleanExtra("isFind", false);

        }
        // Source 4 becomes 1 before anything uses it. The doing-time key, the adapter, the header
        // labels and the resume record therefore all treat it as source 1.
        if (sourceType == 4) {
            sourceType = 1;
        }
        lastDoingTime = TiKuHelper.getQuestionDoingTime(sourceType);
        tv_question_name = mView.findViewById(R.id.tv_question_name);
        tv_progress = mView.findViewById(R.id.tv_progress);
        tv_progress_right = mView.findViewById(R.id.tv_progress_right);
        tv_static = mView.findViewById(R.id.tv_static);
        viewPager = mView.findViewById(R.id.viewPager);

        iv_s_c = mView.findViewById(R.id.iv_s_c);
        iv_b_j = mView.findViewById(R.id.iv_b_j);
        iv_comment = mView.findViewById(R.id.iv_comment);
        iv_find_answer = mView.findViewById(R.id.iv_find_answer);
        iv_del = mView.findViewById(R.id.iv_del);
        layout_write_comment = mView.findViewById(R.id.layout_write_comment);


        if (!TextUtils.isEmpty(title)) {
            TiKuQuestionDetailsActivity activity = (TiKuQuestionDetailsActivity) mActivity;
            activity.setDefaultTitle(title);
        }
        // Sources 5 and 2 show a disabled reveal button. For other sources, type 1 replaces the
        // reveal button with the delete button.
        if (sourceType == 5 || sourceType == 2) {
            SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n_unable);
            iv_find_answer.setEnabled(false);
        } else {
            if (type == 1) {
                iv_find_answer.setVisibility(View.GONE);
                iv_del.setVisibility(View.VISIBLE);
            }
        }


        isLookQuestion = intent.getBooleanExtra("is_look_question", false);
        // The statistics entry appears only for sources 1 and 3, and only when not in view-only
        // mode.
        if ((sourceType == 1 || sourceType == 3) && !isLookQuestion) {
            tv_static.setVisibility(View.VISIBLE);
        } else {
            tv_static.setVisibility(View.GONE);
        }

        // The popup must exist before addListener runs, because the settings icon handler only
        // shows it when it is non-null.
        initPopWindow();

        // Posting with a 300 ms delay lets iv_find_answer be laid out before the guide highlights
        // it. alwaysShow(false) asks the guide library not to repeat it under the "beiti" label.
        if (type != 1) {
            iv_find_answer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewbieGuide.with(mActivity)
                            .setLabel("beiti")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(iv_find_answer)
                                    .setLayoutRes(R.layout.fragment_question_beiti_guide)
                                    .setEverywhereCancelable(true))
                            .show();//完成引导页的配置以后，显示引导页
                }
            }, 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the note and comment state of the current question on every resume, so icons
        // update after returning from the note or comment screens opened in onClick.
        setIsQuestionComment(position);
    }

    /**
     * Created with the fragment and returned by getPresenter.
     */
    private TiKuQuestionDetailsPresenter mPresenter = new TiKuQuestionDetailsPresenter();

    @Override
    protected void initData() {
        super.initData();
        // The list comes from a process-wide holder; a null list leaves sizeTi at 0.
        list = QuestionConstants.INSTANCE.getQuestionList();

        if (list != null) {
            sizeTi = list.size();
        } else {
            sizeTi = 0;
        }

        // Font scale stored in preferences, default 1.0. The header sizes are base sizes times
        // this scale; for example, 1.2 gives 16.8 and 12 for tv_progress and tv_progress_right.
        float textSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);

        mAdapter = new TiKuQuestionFragmentAdapter(list, sourceType, textSize, getChildFragmentManager());
        tv_progress.setTextSize(14 * textSize);
        tv_progress_right.setTextSize(10 * textSize);
        tv_question_name.setTextSize(14 * textSize);
        viewPager.setAdapter(mAdapter);
        // The index is checked against the list first. setProgress is called by hand because the
        // page listener is only attached later in addListener, so this jump does not trigger
        // onPageSelected.
        if (position < list.size()){
            viewPager.setCurrentItem(position, false);
            setProgress(position);
        }

        // The cast needs the shared list to actually be an ArrayList; any other List type throws
        // ClassCastException here.
        mPresenter.getCountList(chapter_id, year, like, (ArrayList<QuestionBean>) list);

        // Makes the root view focusable and gives it focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        addListener();

        // Starting in reveal mode applies the same icon, adapter flag and event that the
        // iv_find_answer toggle uses.
        if (isFind) {
            SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
            mAdapter.setIsSee(isFind);
            QuestionSeeAnswerEvent questionSeeAnswerEvent = new QuestionSeeAnswerEvent(isFind);
            EventBus.getDefault().post(questionSeeAnswerEvent);
        }
    }

    /**
     * Wires the title-bar settings icon, page changes, and the throttled collect, delete,
     * statistics and comment buttons. The note, comment and reveal icons go to onClick.
     */
    @SuppressLint("CheckResult")
    private void addListener() {
        TiKuQuestionDetailsActivity activity = (TiKuQuestionDetailsActivity) mActivity;
        // The settings icon opens the night-mode and font popup just below the title bar view.
        activity.setDefaultRightIcon(R.drawable.ico_setting, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(mView.findViewById(R.id.rt_title), 0, 0);
                }
            }
        });
        // Each page change moves position, redraws the header, stores the resume record and
        // refreshes the note and comment icons.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                setProgress(i);
                setIsQuestionComment(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        // throttleFirst ignores repeat taps within 300 ms. The same pattern guards the other
        // RxView buttons.
        RxView.clicks(iv_s_c).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                try {
                    // Looks up the collect record by question id only; setCollectView also filters
                    // by question type.
                    CollectionQuestionBean collectBean = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(CollectionQuestionBeanDao.Properties.Question_id.eq(list.get(position).getQuestion_id())).unique();

                    // When offline, an existing record is not changed and a toast is shown. A
                    // question with no record still proceeds offline.
                    if (!NetWatchdog.hasNet(mActivity) && collectBean != null) {

                        ToastUtils.showShort("当前无网络，请检查网络设置");
                        return;
                    }

                    // Creates a record from the current question if there is none; otherwise marks
                    // the existing one with isCollect 1. Both results go to the presenter.
                    if (collectBean == null) {
                        collectBean = new CollectionQuestionBean(list.get(position));
                    } else {
                        collectBean.setIsCollect(1);
                    }
                    if (collectBean != null) {
                        SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
                    } else {
                        SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
                    }
                    mPresenter.setCollection(collectBean);
                    // Counts the collect toward the daily rating prompt in toMarket when the
                    // record is marked 1.
                    if (collectBean != null && collectBean.getIsCollect() == 1) {
                        toMarket();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        RxView.clicks(iv_del).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Asks for confirmation only when there is a question to remove.
                if (list != null && list.size() > 0) {

                    showDelDialog();
                }
            }
        });
        RxView.clicks(tv_static).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showRightDialog();
            }
        });
        // The reply dialog reports back to this fragment: text through replyComment, and photo
        // choices through takePhotoSelected and albumSelected.
        RxView.clicks(layout_write_comment).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
                replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                replyCommentDialog.show();
                replyCommentDialog.setonReplyCommentListener(TiKuQuestionDetailsFragment.this);


            }
        });

        iv_b_j.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_find_answer.setOnClickListener(this);
    }


    /**
     * Keeps a per-day collect counter in user preferences. The first collect of a day stores the
     * date with a count of 1. Later collects that day add one and show the rating dialog when the
     * stored count was 19 or 39, which is the 20th and the 40th collect of that day.
     */
    private void toMarket() {
        long lastDay = (long) SharePreferencesUserUtil.getInstance().getValue("storeTimesDate", 0L);
        int times = (int) SharePreferencesUserUtil.getInstance().getValue("storeTimes", 0);
        long newDay = TimeUtil.getTodayTimes();
        // A stored date of 0 means no date was ever saved; a new day resets the count.
        if (lastDay == 0L || newDay != lastDay) {
            SharePreferencesUserUtil.getInstance().putValue("storeTimesDate",newDay);
            SharePreferencesUserUtil.getInstance().putValue("storeTimes",1);
        } else {
            SharePreferencesUserUtil.getInstance().putValue("storeTimes",times+1);
            // times is the value before this increment.
            if (times == 19 || times == 39) {
                showMarketDialog();
            }
        }

    }

    /**
     * With no unanswered questions this goes straight to the statistics. Otherwise it first asks
     * for confirmation, showing how many questions are still unanswered.
     */
    private void showRightDialog() {
        if (list == null || list.size() == 0) {
            return;
        }
        // getCount runs its database loop again when the message text is built.
        if (getCount() <= 0) {
            showDataDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
            TextView tv_content = dialogView.findViewById(R.id.tv_content);
            TextView btn_left = dialogView.findViewById(R.id.btn_left);
            TextView btn_right = dialogView.findViewById(R.id.btn_right);
            tv_content.setText("您还有" + getCount() + "道题没做，确定统计正确率吗？");
            btn_left.setText(getContext().getString(R.string.cancel));
            btn_right.setText(getContext().getString(R.string.sure));
            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog is 375 dp wide with wrapped height; the layout is applied after show() so
            // the window exists.
            dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

            RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    dialog.dismiss();
                }
            });
            RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showDataDialog();
                    dialog.dismiss();
                }
            });

        }
    }


    /**
     * Returns the number of questions with no stored answer for the current question-bank type.
     * For example, 10 questions with 7 answer rows gives 3.
     */
    private int getCount() {
        int count = 0;
        try {
            // Clears the cache DAO's identity scope so its entities are not reused from memory.
            SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().detachAll();

            for (QuestionBean bean : list) {
                // unique() throws when more than one row matches. The catch then ends the loop
                // early, and the questions not yet counted are treated as unanswered.
                UserAnswerBean unique = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder().where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()), UserAnswerBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).build().unique();

                if (unique != null) {
                    count += 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list.size() - count;
    }

    /**
     * Counts answered and correct questions, then shows totals, accuracy and a message picked by
     * the accuracy range. It returns early on an empty list so the division below never divides by
     * zero.
     */
    private void showDataDialog() {
        if (list == null || list.size() == 0) {
            return;
        }
        int count = 0;
        double rightNum = 0;
        try {
            SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().detachAll();

            for (QuestionBean bean : list) {
                // Detaching before each query makes unique() load a fresh row instead of reusing a
                // cached entity.
                SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().detachAll();
                UserAnswerBean unique = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder().where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()), UserAnswerBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).build().unique();
                if (unique != null) {
                    count += 1;
                    // A question counts as correct only when the stored answer string equals the
                    // question's answer exactly.
                    if (unique.getUser_answer().equals(bean.getAnswer())) {
                        rightNum += 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Accuracy uses all questions as the divisor, not only the answered ones. For example, 4
        // correct out of 10 questions gives "40.0" even if only 6 were answered.
        DecimalFormat df = new DecimalFormat("0.0");
        String rigthCount = df.format((rightNum * 100) / list.size());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sheet_data, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_content2 = dialogView.findViewById(R.id.tv_content2);
        TextView tv_num = dialogView.findViewById(R.id.tv_num);
        TextView tv_answer_num = dialogView.findViewById(R.id.tv_answer_num);
        TextView tv_right = dialogView.findViewById(R.id.tv_right);
        TextView tv_wrong = dialogView.findViewById(R.id.tv_wrong);
        TextView tv_right_count = dialogView.findViewById(R.id.tv_right_count);
        TextView tv_des = dialogView.findViewById(R.id.tv_des);
        RelativeLayout rl_close = dialogView.findViewById(R.id.rl_close);
        // Each title line is hidden when its extra is missing or only whitespace.
        String chapterTitle = intent.getStringExtra("chapterTitle");
        String title = intent.getStringExtra("title");
        if (!StringUtils.isTrimEmpty(chapterTitle)) {
            tv_content.setText(chapterTitle);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (!StringUtils.isTrimEmpty(title)) {
            tv_content2.setText(title);
            tv_content2.setVisibility(View.VISIBLE);
        } else {
            tv_content2.setVisibility(View.GONE);
        }

        tv_num.setText(list.size() + "");
        tv_answer_num.setText(count + "");
        tv_right.setText(((int) rightNum) + "");
        // Wrong means answered minus correct, so unanswered questions appear in neither count.
        tv_wrong.setText((count - (int) rightNum) + "");
        tv_right_count.setText(rigthCount);
        tv_des.setText(getMsg((rightNum * 100) / list.size()));
        Dialog dialog = builder.create();
        // Touching outside does not close this dialog; rl_close dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(rl_close).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });

    }


    /**
     * Maps the accuracy to a range index and returns the matching text from the "sheet_share_txt"
     * list in preferences. It returns an empty string if that list is missing or too short.
     */
    private String getMsg(double accuracy) {
        int position = getScalePosition(accuracy);
        List<String> shareTxts =
                (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("sheet_share_txt");
        if (shareTxts != null && shareTxts.size() > position) {
            return shareTxts.get(position);
        }
        return "";
    }

    /**
     * Returns the index of the first upper bound the value does not exceed. For example, 40 gives
     * 0, 60 gives 1, 72.5 gives 2 and 100 gives 3. Values above 100 fall through to 0.
     */
    private int getScalePosition(double accuracy) {

        for (int i = 1; i < scale_bottom.length; i++) {
            if (accuracy <= Double.valueOf(scale_bottom[i].replace("%", ""))) {
                return i - 1;
            }
        }
        return 0;
    }

    /**
     * Upper bounds of the accuracy ranges; each entry is parsed again on every call after
     * stripping "%".
     */
    String[] scale_bottom = {"0%", "50%", "67%", "90%", "100%"};

    /**
     * Offers to open the app-store page. The left button only closes the dialog; the right one
     * opens the store and then closes it.
     */
    private void showMarketDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blue, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView btn_left = dialogView.findViewById(R.id.btn_left);
        TextView btn_right = dialogView.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.to_market_tip));
        btn_left.setText(getContext().getString(R.string.next_time));
        btn_right.setText(getContext().getString(R.string.to_market));
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty package name leaves the intent without a target package, so any handler
                // of the market scheme can take it.
                toMarket("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the store listing with an ACTION_VIEW intent. NEW_TASK is added for the launch, and
     * any failure to start an activity is printed and ignored.
     */
    private void toMarket(String packageName) {

        try {

            Uri uri = Uri.parse("market://details?id=com.lorlezo.health");

            Intent it = new Intent(Intent.ACTION_VIEW, uri);

            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (!packageName.isEmpty()) {

                it.setPackage(packageName);

            }
            mActivity.startActivity(it);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }


    /**
     * Confirms removing the current question from the wrong-answer records.
     */
    @SuppressLint("CheckResult")
    private void showDelDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView btn_left = dialogView.findViewById(R.id.btn_left);
        TextView btn_right = dialogView.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.wrong_del));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.remove));
        Dialog dialog = builder.create();

        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // Removal needs a network. The wait dialog stays up until updateDelView hides it,
                // and the confirm dialog closes whether or not the request was sent.
                if (NetWatchdog.hasNet(getContext())) {
                    showWaitDialog("");
                    mPresenter.clearWrongAnswerRecord(list.get(position), position);
                } else {
                    ToastUtils.showShort("当前无网络，请检查网络设置");
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * Redraws the header for the given page, stores where the user is for sources 6, 3 and 1, and
     * updates the collect icon. For example, index 0 of 25 shows "1/" and "25".
     */
    private void setProgress(int position) {
        tv_progress.setText((position + 1) + "/");
        tv_progress_right.setText(sizeTi + "");
        // Source 6 labels a question by its type ("1" is single choice, anything else multiple).
        // Source 5 shows nothing unless in random-year mode. Other sources show the question
        // number, or hide the label when the number is empty.
        if (6 == sourceType) {
            if (is_year_random_practice){
                tv_question_name.setText("【" + list.get(position).getNumber() + "】");
            }else if ("1".equals(list.get(position).getType())) {
                tv_question_name.setText("【 单选题 】");
            } else {
                tv_question_name.setText("【 多选题 】");
            }
        } else if (5 == sourceType) {
            if (is_year_random_practice){
                tv_question_name.setText("【" + list.get(position).getNumber() + "】");
            }else {
                tv_question_name.setText("");
            }
        } else {
            if (TextUtils.isEmpty(list.get(position).getNumber())) {
                tv_question_name.setVisibility(View.INVISIBLE);
            } else {
                tv_question_name.setVisibility(View.VISIBLE);
                tv_question_name.setText("【" + list.get(position).getNumber() + "】");
            }
        }
        // Source 6 stores only the question id. Source 3 stores lastDoingTime, ";" and JSON of
        // year+unit with the id. Source 1 stores the same prefix with JSON of both chapter ids and
        // the id.
        if (6 == sourceType) {
            SharePreferencesUserUtil.getInstance().putValue(
                    TiKuHelper.getQuestionDoingKey(6), list.get(position).getQuestion_id());
        } else if (3 == sourceType) {
            SharePreferencesUserUtil.getInstance().putValue(
                    TiKuHelper.getQuestionDoingKey(3), lastDoingTime + ";" + GsonUtils.toJson(new YearDoingBean(year + unit, list.get(position).getQuestion_id())));
        } else if (1 == sourceType) {
            SharePreferencesUserUtil.getInstance().putValue(
                    TiKuHelper.getQuestionDoingKey(1), lastDoingTime + ";" + GsonUtils.toJson(new SubjectDoingBean(chapter_parent_id, chapter_id, list.get(position).getQuestion_id())));
        }


        setCollectView(list.get(position).getQuestion_id(), list.get(position).getQuestionTiType());
    }

    /**
     * The filled icon is shown only when a record matches both the question id and the question
     * type.
     */
    private void setCollectView(String question_id, String question_ti_type) {
        CollectionQuestionBean collectionBean = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(CollectionQuestionBeanDao.Properties.Question_id.eq(question_id), CollectionQuestionBeanDao.Properties.Question_ti_type.eq(question_ti_type)).unique();
        if (collectionBean != null) {
            SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
        } else {
            SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
        }
    }

    @NotNull
    @Override
    public IPresenter<TiKuQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * Presenter callback after a collect change; it redraws the icon from the database.
     */
    @Override
    public void updateCollectionView(@NotNull CollectionQuestionBean questionBean) {

        setCollectView(questionBean.getQuestion_id(), questionBean.getQuestion_ti_type());

    }

    @Override
    public void showNext(int position) {

    }

    @Override
    public void toScore(@NotNull List<? extends UserAnswerBean> answerBeanList, @NotNull String title) {

    }

    @Override
    public void showCommitButtonDialog() {

    }

    @Override
    public void showCommitDialog() {

    }

    /**
     * Called after a successful removal. It drops the current question, finishes the screen when
     * none are left, and otherwise steps back one index if the removed item was last. For example,
     * removing index 2 of 3 leaves 2 items and moves position to 1.
     */
    @Override
    public void updateDelView(int size) {
        hideDialog();
        list.remove(position);
        sizeTi = list.size();
        if (sizeTi == 0) {
            finishActivity();
        } else {
            if (position >= sizeTi) {
               position--;
                setProgress(position);
            } else {
                setProgress(position);
            }
        }
        // The adapter is refreshed after the removal so pages shift, and then the pager is moved
        // to the adjusted index.
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        setIsQuestionComment(position);
    }


    /**
     * Builds the settings popup for day/night mode and font size. Focusable, a transparent
     * background and outside-touchable together let touches outside the popup close it.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.lt_mode_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only when the mode actually changes, then posts the string
                // "night_mode_change" on EventBus for other subscribers.
                if ((boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false)) {
                    NightModeUtil.setDayMode();
                    EventBus.getDefault().post("night_mode_change");
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.lt_mode_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false)) {
                    NightModeUtil.setNightMode();
                    EventBus.getDefault().post("night_mode_change");
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.lt_size_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float textSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
                // The scale moves along 1.0, 1.1, 1.2, 1.3 and 1.4 by exact float matches. Any
                // other stored value is treated as already at the limit and only shows the toast.
                if (textSize == 1.0f) {
                    textSize = 1.1f;
                } else if (textSize == 1.1f) {
                    textSize = 1.2f;
                } else if (textSize == 1.2f) {
                    textSize = 1.3f;
                } else if (textSize == 1.3f) {
                    textSize = 1.4f;
                } else {
                    ToastUtils.showShort("已经最大了~");
                    return;
                }
                // The new scale is saved before it is applied, so initData picks it up the next
                // time the screen opens.
                SharedPreferencesUtil.getInstance().putValue("fontSize", textSize);
                setTextSize(textSize);
            }
        });
        view.findViewById(R.id.lt_size_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float textSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
                if (textSize == 1.4f) {
                    textSize = 1.3f;
                } else if (textSize == 1.3f) {
                    textSize = 1.2f;
                } else if (textSize == 1.2f) {
                    textSize = 1.1f;
                } else if (textSize == 1.1f) {
                    textSize = 1.0f;
                } else {
                    ToastUtils.showShort("已经最小了~");
                    return;
                }
                SharedPreferencesUtil.getInstance().putValue("fontSize", textSize);
                setTextSize(textSize);
            }
        });
        view.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Applies the same base sizes as initData and passes the scale on to the pages through the
     * adapter.
     */
    private void setTextSize(float textSize) {
        tv_progress.setTextSize(14 * textSize);
        tv_progress_right.setTextSize(10 * textSize);
        tv_question_name.setTextSize(14 * textSize);
        mAdapter.applyFontSizeChange(textSize);
    }

    public void findViewById() {

    }

    /**
     * Request code 1 returns a question id to jump to. Every other code is forwarded to TakePhoto
     * so capture, gallery and crop results reach takeSuccess or takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // getPosition keeps the current index when the id is blank or not found.
                    position = getPosition(data.getStringExtra("question_id"));
                    viewPager.setCurrentItem(position);
                    setProgress(position);
                }
            }
        }else{
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Linear search for the question id; it returns the field position when there is no match.
     */
    private int getPosition(String question_id) {
        if (list != null && list.size() > 0) {

            if(!StringUtils.isTrimEmpty(question_id)) {
                for (int i = 0; i < list.size(); i++) {

                    if (question_id.equals(list.get(i).getQuestion_id())) {
                        return i;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void updateCountList() {

    }

    /**
     * Note and comment icons open their screens for the current question through ARouter. The
     * reveal icon flips isFind.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_b_j) {
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesActivity")
                    .withString("questionId", list.get(position).getQuestion_id())
                    .withString("type", "1").navigation();
        } else if (v.getId() == R.id.iv_comment) {

            ARouter.getInstance().build("/tiku/CommentActivity")
                    .withString("question_id", list.get(position).getQuestion_id())
                    .withBoolean("is_my_question_comment",true)
                    .navigation();
        } else if (v.getId() == R.id.iv_find_answer) {
            if (!isFind) {
                isFind = true;
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
                ToastUtils.showShort(getActivity().getResources().getString(R.string.find_tip));
            } else {
                isFind = false;
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n);
            }
            // Updates the adapter and posts an event so pages already created also switch reveal
            // mode.
            mAdapter.setIsSee(isFind);
            QuestionSeeAnswerEvent questionSeeAnswerEvent = new QuestionSeeAnswerEvent(isFind);
            EventBus.getDefault().post(questionSeeAnswerEvent);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sends the history for this source to the presenter each time the fragment pauses.
        mPresenter.commitQuestionHistory(sourceType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 评论回调
     * @param message
     * @param base64
     */
    @Override
    public void replyComment(@NotNull String message, @NotNull String base64) {
        // Sends the comment for the current question along with the image data from the dialog;
        // the unused fields are sent as empty strings.
        mPresenter.uploadImg(position,list.get(position).getQuestion_id(),"","",message,base64,"","","" ,UserUtils.Static.getUserID());
    }

    /**
     * 拍照评论
     */
    @Override
    public void takePhotoSelected() {
        // Capture is followed by a square crop written to imageCropUri.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions());
    }

    /**
     * 图片评论
     */
    @Override
    public void albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions());
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is set up before super.onCreate so it can restore its own saved state.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built lazily and wrapped by TakePhotoInvocationHandler, so its calls first go through
        // invoke() for the permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置裁剪参数
     */
    public CropOptions getCropOptions() {
        // 1:1 crop scaled to 600 by 600 pixels, using the library's own crop screen.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create();
    }

    /**
     * Ignores a result with no original path. Otherwise it prefers the compressed file and opens a
     * new reply dialog showing that image with empty text.
     */
    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        String compressPath = image.getCompressPath();
        if (!TextUtils.isEmpty(originalPath)) {
            if (!TextUtils.isEmpty(compressPath)) {
                photoPath = compressPath;
            } else {
                photoPath = originalPath;
            }
            ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
            replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            replyCommentDialog.show();
            replyCommentDialog.setonReplyCommentListener(this);
            replyCommentDialog.setCommentContent("");
            replyCommentDialog.setImgResource(photoPath != null ? photoPath : "");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * A cancelled pick opens a new reply dialog with empty text and no image.
     */
    @Override
    public void takeCancel() {

        ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
        replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        replyCommentDialog.show();
        replyCommentDialog.setonReplyCommentListener(this);
        replyCommentDialog.setCommentContent("");
        replyCommentDialog.setImgResource("");
    }

    /**
     * Checks the permission for the method about to run. On WAIT the call parameters are kept in
     * invokeParam.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Portrait clears fullscreen. Landscape sets fullscreen except on the devices matched by
     * isStrangePhone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {


            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isStrangePhone()) {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * True for a fixed set of Build.DEVICE values, two of which must also match
     * Build.MANUFACTURER.
     */
    private boolean isStrangePhone() {
        return "mx5".equals(Build.DEVICE) || "Redmi Note2".equals(Build.DEVICE) ||
                "Z00A_1".equals(Build.DEVICE) || "hwH60-L02".equals(Build.DEVICE)
                || "hermes".equals(Build.DEVICE) ||
                ("V4".equals(Build.DEVICE) && "Meitu".equals(Build.MANUFACTURER)) ||
                ("m1metal".equals(Build.DEVICE) && "Meizu".equals(Build.MANUFACTURER));
    }

    /**
     * Asks the presenter for note and comment flags only when the index is in range and the
     * question has an id.
     */
    private void setIsQuestionComment(int position)
    {
        if(list != null && list.size() > position && list.get(position) != null && list.get(position).getQuestion_id() != null){
            LogUtils.eTag("question_id----->",list.get(position).getQuestion_id());
            mPresenter.getIsQuestionComment(list.get(position).getQuestion_id());
        }
    }

    /**
     * Only the first entry is used. "1" shows the highlighted icon, any other value the plain one,
     * and a null flag leaves that icon unchanged.
     */
    @Override
    public void getIsQuestionComment(@NotNull List<? extends QuestionCommentNoteBean> questionCommentNoteBean) {
        if(questionCommentNoteBean != null && questionCommentNoteBean.size() > 0){
            QuestionCommentNoteBean data = questionCommentNoteBean.get(0);
            if(data != null){
                if(data.getIs_note() != null){
                    if(data.getIs_note().equals("1")){
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note_h);
                    }else{
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note);
                    }
                }
                if(data.getIs_comment() != null){
                    if(data.getIs_comment().equals("1")){
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h);
                    }else{
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_comment);
                    }
                }
            }
        }
    }

    /**
     * The highlight is applied only if the user is still on the page the comment was posted for.
     */
    @Override
    public void updateComment(int position) {
        if(this.position == position){
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h);
        }
    }

    /**
     * Gives the presenter the unit read in initView, which is "0" by default.
     */
    @NotNull
    @Override
    public String getUnitInfo() {
        return unit;
    }

    /**
     * setValue stores msg on the single shared enum constant, and that constant is posted so
     * subscribers read the message from it.
     */
    @Override
    public void deleteRecordSuccess(@NotNull String msg) {

        EventEnum eventEnum = EventEnum.WRONG_DATE_REFRESH;
        eventEnum.setValue(msg);
        EventBus.getDefault().post(eventEnum);
    }
}
