/*
 * Sends requests to the ad server through one shared OkHttp client. request builds a GET, or a
 * form POST when params are given, and can swap the URL's scheme and host for baseUrl. It then
 * enqueues the call, so the callback runs off the calling thread. report builds on request and
 * does not wait: it logs failures and closes the response.
 */
package com.drasazo.adcore.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告服务器网络请求工具类
 */
public class AdHttpClient {

    /**
     * When set (e.g. "http://127.0.0.1:8080"), it takes the place of the scheme and host of every
     * URL, so that all requests reach one server. Null by default.
     */
    public static String baseUrl;

    /**
     * Every call shares this one client, and so its dispatcher and connection pool; tests read its
     * dispatcher to check that no call is still running.
     */
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * GET请求，结果通过callback返回
     */
    public static void request(String url, Callback callback) {
        request(url, null, callback);
    }

    /**
     * 请求广告服务器，params不为空时以表单POST提交，结果通过callback返回
     */
    public static void request(String url, Map<String, Object> params, Callback callback) {
        if (baseUrl != null) {
            url = url.replaceFirst("^https?://[^/]+", baseUrl);
        }
        Request.Builder builder = new Request.Builder().url(url);
        // A null map keeps the request a GET; an empty map still makes a POST, with an empty form
        // body.
        if (params != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of failing.
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.post(body.build());
        }
        // enqueue returns at once; the callback later gets either onFailure or onResponse.
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * 数据上报，不等待结果
     */
    public static void report(String url, Map<String, Object> params) {
        request(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SdkUtils.logError("上报失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the body itself is never read.
                response.close();
            }
        });
    }
}
