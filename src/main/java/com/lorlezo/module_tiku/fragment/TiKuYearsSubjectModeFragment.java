/*
 * Shows one past exam paper, picked by year and unit, and lets the user review their last attempt,
 * practise, or sit a timed exam. initData reads the launching intent, loads the paper's questions
 * from the local greenDAO table and asks the presenter for the score, the intro and updates. The
 * presenter answers through the View callbacks, which fill the screen, show the resume dialog or
 * start the exam. questionList and userAnswerBeanList are shared by these methods and are put into
 * the QuestionConstants singleton just before each navigation, because the next screen reads them
 * from there. When the view is destroyed it posts refresh events, and a "commit_paper_success"
 * event reloads the data.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean;
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.DateHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.contract.TiKuYearsSubjectModeContract;
import com.lorlezo.module_tiku.presenter.TiKuYearsSubjectModePresenter;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import org.jetbrains.annotations.NotNull;

public class TiKuYearsSubjectModeFragment extends BasePresenterFragment<String, TiKuYearsSubjectModeContract.View, TiKuYearsSubjectModeContract.Presenter> implements TiKuYearsSubjectModeContract.View {

    /**
     * Created with the fragment; getPresenter hands back this same instance, so every presenter
     * call here goes to it.
     */
    private TiKuYearsSubjectModePresenter mPresenter = new TiKuYearsSubjectModePresenter();
    private CardView cv_review;
    private Button btn_exam, btn_practice;
    private RelativeLayout rl_back, layout_title;
    private TextView tv_title, tv_year, tv_paper_des, tv_paper_title, tv_time, tv_num, tv_score, tv_person, tv_score_last, tv_review;
    /**
     * Most of these come from intent extras in initData. score is set only by showData, and time
     * only by showIntroduceInfo, so time is null until the intro has arrived.
     */
    private String year_id, unit, like, score, year, chapter_id, answerTitle,time;
    private String year_info;
    /**
     * Sorted by question number; getPosition and both toAnswer methods treat its indexes as
     * question positions.
     */
    private List<QuestionBean> questionList;
    /**
     * Stays null until showData parses a non-blank answer string.
     */
    private List<UserAnswerBean> userAnswerBeanList;

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        super.initView();
        // Moves the title bar down by the status bar height so it sits below the status bar; the
        // cast needs the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams tool = (LinearLayout.LayoutParams) mView.findViewById(R.id.layout_title).getLayoutParams();
        tool.topMargin = BarUtils.getStatusBarHeight();

        rl_back = mView.findViewById(R.id.rl_back);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_year = mView.findViewById(R.id.tv_year);
        tv_paper_des = mView.findViewById(R.id.tv_paper_des);
        tv_paper_title = mView.findViewById(R.id.tv_paper_title);
        tv_score = mView.findViewById(R.id.tv_score);
        tv_num = mView.findViewById(R.id.tv_num);
        tv_time = mView.findViewById(R.id.tv_time);
        tv_person = mView.findViewById(R.id.tv_person);
        tv_score_last = mView.findViewById(R.id.tv_score_last);
        tv_review = mView.findViewById(R.id.tv_review);
        cv_review = mView.findViewById(R.id.cv_review);
        btn_exam = mView.findViewById(R.id.btn_exam);
        btn_practice = mView.findViewById(R.id.btn_practice);
        // Looked up on the activity, unlike the other views, which come from mView.
        layout_title = mActivity.findViewById(R.id.layout_title);

        // throttleFirst ignores further taps for 300 ms after the first, so a double tap opens the
        // score screen only once.
        RxView.clicks(tv_review)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // userAnswerBeanList is still null here if the last attempt had no saved
                        // answers.
                        QuestionConstants.INSTANCE.setQuestionList(questionList);
                        QuestionConstants.INSTANCE.setUserAnswerBean(userAnswerBeanList);
                        ARouter.getInstance().build("/module_tiku/TiKuScoreActivity")
                                .withString("score", score)
                                .withInt("source_type", 2)
                                .withString("title", tv_year.getText().toString())
                                .navigation();
                    }
                });
        RxView.clicks(btn_exam)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Exam mode needs a network; without one the user only gets a toast saying
                        // offline answering is not supported.
                        if (!NetWatchdog.hasNet(mActivity)) {
                            ToastUtils.showShort("考试模式不支持离线答题，当前无网络，请检查网络设置");
                            return;
                        }
                        mPresenter.getTip(unit);
                    }
                });
        RxView.clicks(btn_practice)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Practice opens the answer card with source_type 3 and the chapter marked
                        // as locked, and needs no network check.
                        Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                        intent.putExtra("year", year);
                        intent.putExtra("like", like);
                        intent.putExtra("chapter_is_unlock", false);
                        intent.putExtra("unit", unit);
                        intent.putExtra("source_type", 3);
                        intent.putExtra("chapterTitle", mActivity.getIntent().getStringExtra("group_title"));
                        intent.putExtra("title", tv_year.getText().toString());
                        startActivity(intent);
                    }
                });
        // The back button uses a longer 500 ms throttle before finishing the activity.
        RxView.clicks(rl_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mActivity.finish();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        like = mActivity.getIntent().getStringExtra("like");
        // The "group - child" title set here is later sent as the "title" extra to every screen
        // this fragment opens.
        tv_year.setText(mActivity.getIntent().getStringExtra("group_title") + " - " + mActivity.getIntent().getStringExtra("child_title"));
        unit = mActivity.getIntent().getStringExtra("unit");
        year_info = mActivity.getIntent().getStringExtra("year_info");
        chapter_id = mActivity.getIntent().getStringExtra("chapter_id");
        answerTitle = mActivity.getIntent().getStringExtra("answer_title");
        year = mActivity.getIntent().getStringExtra("year");
        // Remote requests start before the local query below, but their results only touch views
        // and the fields that the callbacks set.
        mPresenter.getQuestionList(year, unit);

        QueryBuilder<QuestionBean> builder = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder();
        // Keeps rows whose number starts with year and contains unit anywhere. orderRaw with "+0"
        // makes SQLite sort the numbers as numbers, so "10" comes after "9" and not after "1".
        questionList = builder.where(builder.and(QuestionBeanDao.Properties.Number.like(year + "%"), QuestionBeanDao.Properties.Number.like("%" + unit + "%"))).orderRaw("number_number+0").list();
        // The count shown is the size of the local list, so it is 0 if the paper has not been
        // stored on the device.
        tv_num.setText("考试题量 " + questionList.size());

        mPresenter.getExamScore(year, unit);
        mPresenter.getYearIntroduceInfo(chapter_id, unit);
        mPresenter.updateData();
    }


    /**
     * Turns each '&' into a line break, so "A&B" becomes "A" and "B" on two lines; blank or null
     * input is returned as it is.
     */
    private String getPaperDes(String des){
        if(!StringUtils.isTrimEmpty(des)&&des.contains("&")){
            return des.replace("&","\n");
        }else{
            return des;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_years_subject_mode;
    }

    @Override
    public void showData(YearAnswerInfoBean bean) {
        // The string resource holds a '%' placeholder that is replaced by the formatted count; a
        // blank count becomes an empty string through null2Length0.
        tv_person.setText(getContext().getString(R.string.answer_person).replace("%", StringUtils.null2Length0(getNum(bean.getAnswer_number()))));
        // With no score the review card is hidden and the method returns before parsing answers,
        // so score and userAnswerBeanList keep any earlier values.
        if (bean.getScore() == null || StringUtils.isTrimEmpty(bean.getScore())) {
            cv_review.setVisibility(View.GONE);
            return;
        } else {
            score = bean.getScore();
            tv_score_last.setText(getContext().getString(R.string.last_score).replace("%", score));
        }
        if (!StringUtils.isTrimEmpty(bean.getAnswer())) {
            userAnswerBeanList = GsonUtils.fromJson(bean.getAnswer(), GsonUtils.getListType(UserAnswerBean.class));
        }
        cv_review.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null for blank input. Below 10000 the plain number is returned; otherwise it is
     * divided by 10000 with one decimal place and "万" is added, so "12345" gives 1.2345, shown as
     * "1.2万". Non-numeric text makes Long.valueOf throw.
     */
    private String getNum(String num) {
        if (StringUtils.isTrimEmpty(num)) {
            return null;
        }
        long start = Long.valueOf(num);
        if (start < 10000) {
            return start + "";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            double k = 1.0 * start / 10000;
            return df.format(k) + "万";
        }
    }

    /**
     * Parses the saved answers, finds where the user stopped and offers to start again or
     * continue. Any exception, including bad JSON, is only printed, and no dialog appears.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showDialog(String answer,String answer_time) {
        try{
            List<UserAnswerBean> list = GsonUtils.fromJson(answer, GsonUtils.getListType(UserAnswerBean.class));
            int position = getPosition(list);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blue, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView btn_left = view.findViewById(R.id.btn_left);
            TextView btn_right = view.findViewById(R.id.btn_right);
            // position is zero-based, so it is shown as position + 1.
            tv_content.setText(getContext().getString(R.string.year_exam_continue_answer).replace("%", (position + 1) + ""));
            btn_left.setText(getContext().getString(R.string.clear_redo));
            btn_right.setText(getContext().getString(R.string.continue_answer));
            Dialog dialog = builder.create();
            dialog.show();
            // The custom layout goes in after show(). The transparent background lets the layout's
            // own shape show, and the width is fixed at 375dp.
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
            RxView.clicks(btn_left)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Clearing starts the exam from question 0 with no answers and the
                            // full time, through toAnswer(int).
                            showWaitDialog("");
                            toAnswer(0);
                            dialog.dismiss();
                        }
                    });
            RxView.clicks(btn_right)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Continuing passes the parsed answers and the saved answer_time, so
                            // the exam resumes with the time that was left.
                            showWaitDialog("");
                            toAnswer(position,list,answer_time);
                            dialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the last entry of the saved answers and returns the index of the question with the
     * same question_id. For example, if the last saved answer belongs to the question at index 6,
     * it returns 6 and the dialog shows 7. It returns 0 for a null or empty list, an empty
     * questionList, or no match.
     */
    private int getPosition(List<UserAnswerBean> list){
        if(list!=null&&list.size()>0){
            UserAnswerBean bean = list.get(list.size()-1);
            if(questionList!=null&&questionList.size()>0){
                for(int i=0;i<questionList.size();i++){
                    if(bean.getQuestion_id().equals(questionList.get(i).getQuestion_id())){
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Starts a new exam. The answer singleton is replaced with an empty list, and the time comes
     * from the intro's duration. If there are no questions or position is out of range, it only
     * hides the wait dialog and logs.
     */
    @Override
    public void toAnswer(int position) {
        hideDialog();
        if (questionList == null || questionList.size() <= 0 || position >= questionList.size()) {
            LogUtils.d("--");
            return;
        }
        QuestionConstants.INSTANCE.setQuestionList(questionList);
        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
        ARouter.getInstance()
                .build("/module_tiku/TiKuExamQuestionDetailsActivity")
                .withString("title", tv_year.getText().toString())
                .withString("time", time)
                .withInt("position", position)
                .withString("year", year)
                .withString("like", like)
                .withString("unit", unit)
                .withInt("source_type", 2)
                .navigation();
    }

    /**
     * Resume version of toAnswer: the same range guard, but the saved answers and their remaining
     * time are used instead of an empty list and the full duration.
     */
    public void toAnswer(int position,List<UserAnswerBean> list,String answer_time) {
        hideDialog();
        if (questionList == null || questionList.size() <= 0 || position >= questionList.size()) {
            return;
        }
        QuestionConstants.INSTANCE.setQuestionList(questionList);
        QuestionConstants.INSTANCE.setUserAnswerBean(list);
        ARouter.getInstance()
                .build("/module_tiku/TiKuExamQuestionDetailsActivity")
                .withString("title", tv_year.getText().toString())
                .withString("time", answer_time)
                .withInt("position", position)
                .withString("year", year)
                .withString("like", like)
                .withString("unit", unit)
                .withInt("source_type", 2)
                .navigation();
    }

    @Override
    public void updateExamScore(String score) {
        // The exam_score resource also uses '%' as its placeholder.
        tv_score.setText(getContext().getString(R.string.exam_score).replace("%", score));
    }

    @Override
    public String getParameter() {
        // Returns the raw "year_info" extra read in initData.
        return year_info;
    }

    @Override
    public void onDestroyView() {
        // Posted before super.onDestroyView so that subscribers can refresh their subject and year
        // lists when this screen closes.
        EventBus.getDefault().post("subject_update");
        EventBus.getDefault().post("year_update");
        super.onDestroyView();
    }

    @Override
    public void showIntroduceInfo(@NotNull YearIntroduceData data) {
        // The raw duration is kept for toAnswer; only the displayed copy is formatted by
        // secToTime.
        time = data.getDuration();
        tv_time.setText(mActivity.getString(R.string.answer_time)+ DateHelper.secToTime(data.getDuration()));
        tv_paper_title.setText(data.getTest_title());
        String data_info = "";
       // Same '&'-to-line-break rule as getPaperDes, done inline.
       if(data.getTest_paper().contains("&")){
           data_info = data.getTest_paper().replace("&","\n");
       }else{
            data_info = data.getTest_paper();
       }
        tv_paper_des.setText(data_info);
    }

    @NotNull
    @Override
    public String getUnitInfo() {
        return unit;
    }

    /**
     * Only "commit_paper_success" is handled: after a paper is submitted, the presenter data and
     * the intro are fetched again. Other strings are ignored.
     */
    @Subscribe
    public void onEvent(String data) {
        switch (data) {
            case "commit_paper_success":
                mPresenter.updateData();
                mPresenter.getYearIntroduceInfo(chapter_id, unit);
                break;
        }
    }
}
