/*
 * Hosts a TiKuYearsSubjectModeFragment and, after setHideDefaultayout, makes the status bar
 * transparent and light. The class carries no @Route annotation, so it cannot be opened by ARouter
 * path navigation.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuYearsSubjectModeFragment;

import org.jetbrains.annotations.NotNull;

public class TiKuYearsSubjectModeActivity extends BaseFragmentActivity {

    /**
     * Created with the activity and returned unchanged by initFragment.
     */
    private TiKuYearsSubjectModeFragment fragment = new TiKuYearsSubjectModeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
