// Stand-in for the storage service's form-upload signer (outside code that can't be had here): the policy is
// base64 of a JSON object with the bucket, the expiry (seconds) and the key to save the file under; sign is hex MD5.
package com.storage.upload.utils;

import android.util.Base64;

import com.renrino.gif.util.HashUtil;

public class Signer {

    public static String makePolicy(String saveKey, long expiration, String bucket) {
        String json = "{\"bucket\":\"" + bucket + "\",\"expiration\":" + expiration + ",\"save-key\":\"" + saveKey + "\"}";
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    public static String sign(String text) throws Exception {
        return HashUtil.hash(text.getBytes("UTF-8"));
    }
}
