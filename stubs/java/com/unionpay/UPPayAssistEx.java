// Stand-in for the UnionPay SDK (com.unionpay): payment stand-in, the pay screen always answers "cancel" (unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private static final int REQUEST_CODE_PAY = 10;

    /** Opens the pay screen for a result; the caller's activity gets "pay_result" back in onActivityResult. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAY);
        return PLUGIN_VALID;
    }
}
