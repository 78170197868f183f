/*
 * Drives a comment screen's network actions: each public method takes request parameters from the
 * view, calls the matching request on the shared forum model (or the upload model for pictures),
 * runs it on RxJava's IO scheduler and delivers the outcome on the Android main thread through one
 * view callback per action. The write actions (dig, collect, op, add, edit, delete, report) reduce
 * the server reply to its code string and pass that on, and on a request failure they pass the
 * fixed string "202" through the same callback instead. The list request hands the whole reply
 * object to the view and makes no callback on failure. No state is kept between calls besides the
 * two model references, so the methods can be called in any order and each call starts an
 * independent request.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.CommentExperienceContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class CommentExperiencePresenter extends BasePresenter<CommentExperienceContract.View> implements CommentExperienceContract.Presenter {

    /**
     * Taken once from the ModelForumHomePage singleton when the presenter is constructed. Every
     * forum method checks it for null, and if it is null the method returns without starting a
     * request or calling the view.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    /**
     * Upload model from AllModelSingleton, used only by uploadPics and guarded by the same null
     * check.
     */
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();

    @Override
    public void refresh() {

    }

    /**
     * The Disposable returned by subscribe is not stored anywhere in this class, and the
     * annotation keeps Android lint from reporting the unused result. The same pattern repeats in
     * every request method below.
     */
    @SuppressLint("CheckResult")
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // subscribeOn runs the network call on the IO pool, and observeOn moves the result
            // back to the main thread before the consumers run, because the view callbacks touch
            // UI. Whatever code string the reply carries is forwarded to showDigResult unchanged.
            mForumHomePageModel.digExperienceComment(params)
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
                            // A failed request reports the literal "202" through the same callback
                            // as a real reply code, so the view reads success and failure from one
                            // string parameter.
                            mView.showDigResult("202");
                        }
                    });

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void collectFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Same request pattern as digFaqComment, but it calls the model's
            // collectExperienceComment and reports through showCollectResult, with "202" on
            // failure.
            mForumHomePageModel.collectExperienceComment(params)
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
    public void opFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Same pattern again, using opExperienceComment and showOpResult.
            mForumHomePageModel.opExperienceComment(params)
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
    public void addFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Adding goes through the model's general addComment rather than an
            // experience-specific method. The reply code still goes to showAddFaqComment.
            mForumHomePageModel.addComment(params)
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
    public void  getCommentIdListInfo(@NotNull String id,int page,int perpage) {
        if (mForumHomePageModel != null) {
            // id, page and perpage are passed to the model unchanged. Unlike the write actions,
            // the view receives the whole reply object rather than just its code.
            mForumHomePageModel.getExperienceCommentIdListInfo(id,page,perpage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<CommentToMyBean>>() {
                        @Override
                        public void accept(BaseObjectDto<CommentToMyBean> data) throws Exception {
                            if(data != null){
                                mView.showData(data);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        // Failures end in this empty handler, so when this request fails the view
                        // gets no call at all.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Edit results are reported through showAddFaqComment, the same callback that
            // addFaqComment uses, so the view handles both outcomes in one method.
            mForumHomePageModel.editExperienceComment(params)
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
    public void delFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Delete follows the same pattern and reports through showDelFaqComment, with "202" on
            // failure.
            mForumHomePageModel.delExperienceComment(params)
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
    public void addReport(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // Report follows the same pattern and reports through showAddReport, with "202" on
            // failure.
            mForumHomePageModel.addReport(params)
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
    public void getReportTagsList(HashMap<String, String> map) {

    }


    @SuppressLint("CheckResult")
    @Override
    public void uploadPics(@NotNull List<MultipartBody.Part> params) {
        if(mUploadModel != null){
            // The upload reply is a plain String that is forwarded as is, with no null or code
            // check before showUploadPics.
            mUploadModel.uploadPics(params)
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
                            // On failure the same callback receives "202", so the view must tell
                            // that string apart from a real upload reply.
                            mView.showUploadPics("202");
                        }
                    });
        }
    }
}
