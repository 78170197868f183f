/*
 * Shows one TiKuEssentialDetailsFragment as the screen's content with a light-mode status bar.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuEssentialDetailsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 必背考点详情
 */
@Route(path = "/module_tiku/TiKuEssentialDetailsActivity")
public class TiKuEssentialDetailsActivity extends BaseFragmentActivity {

    /**
     * Created with the activity, so repeated initFragment calls return one shared instance.
     */
    private final TiKuEssentialDetailsFragment fragment = new TiKuEssentialDetailsFragment();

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
