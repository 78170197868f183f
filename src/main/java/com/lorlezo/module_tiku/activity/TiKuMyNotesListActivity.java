/*
 * Routed screen for the my-notes list. It owns one list fragment and hands it to the base activity
 * through initFragment; onCreate only adds a light status bar after the base setup.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuMyNotesListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 我的笔记列表
 */
@Route(path = "/module_tiku/TiKuMyNotesListActivity")
public class TiKuMyNotesListActivity extends BaseFragmentActivity {

    /**
     * Built with the activity, so every initFragment call returns this same instance.
     */
    private final TiKuMyNotesListFragment fragment = new TiKuMyNotesListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the light status bar applies on top of whatever the base
        // class configured.
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
