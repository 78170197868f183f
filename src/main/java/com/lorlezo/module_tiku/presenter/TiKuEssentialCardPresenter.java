/*
 * Loads the knowledge-point list for a chapter and module, and clears the answer records of a set
 * of points, reporting both to the card view. Each request goes through the shared home-page
 * model, runs on the RxJava IO scheduler and returns to the Android main thread before touching
 * mView. A successful clear also posts the refresh_home_test_center string on the default EventBus
 * so that subscribers elsewhere can reload.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.contract.TiKuEssentialCardContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TiKuEssentialCardPresenter extends BasePresenter<TiKuEssentialCardContract.View> implements TiKuEssentialCardContract.Presenter {

    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void updateData(String id, int max_position, int position) {

    }

    /*
     * 获取考点知识点信息
     * */
    @SuppressLint("CheckResult")
    @Override
    public void getPointListInfo(String chapter_id,String module_id,String pageindex,String pagesize) {
        String mTiKuType = SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health");
        // Only the exact stored value "health" is sent as-is, and it is also the default when the
        // key is absent; every other stored value is sent as "Xueshuo".
        String appTikuType = mTiKuType.equals("health") ? "health" : "Xueshuo";
        mTiKuHomePageModel.getPointListInfo(appTikuType,chapter_id,module_id,pageindex,pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EssentialBean>>() {
                    @Override
                    public void accept(List<EssentialBean> essentialBeans) throws Exception {
                        // Only a non-null list reaches the view and hides the dialog; on error the
                        // dialog is hidden without updating the list.
                        if(null!=essentialBeans) {
                            mView.setPointListInfo(essentialBeans);
                            mView.hideDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideDialog();
                    }
                });
    }

    /*
     * 清除考点答题记录
     * */
    @SuppressLint("CheckResult")
    @Override
    public void clearAnswerRecord(List<EssentialBean> list,int classId) {
        // Joins the point ids with commas and no trailing comma; for example, ids 3, 7 and 9 give
        // "3,7,9", and an empty list gives an empty string, which is still sent.
        StringBuffer point_id=new StringBuffer();
        for(int i=0;i<list.size();i++) {
            if(i==list.size()-1) {
                point_id.append(list.get(i).getPoint_id());
            }else {
                point_id.append(list.get(i).getPoint_id()+",");
            }
        }
        mTiKuHomePageModel.cleanAnswerData(point_id.toString().trim(),classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //通知首页做刷新
                        EventBus.getDefault().post("refresh_home_test_center");
                        // The view receives the literal code "200", not a value taken from the
                        // response.
                        mView.clearUserAnswer("200");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only show a toast; the view is not called.
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });
    }
}
