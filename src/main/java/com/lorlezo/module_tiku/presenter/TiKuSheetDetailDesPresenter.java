/*
 * Binds its view contract to the base presenter and adds no logic; refresh does nothing.
 */
package com.lorlezo.module_tiku.presenter;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.module_tiku.contract.TiKuSheetDetailDesContract;

public class TiKuSheetDetailDesPresenter extends BasePresenter<TiKuSheetDetailDesContract.View> implements TiKuSheetDetailDesContract.Presenter {

    @Override
    public void refresh() {

    }

}
