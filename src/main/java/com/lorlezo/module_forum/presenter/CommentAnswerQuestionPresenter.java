/*
 * Handles the actions on answer comments: like, collect, oppose, add, edit, delete and report,
 * plus list loading and picture uploads. Each action method forwards its argument unchanged to the
 * forum home-page model and runs the call on the IO scheduler. It then reports on the Android main
 * thread through one view callback per action, with the server's code on success and the literal
 * "202" on failure. Picture uploads use a separate upload model. No request state is held, so
 * calls are independent and their results may arrive in any order.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.CommentAnswerQuestionContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class CommentAnswerQuestionPresenter extends BasePresenter<CommentAnswerQuestionContract.View> implements
        CommentAnswerQuestionContract.Presenter {
    /**
     * Comes from ModelForumHomePage, not from the ModelForumCircle singleton the circle presenters
     * use. When it is null, every comment method is a no-op with no view callback.
     */
    ForumHomePageModel mForumHomePageModel;
    /**
     * The general upload model from AllModelSingleton, not the circle upload model that
     * CircleSendColumnPresenter uses; only uploadPics reads it.
     */
    UploadModel mUploadModel ;
    /**
     * Both models are looked up once here; the methods read only these fields and never ask the
     * singletons again.
     */
    public CommentAnswerQuestionPresenter(){
        mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
        mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();
    }
    @Override
    public void refresh() {}
    /**
     * The presenter adds and checks no keys, so the map reaches the model exactly as the caller
     * built it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.digFaqComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            // A null response makes no showDigResult call at all; only errors are
                            // mapped to "202".
                            if (dto != null) {
                                mView.showDigResult(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                                // The throwable is dropped and only "202" is reported, so the
                                // cause is not logged here as it is in CircleSendColumnPresenter.
                                mView.showDigResult("202");
                        }
                    });
        }
    }
    @SuppressLint("CheckResult")
    @Override
    public void collectFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            // Same flow as digFaqComment, with the result going to showCollectResult.
            mForumHomePageModel.collectFaqComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto != null) {
                                mView.showCollectResult(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCollectResult("202");
                        }
                    });
        }
    }
    /**
     * Same shape as digFaqComment and collectFaqComment, reporting through showOpResult; the three
     * differ only in the model call and the callback.
     */
    @SuppressLint("CheckResult")
    @Override
    public void opFaqComment(@NotNull HashMap<String, String> param) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.opFaqComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto != null) {
                                mView.showOpResult(dto.getCode());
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

    @SuppressLint("CheckResult")
    @Override
    public void addFaqComment(@NotNull HashMap<String, String> param) {
        // Success and failure both land in showAddFaqComment, carrying either the server code or
        // "202"; this method reloads no list after adding.
        if(mForumHomePageModel!=null){
            mForumHomePageModel.addFaqComment(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showAddFaqComment(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getReportTagsList(HashMap<String, String> param) {

    }

    /**
     * Passes type and the paging values unchanged to the model and hands the whole wrapper to
     * showData, so the view reads the code and the payload itself.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getCommentIdListInfo(@NotNull String type, int page, int pageSize) {
        if(mForumHomePageModel!=null){
            mForumHomePageModel.getCommentIdListInfo(type,page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CommentToMyBean>>() {
                        @Override
                        public void accept(BaseObjectDto<CommentToMyBean> dto) throws Exception {
                            if (dto!=null){
                                mView.showData(dto);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Reports through showAddFaqComment, the same callback addFaqComment uses, so the view gets an
     * identical call whether an edit or an add finished.
     */
    @SuppressLint("CheckResult")
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> map) {
        if(mForumHomePageModel!=null){
            mForumHomePageModel.editFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showAddFaqComment(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }

    }

    /**
     * Success and failure both go to showDelFaqComment; the view tells them apart only by the code
     * string.
     */
    @SuppressLint("CheckResult")
    @Override
    public void delFaqComment(@NotNull HashMap<String, String> map) {
        if(mForumHomePageModel!=null){
            mForumHomePageModel.delFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showDelFaqComment(dto.getCode());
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
    /**
     * Sends the report map as given and returns the result through showAddReport, with "202" on
     * error.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addReport(@NotNull HashMap<String, String> map) {
        if(mForumHomePageModel!=null){
            mForumHomePageModel.addReport(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showAddReport(dto.getCode());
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
     * Unlike the other methods, the result is not null-checked: whatever string the upload model
     * emits goes straight to showUploadPics. An error sends "202" through the same method, so a
     * failure can only be recognised by that value.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadPics(@NotNull List<MultipartBody.Part> parts) {
        if(mUploadModel!=null){
            mUploadModel.uploadPics(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String uuid) throws Exception {
                            mView.showUploadPics(uuid);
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
