/*
 * Turns bytes into a lowercase hex MD5 string.
 */
package com.renrino.gif.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    // hex MD5
    public static String hash(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // Masking gives 0..255, so each of the 16 digest bytes becomes two digits, e.g. -1
            // becomes "ff"; 32 characters in all.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
