/*
 * Search-question screen opened by its ARouter path. It holds a single TiKuSearchFragment, made
 * along with the activity and returned by initFragment.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSearchFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 搜索题目
 */
@Route(path = "/module_tiku/TiKuSearchActivity")
public class TiKuSearchActivity extends BaseFragmentActivity{

    private TiKuSearchFragment fragment = new TiKuSearchFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
        // Runs after super.onCreate and setHideDefaultayout. Light mode asks for dark status-bar
        // icons over a light background.
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
