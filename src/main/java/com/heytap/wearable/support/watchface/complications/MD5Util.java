/*
 * Turns a string into the lowercase hexadecimal MD5 digest of its bytes, giving 32 characters for
 * any non-empty input.
 */
package com.heytap.wearable.support.watchface.complications;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 utils
     *
     * @param tag a string to be converted
     * @return a MD5 String
     */
    public static String getMD5(String tag) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
            byte[] md5 = mMessageDigest.digest(tag.getBytes());
            for (byte b : md5) {
                // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives
                // "ff" rather than "ffffffff"; one-digit results are zero-padded, so 0x0a becomes
                // "0a".
                String temp = Integer.toHexString(b & 0xFF); //to hex string
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
