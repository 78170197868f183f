/*
 * Presenter for the question-detail screen. It scores and uploads finished papers, keeps local
 * per-question answer statistics, toggles favourites and posts comments, and reports each result
 * back to the bound view through mView. Local state lives in greenDAO tables reached through
 * SqLiteHelper's user session, most of them filtered by TiKuHelper.getTiKuType(), and in
 * SharePreferencesUserUtil. Network calls go through the three model fields as RxJava Observables,
 * subscribed on the io scheduler and, where the view is touched, observed on the main thread.
 * Favourites, user answers and wrong answers follow a cache-then-sync pattern: rows are written to
 * a cache table, and commitQuestionHistory uploads them and deletes them only once the server
 * accepts them. Other screens learn of changes through EventBus string events such as
 * "update_question_comment".
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_common.utils.FormatUtils;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean;
import com.lorlezo.lib_model.bean.tiku.CountBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionCacheBeanDao;
import com.lorlezo.lib_model.greendao.gen.CountBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerCacheBeanDao;
import com.lorlezo.lib_model.greendao.gen.WrongAnswerBeanDao;
import com.lorlezo.lib_model.greendao.gen.WrongAnswerCacheBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuQuestionDetailsContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class TiKuQuestionDetailsPresenter extends BasePresenter<TiKuQuestionDetailsContract.View> implements TiKuQuestionDetailsContract.Presenter {
    /**
     * The three models are taken from app-wide singletons when the presenter is created. model
     * serves the question-bank requests, uploadModel the image upload and mainModel the comment
     * post.
     */
    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    UploadModel uploadModel = AllModelSingleton.INSTANCE.getUploadModel();
    MainModel mainModel = AllModelSingleton.INSTANCE.getMainModel();

    @Override
    public void refresh() {

    }

    /**
     * Read-modify-write of the set stored under "userAnswerRandom": a missing entry starts a new
     * HashSet, the record is added, and the whole set is written back. Whether a repeated record
     * is dropped or kept beside an earlier one depends on UserAnswerBean's equals and hashCode,
     * because a HashSet only rejects equal elements.
     */
    private void setUserAnswerListRandom(@NotNull UserAnswerBean record) {
        Set<UserAnswerBean> userAnswerListRandom = (Set<UserAnswerBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom");
        if (userAnswerListRandom == null) {
            userAnswerListRandom = new HashSet<>();
        }
        userAnswerListRandom.add(record);
        SharePreferencesUserUtil.getInstance().putObject("userAnswerRandom", (Serializable) userAnswerListRandom);
    }

    @Override
    public Set<UserAnswerBean> getUserAnswerListRandom() {
        // Returns whatever is stored under "userAnswerRandom", cast without a check. It is null
        // when nothing has been stored yet, so callers must test for null.
        return (Set<UserAnswerBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom");
    }

    @Override
    public UserAnswerBean getUserAnswerRandom(String question_id) {
        // A blank or whitespace-only id returns null before preferences are read.
        if (StringUtils.isTrimEmpty(question_id)) {
            return null;
        }
        Set<UserAnswerBean> userAnswerListRandom = getUserAnswerListRandom();
        if (userAnswerListRandom != null && userAnswerListRandom.size() > 0) {
            // Linear scan of the stored set, and the first bean with an equal question_id is
            // returned. HashSet iteration order is unspecified, so if several beans share an id,
            // which one comes back is not fixed.
            for (UserAnswerBean bean : userAnswerListRandom) {
                if (bean.getQuestion_id().equals(question_id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void commitPaper() {
        mView.showCommitDialog();
    }

    @Override
    public void showCommitButtonDialog() {
        mView.showCommitButtonDialog();
    }

    @Override
    public void commitPaperServer(int sourceType, String exam_id, List<? extends QuestionBean> questionBeanList, List<? extends UserAnswerBean> answerRecordBeanList, @NotNull String unit_info) {
        // A sourceType of 5 is scored and uploaded by commitPaperRandom, which ignores exam_id and
        // unit_info. Every other value goes to commitPaperYear.
        if (sourceType == 5) {
            commitPaperRandom(questionBeanList, answerRecordBeanList);
        } else {
            commitPaperYear(exam_id, questionBeanList, answerRecordBeanList, unit_info);
        }
    }

    private void commitPaperRandom(List<? extends QuestionBean> questionList, List<? extends UserAnswerBean> answerRecordBeanList) {
        try {
            // The whole body sits in a try block. Any exception, including one from the local
            // count updates, therefore ends in toScore(null, null) and a connection-failure toast,
            // the same outcome as a failed upload.
            double totalScore = 0;
            //获取传递过来的需要上传给服务器的用户答题信息
            List<UserAnswerBean> tempAnswerRecordList = new ArrayList<>();
            // This branch is taken when the sizes differ (the null and empty checks share it). The
            // record list is then rebuilt in question order: each question takes its first
            // matching record, and a question without one gets a newly built record. When the
            // sizes are equal, the records are taken to line up already, so they are copied as
            // given and scored by scoreOf.
            if (questionList == null || answerRecordBeanList == null || questionList.size() <= 0 || questionList.size() != answerRecordBeanList.size()) {
                for (int i = 0; i < questionList.size(); i++) {
                    QuestionBean questionBean = questionList.get(i);
                    for (UserAnswerBean answerRecord : answerRecordBeanList) {
                        // The break takes only the first record with the same question_id. A right
                        // answer adds the question's score here, so this branch scores the same
                        // way scoreOf does.
                        if (questionBean.getQuestion_id().equals(answerRecord.getQuestion_id())) {
                            tempAnswerRecordList.add(answerRecord);
                            if (!StringUtils.isTrimEmpty(answerRecord.getUser_answer())
                                    && questionBean.getAnswer().equals(answerRecord.getUser_answer())) {
                                if (!StringUtils.isTrimEmpty(questionBean.getScore())) {
                                    totalScore = totalScore + Double.valueOf(questionBean.getScore());
                                }
                            }
                            break;
                        }
                    }
                    // After question i the list should hold i + 1 entries, and if it still holds
                    // only i, no record matched. Example with questions q1, q2, q3 and records for
                    // q1 and q3: i=0 matches (size 1); at i=1 nothing matches and 0 < 1, so a
                    // record is added for q2 (size 2); i=2 matches q3 (size 3).
                    if (tempAnswerRecordList.size() - 1 < i) {
                        // The added record is built from the user ID, the "ti_ku_type" preference
                        // (default "health"), an empty string and the question itself.
                        tempAnswerRecordList.add(new UserAnswerBean(UserUtils.Static.getUserID(), (String) SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health"),
                                "", questionBean));
                    }
                }
            } else {
                tempAnswerRecordList.addAll(answerRecordBeanList);
                totalScore = scoreOf(questionList, answerRecordBeanList);
            }

            // Each record updates the local CountBean row of the current bank type before the
            // upload starts, so the statistics change even if the upload then fails.
            for (UserAnswerBean answerRecord : tempAnswerRecordList) {
                //插入用户所做题目总数表
                List<CountBean> countBeanList = SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().queryBuilder()
                        .where(CountBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                CountBeanDao.Properties.Question_id.eq(answerRecord.getQuestion_id())).build().list();
                // Records with an empty user answer leave the counts untouched, including the
                // records added above for unmatched questions.
                if (!TextUtils.isEmpty(answerRecord.getUser_answer())) {
                    if (countBeanList != null && countBeanList.size() > 0) {
                        CountBean countBean = countBeanList.get(0);
                        String self_right_count = countBean.getSelf_right_count();
                        String self_wrong_count = countBean.getSelf_wrong_count();
                        String right_count = countBean.getRight_count();
                        String wrong_count = countBean.getWrong_count();
                        // Only an is_right of exactly "1" counts as right. A null or any other
                        // value counts as wrong.
                        if ("1".equals(answerRecord.getIs_right())) {
                            if (!TextUtils.isEmpty(self_right_count)) {
                                // Counts are stored as decimal strings, so "3" becomes "4", and an
                                // empty count is set to "1". The personal and overall counters of
                                // the same kind always move together.
                                countBean.setSelf_right_count(Integer.valueOf(self_right_count)
                                        + 1 + "");
                            } else {
                                countBean.setSelf_right_count("1");
                            }

                            if (!TextUtils.isEmpty(right_count)) {
                                countBean.setRight_count(Integer.valueOf(right_count)
                                        + 1 + "");
                            } else {
                                countBean.setRight_count("1");
                            }
                        } else {
                            if (!TextUtils.isEmpty(self_wrong_count)) {
                                countBean.setSelf_wrong_count(Integer.valueOf(self_wrong_count)
                                        + 1 + "");
                            } else {
                                countBean.setSelf_wrong_count("1");
                            }

                            if (!TextUtils.isEmpty(wrong_count)) {
                                countBean.setWrong_count(Integer.valueOf(wrong_count)
                                        + 1 + "");
                            } else {
                                countBean.setWrong_count("1");
                            }
                        }

                        SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().insertOrReplace(countBean);
                    } else {
                        // When no row exists, a new CountBean is created with only the right pair
                        // or only the wrong pair set to "1". The other pair keeps the bean's
                        // default.
                        CountBean countBean = new CountBean();
                        if (answerRecord.getIs_right() != null && answerRecord.getIs_right().equals("1")) {
                            countBean.setSelf_right_count("1");
                            countBean.setRight_count("1");
                        } else {
                            countBean.setSelf_wrong_count("1");
                            countBean.setWrong_count("1");
                        }
                        countBean.setQuestion_ti_type(TiKuHelper.getTiKuType());
                        countBean.setQuestion_id(answerRecord.getQuestion_id());
                        SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().insertOrReplace(countBean);
                    }
                }
            }
            // The payload is the rebuilt list, so the records added for unmatched questions are
            // uploaded as well.
            String json = GsonUtils.toJson(tempAnswerRecordList);
            // This event is posted before the upload result is known, so listeners can reread the
            // counts just written.
            EventBus.getDefault().post("update_question_comment");
            // totalScore is a double, so a sum of 4 is sent to the view as "4.0".
            String total_score = "" + totalScore;
            model.addRandQuestionRecord(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // "random_exam_update" is posted only on success. On failure the view
                            // gets toScore(null, null) and the user sees a retry toast.
                            EventBus.getDefault().post("random_exam_update");
                            mView.toScore(tempAnswerRecordList, total_score + "");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.toScore(null,null);
                            ToastUtils.showLong("连接失败，请稍后重试");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.toScore(null,null);
            ToastUtils.showLong("连接失败，请稍后重试");
        }
    }

    /**
     * Sums the scores of the questions answered right; each question is judged by its first
     * record.
     */
    private static double scoreOf(List<? extends QuestionBean> questionList, List<? extends UserAnswerBean> answerRecordBeanList) {
        // Worked example: three questions scoring "2", "2" and "1", answered right on the first
        // and third, give 3.0. Answers are compared as exact strings, so any difference in order
        // or case scores nothing. A blank user answer or blank score adds nothing, and records
        // whose question_id matches no question are ignored. A score that is not a number throws
        // NumberFormatException, which lands in the caller's catch block.
        double totalScore = 0;
        for (int i = 0; i < questionList.size(); i++) {
            QuestionBean questionBean = questionList.get(i);
            for (UserAnswerBean answerRecord : answerRecordBeanList) {
                if (questionBean.getQuestion_id().equals(answerRecord.getQuestion_id())) {
                    if (!StringUtils.isTrimEmpty(answerRecord.getUser_answer())
                            && questionBean.getAnswer().equals(answerRecord.getUser_answer())) {
                        if (!StringUtils.isTrimEmpty(questionBean.getScore())) {
                            totalScore = totalScore + Double.valueOf(questionBean.getScore());
                        }
                    }
                    break;
                }
            }
        }
        return totalScore;
    }

    private void commitPaperYear(String exam_id, List<? extends QuestionBean> questionList, List<? extends UserAnswerBean> answerRecordBeanList, @NotNull String unit_info) {
        try {
            // Unlike the random path, the records are neither rebuilt nor used to update local
            // counts. They are serialised and uploaded exactly as given.
            double totalScore = scoreOf(questionList, answerRecordBeanList);
            final String total_score = "" + totalScore;
            String data = GsonUtils.toJson(answerRecordBeanList);
            String exams_id;
            // Chooses the exam id sent to the server: the first record's year when it has one,
            // otherwise exam_id unchanged.
            if (answerRecordBeanList.size() > 0) {
                if (answerRecordBeanList.get(0) != null && answerRecordBeanList.get(0).getYear() != null) {
                    exams_id = answerRecordBeanList.get(0).getYear();
                } else {
                    exams_id = exam_id;
                }
            } else {
                // With no records, exam_id is cut at its first "N", so "xN2" is sent as "x". An id
                // without "N" is sent unchanged.
                if (exam_id.contains("N")) {
                    exams_id = exam_id.split("N")[0];//只保存年份，不保留卷别
                } else {
                    exams_id = exam_id;
                }
            }
            model.addYearAnswerInfo(exams_id, total_score, data, unit_info)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The view gets the original record list and the score string, and
                            // "commit_paper_success" follows. On failure the view gets
                            // toScore(null, null) with the retry toast.
                            mView.toScore(answerRecordBeanList, total_score + "");
                            EventBus.getDefault().post("commit_paper_success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.toScore(null,null);
                            ToastUtils.showLong("连接失败，请稍后重试");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.toScore(null,null);
            ToastUtils.showLong("连接失败，请稍后重试");
        }
    }

    @Override
    public void commitQuestionHistory(int sourceType) {
        // Nothing is sent when offline or when UserUtils.Static.isOnlyLogin() is false. The cache
        // tables then keep their rows for a later call.
        if (NetworkUtils.isConnected()) {
            if (UserUtils.Static.isOnlyLogin()) {
                // The four uploads are started one after another but none waits for another, so a
                // failure in one leaves the others unaffected.
                addQuestionDoing(sourceType);
                //插入或修改错题表
                addWrongAnswerRecord();
                //插入或修改我的收藏表
                addCollectAnswerRecord();
                //添加或修改用户答案表
                addUserAnswerRecord();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void addCollectAnswerRecord() {
        // Only cached favourite rows of the current bank type are sent, as one JSON array together
        // with the view's unit info.
        List<CollectionQuestionCacheBean> list = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionCacheBeanDao().queryBuilder().where(CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).build().list();
        if (list != null && list.size() > 0) {
            String collectionInfo = GsonUtils.toJson(list);
            model.addCollection(collectionInfo, mView.getUnitInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Deletes exactly the rows that were serialised, held in list, so rows
                            // cached after the query stay for the next sync. On failure nothing is
                            // deleted, and the same rows are sent again on a later call.
                            SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionCacheBeanDao().deleteInTx(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.eTag("addCollectAnswerRecord fail " + collectionInfo, throwable);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void addQuestionDoing(int sourceType) {
        // The pending record for this source type comes from TiKuHelper. A blank record means
        // there is nothing to send.
        String questionDoingRecord = TiKuHelper.getQuestionDoingRecord(sourceType);
        if (StringUtils.isTrimEmpty(questionDoingRecord)) {
            return;
        }
        // The two "0" arguments sit where addYearExamQuestionRecord passes a timestamp and an exam
        // id. There is no observeOn, so the callbacks are not moved to the main thread; they only
        // write preferences and never touch the view, and errors are dropped.
        model.addQuestionRecord(sourceType + "", questionDoingRecord, "0", "0", mView.getUnitInfo())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> baseObjectDto) throws Exception {
                        String server_time = baseObjectDto.getServer_time();
                        if (StringUtils.isTrimEmpty(server_time)) {
                            server_time = "0";
                        }
                        // The value saved is the server time, or "0" when the response has none,
                        // then ";" and the record (for example "0;" followed by the record text).
                        // It goes under the key TiKuHelper gives for this source type.
                        SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(sourceType), server_time + ";" + questionDoingRecord);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void addYearExamQuestionRecord(String data, String timestamp, String exam_Id, @NotNull String unitInfo) {
        // Always sends source type "2" with the caller's data, timestamp and exam id. On success
        // the view hides its dialog and finishes. On failure the dialog is hidden but the screen
        // stays open with a retry toast.
        model.addQuestionRecord("2", data, timestamp, exam_Id, unitInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> baseObjectDto) throws Exception {
                        mView.hideDialog();
                        mView.finishActivity();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideDialog();
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addUserAnswerRecord() {
        // Same sync pattern as addCollectAnswerRecord, applied to cached user answers of the
        // current bank type.
        List<UserAnswerCacheBean> list = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().queryBuilder().where(
                UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())
        ).build().list();
        if (list != null && list.size() > 0) {
            String wr = GsonUtils.toJson(list);
            model.addUserAnswerRecord(wr, mView.getUnitInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().deleteInTx(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.eTag("addUserAnswerRecord fail " + wr, throwable);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void addWrongAnswerRecord() {
        // Same sync pattern for cached wrong answers, but without observeOn, so the deletion is
        // not moved to the main thread.
        List<WrongAnswerCacheBean> list = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerCacheBeanDao().queryBuilder().where(
                WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())
        ).build().list();
        if (list != null && list.size() > 0) {
            final String wrong_answer = GsonUtils.toJson(list);
            model.addWrongAnswerRecord(wrong_answer, mView.getUnitInfo())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerCacheBeanDao().deleteInTx(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.eTag("addWrongAnswerRecord fail " + wrong_answer, throwable);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearWrongAnswerRecord(QuestionBean questionBean, int pos) {
        // A null question skips both server calls and only tells the view to drop position pos.
        if (questionBean == null) {
            mView.updateDelView(pos);
            return;
        }
        // zip runs the function only after both server deletions have emitted. If either fails,
        // the error goes to the error consumer and no local rows are removed.
        Observable.zip(model.clearWrongAnswerRecord(questionBean.getQuestion_id()), model.clearUserAnswerRecord("", "", questionBean.getQuestion_id()), new BiFunction<Object, Object, Boolean>() {
            @Override
            public Boolean apply(Object o, Object o2) throws Exception {
                // Removes the question's rows for the current bank type from four tables: wrong
                // answers, the wrong-answer cache, user answers and the user-answer cache.
                // Clearing the cache tables keeps a later commitQuestionHistory from uploading
                // them again.
                SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder().where(
                        WrongAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        WrongAnswerBeanDao.Properties.Question_id.eq(questionBean.getQuestion_id())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerCacheBeanDao().queryBuilder().where(
                        WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        WrongAnswerCacheBeanDao.Properties.Question_id.eq(questionBean.getQuestion_id())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder().where(
                        UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        UserAnswerBeanDao.Properties.Question_id.eq(questionBean.getQuestion_id())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().queryBuilder().where(
                        UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        UserAnswerCacheBeanDao.Properties.Question_id.eq(questionBean.getQuestion_id())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The view drops the item at pos whether the deletion succeeded or failed.
                        // Only success also reports deleteRecordSuccess.
                        mView.updateDelView(pos);
                        mView.deleteRecordSuccess(questionBean.getQuestion_id());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("exception info----->"+throwable.getMessage());
                        mView.updateDelView(pos);
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void getCountList(String parent_id, String exam_type, @NotNull String unitInfo, @NotNull ArrayList<QuestionBean> questionList) {
        // When offline, the method returns without calling the view at all.
        if (!NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            return;
        }
        // All questions are requested at once as one comma-separated id list. An empty or null
        // list updates the view immediately and sends no request.
        final String question_id = getQuestion_id(questionList);
        if (StringUtils.isTrimEmpty(question_id)) {
            mView.updateCountList();
            return;
        }
        // The bank type is read before the request, so the results are saved under the type that
        // was active when the request began. Null parent_id and exam_type are sent as empty
        // strings.
        final String question_ti_type = TiKuHelper.getTiKuType();
        model.getCountList(parent_id == null ? "" : parent_id,
                exam_type == null ? "" : exam_type,
                question_id == null ? "" : question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CountBean>>() {
                    @Override
                    public void accept(ArrayList<CountBean> countList) throws Exception {
                        saveCountListByQuestion(question_ti_type, countList);
                        mView.updateCountList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only logged, and the view is not updated.
                        LogUtils.eTag("getCountList fail ", throwable);
                    }
                });
    }

    /**
     * Saves each server CountBean under the given bank type, taking the server's values except
     * where a personal count is kept from the local row.
     */
    private void saveCountListByQuestion(String question_ti_type, ArrayList<CountBean> countList) {
        for (CountBean countBean : countList) {
            countBean.setQuestion_ti_type(question_ti_type);
            countBean.setAnswer(countBean.getAnswer());
            List<CountBean> list = SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().queryBuilder().where(
                    CountBeanDao.Properties.Question_ti_type.eq(question_ti_type),
                    CountBeanDao.Properties.Question_id.eq(countBean.getQuestion_id())
            ).build().list();
            // When a local row exists, each personal count keeps the larger of the local and
            // server values. Local self_right_count "5" against server "3" stores "5", while local
            // "2" against server "3" stores "3". An empty local count leaves the server value.
            if (list != null && list.size() > 0) {
                String self_right_count = list.get(0).getSelf_right_count();
                String self_wrong_count = list.get(0).getSelf_wrong_count();
                if (!TextUtils.isEmpty(self_right_count) && Integer.valueOf(self_right_count) > Integer.valueOf(countBean.getSelf_right_count())) {
                    countBean.setSelf_right_count(self_right_count);
                }
                if (!TextUtils.isEmpty(self_wrong_count) && Integer.valueOf(self_wrong_count) > Integer.valueOf(countBean.getSelf_wrong_count())) {
                    countBean.setSelf_wrong_count(self_wrong_count);
                }
            }
            SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().insertOrReplace(countBean);
        }
        // A single event is posted after the whole list is stored, not once per bean.
        EventBus.getDefault().post("update_question_comment");
    }

    private String getQuestion_id(List<? extends QuestionBean> questionList) {
        // Joins the ids with commas and no trailing comma, so ids a, b, c give "a,b,c". A null or
        // empty list returns null.
        if (questionList != null && questionList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < questionList.size(); i++) {
                if (i == questionList.size() - 1) {
                    sb.append(questionList.get(i).getQuestion_id());
                } else {
                    sb.append(questionList.get(i).getQuestion_id() + ",");
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    public void showNext(int position) {
        mView.showNext(position);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setCollection(@NotNull CollectionQuestionBean collectionQuestionBean) {
        try {
            // isCollect acts as a toggle. At 0 it is set to 1, and the bean is written both to the
            // favourites table and to its cache, which commitQuestionHistory later uploads. Any
            // other value un-collects.
            if (collectionQuestionBean.getIsCollect() == 0) {
                collectionQuestionBean.setIsCollect(1);
                SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().insertOrReplace(collectionQuestionBean);
                SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionCacheBeanDao().insertOrReplace(new CollectionQuestionCacheBean(collectionQuestionBean));
                mView.updateCollectionView(collectionQuestionBean);
            } else {
                collectionQuestionBean.setIsCollect(0);
                // Un-collecting deletes the rows matching question id and bank type from both
                // tables. A favourite still waiting in the cache is therefore dropped rather than
                // uploaded.
                SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().
                        queryBuilder().where(
                        CollectionQuestionBeanDao.Properties.Question_id.eq(collectionQuestionBean.getQuestion_id()),
                        CollectionQuestionBeanDao.Properties.Question_ti_type.eq(collectionQuestionBean.getQuestion_ti_type())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionCacheBeanDao().
                        queryBuilder().where(
                        CollectionQuestionCacheBeanDao.Properties.Question_id.eq(collectionQuestionBean.getQuestion_id()),
                        CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(collectionQuestionBean.getQuestion_ti_type())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                // The server is told only when a network is available. The view is updated in
                // every case: server success, server failure or no network.
                if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
                    model.clearCollection(collectionQuestionBean.getQuestion_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    mView.updateCollectionView(collectionQuestionBean);
                                    LogUtils.iTag("clearCollection success " + collectionQuestionBean.getQuestion_id());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    mView.updateCollectionView(collectionQuestionBean);
                                    LogUtils.eTag("clearCollection fail " + collectionQuestionBean.getQuestion_id(), throwable);
                                }
                            });
                } else {
                    mView.updateCollectionView(collectionQuestionBean);
                }
            }
            // Posted right after the local change, before any server response arrives.
            EventBus.getDefault().post("update_question_collect");
        } catch (Exception e) {
            // Exceptions are printed and otherwise swallowed, so on an exception the view may not
            // be updated and the event may not be posted.
            e.printStackTrace();
        }
    }

    private List<MultipartBody.Part> filesToMultipartBody(String image) {
        // Wraps the file at the given path in one multipart part named "img", using the file's own
        // name and a multipart/form-data body. OkHttp reads the file when the request body is
        // written, not here.
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(image);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("img", file.getName(), body);
        parts.add(multipartBody);
        return parts;
    }

    @SuppressLint("CheckResult")
    @Override
    public void addComment(int position, @NotNull String question_id, @NotNull String comment_id, @NotNull String to_user_id, @NotNull String content, @NotNull String imgStr, @NotNull String province, @NotNull String city, @NotNull String xian, @NotNull String comment_user_id) {
        // On success the view refreshes the item at position first, and then the locally stored
        // comment count is raised.
        mainModel.addComment(question_id, comment_id, to_user_id, content, imgStr, province, city, xian, UserUtils.Static.getUserID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.updateComment(position);
                //更新评论数目
                if (!TextUtils.isEmpty(question_id)) {
                    CountBean countBean = SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().queryBuilder().where(
                            CountBeanDao.Properties.Question_id.eq(question_id),
                            CountBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())
                    ).unique();
                    // The count is raised only when a local CountBean exists with a non-empty
                    // comment_count, so "7" becomes "8". Without such a row nothing is stored and
                    // no event is posted, though the success toast still shows.
                    if (countBean != null && countBean.getComment_count() != null && !TextUtils.isEmpty(countBean.getComment_count())) {
                        countBean.setComment_count(Integer.valueOf(countBean.getComment_count())
                                + 1 + "");
                        SqLiteHelper.getInstance().getUserDaoSession().getCountBeanDao().insertOrReplace(countBean);
                        EventBus.getDefault().post("update_question_comment");
                    }
                }
                ToastUtils.showShort("发布成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("发布失败");
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadImg(int posittion, @NotNull String question_id, @NotNull String comment_id, @NotNull String to_user_id, @NotNull String content, @NotNull String imgPath, @NotNull String province, @NotNull String city, @NotNull String xian, @NotNull String comment_user_id) {
        // Three cases decide whether an upload is needed. A path starting with "http" is already
        // remote and is only reformatted by FormatUtils. An empty path means no image. Anything
        // else is treated as a local file: it is uploaded first, and the returned string becomes
        // the image value.
        if (!StringUtils.isTrimEmpty(imgPath) && imgPath.startsWith("http")) {
            addComment(posittion, question_id, comment_id, to_user_id, content,
                    FormatUtils.INSTANCE.formatCommentImgUrl(imgPath), province, city, xian, UserUtils.Static.getUserID());
            return;
        } else if (imgPath.isEmpty()) {
            addComment(posittion, question_id, comment_id, to_user_id, content,
                    imgPath, province, city, xian, UserUtils.Static.getUserID());
            return;
        } else {
            // A failed upload shows a retry toast and posts no comment.
            uploadModel.uploadPics(filesToMultipartBody(imgPath)).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String suc) throws Exception {
                            addComment(posittion, question_id, comment_id, to_user_id, content,
                                    suc, province, city, xian, UserUtils.Static.getUserID());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showShort("连接失败，请稍后重试");
                        }
                    });
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void getIsQuestionComment(@NotNull String question_id) {
        // The view is called only with a non-empty list. An empty result and an error are both
        // ignored, so the view keeps whatever it already shows.
        model.getIsQuestionComment(question_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<QuestionCommentNoteBean>>() {
            @Override
            public void accept(List<QuestionCommentNoteBean> coementList) throws Exception {
                if (coementList != null && coementList.size() > 0) {
                    mView.getIsQuestionComment(coementList);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
