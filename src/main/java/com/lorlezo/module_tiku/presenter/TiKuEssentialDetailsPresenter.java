/*
 * Drives the knowledge-point detail screen: collecting and uncollecting points, submitting
 * answers, clearing and removing wrong-answer records, posting comments with an optional image,
 * and fetching per-point counts. Requests go to three models: the shared home-page model, plus a
 * main model and an upload model from AllModelSingleton. Each is subscribed on the RxJava IO
 * scheduler, and most are observed on the Android main thread before mView is touched. addAnswer
 * first saves the in-progress record through addQuestionDoing, and uploadImg chains into
 * addExaminationPointComment once an image URL is known. Answer submission and wrong-question
 * removal post refresh_home_test_center on EventBus.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_common.utils.FormatUtils;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.EssentialCountBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_my.contract.TiKuEssentialsDetailsContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class TiKuEssentialDetailsPresenter extends BasePresenter<TiKuEssentialsDetailsContract.View> implements TiKuEssentialsDetailsContract.Presenter {

    /**
     * Home-page model shared through ModelTiKuHomePage; used here for collections, answers,
     * in-progress records and clearing records.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    /**
     * Main model used for comments, wrong-question removal and count lookups.
     */
    private MainModel mainModel;
    /**
     * Upload model used only by uploadImg for local image files.
     */
    private UploadModel uploadModel;

    /**
     * Both extra models are fetched once here, so they stay fixed for the presenter's lifetime.
     */
    public TiKuEssentialDetailsPresenter() {
        mainModel = AllModelSingleton.INSTANCE.getMainModel();
        uploadModel = AllModelSingleton.INSTANCE.getUploadModel();
    }

    @Override
    public void refresh() {

    }


    /*
     * 添加必考知识点收藏题目
     * */
    @SuppressLint("CheckResult")
    @Override
    public void addRandTestCollection(@NotNull String point_id,@NotNull String retry_test) {
        SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health").equals("health");
        mTiKuHomePageModel.addRandTestCollection(point_id, retry_test)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        // The server's own code goes to the view; any request failure is reported
                        // as "202" instead.
                        if (null != dto) {
                            mView.showCode(dto.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showCode("202");
                    }
                });
    }

    /*
     * 取消必考知识点收藏题目
     * */
    @SuppressLint("CheckResult")
    @Override
    public void clearRandTestCollection(@NotNull String point_id,@NotNull String retry_test) {
        SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health").equals("health");
        mTiKuHomePageModel.clearRandTestCollection(point_id, retry_test)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        // Mirrors addRandTestCollection, with the same "202" code on failure.
                        if (null != dto) {
                            mView.showCode(dto.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showCode("202");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void addAnswer(@NotNull String answer ,int questionSourceType) {
        // The in-progress record for sub-type 4 is sent first as a separate subscription, so its
        // result does not gate the answer submission below.
        addQuestionDoing(4);
        mTiKuHomePageModel.addAnswer(answer,questionSourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        if (null != dto) {
                            //答题完成通知首页做刷新
                            EventBus.getDefault().post("refresh_home_test_center");
                            // The refresh event is posted before the view gets the code, and only
                            // when a non-null response arrives.
                            mView.showAnswerCode(dto.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed submission reports "202" and posts no refresh event.
                        mView.showAnswerCode("202");
                    }
                });
    }

    /**
     * 保存正在做的题信息
     */
    @SuppressLint("CheckResult")
    public void addQuestionDoing(final int subType) {
        // Reads the locally kept record for this sub-type; a blank or whitespace-only record means
        // there is nothing to save, and no request is made.
        final String answerEssentialRecord = TiKuHelper.getQuestionDoingRecord(subType);
        if (StringUtils.isTrimEmpty(answerEssentialRecord)) return;
        // The record is sent with fixed "0", "0" and empty extra arguments; there is no observeOn,
        // so both callbacks run on the IO scheduler's thread, and they touch only preferences and
        // the log, not mView.
        mTiKuHomePageModel.addQuestionRecord(subType + "", answerEssentialRecord, "0","0","")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto dto) throws Exception {
                        String server_time = dto.getServer_time();
                        if (StringUtils.isTrimEmpty(server_time)) {
                            server_time = "0";
                        }
                        // Stores "serverTime;record" under this sub-type's key; for example,
                        // server time 1700 and record "abc" give "1700;abc", and a blank server
                        // time becomes "0", giving "0;abc".
                        SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(subType), server_time + ";" + answerEssentialRecord);
                        LogUtils.iTag("addQuestionDoing success " + answerEssentialRecord);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed save is only logged, and the preference is left unchanged.
                        LogUtils.eTag("addQuestionDoing fail " + answerEssentialRecord, throwable);
                    }
                });

    }




    /*
     * 清除考点错题答题记录
     * */
    @Override
    public void clearWrongAnswerRecord(@NotNull EssentialBean data,int position,int class_id) {
        // A null item needs no server call, so the row at position is removed from the view at
        // once.
        if(null==data) {
            mView.updateDelView(position);
            return;
        }
        // Clears the records of a single point, identified by its point_id and the given class id.
        mTiKuHomePageModel.cleanAnswerData(data.getPoint_id(), class_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The row is removed only after the server confirms; on failure it stays
                        // and a toast is shown.
                        mView.updateDelView(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadImg(String point_id, String question_id, String chapter_name, String content,
                          String province, String city, String xian, String img_path) {
        LogUtils.d("------------->评论的 imgurl :${img_url}");

        // Three cases: a path starting with "http" is already hosted and is only reformatted by
        // FormatUtils before commenting; an empty path posts the comment with no image; any other
        // value is treated as a local file path, uploaded first, and the returned string is used
        // as the image URL.
        if (!TextUtils.isEmpty(img_path)&&img_path.startsWith("http")) {
            addExaminationPointComment(point_id, FormatUtils.INSTANCE.formatCommentImgUrl(img_path), content, province, city, xian);
        } else {
            if (img_path.isEmpty()) {
                addExaminationPointComment(point_id, img_path, content, province, city, xian);
            } else {
                // The comment is posted only after the upload succeeds; an upload failure shows
                // the error text from WebManager, and no comment is sent.
                uploadModel.uploadPics(filesToMultipartBody(img_path))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                addExaminationPointComment(point_id, s, content, province, city, xian);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ToastUtils.showShort(WebManager.INSTANCE.setThrowable(e));

                            }
                        });
            }

        }


    }

    /**
     * Wraps one file in a single-element part list under the form field name "img", keeping the
     * file's own name; OkHttp reads the file when the request body is written, not here.
     */
    private java.util.List<MultipartBody.Part> filesToMultipartBody(String path) {
        java.util.List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        parts.add(MultipartBody.Part.createFormData("img", file.getName(), requestFile));
        return parts;
    }



    @SuppressLint("CheckResult")
    @Override
    public void addExaminationPointComment(@NotNull String point_id,@NotNull String img_url,
                                           @NotNull String content,  @NotNull String province,
                                           @NotNull String city, @NotNull String xian) {
        // On success the view only gets addCommentSuccess; the response body is not inspected.
        mainModel.addExaminationPointComment(point_id, img_url, content, province, city, xian)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                        mView.addCommentSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort(WebManager.INSTANCE.setThrowable(e));
                    }
                });


    }

    /*
     * 删除错题
     * */
    @SuppressLint("CheckResult")
    @Override
    public void removeExamPointWrongQuestion(@NotNull String point_id) {
         // Removal is by point_id alone through the main model, while clearWrongAnswerRecord also
         // sends a class id through the home-page model.
         mainModel.removeExamPointWrongQuestion(point_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Object>>() {
                    @Override
                    public void accept(ArrayList<Object> objects) throws Exception {
                        // Always passes position 0 to the view, then posts the home refresh event.
                        // Errors produce no callback; a toast is shown instead.
                        mView.updateDelView(0);
                        EventBus.getDefault().post("refresh_home_test_center");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });
    }

    /*
     * 获取必考试点题目信息
     * */
    @SuppressLint("CheckResult")
    @Override
    public void getEssentialCountList(@NotNull ArrayList<EssentialBean> list) {
        //拼接point_id
        StringBuffer point_id=new StringBuffer();
        // Same comma join as in the card presenter: ids 3, 7 and 9 give "3,7,9", and an empty list
        // gives "", which is still requested.
        for(int i=0;i<list.size();i++) {
            if(i==list.size()-1) {
                point_id.append(list.get(i).getPoint_id());
            }else {
                point_id.append(list.get(i).getPoint_id());
                point_id.append(",");
            }
        }
        mainModel.getEssentialCountList(point_id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EssentialCountBean>>() {
                    @Override
                    public void accept(ArrayList<EssentialCountBean> essentialCountBeans) throws Exception {
                        // Results are stored in the shared QuestionConstants singleton instead of
                        // being passed to the view, and each success overwrites the list through
                        // the setter.
                        QuestionConstants.INSTANCE.setMEssentialCountList(essentialCountBeans);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, leaving whatever list QuestionConstants held before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
