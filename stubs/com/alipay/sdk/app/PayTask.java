/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here). It answers every
 * payment unpaid (resultStatus 6001, cancelled); only code among the tests may set paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Unpaid unless a test sets it; no app code or setting changes it. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Blocks as the SDK does (call it off the main thread) and answers the payment's outcome. */
    public String pay(String payInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
