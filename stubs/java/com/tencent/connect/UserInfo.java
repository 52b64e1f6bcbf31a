package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's profile request (the QQ sign-in service cannot be had here).
 * getUserInfo GETs <base>/user/get_user_info, base from the system property qq.graph.url, on the
 * calling thread, and hands the JSON answer to onComplete, or a failure to onError.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String url = System.getProperty("qq.graph.url") + "/user/get_user_info";
        System.out.println("UserInfo getUserInfo " + url + " openid=" + token.getOpenId());
        String body;
        try {
            url += "?access_token=" + URLEncoder.encode(token.getAccessToken(), "UTF-8")
                   + "&oauth_consumer_key=" + URLEncoder.encode(token.getAppId(), "UTF-8")
                   + "&openid=" + URLEncoder.encode(token.getOpenId(), "UTF-8");
            // Unlike the real SDK, which runs this request in the background and calls the
            // listener later, this stub blocks the caller until the answer is read, and calls the
            // listener before returning.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    listener.onError(new UiError(status, "HTTP " + status, url));
                    return;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            listener.onError(new UiError(-2, e.toString(), url));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.toString(), body));
            return;
        }
        listener.onComplete(json);
    }
}
