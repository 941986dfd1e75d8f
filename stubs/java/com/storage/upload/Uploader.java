// Stand-in for the storage service's form uploader (outside code that can't be had here): posts the file with
// its policy and signature as a multipart form to the storage and returns the URL that the storage answers.
package com.storage.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Uploader {
    public static String storageUrl = "http://upload.storage.example/";

    public static String upload(String policy, String signature, String bucket, String filePath) throws Exception {
        String boundary = "----gifstudio" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(storageUrl + bucket).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"policy\"\r\n\r\n" + policy + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"signature\"\r\n\r\n" + signature + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + new File(filePath).getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        InputStream file = new FileInputStream(filePath);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = file.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        file.close();
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        JSONObject answer = new JSONObject(body.toString("UTF-8"));
        if (code != 200) {
            throw new IOException("storage refused the upload: " + answer.optString("message"));
        }
        return answer.getString("url");
    }
}
