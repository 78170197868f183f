/*
 * Presenter behind a circle post detail screen: it loads comment lists, runs three post actions
 * and two comment actions chosen by a type string, posts, edits and deletes comments, files
 * reports and uploads pictures. getCircleIcon and circleComment pick a model call by comparing the
 * type with fixed values and pass that same string back to the view with the result, which lets
 * one view callback serve several actions. All requests subscribe on the io scheduler and deliver
 * on the Android main thread; action failures report the string "202", while failures of the two
 * list loads reach no view method. Models are read from singletons once when the presenter is
 * built, and a null model makes the matching method return with no callback.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.CircleItemDetailsContract;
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

public class CircleItemDetailsPresenter extends BasePresenter<CircleItemDetailsContract.View> implements CircleItemDetailsContract.Presenter {
    /**
     * Serves both list loads and every post and comment action; mHomePageModel is used only by
     * addReport and mUploadModel only by uploadCirclePics.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumCircle.INSTANCE.getForumModelCircle();
    ForumHomePageModel mHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getCircleUploadModel();
    /**
     * Dispatches on type: "circle_opposition" calls circleOpposition, "circle_give_up" calls
     * circle_dig and "circle_collection" calls circleCollection, each with the same options map.
     * For example, type "circle_give_up" with a response code c ends in showDataIcon(c,
     * "circle_give_up"), and an error ends in showDataIcon("202", "circle_give_up"). Any other
     * value starts no request and gives no callback; the comparisons are case-sensitive, so
     * "Circle_give_up" also falls through.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getCircleIcon(@NotNull HashMap<String, String> options, @NotNull String type) {
        // The null test on type lets the method return quietly instead of calling equals on null.
        if (mForumHomePageModel != null&&type!=null) {
            if (type.equals("circle_opposition")){
                //帖子点踩
                mForumHomePageModel.circleOpposition(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                                if (beanBaseObjectDto!=null){
                                    // type is captured by the consumer so the view learns which of
                                    // the three actions this code belongs to; the parameter must
                                    // stay effectively final for that capture to compile.
                                    mView.showDataIcon(beanBaseObjectDto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors carry the type too, so a failure is attributed to the
                                // same action its success would be.
                                mView.showDataIcon("202",type);
                            }
                        });
            }else if (type.equals("circle_give_up")){
                //帖子点赞
                mForumHomePageModel.circle_dig(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                                if (beanBaseObjectDto!=null){
                                    mView.showDataIcon(beanBaseObjectDto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataIcon("202",type);
                            }
                        });
            }else if (type.equals("circle_collection")){
                //帖子收藏
                mForumHomePageModel.circleCollection(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                                if (beanBaseObjectDto!=null){
                                    mView.showDataIcon(beanBaseObjectDto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataIcon("202",type);
                            }
                        });
            }
        }
    }

    /**
     * Loads a comment page through getMyComment with the three identifiers passed on unchanged; a
     * non-null list goes to showData, the same callback getComment uses, so the call alone does
     * not tell the view which loader supplied the list.
     */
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
                            if (beans!=null){
                                mView.showData(beans);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // The error consumer is empty: a failed load ends here with no view call,
                        // and because an error consumer is supplied, RxJava does not raise the
                        // error as unhandled.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Loads a page of comments for uid sorted by sortBy, without the userId and token that
     * getMyComment sends; results and errors are handled exactly as in getMyComment.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getComment(@NotNull String sortBy, int page, int pageSize, @NotNull String uid) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getComment(sortBy,page,pageSize,uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<CircleCommentBean>>() {
                        @Override
                        public void accept(ArrayList<CircleCommentBean> beans) throws Exception {
                            if (beans!=null){

                             // The list object from the model goes straight to the view; it is not
                             // copied here.
                             mView.showData(beans);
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
     * Comment-level counterpart of getCircleIcon: "comment_circle_opposition" calls
     * circleCommentOp and "comment_circle_give_up" calls circleCommentDig, both answering through
     * showDataComment with the type echoed back. These are the same model calls that opFaqComment
     * and digFaqComment make in CircleCommentPresenter, but here one view method receives both
     * results, told apart only by the type string. Any other type value does nothing.
     */
    @SuppressLint("CheckResult")
    @Override
    public void circleComment(@NotNull HashMap<String, String> options, @NotNull String type) {
        if (mForumHomePageModel != null&&type!=null) {
            if (type.equals("comment_circle_opposition")){
                //评论反对
                mForumHomePageModel.circleCommentOp(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                                if (beanBaseObjectDto!=null){
                                    mView.showDataComment(beanBaseObjectDto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataComment("202",type);
                            }
                        });
            }else if (type.equals("comment_circle_give_up")){
                //评论赞同
                mForumHomePageModel.circleCommentDig(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> beanBaseObjectDto) throws Exception {
                                if (beanBaseObjectDto!=null){
                                    mView.showDataComment(beanBaseObjectDto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataComment("202",type);
                            }
                        });
            }
        }

    }

    @Override
    public void refresh() {

    }

    /**
     * Posts a comment via circleCommentPush; its code shares showDataPushComment with
     * editFaqComment, so a code there does not say which of the two finished.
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
     * Edits a comment through editCircleComment and reports the same way as pushCircleComment,
     * with "202" on error.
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
     * Deletes through delCircleComment; the server code, or "202" on error, goes to
     * showDelFaqComment.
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
     * Goes through mHomePageModel rather than the circle model, so it still runs when
     * mForumHomePageModel is null.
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
     * Uploads picture parts with mUploadModel; the raw result string reaches showUploadPics
     * without a null check, and an error sends "202" to the same method, so both outcomes arrive
     * as a single string.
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
