/*
 * Hosts one TiKuAnswerCardRandomFragment made with the activity, under a transparent status bar in
 * light mode.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuAnswerCardRandomFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 随机练习答题卡
 */
@Route(path = "/module_tiku/TiKuAnswerCardRandomActivity")
public class TiKuAnswerCardRandomActivity extends BaseFragmentActivity {

    /**
     * One instance per activity, returned by every initFragment call.
     */
    private final TiKuAnswerCardRandomFragment fragment = new TiKuAnswerCardRandomFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 and a null view make the bar fully see-through before light mode is set.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
