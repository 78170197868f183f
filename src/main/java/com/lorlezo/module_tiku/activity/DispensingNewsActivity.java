/*
 * Shows a DispensingNewsFragment as the whole screen and switches the status bar to light mode.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.DispensingNewsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 资讯
 */
@Route(path = "/module_tiku/DispensingNewsActivity")
public class DispensingNewsActivity extends BaseFragmentActivity {

    /**
     * Built with the activity rather than in initFragment, so every initFragment call returns this
     * one instance.
     */
    private final DispensingNewsFragment fragment = new DispensingNewsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
