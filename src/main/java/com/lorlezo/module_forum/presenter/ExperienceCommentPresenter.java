/*
 * Backs an experience comment list screen. Two read methods load pages of comments, one keyed by
 * tab id, sort, start id and page size and the other by page and page size, and both hand only the
 * extracted list to the view. The write methods add, edit, delete, dig, collect, op and report
 * comments and upload pictures. Every request starts on RxJava's IO scheduler and is observed on
 * the Android main thread before any view method runs. Write actions forward the reply's code
 * string, or the fixed "202" when the request fails, while read actions forward nothing on failure
 * or when the reply lacks data or a list. The two model references come from singletons at
 * construction and nothing else is stored, so calls are independent and can run in any order.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.ExperienceCommentContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class ExperienceCommentPresenter extends BasePresenter<ExperienceCommentContract.View> implements ExperienceCommentContract.Presenter {

    /**
     * Resolved once from the ModelForumHomePage singleton. Each forum method checks it for null
     * and, if it is null, returns without a request or any view callback.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    /**
     * Upload model from AllModelSingleton, used only by uploadPics and null-checked there in the
     * same way.
     */
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();

    @Override
    public void refresh() {

    }

    /**
     * The Disposable from subscribe is not kept, and the annotation silences Android lint's
     * unused-result warning. Every request method below repeats this.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getFaqCommentListInfo(@NotNull String tab_id, String sort, int startId, int pagesize, @NotNull String source) {
        if (mForumHomePageModel != null) {
            // tab_id, sort, startId, pagesize and source are forwarded to the model unchanged.
            // This method pages by a start id, whereas getFaqCommentInfoMe pages by a page number.
            mForumHomePageModel.getExperienceCommentListInfo(tab_id, sort,startId,pagesize,source)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<ExperienceCommentListInfo>>() {
                        @Override
                        public void accept(BaseObjectDto<ExperienceCommentListInfo> data) throws Exception {
                            // All three levels (reply, its data and the list) must be non-null,
                            // and if any one is missing the view is simply not called for this
                            // load.
                            if(data != null&&data.getData()!=null&&data.getData().getList()!=null){
                                // The list is handed over through a raw cast to ArrayList, so the
                                // view gets the list object itself rather than a copy made here.
                                mView.showData((ArrayList) data.getData().getList());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        // Load failures stop in this empty handler, so the view receives no
                        // callback when the request errors.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // The reply's code string goes to showDigResult on the main thread, and on failure
            // "202" is sent through the same callback.
            mForumHomePageModel.digExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showDigResult(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDigResult("202");
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void collectFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Same pattern as digFaqComment, using collectExperienceComment and showCollectResult.
            mForumHomePageModel.collectExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showCollectResult(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCollectResult("202");
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void opFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Same pattern, using opExperienceComment and showOpResult.
            mForumHomePageModel.opExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showOpResult(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showOpResult("202");
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // This presenter adds through the model's addExperienceComment, while
            // CommentExperiencePresenter uses the general addComment. Both report through
            // showAddFaqComment.
            mForumHomePageModel.addExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showAddFaqComment(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getFaqCommentInfoMe(int page, int perpage, @NotNull String source) {
        if (mForumHomePageModel != null) {
            // page, perpage and source go to the model unchanged. The reply is unpacked and
            // null-checked exactly as in getFaqCommentListInfo, and it reaches the same showData
            // callback.
            mForumHomePageModel.getExperienceCommentInfoMe(page,perpage,source)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<ExperienceCommentListInfo>>() {
                        @Override
                        public void accept(BaseObjectDto<ExperienceCommentListInfo> data) throws Exception {
                            if(data != null&&data.getData()!=null&&data.getData().getList()!=null){
                                mView.showData((ArrayList) data.getData().getList());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        // As with the tab list, a failure here is swallowed and the view is not
                        // notified.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Edit results share showAddFaqComment with addFaqComment, so the view cannot tell
            // from the callback alone which of the two requests finished.
            mForumHomePageModel.editExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showAddFaqComment(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void delFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Delete follows the same pattern and reports through showDelFaqComment, with "202" on
            // failure.
            mForumHomePageModel.delExperienceComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showDelFaqComment(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDelFaqComment("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addReport(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Report follows the same pattern and reports through showAddReport, with "202" on
            // failure.
            mForumHomePageModel.addReport(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data != null){
                                mView.showAddReport(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddReport("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getReportTagsList(HashMap<String, String> param) {

    }


    @SuppressLint("CheckResult")
    @Override
    public void uploadPics(@NotNull List<MultipartBody.Part> param) {
        if(mUploadModel != null){
            // The parts list goes to the upload model as given, and the String reply is passed
            // straight to showUploadPics without a null or code check.
            mUploadModel.uploadPics(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            mView.showUploadPics(data);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure showUploadPics receives "202" in place of an upload
                            // reply, so the view has to recognise that string itself.
                            mView.showUploadPics("202");
                        }
                    });
        }
    }
}
