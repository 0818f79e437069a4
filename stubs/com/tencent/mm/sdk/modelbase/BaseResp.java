/* Stand-in for the WeChat SDK (a billing service, not rebuilt here, that answers unpaid; see openapi/WXAPIFactory.java): WeChat's answer. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;
}
