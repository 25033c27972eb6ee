/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the members the app calls.
 * send() POSTs on a thread of its own (multipart/form-data when files are given, a form
 * otherwise) and reports on the main thread.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Runs each request on a new thread over HttpURLConnection, writes a body only for POST (a
 * URL-encoded form, or multipart when any file is given), and posts onSuccess or onFailure back to
 * the main looper.
 */
public class HttpUtils {

    private int timeout = 15000;
    private int soTimeout = 15000;

    /**
     * Ignores its argument in this stub, whereas xUtils 2 sets how long cached GET responses stay
     * valid.
     */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /**
     * Returns nothing in this stub, whereas xUtils 2 returns an HttpHandler through which the
     * request can be cancelled.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<String> info = post(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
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
        }).start();
    }

    private ResponseInfo<String> post(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (params.files.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    StringBuilder form = new StringBuilder();
                    for (java.util.Map.Entry<String, String> e : params.texts.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    body.write(form.toString().getBytes("UTF-8"));
                } else {
                    String boundary = UUID.randomUUID().toString();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    for (java.util.Map.Entry<String, String> e : params.texts.entrySet()) {
                        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    for (java.util.Map.Entry<String, java.io.File> e : params.files.entrySet()) {
                        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + e.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        body.write(Files.readAllBytes(e.getValue().toPath()));
                        body.write("\r\n".getBytes("UTF-8"));
                    }
                    body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new ResponseInfo<>(code, out.toString("UTF-8"));
            }
        } catch (java.io.IOException e) {
            throw new HttpException(0, String.valueOf(e.getMessage()));
        }
    }
}
