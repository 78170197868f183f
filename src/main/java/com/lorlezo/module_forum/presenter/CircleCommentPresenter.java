/*
 * Presenter behind a comment screen: each public method starts one asynchronous request on one of
 * three model objects and reports the outcome to the attached view. Every request takes the same
 * path: the model returns an RxJava stream, work is subscribed on the io scheduler, results are
 * observed on the Android main thread, and the success consumer forwards either the loaded list or
 * the response code while the error consumer forwards the fixed string "202". The fields fetch
 * their models from singletons once, when the presenter is built, and a method whose model is null
 * returns without any view callback.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.CircleCommentContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class CircleCommentPresenter extends BasePresenter<CircleCommentContract.View> implements CircleCommentContract.Presenter {
    /**
     * This field and mHomePageModel share the ForumHomePageModel type but come from different
     * singletons: this one serves every comment list and comment action below, while
     * mHomePageModel is used only by addReport.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumCircle.INSTANCE.getForumModelCircle();
    ForumHomePageModel mHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    /**
     * Read once at construction and used only by uploadCirclePics.
     */
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getCircleUploadModel();
    @Override
    public void refresh() {

    }
    @SuppressLint("CheckResult")
    @Override
    public void getMyComment(@NotNull String sortBy, int page, int pageSize, @NotNull String uid, @NotNull String userId, @NotNull String token) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getMyComment(sortBy,page,pageSize,uid,userId,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<CircleCommentBean>>() {
                        @Override
                        public void accept(ArrayList<CircleCommentBean> beans) throws Exception {
                            // A null list is dropped without a view call, so only a received list
                            // updates the view.
                            if (beans!=null){
                                mView.showData(beans);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showOpResult("202");
                        }
                    });
        }
    }

    /**
     * Sends the options map to circleCommentDig and reports the server's code string through
     * showDigResult; any error from the stream reports "202" on the same callback instead, so the
     * view reads both outcomes through one string parameter.
     */
    @SuppressLint("CheckResult")
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> options) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.circleCommentDig(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                            if (beanBaseObjectDto!=null){
                                mView.showDigResult(beanBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDigResult("202");
                        }
                    });
        }
    }

    /**
     * Same flow as digFaqComment but through circleCommentOp, reporting to showOpResult; the keys
     * expected in options are defined by the model call and are not checked here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void opFaqComment(@NotNull HashMap<String, String> options) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.circleCommentOp(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                            if (beanBaseObjectDto!=null){
                                mView.showOpResult(beanBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showOpResult("202");
                        }
                    });
        }
    }

    /**
     * Posts a new comment via circleCommentPush. Its code goes to showDataPushComment, which
     * editFaqComment also uses, so a code arriving there does not by itself say whether a post or
     * an edit finished.
     */
    @SuppressLint("CheckResult")
    @Override
    public void pushCircleComment(@NotNull HashMap<String, String> options) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.circleCommentPush(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                            if (beanBaseObjectDto!=null){
                                mView.showDataPushComment(beanBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDataPushComment("202");
                        }
                    });
        }
    }

    /**
     * Edits an existing comment through editCircleComment; it shares the showDataPushComment
     * callback with pushCircleComment.
     */
    @SuppressLint("CheckResult")
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> options) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.editCircleComment(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                            if (beanBaseObjectDto!=null){
                                mView.showDataPushComment(beanBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDataPushComment("202");
                        }
                    });
        }
    }

    /**
     * Deletes a comment through delCircleComment and reports through showDelFaqComment, with "202"
     * on error as in the other actions.
     */
    @SuppressLint("CheckResult")
    @Override
    public void delFaqComment(@NotNull HashMap<String, String> options) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.delCircleComment(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                            if (beanBaseObjectDto!=null){
                                mView.showDelFaqComment(beanBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDelFaqComment("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getReportTagsList(HashMap<String, String> options) {
    }

    /**
     * Unlike the other operations, the report goes through mHomePageModel, so a null circle model
     * does not block it and a null home-page model skips only this call.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addReport(@NotNull HashMap<String, String> options) {
        if (mHomePageModel!=null){
            mHomePageModel.addReport(options)
                    .subscribeOn(Schedulers.io())//请求网络在子线程
                    .observeOn(AndroidSchedulers.mainThread())//结果回到UI线程
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> bean) throws Exception {
                            if (bean!=null){
                                mView.showAddReport(bean.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddReport("202");
                        }
                    });
        }
    }

    /**
     * Uploads the given multipart parts with the upload model. The success value is passed to
     * showUploadPics as is, without a null check, and an error passes "202" to the same method, so
     * the view receives a single string in both cases.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadCirclePics(@NotNull List<MultipartBody.Part> file) {
        if (mUploadModel != null) {
            mUploadModel.uploadCirclePics(file)
                    .subscribeOn(Schedulers.io())//请求网络在子线程
                    .observeOn(AndroidSchedulers.mainThread())//结果回到UI线程
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                                mView.showUploadPics(result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showUploadPics("202");
                        }
                    });
        }
    }
}
