/*
 * Lets the user choose the exam type between two options, "health" and "Xueshuo". initView reads
 * the stored choice from preferences under "ti_ku_type", keeps a copy in `type` and highlights the
 * matching button. initData attaches the two option buttons, which change only `tiKuType` and the
 * highlight. The confirm button writes `tiKuType` back to preferences. It posts a TiKuMessage
 * through EventBus only if the choice differs from the value at opening, and then closes the
 * activity.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuMessage;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_my.contract.TestAContract;
import com.lorlezo.module_my.presenter.TestAPresenter;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.ElectiveExamActivity;
import com.wind.me.xskinloader.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 选择考试
 */
public class ElectiveExamFragment extends BasePresenterFragment<String, TestAContract.View, TestAContract.Presenter> implements TestAContract.View {

    private TestAPresenter mPresenter = new TestAPresenter();

    @NotNull
    @Override
    public IPresenter<TestAContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_elective_exam;
    }

    private TextView tv_determine;
    private TextView tv_z_s;
    private TextView tv_x_s;
    /**
     * The value read when the screen opened, compared against the current choice on confirm to
     * decide whether to post the change event.
     */
    private String type;//类型
    /**
     * The currently highlighted choice. The "health" default is replaced in initView by the stored
     * value.
     */
    private String tiKuType = "health";

    @Override
    protected void initView() {
        super.initView();
        ((ElectiveExamActivity) mActivity).setDefaultTitle("选择考试");
        // Falls back to "health" when nothing is stored; the cast assumes the stored value is a
        // String.
        Object mTiKuType = SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health");
        tiKuType = (String) mTiKuType;
        type = tiKuType;
        tv_determine = mView.findViewById(R.id.tv_determine);
        tv_z_s = mView.findViewById(R.id.tv_z_s);
        tv_x_s = mView.findViewById(R.id.tv_x_s);
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved on every confirm, even when it did not change.
                SharePreferencesUserUtil.getInstance().putValue("ti_ku_type", tiKuType);
                // For example, opening with "health" and confirming "Xueshuo" posts the event,
                // while confirming "health" again posts nothing.
                if (!type.equals(tiKuType)) {
                    //更换题库属性
                    EventBus.getDefault().post(new TiKuMessage("EventBus_ti_ku"));
                }
                // Closing happens whether or not the choice changed.
                finishActivity();
            }
        });
        // Initial highlight.
        switchTiKu(tiKuType);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_z_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selection and the highlight change here; nothing is saved until
                // confirm.
                tiKuType = "health";
                switchTiKu(tiKuType);
            }
        });
        tv_x_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiKuType = "Xueshuo";
                switchTiKu(tiKuType);
            }
        });
    }

    /**
     * Highlights the chosen button and greys the other. Only "health" and "Xueshuo" change
     * styling. The choice is written to preferences only when confirmed.
     */
    public void switchTiKu(String s) {
        // Any value other than these two leaves both buttons with their layout styling.
        if (s.equals("health")) {
            SkinManager.get().setViewBackground(tv_z_s, R.drawable.ti_ku_check_h);
            SkinManager.get().setTextViewColor(tv_z_s, R.color.white);

            SkinManager.get().setViewBackground(tv_x_s, R.drawable.ti_ku_check_n);
            SkinManager.get().setTextViewColor(tv_x_s, R.color.color_333333);
        } else if (s.equals("Xueshuo")) {
            SkinManager.get().setViewBackground(tv_x_s, R.drawable.ti_ku_check_h);
            SkinManager.get().setTextViewColor(tv_x_s, R.color.white);

            SkinManager.get().setViewBackground(tv_z_s, R.drawable.ti_ku_check_n);
            SkinManager.get().setTextViewColor(tv_z_s, R.color.color_333333);
        }
    }


    @Override
    public void showTest(int type) {

    }

    @Override
    public void aaa() {

    }

    @NotNull
    @Override
    public Intent getInstent() {
        return null;
    }

    public void findViewById() {

    }
}
