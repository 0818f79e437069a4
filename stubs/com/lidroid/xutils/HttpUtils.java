/*
 * Stand-in for xUtils 2's HTTP helper (com.lidroid.xutils, not served by any registry). Only what
 * the app calls: send() really sends the request over HttpURLConnection on a worker thread (the
 * RequestParams files as a multipart/form-data body) and calls the callback on the main thread with
 * the body as text.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
    private final int timeout;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpUtils(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /**
     * Returns nothing, unlike the send of xUtils 2, which returns an HttpHandler through which the
     * caller can cancel the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The status handed to the callback is always 200 here, even when the
                            // reply was another 2xx code; xUtils reads the status code from the
                            // response itself.
                            callBack.onSuccess(new ResponseInfo<String>(body, 200));
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = c.getOutputStream();
                if (params != null) {
                    for (Map.Entry<String, File> f : params.getFiles().entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                                + "\"; filename=\"" + f.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(f.getValue());
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
            int status = c.getResponseCode();
            if (status / 100 != 2) {
                throw new HttpException("HTTP " + status, null);
            }
            return read(c.getInputStream());
        } catch (IOException e) {
            throw new HttpException(String.valueOf(e.getMessage()), e);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
