/*
 * Runs a timed exam over a question list shared through QuestionConstants. initData takes the
 * questions and saved answers from it and feeds a ViewPager adapter, then startTimer counts
 * secondsLeft down once a second and hands the paper in at zero. commit() is the single path to
 * the presenter's commitPaperServer, guarded by committing so the title button, the last-question
 * dialog, the back dialog and the timer cannot send it twice. toScore either reopens the paper
 * after a failure or writes the results back to QuestionConstants and opens the score screen. The
 * answer card is a separate activity that reads the same QuestionConstants state and returns a
 * question_id to jump to.
 */
package com.lorlezo.module_tiku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.module_my.contract.TiKuQuestionDetailsContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardExamActivity;
import com.lorlezo.module_tiku.adapter.TiKuExamQuestionViewPaperAdapter;
import com.lorlezo.module_tiku.presenter.TiKuQuestionDetailsPresenter;
import com.lorlezo.module_tiku.widget.ViewPagerCompat;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Exam mode of a paper (source_type 2, a year's paper; 5, a random paper): the questions come
 * from QuestionConstants, answers stay hidden, a countdown of "time" seconds runs, and the paper
 * is handed in from the title bar, after the last question, or when time is up.
 */
public class TiKuExamQuestionDetailsFragment extends BasePresenterFragment<String, TiKuQuestionDetailsContract.View, TiKuQuestionDetailsContract.Presenter> implements TiKuQuestionDetailsContract.View {

    /**
     * Request code that onActivityResult checks, so only the answer card's result moves the pager.
     */
    private static final int REQUEST_ANSWER_CARD = 1;

    private TiKuQuestionDetailsPresenter mPresenter = new TiKuQuestionDetailsPresenter();
    private ViewPagerCompat viewPager;
    private TextView tv_progress;
    private TextView tv_time;
    private TiKuExamQuestionViewPaperAdapter mAdapter;
    private List<QuestionBean> list = new ArrayList<>();
    private int sourceType;
    private String title;
    private String year;
    private String unit;
    /**
     * Whole seconds remaining. It is parsed from the time extra, rounded up on each tick, and sent
     * as it is when a year's paper is saved on leaving.
     */
    private long secondsLeft;
    private CountDownTimer timer;
    /**
     * Set when a hand-in starts and cleared only when toScore reports failure, so a second
     * commit() while one is in flight returns at once.
     */
    private boolean committing;

    @NotNull
    @Override
    public IPresenter<TiKuQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_exam_question_details;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = mActivity.getIntent();
        sourceType = intent.getIntExtra("source_type", 0);
        title = intent.getStringExtra("title");
        // A missing year becomes "", and a missing or empty unit becomes "0"; both are later sent
        // with the paper.
        year = intent.getStringExtra("year") == null ? "" : intent.getStringExtra("year");
        unit = TextUtils.isEmpty(intent.getStringExtra("unit")) ? "0" : intent.getStringExtra("unit");
        // A missing time extra (trim on null throws) or a value that is not a number both end up
        // as 0, which leaves the exam untimed in startTimer.
        try {
            secondsLeft = Long.parseLong(intent.getStringExtra("time").trim());
        } catch (RuntimeException e) {
            secondsLeft = 0;
        }
        viewPager = mView.findViewById(R.id.viewPager);
        tv_progress = mView.findViewById(R.id.tv_progress);
        tv_time = mView.findViewById(R.id.tv_time);
        BaseFragmentActivity activity = (BaseFragmentActivity) mActivity;
        activity.setDefaultTitle(title);
        // The title bar's right text opens the hand-in confirmation rather than handing in
        // directly.
        activity.setDefaultRightText(getString(R.string.exam_commit), R.color.color_333333, o -> confirmCommit(R.string.exam_commit_tip));
        mView.findViewById(R.id.tv_card).setOnClickListener(v -> openAnswerCard());
    }

    @Override
    protected void initData() {
        super.initData();
        list = QuestionConstants.INSTANCE.getQuestionList();
        float fontChange = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
        mAdapter = new TiKuExamQuestionViewPaperAdapter(mActivity, list, sourceType, mPresenter, fontChange);
        // The saved answers are copied into a new ArrayList before the adapter receives them.
        mAdapter.setUserAnswerBeanList(new ArrayList<>(QuestionConstants.INSTANCE.getUserAnswerBean()));
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress(position);
            }
        });
        // A start position at or beyond the list size is ignored, and the pager stays on its first
        // page.
        int position = mActivity.getIntent().getIntExtra("position", 0);
        if (position < list.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Reads the pager's actual page, so the counter is right whether or not position was
        // applied; for example, position 4 of 30 questions shows 5/30.
        showProgress(viewPager.getCurrentItem());
        startTimer();
    }

    private void showProgress(int position) {
        tv_progress.setText((position + 1) + "/" + list.size());
    }

    private void startTimer() {
        showTime();
        // With no time left nothing is scheduled, so only the fixed display is shown and no
        // automatic hand-in happens.
        if (secondsLeft <= 0) {
            return;
        }
        timer = new CountDownTimer(secondsLeft * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so 59,001 ms shows 60 and 59,000 ms shows 59; the
                // display therefore reaches zero only in onFinish.
                secondsLeft = (millisUntilFinished + 999) / 1000;
                showTime();
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
                showTime();
                // When time runs out, commit() runs without a confirmation dialog.
                showInfo(getString(R.string.exam_time_up));
                commit();
            }
        }.start();
    }

    private void showTime() {
        // Hours are not capped; for example, 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2
        // and 3725 % 60 = 5, shown as 01:02:05.
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }

    private void openAnswerCard() {
        // The card activity reads the questions and current answers from QuestionConstants, so
        // they are written there before it starts.
        QuestionConstants.INSTANCE.setQuestionList(list);
        QuestionConstants.INSTANCE.setUserAnswerBean(mAdapter.getUserAnswerBeanList());
        Intent intent = new Intent(mActivity, TiKuAnswerCardExamActivity.class);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("year", year);
        // Guards an empty list, where page 0 has no question to report.
        if (viewPager.getCurrentItem() < list.size()) {
            intent.putExtra("doingQuestionID", list.get(viewPager.getCurrentItem()).getQuestion_id());
        }
        startActivityForResult(intent, REQUEST_ANSWER_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ANSWER_CARD || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Jumps to the first question with that id; an id that matches no question leaves the
        // pager where it is.
        String questionId = data.getStringExtra("question_id");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestion_id().equals(questionId)) {
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    /**
     * Only the positive button hands the paper in; cancel just closes the dialog, and the timer
     * keeps running.
     */
    private void confirmCommit(int messageRes) {
        new AlertDialog.Builder(mActivity)
                .setMessage(messageRes)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exam_commit, (dialog, which) -> commit())
                .show();
    }

    private void commit() {
        if (committing) {
            return;
        }
        committing = true;
        // The timer is stopped before the request so onFinish cannot fire during the hand-in;
        // toScore restarts it if the hand-in fails.
        if (timer != null) {
            timer.cancel();
        }
        showWaitDialog("");
        mPresenter.commitPaperServer(sourceType, year, list, mAdapter.getUserAnswerBeanList(), unit);
    }

    /**
     * Back asks first: hand the paper in, or leave; a year's paper keeps its answers and the time
     * left, so it can be continued later.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.exam_leave_tip)
                .setNegativeButton(R.string.exam_leave, (dialog, which) -> leave())
                .setPositiveButton(R.string.exam_commit, (dialog, which) -> commit())
                .show();
    }

    private void leave() {
        if (timer != null) {
            timer.cancel();
        }
        // Only a year's paper (source_type 2) with at least one answer is saved on leaving, with
        // the answers as JSON, the year, the seconds left and the unit; any other case closes the
        // screen at once.
        if (sourceType == 2 && !mAdapter.getUserAnswerBeanList().isEmpty()) {
            showWaitDialog("");
            mPresenter.addYearExamQuestionRecord(GsonUtils.toJson(mAdapter.getUserAnswerBeanList()), year, String.valueOf(secondsLeft), unit);
        } else {
            finishActivity();
        }
    }

    @Override
    public void showNext(int position) {
        // On the last question nothing moves.
        if (position + 1 < list.size()) {
            viewPager.setCurrentItem(position + 1);
        }
    }

    /**
     * Same confirmation as the title bar, but with the last-question message.
     */
    @Override
    public void showCommitButtonDialog() {
        confirmCommit(R.string.exam_last_commit_tip);
    }

    @Override
    public void showCommitDialog() {
        confirmCommit(R.string.exam_commit_tip);
    }

    /**
     * The presenter passes nulls when the paper could not be handed in; the paper stays open.
     */
    @Override
    public void toScore(List<? extends UserAnswerBean> answerList, String score) {
        hideDialog();
        // A null list means failure: committing is cleared so the paper can be handed in again,
        // and startTimer resumes from the remaining secondsLeft. If time had already run out, the
        // display stays at 00:00:00 and no new automatic hand-in is scheduled.
        if (answerList == null) {
            committing = false;
            startTimer();
            return;
        }
        // The question list and the returned answers are stored for the score screen before
        // navigating, and finishActivity then closes the exam.
        QuestionConstants.INSTANCE.setQuestionList(list);
        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<UserAnswerBean>(answerList));
        ARouter.getInstance().build("/module_tiku/TiKuScoreActivity")
                .withString("score", score)
                .withInt("source_type", sourceType)
                .withString("title", title)
                .navigation();
        finishActivity();
    }

    @NotNull
    @Override
    public String getUnitInfo() {
        return unit;
    }

    /**
     * This screen does nothing on this and the following contract callbacks.
     */
    @Override
    public void updateComment(int position) {
    }

    @Override
    public void updateDelView(int position) {
    }

    @Override
    public void updateCollectionView(@NonNull CollectionQuestionBean collectionQuestionBean) {
    }

    @Override
    public void getIsQuestionComment(@NonNull List<? extends QuestionCommentNoteBean> data) {
    }

    @Override
    public void updateCountList() {
    }

    @Override
    public void deleteRecordSuccess(@NonNull String sourceType) {
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onFinish from calling commit() after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
