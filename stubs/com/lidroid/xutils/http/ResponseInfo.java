/* Stand-in for xUtils 2 (not served by any registry): see com.lidroid.xutils.HttpUtils. The answer's body. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
