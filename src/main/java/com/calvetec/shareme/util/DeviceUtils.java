/*
 * Builds a device identifier by hashing the Android ID with MD5 and returning the 32 hex digits in
 * upper case.
 */
package com.calvetec.shareme.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;

public class DeviceUtils {
    public static String getDevice(Context context) {
        @SuppressLint("HardwareIds") String AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5(AndroidID).toUpperCase();
    }

    private static String MD5(String text) {
        // Empty input and any hashing error give null instead of a hash.
        if (TextUtils.isEmpty(text))
            return null;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : md5)
                hexString.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
            return hexString.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
