/*
 * Hosts a TiKuSheetFragment registered under the ARouter path on the class. onCreate only runs the
 * base setup, so the status bar keeps whatever the base class applies.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetActivity")
public class TiKuSheetActivity extends BaseFragmentActivity{

    /**
     * Created once per activity instance; initFragment returns this same object on every call.
     */
    private TiKuSheetFragment fragment = new TiKuSheetFragment();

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
