// Stand-in for the UnionPay SDK (com.unionpay): payment stand-in, the pay screen always answers "cancel" (unpaid).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The UnionPay pay screen; nothing can be paid here, so it returns "cancel" at once. Needs a manifest entry. */
public class PayActivity extends Activity {
    public static final String EXTRA_ORDER_INFO = "order_info";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAY_RESULT, "cancel"));
        finish();
    }
}
