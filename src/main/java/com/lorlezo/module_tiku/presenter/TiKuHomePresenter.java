/*
 * Presenter for the question-bank home screen. It loads icons, banners, the question sheet, year
 * lists and message counts, and keeps the local SQLite question and chapter tables in step with
 * incremental server changes. Most requests run on the RxJava io scheduler and hand results to the
 * view (mView from BasePresenter) on the main thread. Icon and banner results are cached as JSON
 * in SharedPreferences and replayed when a request fails. Question and chapter updates send the
 * last stored time, apply delete and update lists inside one database transaction, then store the
 * new time. Other screens learn of changes through EventBus string events such as "subject_update"
 * and "random_update".
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.personal.SystemMessageData;
import com.lorlezo.lib_model.bean.tiku.ChapterListBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData;
import com.lorlezo.lib_model.bean.tiku.QuestionListBean;
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.TiKuBannerBean;
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean;
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData;
import com.lorlezo.lib_model.bean.tiku.UnReadMessageData;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearListBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.help.SQLTiKuHelper;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuHomeContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Callbacks call mView directly with no check, so a request assumes a view stays attached until it
 * completes.
 */
public class TiKuHomePresenter extends BasePresenter<TiKuHomeContract.View> implements TiKuHomeContract.Presenter{

    /**
     * Taken from a singleton when the presenter is built; several methods return silently when it
     * is null.
     */
    TiKuHomePageModel mTiKuHomePageModel= ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    private MainModel mMainModel = AllModelSingleton.INSTANCE.getMainModel();
    
    /**
     * getTab passes these five titles to the view unchanged when the app type is "health".
     */
    private String[] mTitles = {"历年真题","章节模拟", "随机组题","必背考点","每日一练"};
    private List<CustomTabEntity> mTabEntities=new ArrayList<>();



    @Override
    public void refresh() {
        // Refreshing reloads only the question sheet list; icons, banners and years have their own
        // calls.
        getSheetList();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getListIcon(String type) {
        // With no model the call does nothing, and the view keeps whatever icons it already shows.
        if(mTiKuHomePageModel!=null){
            mTiKuHomePageModel.getIconList(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TiKuIconBean>>() {
                        @Override
                        public void accept(List<TiKuIconBean> tiKuIconBeans) throws Exception {
                            // A null or empty result is neither cached nor shown, so the last
                            // cached list stays available for the error path.
                            if(tiKuIconBeans!=null&&tiKuIconBeans.size()>0) {
                                // Stored as Gson JSON so the error branch can rebuild the list
                                // with a TypeToken for ArrayList<TiKuIconBean>.
                                SharedPreferencesUtil.getInstance().putValue("icon_cache", new Gson().toJson(tiKuIconBeans));
                                mView.setTiKuIcon(tiKuIconBeans);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // getValue returns Object, so it is cast to String; the "" default
                            // means nothing has been cached yet.
                            String icon_data = (String) SharedPreferencesUtil.getInstance().getValue("icon_cache", "");
                           if(icon_data!=null&&!icon_data.equals("")){
                               // The anonymous TypeToken subclass keeps the generic element type,
                               // so Gson builds TiKuIconBean objects rather than maps.
                               List<TiKuIconBean> tiKuIconBeans = new Gson().fromJson(icon_data, new TypeToken<ArrayList<TiKuIconBean>>() {
                               }.getType());
                               if(tiKuIconBeans.size()>0) {
                                   mView.setTiKuIcon(tiKuIconBeans);
                               }
                           }else{
                               // no cache yet: fall back to the default icon entries
                               List<TiKuIconBean> tiKuIconBeans = new ArrayList<>();
                               // Builds exactly four entries, indices 0 to 3, each with a fixed
                               // title and an empty image URL.
                               for (int i=0;i<4;i++){
                                   TiKuIconBean tikuBean = new TiKuIconBean();
                                   if(i==0){
                                       tikuBean.setTitle("错题");
                                       tikuBean.setImg_urls("");
                                   }else if(i==1){
                                       tikuBean.setTitle("笔记");
                                       tikuBean.setImg_urls("");
                                   }else if(i==2){
                                       tikuBean.setTitle("收藏");
                                       tikuBean.setImg_urls("");
                                   }else if(i==3){
                                       tikuBean.setTitle("评论");
                                       tikuBean.setImg_urls("");
                                   }
                                   tiKuIconBeans.add(tikuBean);
                               }
                               // The default list goes to the same view method as a live result,
                               // so the screen fills the same way in both cases.
                               mView.setTiKuIcon(tiKuIconBeans);
                           }
                        }
                    });
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void getAdList(String position) {
        if(mTiKuHomePageModel!=null){
            // The first argument is always "2" here; only the position varies between callers.
            mTiKuHomePageModel.getAdList("2",position)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bannerBean -> {
                                // Unlike icons, an empty banner result is cached as well, so a
                                // later failure repeats the empty state and hides the banner.
                                if (bannerBean != null && bannerBean.size() > 0) {
                                    SharedPreferencesUtil.getInstance().putValue("banner_cache", new Gson().toJson(bannerBean));
                                    mView.showBanner(bannerBean);
                                } else {
                                    SharedPreferencesUtil.getInstance().putValue("banner_cache", new Gson().toJson(bannerBean));
                                    mView.hideBanner();
                                }
                            },
                            throwable -> {
                                // Fallback order on error: a cached non-empty list is shown, and a
                                // cached empty list hides the banner. If nothing is cached, the
                                // view is not called.
                                String banner_data = (String) SharedPreferencesUtil.getInstance().getValue("banner_cache", "");
                                if(banner_data!=null&&!banner_data.equals("")){
                                    List<TiKuBannerBean> tiKuIconBeans = new Gson().fromJson(banner_data, new TypeToken<ArrayList<TiKuBannerBean>>() {
                                    }.getType());
                                    if(tiKuIconBeans.size()>0) {
                                        mView.showBanner(tiKuIconBeans);
                                    }else{
                                        mView.hideBanner();
                                    }
                                }
                            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getQuestionListNew(String app_type) {
        // A blank app_type returns before the wait dialog opens, so no hideDialog call is needed
        // on this path.
        if(StringUtils.isTrimEmpty(app_type)){
            LogUtils.eTag("app_type 不能为空");
            return;
        }
        if(mTiKuHomePageModel == null){
            return;
        }
        // "health" reads the zhuan_shuo time key and every other app_type reads the xue_shuo key.
        // Until the first successful update has stored a time, the fixed default is sent.
        String question_time = (String) SharedPreferencesUtil.getInstance().getValue(app_type.equals("health") ? "question_time_zhuan_shuo" : "question_time_xue_shuo", "1600759274");
        // The dialog stays open until one of three exits: the null branch, the error handler, or
        // onPostExecute of the update task.
        mView.showWaitDialog("正在更新题库...");
        mTiKuHomePageModel.getQuestionListNew( question_time,app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuestionListBean>() {
                    @Override
                    public void accept(QuestionListBean bean) throws Exception {
                        if(bean!=null){
                            LogUtils.eTag("下载----更新----题库----->请求结束------>");
                            // The database work moves to an AsyncTask. Its onPostExecute, not this
                            // callback, hides the dialog and reports completion.
                            new UpDateQuestionAsyncTask(app_type).execute(bean);
                        }else{
                            mView.upDataTiKuComplete();
                            mView.hideDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.eTag(TiKuHomePresenter.class.getName(),"下载----更新----题库----->题库下载失败");
                        // WebManager turns the throwable into the toast text, and the view is
                        // still told the update is complete so the screen can continue.
                        ToastUtils.showShort(WebManager.INSTANCE.setThrowable(e));
                        mView.upDataTiKuComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * A non-static inner class, so it can reach mView and updateQuestionDoing of the enclosing
     * presenter. doInBackground runs off the main thread and onPostExecute runs on it.
     */
    public class UpDateQuestionAsyncTask extends AsyncTask<QuestionListBean,Integer,Boolean> {
        private QuestionListBean questionListBean;
        /**
         * Chooses which preference key receives the new update time.
         */
        private String app_type;

        public UpDateQuestionAsyncTask(String app_type) {
            this.app_type = app_type;
        }

        @Override
        protected Boolean doInBackground(QuestionListBean... questionListBeans) {
            // Starts the answer-record sync first. Its requests run on their own io subscriptions,
            // so they proceed independently of this transaction and its outcome.
            updateQuestionDoing();
            // Only the first argument is read; getQuestionListNew always executes the task with a
            // single bean.
            questionListBean = questionListBeans[0];
            if (questionListBean != null) {
                try {
                    // Deletes, updates and the time write share one transaction.
                    // setTransactionSuccessful is reached only when nothing threw, so
                    // endTransaction in finally either commits all of it or rolls all of it back.
                    SqLiteHelper.getInstance().getDb().beginTransaction();
                    if (questionListBean.getDelete() != null && questionListBean.getDelete().size() > 0) {
                        for (QuestionListBean.DeleteBean mDeleteBean : questionListBean.getDelete()) {
                            // Null entries in the delete list are skipped. Each remaining entry
                            // removes one question by its id.
                            if (mDeleteBean != null) {
                                SQLTiKuHelper.INSTANCE.deleteQuestionByQuestionId(mDeleteBean.getQuestion_id());
                            }
                        }
                    }
                    if (questionListBean.getUpdate() != null && questionListBean.getUpdate().size() > 0) {
                        // The whole update list goes to SQLTiKuHelper in one call, inside the open
                        // transaction.
                        SQLTiKuHelper.INSTANCE.updateQuestion(questionListBean.getUpdate());
                    }
                    // "health" writes the "zhuan_shuo" key and every other app_type writes the
                    // "xue_shuo" key; getQuestionListNew reads the same key as its request time.
                    if (app_type.equals("health")) {
                        SharedPreferencesUtil.getInstance().putValue("question_time_zhuan_shuo", questionListBean.getTime());
                    } else {
                        SharedPreferencesUtil.getInstance().putValue("question_time_xue_shuo", questionListBean.getTime());
                    }
                    SqLiteHelper.getInstance().getDb().setTransactionSuccessful();
                } catch (Exception e) {
                    // Returning from the catch still runs finally. The transaction ends without
                    // being marked successful, so it rolls back, and onPostExecute shows the
                    // error.
                    return false;
                } finally {
                    SqLiteHelper.getInstance().getDb().endTransaction();
                }
            }
            // A null bean also yields true and nothing is written.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is hidden before branching, so it closes on both success and failure.
            mView.hideDialog();
            if (result) {
                LogUtils.eTag(TiKuHomePresenter.class.getName(),"下载----更新----题库----->题库下载成功");
                mView.upDataTiKuComplete();
            } else {
                // On failure the view gets an error, and upDataTiKuComplete is not called.
                mView.showError( "下载----更新----题库----->更新题库失败");
            }
        }
    }

    @Override
    public void getTab(@NotNull String app_type) {
        // Cleared on every call, including app types that set no tab data.
        mTabEntities.clear();
        if(app_type.equals("health")){
            mView.setTabData(mTitles);
        }else if(app_type.equals("Xueshuo")){

        }

    }



    /**
     * The year list goes straight to the view. Failures are only logged, and the view keeps its
     * previous list.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getYearChapter() {
        mMainModel.getYearListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TikuHomeYearListData>>() {
                    @Override
                    public void accept(ArrayList<TikuHomeYearListData> yearListData) throws Exception {
                        mView.setYearListData(yearListData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("首页获取年份列表异常");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getSheetList() {
        mTiKuHomePageModel.getQuestionSheetList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TiKuQuestionSheetBean>() {
                    @Override
                    public void accept(TiKuQuestionSheetBean tiKuQuestionSheetBean) throws Exception {
                        mView.showSheetList(tiKuQuestionSheetBean);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed load leaves the current sheet on screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void getIdentityCardMessageCount() {
        mMainModel.getIdentityCardMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UnReadMessageData unReadMessageData) -> {
                    // num is a String parsed with Integer.valueOf. A non-numeric value throws
                    // inside onNext, and RxJava routes that to the empty error handler, so no
                    // dialog appears.
                    if (Integer.valueOf(unReadMessageData.getNum()) > 0) {
                        // The dialog opens only for a positive count and receives both the count
                        // and its info text.
                        mView.showIdentityDialog(Integer.valueOf(unReadMessageData.getNum()),unReadMessageData.getInfo());
                    }
                }, (Throwable throwable) -> {
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void getSystemMessage() {
        // Two chained requests: first the unread count, then, only when the count is positive, the
        // newest message itself.
        AllModelSingleton.INSTANCE.getMainModel()
                .getSystemMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(systemMessageNum -> {
                    if (systemMessageNum != null && !StringUtils.isEmpty(systemMessageNum.getNum())) {
                        try {
                            // The parsed count is stored as an int under "system_message_count"
                            // before the comparison, so a count of 0 is stored too.
                            SharedPreferencesUtil.getInstance().putValue("system_message_count",Integer.parseInt(systemMessageNum.getNum()));
                            if (Integer.parseInt(systemMessageNum.getNum()) > 0) {
                                // The four string arguments are passed exactly as they stand. Only
                                // the first item of the returned page is used.
                                AllModelSingleton.INSTANCE.getMainModel()
                                        .getSystemMessage("0", "1", "10","0")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(data -> {
                                            if (data != null && data.getData() != null) {
                                                if (data.getData().size() > 0) {
                                                    SystemMessageData messageData = data.getData().get(0);
                                                    // The newest message reaches listeners as an
                                                    // EventBus object event, not through the view.
                                                    EventBus.getDefault().post(messageData);
                                                }
                                            }
                                        }, (Throwable throwable) -> {
                                        });
                            }
                        } catch (Exception e) {
                            // A count that fails Integer.parseInt lands here; nothing is stored
                            // and nothing is requested.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }



    /**
     * Called from UpDateQuestionAsyncTask.doInBackground. It does nothing unless isOnlyLogin is
     * true and the network is available.
     */
    public void updateQuestionDoing() {
        if(UserUtils.Static.isOnlyLogin() && NetWatchdog.hasNet(BaseApplication.Companion.context())){
            // Question types 1, 3 and 4 are synced, each by its own independent request.
            updateQuestionDoing(1);
            updateQuestionDoing(3);
            updateQuestionDoing(4);
        }
    }

    // Syncs the local "ctime;record" entry with the server record, keeping whichever is newer.
    @SuppressLint("CheckResult")
    private void updateQuestionDoing(final int questionType) {
        try {
            // There is no observeOn here, so the callback runs on an io thread. It only touches
            // preferences and starts further requests, never the view.
            mTiKuHomePageModel.getQuestionRecord(questionType + "", "0", "")
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseObjectDto<QuestionRecordBean>>() {
                        @Override
                        public void accept(BaseObjectDto<QuestionRecordBean> res) throws Exception {
                            QuestionRecordBean record = res.getData();
                            // The server record counts only when both its record string and its
                            // ctime are non-blank; otherwise the else branch treats the server as
                            // having nothing.
                            if (record != null && !StringUtils.isTrimEmpty(record.getRecord_str()) && !StringUtils.isTrimEmpty(record.getCtime())) {
                                if (StringUtils.isTrimEmpty((String) SharePreferencesUserUtil.getInstance().getValue(TiKuHelper.getQuestionDoingKey(questionType), ""))) {
                                    // With no local entry, the server record is stored in the same
                                    // "ctime;record" form that the split below reads back.
                                    SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(questionType), record.getCtime() + ";" + record.getRecord_str());
                                } else {
                                    String localRecord = (String) SharePreferencesUserUtil.getInstance().getValue(TiKuHelper.getQuestionDoingKey(questionType), "");
                                    // separated[0] is the stored time and separated[1] is the
                                    // record string.
                                    String[] separated = localRecord.split(";");
                                    // Example: local "1700;abc" against server ctime "1600" gives
                                    // 1700 > 1600, so "abc" is uploaded. With server "1800", the
                                    // server record replaces the local one instead. Equal times
                                    // change nothing.
                                    if (Long.valueOf(separated[0]) > Long.valueOf(record.getCtime())) {
                                        addQuestionDoing(questionType, separated[1]);
                                    } else if (Long.valueOf(separated[0]) < Long.valueOf(record.getCtime())) {
                                        SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(questionType), record.getCtime() + ";" + record.getRecord_str());
                                    }
                                }
                            } else {
                                if (!StringUtils.isTrimEmpty((String) SharePreferencesUserUtil.getInstance().getValue(TiKuHelper.getQuestionDoingKey(questionType), ""))) {
                                    String localRecord = (String) SharePreferencesUserUtil.getInstance().getValue(TiKuHelper.getQuestionDoingKey(questionType), "");
                                    String[] separated = localRecord.split(";");
                                    // The server has no usable record but a local one exists, so
                                    // the local record is uploaded.
                                    addQuestionDoing(questionType, separated[1]);
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.eTag("getQuestionRecord fail", throwable);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads one answer record for a question type. On success it rewrites the local entry using
     * the server's time, so later comparisons in updateQuestionDoing use server time on both
     * sides.
     */
    @SuppressLint("CheckResult")
    public void addQuestionDoing(final int questionType, final String answerRecord) {
        // Apart from the type and the record, the arguments are fixed values passed as they stand.
        mTiKuHomePageModel.addQuestionRecord(questionType + "", answerRecord, "0", "0", "")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> res) throws Exception {
                        String ctime = res.getServer_time();
                        // A blank server time is stored as "0". Example: "0;abc" will lose to any
                        // server record with a positive ctime on the next sync.
                        if (StringUtils.isTrimEmpty(ctime)) {
                            ctime = "0";
                        }
                        // The local entry is rewritten only after the upload succeeds; on failure
                        // the old entry is kept and only logged.
                        SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(questionType), ctime + ";" + answerRecord);
                        LogUtils.iTag("addQuestionDoing success " + answerRecord);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.eTag("addQuestionDoing fail " + answerRecord, throwable);
                    }
                });

    }


    @SuppressLint("CheckResult")
    @Override
    public void getChapterList(@NotNull int question_type,String app_type) {
        try {
            // Without a network connection this returns silently, and neither the view nor
            // preferences change.
            if(!NetWatchdog.hasNet(BaseApplication.Companion.context())){
                return;
            }
            if(mTiKuHomePageModel!=null){
                mTiKuHomePageModel.getChapterList(question_type,app_type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<YearListBean>() {
                            @Override
                            public void accept(YearListBean bean) throws Exception {
                                try {
                                    // The random-exam fields are saved to per-user preferences
                                    // before "random_update" is posted, so listeners that read
                                    // them get the new values.
                                    if(bean.getRand_question()!=null){
                                        SharePreferencesUserUtil.getInstance().putValue("random_exam_answer",bean.getRand_question().getIs_answer());
                                        SharePreferencesUserUtil.getInstance().putValue("random_exam_answer_time",bean.getRand_question().getAnswer_time());
                                        SharePreferencesUserUtil.getInstance().putValue("is_rand_chapter_unlock",bean.getRand_question().getIs_rand_chapter_unlock());
                                        SharePreferencesUserUtil.getInstance().putValue("is_rand_year_unlock",bean.getRand_question().getIs_rand_year_unlock());
                                        SharePreferencesUserUtil.getInstance().putValue("is_button_unlock",bean.getRand_question().getIs_rand_button_unlock());
                                        SharePreferencesUserUtil.getInstance().putValue("button_service_id",bean.getRand_question().getButton_service_id());
                                        EventBus.getDefault().post("random_update");
                                    }
                                    LogUtils.d("年份未解锁数据--->"+"");
                                    // The view receives the unlock lists before they are persisted
                                    // with putObject under the health keys.
                                    mView.setUnLockData( bean.getChapter_new(),bean.getYear_new());
                                    SharedPreferencesUtil.getInstance().putObject("health_year_unlock_list",bean.getYear_new());
                                    SharedPreferencesUtil.getInstance().putObject("health_chapter_unlock_list",bean.getChapter_new());
                                    LogUtils.d("必背考点的 数据--->"+"   接口返回的 --->"+bean.getTest_center().size());
                                    // The test-centre save has its own try block, so a failed cast
                                    // or save still lets setTestPoint run below.
                                    try {
                                        NoteHelper.INSTANCE.saveTestChapterData((ArrayList<HomeTestPointData>) bean.getTest_center());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    mView.setTestPoint(bean.getTest_center());

                                } catch (Exception e){
                                    LogUtils.d("必背考点的 数据--->"+"   接口返回的 出现了异常--->"+e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same chapter request as getChapterList but keeps only two random-exam fields. It
     * never touches mView.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getRandomEssentialChapterList(int question_type, @NotNull String app_type) {
        try {
            if(!NetWatchdog.hasNet(BaseApplication.Companion.context())){
                return;
            }
            if(mTiKuHomePageModel!=null){
                // There is no observeOn, so preferences are written and "random_update" is posted
                // from an io thread.
                mTiKuHomePageModel.getChapterList(question_type,app_type)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<YearListBean>() {
                            @Override
                            public void accept(YearListBean bean) throws Exception {
                                if(bean!=null && bean.getRand_question() != null) {
                                    SharePreferencesUserUtil.getInstance().putValue("random_exam_answer",bean.getRand_question().getIs_answer());
                                    SharePreferencesUserUtil.getInstance().putValue("random_exam_answer_time",bean.getRand_question().getAnswer_time());
                                    EventBus.getDefault().post("random_update");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveData(String app_type, List<YearBean> yearBean) {
        TiKuHelper.getTiKuType(app_type);
        if (yearBean != null && yearBean.size() > 0) {
            LogUtils.d("获取年份列表数据----->" + yearBean.size());
            SqLiteHelper.getInstance().getDaoSession().getYearBeanDao().insertOrReplaceInTx(yearBean);
            LogUtils.d("获取年份列表数据  插入成功了 ----->");
        }
        EventBus.getDefault().post("year_update");
    }


    /**
     * Stamps each centre, and each non-null chapter inside it, with the question type of app_type.
     * The flattened chapters are then saved in their own table.
     */
    private void saveEssentialData(String app_type, List<TestCenterBean> yearBean) {
        String question_type = TiKuHelper.getTiKuType(app_type);
        if (yearBean != null && yearBean.size() > 0) {
            List<ChapterYearListBean> chapter_list = new ArrayList<>();
            for (int i = 0; i < yearBean.size(); i++) {
                if (yearBean.get(i) != null) {
                    yearBean.get(i).setQuestionType(question_type);
                    for (int j = 0; j < yearBean.get(i).getChapter_list().size(); j++) {
                        if (yearBean.get(i).getChapter_list().get(j) != null) {
                            yearBean.get(i).getChapter_list().get(j).setQuestionType(question_type);
                            chapter_list.add(yearBean.get(i).getChapter_list().get(j));
                        }
                    }
                }
            }
            SqLiteHelper.getInstance().getDaoSession().getTestCenterBeanDao().insertOrReplaceInTx(yearBean);
            SqLiteHelper.getInstance().getDaoSession().getChapterYearListBeanDao().insertOrReplaceInTx(chapter_list);
        }
        EventBus.getDefault().post("essential_update");
    }

    @SuppressLint("CheckResult")
    @Override
    public void getChapterListNew(int question_type, String app_type) {
        try {
            // "subject_update" is still posted without a network connection, so listeners can
            // reload from the local chapter data.
            if(!NetWatchdog.hasNet(BaseApplication.Companion.context())){
                EventBus.getDefault().post("subject_update");
                return;
            }

            if(mTiKuHomePageModel==null){
                return;
            }
            // The same preference key is read for every app_type. The fixed default is sent until
            // an update has stored a time.
            String chapter_time = (String) SharedPreferencesUtil.getInstance().getValue("chapter_time_zhuan_shuo", "1586574966");

            // subscribeOn also covers this map step, so the database work runs on an io thread and
            // only the Boolean result reaches the main thread.
            mTiKuHomePageModel.getChapterListNew(chapter_time,app_type)
                    .map(new Function<ChapterListBean, Boolean>() {
                        @Override
                        public Boolean apply(ChapterListBean bean) throws Exception {
                            try {
                                // Chapter deletes and the update insert run in one transaction.
                                // Throwing anywhere skips setTransactionSuccessful, and
                                // endTransaction then rolls everything back.
                                SqLiteHelper.getInstance().getDb().beginTransaction();
                                if (bean != null) {
                                    // The new time is written to preferences only after the
                                    // database changes were made without throwing. Preferences
                                    // are not part of the transaction.
                                    if (bean != null && bean.getDelete() != null && bean.getDelete().size() > 0) {
                                        for (ChapterListBean.DeleteBean mDeleteBean : bean.getDelete()) {
                                            if (mDeleteBean != null) {
                                                // Each delete matches both the question type of
                                                // app_type and the chapter id, so chapters of other
                                                // types with the same id are kept. Entities already
                                                // loaded in the session stay attached.
                                                SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                                                        .where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType(app_type)),
                                                                ChapterBeanDao.Properties.Chapter_id.eq(mDeleteBean.getChapter_id()))
                                                        .buildDelete()
                                                        .executeDeleteWithoutDetachingEntities();
                                            }
                                        }
                                    }
                                    if (bean != null && bean.getUpdate() != null && bean.getUpdate().size() > 0) {
                                        for (int i = 0; i < bean.getUpdate().size(); i++) {
                                            if (bean.getUpdate().get(i) != null) {
                                                // Every updated chapter is stamped with the question
                                                // type of app_type before the insert-or-replace.
                                                bean.getUpdate().get(i).setQuestionType(TiKuHelper.getTiKuType(app_type));
                                            }
                                        }
                                        // insertOrReplaceInTx replaces any rows that have the same
                                        // key, so a repeated update leaves one row per chapter.
                                        SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().insertOrReplaceInTx(bean.getUpdate());
                                    }
                                    SharedPreferencesUtil.getInstance().putValue("chapter_time_zhuan_shuo", bean.getTime());
                                }
                                // A null bean also reaches this line, so the call counts as a
                                // success with nothing changed.
                                SqLiteHelper.getInstance().getDb().setTransactionSuccessful();
                                return true;
                            } catch (Exception e) {
                                LogUtils.d("----更新章节失败------>" + e.toString());
                                e.printStackTrace();
                                // false is returned after the rollback, and the subscriber turns
                                // it into the failure toast.
                                return false;
                            } finally {
                                SqLiteHelper.getInstance().getDb().endTransaction();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Posted on every outcome (success, false, error, no network) so
                            // chapter listeners always get a signal to reload.
                            EventBus.getDefault().post("subject_update");
                            if(!aBoolean){
                                LogUtils.d("----章节更新失败了----->");
                                ToastUtils.showShort("更新章节失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            EventBus.getDefault().post("subject_update");
                            LogUtils.d("----章节更新失败了----->exception info : " + throwable);
                            ToastUtils.showShort("更新章节失败");
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void addReadSystemMessage() {
         // Marks system messages as read on the server. The response is ignored, and the stored
         // "system_message_count" is left unchanged.
         AllModelSingleton.INSTANCE.getMainModel()
                 .readSystemMessage()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only printed, and the view is not told.
                            throwable.printStackTrace();
                        }
                    });
    }



}
