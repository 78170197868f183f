/*
 * Wrong-questions screen opened by its ARouter path. It hosts one TiKuSheetWrongFragment, created
 * with the activity, and only switches the status bar to light mode after base creation.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetWrongFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 错题页面
 */
@Route(path = "/module_tiku/TiKuSheetWrongActivity")
public class TiKuSheetWrongActivity extends BaseFragmentActivity {

    private TiKuSheetWrongFragment fragment = new TiKuSheetWrongFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate so the base setup runs first; light mode asks for dark status-bar
        // icons.
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
