/*
 * Answer-card screen opened by its ARouter path. It hosts a single TiKuSheetAnswerCardFragment
 * returned from initFragment, and once base creation is done it makes the status bar transparent
 * and light.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetAnswerCardFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 答题卡Activity
 */
@Route(path = "/module_tiku/TiKuSheetAnswerCardActivity")
public class TiKuSheetAnswerCardActivity extends BaseFragmentActivity{

    private TiKuSheetAnswerCardFragment fragment = new TiKuSheetAnswerCardFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent, and the null argument means no view is
        // shifted down to clear it.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
