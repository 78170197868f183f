/*
 * Activity that the WeChat SDK opens with a result. Both the first intent and any later one go to
 * the IWXAPI handler, which calls back onResp. A successful payment opens an order or success
 * screen and posts a string event on EventBus. The cancel code opens the order list and posts a
 * cancel event.
 */
package com.lorlezo.health.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this activity is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(" ----------pay-wx--->");

        // Only payment responses are handled and close the activity; other response types leave it
        // open.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
            if (errCode == 0) {
                LogUtils.d(" ----------pay-wx--->" + errCode);
                // A missing order_from_type defaults to "0", which opens the order list; any other
                // stored value opens the success page.
                if ("0".equals(SharedPreferencesUtil.getInstance().getValue("order_from_type","0"))) {
                    ARouter.getInstance().build("/my/MyOrderActivity").navigation();
                } else {
                    ARouter.getInstance().build("/my/PaySuccessActivity").navigation();
                }
                EventBus.getDefault().post("wx_pay_success");
            } else if (errCode == -2) {
                LogUtils.d(" ----------pay-wx--->" + errCode);
                ARouter.getInstance().build("/my/MyOrderActivity").navigation();
                EventBus.getDefault().post("wx_pay_cancel");
            } else if (errCode == -1) {
                LogUtils.d(" ----------pay-wx--->" + errCode);
            }
            finish();
        }
    }
}
