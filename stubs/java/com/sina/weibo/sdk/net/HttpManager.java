// Stand-in for the Sina Weibo SDK's HTTP helper (outside code that can't be had here): sends the parameters
// form-encoded (the body of a POST, the query of a GET) and returns the response body.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.auth.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

    public static String openUrl(String url, String method, WeiboParameters params, String file) throws IOException {
        String form = params.encodeUrl();
        boolean post = "POST".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (in != null && (n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
