/*
 * Presents one question sheet to its view: it caches the user's answers and collection changes
 * locally, then uploads them in batch when the user leaves. It also serves per-question requests:
 * question media with playback credentials, tags, comments with an optional image, and clearing a
 * wrong-answer record. Pending answers and collections live in the shared preferences under the
 * keys "userAnswerSheet" and "SheetCollectAnswerRecord", and each key is removed only after its
 * upload succeeds. Network calls run on the io scheduler and deliver to the view on the Android
 * main thread. The chapter ids read in refresh are what back later sends with both uploads.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.aliyun.player.source.VidSts;
import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.utils.FormatUtils;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.bean.course.VidStsBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.SheetCollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.SheetUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.adapter.TiKuSheetQuestionViewPagerAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetQuestionDetailsContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Each model call is subscribed without keeping the Disposable, so a request still in flight keeps
 * running and calls back into mView after the screen goes away.
 */
public class TiKuSheetQuestionDetailsPresenter extends BasePresenter<TiKuSheetQuestionDetailsContract.View> implements TiKuSheetQuestionDetailsContract.Presenter {
    /**
     * Model handles are taken from process-wide singletons once per presenter instance; this
     * presenter creates none of them.
     */
    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    UploadModel uploadModel = AllModelSingleton.INSTANCE.getUploadModel();
    MainModel mainModel = AllModelSingleton.INSTANCE.getMainModel();
    IMModel mIMModel = AllModelSingleton.INSTANCE.getIMModel();
    /**
     * Set only by refresh, with "0" when the intent extra is missing; back passes these values to
     * both batch uploads, so refresh must run first or null is sent.
     */
    private String chapterParentId;
    private String parentId;
    /**
     * Overwritten on every successful getVidSts call; the same object is also attached to the
     * media bean handed to the listener.
     */
    private VidSts mVidSts;
    @Override
    public void refresh() {
        // The extra is read twice, once to test for null and once to use it; an absent
        // "chapter_parent_id" becomes "0".
        chapterParentId=mView.getIntent().getStringExtra("chapter_parent_id")==null?"0": mView.getIntent().getStringExtra("chapter_parent_id");
        parentId=mView.getIntent().getStringExtra("chapter_id")!=null?mView.getIntent().getStringExtra("chapter_id"):"0";

    }
    /**
     * Read-modify-write of the whole cached answer set: the stored set is loaded, the record is
     * added, and the set is written back. Whether a second answer to the same question replaces
     * the first depends on how the bean defines equality, because a HashSet is used.
     */
    private void setUserAnswerList(@NotNull SheetUserAnswerCacheBean record) {
        Set<SheetUserAnswerCacheBean> set = (Set<SheetUserAnswerCacheBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerSheet");
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(record);
        SharePreferencesUserUtil.getInstance().putObject("userAnswerSheet", (Serializable) set);
    }

    /**
     * Returns null rather than an empty set when nothing is cached, or after a successful upload
     * has removed the key.
     */
    @Override
    public Set<SheetUserAnswerCacheBean> getUserAnswerList() {
        return (Set<SheetUserAnswerCacheBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerSheet");
    }

    /**
     * Linear scan of the cached answers that returns the first bean whose question id matches; a
     * blank or whitespace-only id short-circuits to null without reading preferences.
     */
    @Override
    public SheetUserAnswerCacheBean getUserAnswer(String id) {
        if (StringUtils.isTrimEmpty(id)) return null;
        Set<SheetUserAnswerCacheBean> set = getUserAnswerList();
        if (set != null && set.size() > 0) {
            for (SheetUserAnswerCacheBean bean : set) {
                if (bean.getQuestion_id().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getUserAnswer but over the pending collection set; a question that was
     * uncollected locally is no longer in that set, so it returns null.
     */
    @Override
    public SheetCollectionQuestionBean getUserCollect(String id) {
        if (StringUtils.isTrimEmpty(id)) return null;
        Set<SheetCollectionQuestionBean> set = (Set<SheetCollectionQuestionBean>) SharePreferencesUserUtil.getInstance().getObject("SheetCollectAnswerRecord");
        if (set != null && set.size() > 0) {
            for (SheetCollectionQuestionBean bean : set) {
                if (bean.getQuestion_id().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Offline, the cached records stay in preferences and the view closes at once. Online, a wait
     * dialog is shown and both uploads start together.
     */
    @Override
    public void back(String sheetId) {
        if (mView == null) return;
        if (!NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            mView.back();
            return;
        }
        mView.showWaitDialog("");
        // Only the answer upload decides when mView.back() runs; the collection upload is not
        // awaited and finishes or fails on its own.
        addCollectAnswerRecord(sheetId,chapterParentId,parentId);
        addUserAnswerRecord(sheetId);
    }

    /**
     * Records an answer locally. It writes the choice onto the question bean, bumps its counters,
     * builds a cache record and appends that record to the pending set. It returns the record so
     * the caller can reflect it right away.
     */
    @Override
    public SheetUserAnswerCacheBean addRecordLocal(String select_answer, String sheet_id,ItemSheetQuestionDetailsBean mItemQuestionBean) {
        LogUtils.i("huanghai", "-------------------addRecordLocal---------");
        mItemQuestionBean.setUser_answer(select_answer);
        // Runs before the record is built so the user right/wrong counts copied below already
        // include this answer.
        addCount(select_answer,mItemQuestionBean);
        SheetUserAnswerCacheBean bean = new SheetUserAnswerCacheBean();
        bean.setAnswer(select_answer);
        bean.setQuestion_id(mItemQuestionBean.getQuestion_id());
        // Null or empty chapter ids are stored as "0", the same default refresh uses when the
        // intent extra is missing.
        if (mItemQuestionBean.getChapter_id()==null||mItemQuestionBean.getChapter_id().equals("")){
            bean.setChapter_id("0");
        }else {
            bean.setChapter_id(mItemQuestionBean.getChapter_id());
        }
        bean.setSheet_id(sheet_id);
        // Exact string comparison with the correct answer: "AB" against "AB" gives "1"; "BA" or
        // "ab" gives "0".
        bean.setIs_right(select_answer.equals(mItemQuestionBean.getAnswer()) ? "1" : "0");
        bean.setWrong_num(mItemQuestionBean.getUser_wrong_count());
        bean.setRight_num(mItemQuestionBean.getUser_right_count());
        if (mItemQuestionBean.getChapter_parent_id()==null||mItemQuestionBean.getChapter_parent_id().equals("")){
            bean.setChapter_parent_id("0");
        }else {
            bean.setChapter_parent_id(mItemQuestionBean.getChapter_parent_id());
        }
        setUserAnswerList(bean);
        return bean;
    }

    /**
     * Increments either the right pair or the wrong pair of counters on the bean, global and
     * per-user, and stores them back as strings. A null bean is ignored.
     */
    private void addCount(String select_answer,ItemSheetQuestionDetailsBean questionBean) {
        if (questionBean!=null){
            // Blank counts are treated as "0"; a non-numeric string would make Integer.valueOf
            // throw NumberFormatException.
            int rightCount = Integer.valueOf(!StringUtils.isTrimEmpty(questionBean.getRight_count()) ? questionBean.getRight_count() : "0");
            int wrongCount = Integer.valueOf(!StringUtils.isTrimEmpty(questionBean.getWrong_count()) ? questionBean.getWrong_count() : "0");
            int userRightCount = Integer.valueOf(!StringUtils.isTrimEmpty(questionBean.getUser_right_count()) ? questionBean.getUser_right_count() : "0");
            int userWrongCount = Integer.valueOf(!StringUtils.isTrimEmpty(questionBean.getUser_wrong_count()) ? questionBean.getUser_wrong_count() : "0");
            // Example: answer "C", select "C", right_count "3", user_right_count "1" gives "4" and
            // "2". Selecting "D" instead would bump only the two wrong counts.
            if (questionBean.getAnswer().equals(select_answer)) {
                rightCount++;
                questionBean.setRight_count("" + rightCount);
                userRightCount++;
                questionBean.setUser_right_count("" + userRightCount);
            } else {
                wrongCount++;
                questionBean.setWrong_count("" + wrongCount);
                userWrongCount++;
                questionBean.setUser_wrong_count("" + userWrongCount);
            }
        }
    }


    /**
     * Serialises the whole pending answer set to JSON and sends it with the sheet and chapter ids.
     * Whatever the outcome, mView.back() is eventually called, so the wait dialog shown in back
     * always has a path to dismissal through the view.
     */
    @SuppressLint("CheckResult")
    private void addUserAnswerRecord(String sheetId) {
        Set<SheetUserAnswerCacheBean> answerSet = getUserAnswerList();
        String answerListJson = "";
        if (answerSet != null && answerSet.size() > 0) {
            answerListJson = GsonUtils.toJson(answerSet);
        }
        // An empty or missing set produces an empty string, which skips the request and closes the
        // view at once.
        if (!StringUtils.isTrimEmpty(answerListJson)) {
            model.addSheetQuestionAnswer(sheetId,chapterParentId,parentId, answerListJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            EventBus.getDefault().post("sheet_question_change");
                            // The cache is cleared only after success; on error the records are
                            // kept in preferences and go out again on the next online back.
                            SharePreferencesUserUtil.getInstance().remove("userAnswerSheet");
                            mView.back();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.back();
                        }
                    });
        } else {
            mView.back();
        }
    }

    /**
     * Uploads pending collection records together with an empty JSON list, which serialises as
     * "[]". It never touches the view, so a failure here leaves the records cached for a later
     * attempt.
     */
    @SuppressLint("CheckResult")
    private void addCollectAnswerRecord(String sheetId, String chapterParent, String chapter) {
        Set<SheetCollectionQuestionBean> objectSet = (Set<SheetCollectionQuestionBean>) SharePreferencesUserUtil.getInstance().getObject("SheetCollectAnswerRecord");
        String answerListJson = "";
        if (objectSet != null && objectSet.size() > 0) {
            answerListJson = GsonUtils.toJson(objectSet);
        }

        if (!StringUtils.isTrimEmpty(answerListJson)) {
            model.addSheetQuestionCollectList(sheetId, answerListJson, GsonUtils.toJson(new ArrayList<String>()), chapterParent, chapter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // objectSet is captured from the enclosing method and was already
                            // non-empty for the request to be sent, so this check always passes
                            // here.
                            if (objectSet != null && objectSet.size() > 0) {
                                EventBus.getDefault().post("update_question_collect");
                            }
                            // Removes the whole key, including any collection changes written
                            // while the request was in flight.
                            SharePreferencesUserUtil.getInstance().remove("SheetCollectAnswerRecord");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.eTag("addCollectAnswerRecord fail ", throwable);
                        }
                    });
        }
    }

    /**
     * Asks the server to clear the wrong-answer record of one question, passing "0" for the three
     * chapter/sheet ids. The view is told to drop the page at position whether the request
     * succeeds or fails, so the removal in the UI never waits on the server.
     */
    @Override
    @SuppressLint("CheckResult")
    public void clearWrongAnswerRecord(ItemSheetQuestionDetailsBean question, int position) {
        // With no question to clear, the page is removed from the view straight away and no
        // request is made.
        if (question == null) {
            mView.updateDelView(position);
            return;
        }
        model.clearSheetQuestionAnswer("0", "0", "0", question.getQuestion_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.updateDelView(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.updateDelView(position);
                        LogUtils.eTag("clearWrongAnswerRecord fail ", throwable);

                    }
                });
    }

    /**
     * Merges one collection change into the pending set. An existing entry with the same question
     * id is either re-marked collected or removed, depending on the record's flag. A new record is
     * added only when it is collected, so uncollecting a question that is not in the set leaves
     * the set unchanged.
     */
    private void setUserCollectList(@NotNull SheetCollectionQuestionBean record) {
        Set<SheetCollectionQuestionBean> set = (Set<SheetCollectionQuestionBean>) SharePreferencesUserUtil.getInstance().getObject("SheetCollectAnswerRecord");
        if (set == null) {
            set = new HashSet<>();
        }
        boolean isHave = false;
        // iterator removal avoids ConcurrentModificationException while uncollecting
        Iterator<SheetCollectionQuestionBean> iterator = set.iterator();
        while (iterator.hasNext()) {
            SheetCollectionQuestionBean bean = iterator.next();
            if (bean.getQuestion_id().equals(record.getQuestion_id())) {
                isHave = true;
                if ("1".equals(record.getIsCollect())) {
                    bean.setIsCollect("1");
                } else {
                    iterator.remove();
                }
            }
        }
        // Uncollecting a question that was never in the local set adds nothing; the server-side
        // removal is handled by setCollection.
        if (!isHave && "1".equals(record.getIsCollect())) {
            set.add(record);
        }
        SharePreferencesUserUtil.getInstance().putObject("SheetCollectAnswerRecord", (Serializable) set);
    }

    /**
     * Toggles the collection flag on item. Collecting is local only and reaches the server later
     * through back. Uncollecting updates the local set and, when online, clears the collection on
     * the server straight away. Exceptions thrown while preparing the toggle are caught and only
     * printed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setCollection(@NotNull SheetCollectionQuestionBean item) {
        try {
            // Only "0" counts as not collected; any other value, including null, takes the
            // uncollect branch.
            if ("0".equals(item.getIsCollect())) {
                item.setIsCollect("1");
                setUserCollectList(item);
            } else {
                item.setIsCollect("0");
                setUserCollectList(item);
                // Offline, the uncollect is kept only locally; the flag goes back into the pending
                // set on the next collect.
                if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
                    model.clearSheetQuestionCollectList(item.getQuestion_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    mView.updateCollectionView(item);
                                    LogUtils.iTag("clearCollection success "+item.getQuestion_id());
                                    EventBus.getDefault().post("update_question_collect");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Rolls the toggle back: the flag returns to "1" and is merged
                                    // into the pending set again, so the local state matches the
                                    // server, which still has it collected.
                                    item.setIsCollect("1");
                                    setUserCollectList(item);
                                    mView.updateCollectionView(item);
                                    ToastUtils.showShort("连接失败，请稍后重试");
                                    LogUtils.eTag("clearCollection fail "+item.getQuestion_id(), throwable);
                                }
                            });
                } else {
                    // Offline uncollect refreshes the view immediately with the local "0" state.
                    mView.updateCollectionView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the media record for a question. When it has both a media id and a video id, it
     * chains to getVidSts, which hands the finished bean to lis. Position is only passed along for
     * the listener's use.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getQuestionMedia(@NotNull final int position, @NotNull String type_id, @NotNull final String question_id, @NotNull String sheet_id, @NotNull String chapter_id, @NotNull final TiKuSheetQuestionViewPagerAdapter.onTiKuVideoDetailsListener lis) {
        model.getQuestionMedia(type_id,question_id,sheet_id,chapter_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TiKuMediaBean>() {
                    @Override
                    public void accept(TiKuMediaBean tiKuMediaBean) throws Exception {
                        // An empty media id means the question has no media: nothing is shown and
                        // the listener is not called.
                        if (tiKuMediaBean != null && !tiKuMediaBean.getMedia_id().equals("")) {
                            if (!tiKuMediaBean.getAliyun_id().equals("")) {
                                getVidSts(tiKuMediaBean.getAliyun_id(), position, tiKuMediaBean,lis);
                            } else {
                                // A media record without a video id is reported to the view as an
                                // error instead of reaching the listener.
                                mView.showError("视频不存在");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError("连接失败，请稍后重试");
                        LogUtils.eTag("getQuestionMedia fail ", throwable);
                    }
                });
    }

    /**
     * Requests temporary credentials and combines them with the given video id into a VidSts for
     * the player. The result is attached to tiKuMediaBean before the listener is invoked, so the
     * listener always receives a bean that can be played.
     */
    @SuppressLint("CheckResult")
    public void getVidSts(@NotNull final String vid, final int position, final TiKuMediaBean tiKuMediaBean,
                          final TiKuSheetQuestionViewPagerAdapter.onTiKuVideoDetailsListener lis) {
        mIMModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VidStsBean>() {
                    @Override
                    public void accept(VidStsBean vidStsBean) throws Exception {
                        // A new VidSts is built per call and the key id, token and secret from the
                        // same response are set together.
                        mVidSts = new VidSts();

                        mVidSts.setVid(vid);
                        mVidSts.setAccessKeyId(vidStsBean.getCredentials().getAccessKeyId());
                        mVidSts.setSecurityToken(vidStsBean.getCredentials().getSecurityToken());
                        mVidSts.setAccessKeySecret(vidStsBean.getCredentials().getAccessKeySecret());
                        tiKuMediaBean.setVid_sts(mVidSts);
                        lis.tikuVideoDetails(tiKuMediaBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError("连接失败，请稍后重试");
                        LogUtils.eTag("getVidSts fail ", throwable);
                    }
                });
    }

    /**
     * Loads the tag list of one question and always answers through lis with the page position,
     * with an empty list when offline or on error, so the adapter gets a callback in every case.
     */
    @Override
    public void getTagList(final int position, String question_id, final TiKuSheetQuestionViewPagerAdapter.OnUpdateTagListListener lis) {
        if (!NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            lis.UpdateTagList(position, new ArrayList<TiKuQuestionTagBean>());
            return;
        } else {
            model.getSheetQuestionTag(question_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TiKuQuestionTagBean>>() {
                        @Override
                        public void accept(List<TiKuQuestionTagBean> tiKuQuestionTagBeans) throws Exception {
                            // The raw cast matches the listener's ArrayList parameter; it relies
                            // on the returned List being an ArrayList at runtime.
                            lis.UpdateTagList(position, (ArrayList) tiKuQuestionTagBeans);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            lis.UpdateTagList(position, new ArrayList<TiKuQuestionTagBean>());
                            LogUtils.eTag("getTagList fail ", throwable);

                        }
                    });
        }
    }

    /**
     * Sends the ids of the chosen tags as one comma-joined string and tells the view on success; a
     * failure is only logged.
     */
    @Override
    public void addTagList(final int position, @NotNull String sheet_id, @NotNull List<? extends TiKuQuestionTagBean> mTagList) {
        String tags_id = getTags((List) mTagList);
        model.addSheetQuestionTag(sheet_id,tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.addTagListView(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.eTag("addTagList fail ", throwable);
                    }
                });

    }

    /**
     * Joins the tags_id of every bean marked "1" in is_choice with commas, returning "" for a null
     * or empty list or when none are chosen.
     */
    private String getTags(List<TiKuQuestionTagBean> list) {
        if (list == null || list.size() == 0) return "";
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            TiKuQuestionTagBean bean = list.get(i);
            if ("1".equals(bean.getIs_choice())) {
                sb.append(bean.getTags_id());
                // A comma follows every chosen tag except one at the last index, so a trailing
                // comma appears whenever the last chosen tag is not the final element.
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        String tags = sb.toString();
        // Example: [A chosen, B chosen, C not] builds "A,B," and is trimmed to "A,B"; [A chosen, B
        // not, C chosen] builds "A,C" with nothing to trim.
        if (tags.endsWith(",")) {
            tags = tags.substring(0, tags.length() - 1);
        }
        return tags;
    }

    /**
     * Wraps the single file at imgPath in a one-element part list for uploadPics.
     */
    private List<MultipartBody.Part> filesToMultipartBody(String imgPath) {
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        File file = new File(imgPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field "img" and keeps the file's own name as its
        // filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * Posts a comment or reply, then refreshes the view at position and announces the new comment
     * count by posting UPDATE_COMMENT_COUNT with the question id on EventBus.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addComment(@NotNull final int position, @NotNull final String question_id,
                           @NotNull String comment_id, @NotNull String to_user_id, @NotNull String content,
                           @NotNull String imgUrl, @NotNull String province, @NotNull String city,
                           @NotNull String xian, @NotNull String user_id, @NotNull String sheet_id) {
        // The user_id parameter is not forwarded; the current user's ID from UserUtils is sent
        // instead.
        mainModel.addSheetQuestionComment(question_id,sheet_id,comment_id, to_user_id, content,imgUrl,
                province, city, xian, UserUtils.Static.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.updateComment(position);
                        // The value is set on the shared enum constant right before posting, so
                        // subscribers read the question id from the event itself.
                        EventEnum ee= EventEnum.UPDATE_COMMENT_COUNT;
                        ee.setValue(question_id);
                        EventBus.getDefault().post(ee);
                        ToastUtils.showShort("发布成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("发布失败");
                    }
                });
    }

    /**
     * Entry point for posting a comment with an optional image, and it picks one of three paths.
     * An image path starting with "http" is already hosted and is only reformatted. An empty path
     * posts with no image. Anything else is treated as a local file, uploaded first, and the
     * returned URL is used.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadImg(@NotNull final int position, @NotNull String question_id,
                          @NotNull final String comment_id, @NotNull final String to_user_id,
                          @NotNull final String content, @NotNull final String imgPath,
                          @NotNull final String province, @NotNull final String city, @NotNull final String xian,
                          @NotNull String user_id, @NotNull final String sheet_id) {
        if (!StringUtils.isTrimEmpty(imgPath) && imgPath.startsWith("http")) {
            addComment(position, question_id, comment_id,
                    to_user_id, content, FormatUtils.INSTANCE.formatCommentImgUrl(imgPath),
                    province, city, xian, UserUtils.Static.getUserID(), sheet_id);
        } else {
            // Reached for non-http paths; an empty string skips the upload and posts the comment
            // with an empty image URL.
            if (imgPath.isEmpty()) {
                addComment(position, question_id, comment_id,
                        to_user_id, content, imgPath,
                        province, city, xian, UserUtils.Static.getUserID(), sheet_id);
            } else {
                // The comment is posted only after the upload succeeds; on failure a toast is
                // shown and no comment is sent.
                uploadModel.uploadPics(filesToMultipartBody(imgPath))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                addComment(position, question_id, comment_id,
                                        to_user_id, content, url,
                                        province, city, xian, UserUtils.Static.getUserID(), sheet_id);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort("连接失败，请稍后重试");
                            }
                        });
            }
        }
    }

    /**
     * Asks whether the question already has comments or notes for this user and passes the result
     * to the view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getIsQuestionComment(@NotNull String question_id) {
        model.getIsSheetQuestionComment(question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<QuestionCommentNoteBean>>() {
                    @Override
                    public void accept(List<QuestionCommentNoteBean> questionCommentNoteBeans) throws Exception {
                        // Empty or null lists are dropped, so the view is called only when there
                        // is something to show.
                        if(questionCommentNoteBeans != null && questionCommentNoteBeans.size()>0) {
                            mView.getIsQuestionComment(questionCommentNoteBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed: the view gets no callback and nothing is logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
