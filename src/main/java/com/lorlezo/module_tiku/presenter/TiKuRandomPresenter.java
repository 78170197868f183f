/*
 * Drives the random-practice screen: it fills the view's pickers with mode, source, question-type
 * and count options, lists year and subject chapters from the local greenDAO question bank, and
 * draws a random set of questions filtered by those choices. getList picks the table from the
 * chosen source, getSql turns the year, subject and type choices into a raw WHERE clause, and
 * getLimit gives the row cap. Usage counts and the last random-practice record come from the
 * server when a network is present and are cached in user SharedPreferences, which act as the
 * offline fallback. getLockInfo reads unlock flags from the same preferences into fields that the
 * getters at the end return.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.contract.TiKuRandomContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TiKuRandomPresenter extends BasePresenter<TiKuRandomContract.View> implements TiKuRandomContract.Presenter{

    /**
     * Turns wrong-answer and collection rows into QuestionBean lists for getList.
     */
    TiKuAnswerCardPresenter answerCardPresenter = new TiKuAnswerCardPresenter();
    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    /**
     * Holds the subject chapters last loaded by getSubjectData.
     */
    List<ChapterBean> randomChapterList;
    //随机做题章节是否解锁 0：未解锁 1：解锁
    String is_rand_chapter_unlock;
    //随机做题年份是否解锁 0：未解锁 1：解锁
    String is_rand_year_unlock;
    //按钮是否可用，0不可用，1可用
    String is_button_unlock;
    //按钮服务ID
    String button_service_id;

    /**
     * Every flag starts at "0" (locked or unavailable) so the getters return a defined value
     * before getLockInfo has run.
     */
    public TiKuRandomPresenter() {
        is_rand_chapter_unlock = "0";
        is_rand_year_unlock = "0";
        is_button_unlock = "0";
        button_service_id = "0";
        randomChapterList =new ArrayList<>();
    }

    @Override
    public void refresh() {
        // Refreshing only reloads the cached lock flags and the button state; it does not reload
        // chapters or questions.
        getLockInfo();
    }

    @Override
    @SuppressLint("CheckResult")
    public void addQuestionNum(String mode, List<ChapterBean> year, List<ChapterBean> subject,
                               String questionType, String questionNum, String from) {

        // Exam mode sends "2" to the server and every other mode sends "1".
        String isPractice = "2";
        if (BaseApplication.Companion.getInstance().getResources().getString(R.string.exam).equals(mode)) {
            isPractice = "2";
        } else {
            isPractice = "1";
        }
        // Online, the count is incremented on the server, and the view only gets the chosen
        // settings back once the call completes.
        if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            mView.showWaitDialog("");
            model.addRandQuestionNum(isPractice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) throws Exception {
                            mView.updateQuestionNumAdd(mode, year, subject, questionType, questionNum,from);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure every argument is null, so the view receives no selection
                            // to continue with.
                            mView.updateQuestionNumAdd(null, null, null, null, null,null);
                        }
                    });

        } else {
            // Offline, nothing is sent to the server. The chosen count is written to the cached
            // rand_question_num value instead, and the view proceeds as it does on success.
            SharePreferencesUserUtil.getInstance().putValue("rand_question_num", questionNum);
            mView.updateQuestionNumAdd(mode, year, subject, questionType, questionNum,from);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getQuestionNum() {
        if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            model.getRandQuestionNum()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The server value is cached so the offline branch below can show it
                            // later.
                            SharePreferencesUserUtil.getInstance().putValue("rand_question_num", s);
                            mView.updateQuestionNum(s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request is cached and shown as "0".
                            SharePreferencesUserUtil.getInstance().putValue("rand_question_num", "0");
                            mView.updateQuestionNum("0");
                        }
                    });
        } else {
            // The value is null if no count has ever been cached.
            String questionNum = (String) SharePreferencesUserUtil.getInstance().getValue("rand_question_num", null);
            mView.updateQuestionNum(questionNum);
        }
    }

    @Override
    public void getYearData() {
        // Parent_id "0" limits the list to top-level chapters. Like the subject query, this one
        // filters by question type.
        List<ChapterBean> yearList = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                .where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()), ChapterBeanDao.Properties.Parent_id.eq("0"),ChapterBeanDao.Properties.Chapter_type.eq("1"))
                .orderRaw("sort+0,chapter_id+0")
                .build()
                .list();
        mView.updateYear(yearList);
    }

    @Override
    public void getSubjectData() {
        // Chapter_type "0" selects subjects, where getYearData uses "1". The "+0" in orderRaw
        // makes SQLite compare sort and chapter_id as numbers, so "10" sorts after "9" rather than
        // before it.
        randomChapterList = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                .where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()), ChapterBeanDao.Properties.Parent_id.eq("0"),ChapterBeanDao.Properties.Chapter_type.eq("0"))
                .orderRaw("sort+0,chapter_id+0")
                .build()
                .list();
        mView.updateSubject(randomChapterList);
    }

    @Override
    public void getTotalNum(List<ChapterBean> year, List<ChapterBean> subject, String requestType,
                         String requestNum,String from) {
        // The total is the size of the limited random query, so it is capped by requestNum. For
        // example, with 100 matching questions and "30题" chosen, the view is shown 30.
        mView.updateTotal(getList(year,subject,requestType,requestNum,from).size());
    }

    @Override
    public List<QuestionBean> getList(List<ChapterBean> year, List<ChapterBean> subject,
                                      String requestType, String requestNum,String from) {

        // The from label selects the table. Wrong answers and collections come from the user
        // database and the question bank from the main database. The same WHERE text is applied to
        // each table, so each must have the columns that getSql names.
        if (BaseApplication.Companion.getInstance().getResources().getString(R.string.error_question).equals(from)) {
            List<WrongAnswerBean> wrongAnswerList = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder()
                    .where(new WhereCondition.StringCondition(getSql(year, subject, requestType)))
                    .orderRaw("random()")
                    .limit(getLimit(requestNum))
                    .build()
                    .list();
            return answerCardPresenter.getQuestionBeanList(wrongAnswerList);
        } else if (BaseApplication.Companion.getInstance().getResources().getString(R.string.store).equals(from)) {
            List<CollectionQuestionBean> collectList = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder()
                    .where(new WhereCondition.StringCondition(getSql(year, subject, requestType)))
                    .orderRaw("random()")
                    .limit(getLimit(requestNum))
                    .build()
                    .list();
            return answerCardPresenter.getQuestionBeanListByCollect(collectList, 0);
        } else {
            // Any other label falls through to here, including the "all" entry from getFromList.
            return SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                    .where(new WhereCondition.StringCondition(getSql(year, subject, requestType)))
                    .orderRaw("random()")
                    .limit(getLimit(requestNum))
                    .build()
                    .list();
        }
    }

    /**
     * The clause always starts with the current question type. For example, years with units A and
     * B and type 单选 give " question_ti_type = T and (number like 'A%' or number like 'B%' )  and
     * type ='1'".
     */
    private String getSql(List<ChapterBean> year, List<ChapterBean> subject, String requestType) {
        StringBuffer sql = new StringBuffer(" question_ti_type = " + TiKuHelper.getTiKuType());
        //按年份或科目筛选
        if (year != null && year.size() > 0) {
            for (int i = 0; i < year.size(); i++) {
                // Doubling single quotes keeps a unit value inside its quoted LIKE pattern. The
                // trailing % matches every number that starts with the unit.
                String unit = String.valueOf(year.get(i).getUnit()).replace("'", "''");
                if (i == 0) {
                    sql.append(" and (number like '" + unit + "%'");
                } else {
                    sql.append(" or number like '" + unit + "%'");
                }
            }
            // This closes the parenthesis opened by the first OR term, so the group stays ANDed
            // with the type condition.
            sql.append(" ) ");
        } else if (subject != null && subject.size() > 0){
            // Subject chapter ids are appended unquoted, giving for example " and
            // (chapter_parent_id=5 or chapter_parent_id=7 ) ".
            for (int i = 0; i < subject.size(); i++) {
                if (i == 0) {
                    sql.append(" and (chapter_parent_id=" + subject.get(i).getChapter_id());
                } else {
                    sql.append(" or chapter_parent_id=" + subject.get(i).getChapter_id());
                }
            }
            sql.append(" ) ");
        }
        // A blank type or the "all" label adds no filter. The literal "单选" maps to type '1', and
        // any other value maps to type '2'.
        if (!StringUtils.isTrimEmpty(requestType) && !BaseApplication.Companion.getInstance().getResources().getString(R.string.all).equals(requestType)) {
            if ("单选".equals(requestType)) {
                sql.append(" and type ='1'");
            } else {
                sql.append(" and type ='2'");
            }
        }
        return sql.toString();
    }

    @Override
    public void getQuestionTypeList() {
        // The entries are built from resource strings in a fixed order: single, multiple, then
        // all.
        List<String> cycleList = new ArrayList<>();
        cycleList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.type_one));
        cycleList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.type_more));
        cycleList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.all));
        mView.updateQuestionType(cycleList);
    }

    @Override
    public void getQuestionNumberList() {
        List<String> numberList = new ArrayList<>();
        // The entries end in "题"-style labels that getLimit later strips to a number.
        numberList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.question_15));
        numberList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.question_30));
        numberList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.question_50));
        numberList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.question_100));
        mView.updateQuestionNumber(numberList);
    }

    @Override
    public void getFromList() {
        List<String> fromList = new ArrayList<>();
        // getList matches the first two labels; the "all" label falls through to the full question
        // bank.
        fromList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.error_question));
        fromList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.store));
        fromList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.all));
        mView.updateFrom(fromList);
    }

    @Override
    public void getModeList() {
        List<String> cycleList = new ArrayList<>();
        // The exam label is the one addQuestionNum checks to send "2".
        cycleList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.practice));
        cycleList.add(BaseApplication.Companion.getInstance().getResources().getString(R.string.exam));
        mView.updateMode(cycleList);
    }

    @SuppressLint("CheckResult")
    public void getQuestionRecord() {
        if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            // Fetches record type "1" and caches the raw JSON so that the offline branch can
            // rebuild the same view.
            model.getRandQuestionRecord("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            SharePreferencesUserUtil.getInstance().putValue("rand_question_record", s);
                            toRandQuestionRecord(s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the view gets two nulls, the same as when no record is
                            // cached.
                            mView.updateQuestionRecord(null, null);
                        }
                    });
        } else {
            String record = (String) SharePreferencesUserUtil.getInstance().getValue("rand_question_record", null);
            toRandQuestionRecord(record);
        }
    }

    private void toRandQuestionRecord(String record) {
        List<QuestionBean> questionList = null;
        List<UserAnswerBean> userAnswer = null;
        // A null or blank record skips parsing, and both lists stay null for the view.
        if (!StringUtils.isTrimEmpty(record)) {
            userAnswer = GsonUtils.fromJson(record, GsonUtils.getListType(UserAnswerBean.class));
            questionList = getQuestionList(userAnswer);
        }
        mView.updateQuestionRecord(questionList, userAnswer);
    }

    @Override
    public List<QuestionBean> getQuestionList(List<UserAnswerBean> userAnswer) {
        List<QuestionBean> questionList = new ArrayList<>();
        if (userAnswer != null && userAnswer.size() > 0) {
            for (UserAnswerBean answerBean : userAnswer) {
                // Each answer is looked up by its own database type and question id, so answers
                // from different banks resolve against their own type.
                QuestionBean question = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(
                        QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType(answerBean.getDbType())),
                        QuestionBeanDao.Properties.Question_id.eq(answerBean.getQuestion_id())
                )
                        .unique();
                // Answers whose question is not in the local bank are skipped. The returned list
                // can therefore be shorter than userAnswer, and its positions need not match.
                if (question != null) {
                    questionList.add(question);
                }
            }
        }
        return questionList;
    }

    @Override
    public void getLockInfo() {
        // String.valueOf turns whatever type the preference holds into text. A missing key becomes
        // "0".
        is_rand_chapter_unlock = String.valueOf(SharePreferencesUserUtil.getInstance().getValue("is_rand_chapter_unlock", "0"));
        is_rand_year_unlock = String.valueOf(SharePreferencesUserUtil.getInstance().getValue("is_rand_year_unlock", "0"));
        is_button_unlock = String.valueOf(SharePreferencesUserUtil.getInstance().getValue("is_button_unlock", "0"));
        button_service_id = String.valueOf(SharePreferencesUserUtil.getInstance().getValue("button_service_id", "0"));
        // The button shows as locked unless the cached flag is exactly "1".
        if(!"1".equals(is_button_unlock)){
            mView.showButtonLock(true);
        }else{
            mView.showButtonLock(false);
        }
    }

    /**
     * This and the next three getters return the values from the last getLockInfo call, or "0" if
     * it has not run.
     */
    @Override
    public String isRandChapterUnlock() {
        return is_rand_chapter_unlock;
    }
    @Override
    public String isRandYearUnlock() {
        return is_rand_year_unlock;
    }

    @Override
    public String isButtonUnlock() {
        return is_button_unlock;
    }

    @Override
    public String buttonServiceId() {
        return button_service_id;
    }

    private int getLimit(String number) {
        if (!StringUtils.isTrimEmpty(number)) {
            // "题" is removed before parsing, so "30题" gives 30. Text that still is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(number.replace("题", ""));
        } else {
            // With no count chosen, up to 100 questions are drawn.
            return 100;
        }
    }
}
