// Stand-in for the Sina Weibo SDK's request parameters (outside code that can't be had here): ordered
// name/value pairs, form-encoded by encodeUrl(); a null value is left out.
package com.sina.weibo.sdk.auth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public void add(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public String encodeUrl() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
