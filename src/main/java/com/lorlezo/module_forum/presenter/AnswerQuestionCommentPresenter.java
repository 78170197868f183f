/*
 * Drives the comment screen for a question-and-answer article: loading comment pages, liking,
 * collecting, operating on, adding, editing and deleting comments, filing reports and uploading
 * pictures. Two models are taken from singletons at construction, one for forum calls and one for
 * uploads. Each request method first checks its model for null and silently returns if it is
 * missing. Every request is subscribed on the IO scheduler and observed on the Android main
 * thread, so view callbacks run on the UI thread. Map-based calls forward the response code to a
 * matching show method, or the fixed string "202" when the request fails.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CommentListInfo;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.AnswerQuestionCommentContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class AnswerQuestionCommentPresenter extends BasePresenter<AnswerQuestionCommentContract.View> implements AnswerQuestionCommentContract.Presenter {
    /**
     * This is used by every comment call. When it is null, those calls return without contacting
     * the model or touching the view.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    /**
     * This is used only by uploadPics. A null upload model therefore disables uploads, while the
     * comment calls keep working.
     */
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getFaqCommentListInfo(@NotNull String article_id, int page, int size, @NotNull String is_comment_id) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getFaqCommentListInfo(article_id, page, size,is_comment_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CommentListInfo>>() {
                        @Override
                        public void accept(BaseObjectDto<CommentListInfo> listBaseObjectDto) throws Exception {
                            if(listBaseObjectDto!=null){
                                // Only the response and its data are checked for null. The list is
                                // cast to a raw ArrayList for showData, which assumes the model
                                // builds it as an ArrayList.
                                if(listBaseObjectDto.getData()!=null){
                                    mView.showData((ArrayList) listBaseObjectDto.getData().getList());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }


    @Override
    public void getReportTagsList(HashMap<String, String> map) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.digFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            // A null response skips the view entirely. A failure always produces
                            // "202", so the view sees either a server code or that string.
                            if (objectBaseObjectDto != null) {
                                mView.showDigResult(objectBaseObjectDto.getCode());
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

    @SuppressLint("CheckResult")
    @Override
    public void collectFaqComment(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.collectFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showCollectResult(objectBaseObjectDto.getCode());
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

    @SuppressLint("CheckResult")
    @Override
    public void opFaqComment(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.opFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showOpResult(objectBaseObjectDto.getCode());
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
    public void addFaqComment(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.addFaqComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showAddFaqComment(objectBaseObjectDto.getCode());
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
    public void getFaqCommentInfoMe(int page, int page_size, @NotNull String article_id) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getFaqCommentInfoMe(page, page_size, article_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CommentListInfo>>() {
                        @Override
                        public void accept(BaseObjectDto<CommentListInfo> listBaseObjectDto) throws Exception {
                            // The response, its data and its list must all be non-null before the
                            // view is called. If any of them is missing, the displayed list is
                            // left as it was.
                            if(listBaseObjectDto!=null&&listBaseObjectDto.getData()!=null&&listBaseObjectDto.getData().getList()!=null){
                                mView.showData((ArrayList) listBaseObjectDto.getData().getList());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.editFaqComment(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showAddFaqComment(objectBaseObjectDto.getCode());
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
    public void delFaqComment(@NotNull HashMap<String, String> hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.delFaqComment(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showDelFaqComment(objectBaseObjectDto.getCode());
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
    public void addReport(@NotNull HashMap<String, String> hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.addReport(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showAddReport(objectBaseObjectDto.getCode());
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



    @SuppressLint("CheckResult")
    @Override
    public void uploadPics(@NotNull List<MultipartBody.Part> body) {
        if (mUploadModel != null) {
            mUploadModel.uploadPics(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String imgs) throws Exception {
                            mView.showUploadPics(imgs);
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
