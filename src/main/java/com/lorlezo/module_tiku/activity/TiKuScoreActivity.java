/*
 * Routed practice-score screen. It hides the base default layout and makes the status bar
 * see-through with light mode, so the score fragment from initFragment draws under the status bar.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuScoreFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 练习成绩
 */
@Route(path = "/module_tiku/TiKuScoreActivity")
public class TiKuScoreActivity extends BaseFragmentActivity {

    private final TiKuScoreFragment fragment = new TiKuScoreFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden before the status bar calls, which then style a window without the default
        // layout.
        setHideDefaultayout();
        // Alpha 0 makes the status bar fully transparent, and null means no view is pushed below
        // it.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
