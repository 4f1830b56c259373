/*
 * Runs each HTTP request on a new background thread with HttpURLConnection and posts the outcome
 * to the main looper. There a 2xx status goes to onSuccess with the body, and any other status
 * goes to onFailed with the status and a message. The GET and POST entry points share one private
 * send, and only POST carries a JSON body. getUrlByKey finds endpoint URLs in the SDK config's
 * urls object.
 */
package com.zeus.core.impl.proxy;

import android.os.Handler;
import android.os.Looper;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.utils.IOUtils;
import com.zeus.log.api.LogUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the SDK's HTTP requests off the main thread and reports on the main thread.
 */
public class RequestProxy {

    private static final String TAG = "com.zeus.core.impl.proxy.RequestProxy";

    /**
     * The URL under that key in the settings' URL table, empty when absent.
     */
    public static String getUrlByKey(String key) {
        // A missing urls object or key gives an empty string. new URL rejects it, so such a
        // request ends in onFailed with code -1.
        JSONObject urls = ZeusSDK.getInstance().getConfig().optJSONObject("urls");
        return urls != null ? urls.optString(key) : "";
    }

    public static void sendGetRequest(String url, RequestCallback<String> callback) {
        send("GET", url, null, callback);
    }

    public static void sendPostRequest(String url, String jsonBody, RequestCallback<String> callback) {
        send("POST", url, jsonBody, callback);
    }

    private static void send(final String method, final String url, final String body,
                             final RequestCallback<String> callback) {
        // Bound to the main looper, so results arrive on the main thread whichever thread called
        // send.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the request fails before a status is read, for example on a
                // malformed URL or a timeout.
                int code = -1;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Connecting and reading each time out after 10 seconds.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Only POST passes a body; a GET leaves output off.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = connection.getResponseCode();
                    // On 4xx or 5xx the error stream holds the server's body. It can be null, so
                    // the status line's message is used instead.
                    InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                    answer = in != null ? IOUtils.readString(in) : connection.getResponseMessage();
                    connection.disconnect();
                } catch (Exception e) {
                    // The exception's text becomes the failure message, and code keeps its last
                    // value.
                    answer = String.valueOf(e);
                }
                LogUtils.d(TAG, "[" + method + " " + url + "] " + code);
                final int resultCode = code;
                final String result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // Same 2xx range as above, so 201 counts as success while 404 and -1 go to
                        // onFailed.
                        if (resultCode >= 200 && resultCode < 300) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(resultCode, result);
                        }
                    }
                });
            }
        }).start();
    }
}
