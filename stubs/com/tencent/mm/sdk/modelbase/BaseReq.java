/* Stand-in for the WeChat SDK (a billing service, not rebuilt here, that answers unpaid; see openapi/WXAPIFactory.java): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
