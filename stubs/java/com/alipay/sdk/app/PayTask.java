// Stand-in for the Alipay SDK (com.alipay.sdk): payment stand-in, always answers that the payment was cancelled (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Alipay's result status for a payment the user cancelled; "9000" would mean paid. */
    private static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户中途取消};result={}";
    }
}
