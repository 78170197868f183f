/*
 * Introduction screen registered under the ARouter path on the class. All of its behaviour comes
 * from the base activity plus the TiKuSheetDetailDesFragment it returns.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetDetailDesFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 介绍页
 */
@Route(path = "/module_tiku/TiKuSheetDetailDesActivity")
public class TiKuSheetDetailDesActivity extends BaseFragmentActivity{

    /**
     * One fragment per activity instance, created at construction and returned unchanged by every
     * initFragment call.
     */
    private TiKuSheetDetailDesFragment fragment = new TiKuSheetDetailDesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
