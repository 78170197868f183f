/*
 * Hosts a TiKuSheetDetailFragment under the ARouter path on the class. onCreate adds nothing to
 * the base setup, so the screen is the base layout plus that fragment.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetDetailFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetDetailsActivity")
public class TiKuSheetDetailsActivity extends BaseFragmentActivity{

    /**
     * Built with the activity, so initFragment hands back the same instance each time.
     */
    private TiKuSheetDetailFragment fragment = new TiKuSheetDetailFragment();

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
