/*
 * Wraps the default SharedPreferences from AppUtils in typed getters and setters. Every setter
 * uses apply, so the new value is readable at once while the disk write happens in the background.
 * Because absent keys read as "" or -1, a stored "" or -1 looks the same as a missing key;
 * containsKey tells the two apart.
 */
package com.calvetec.shareme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. It is the same file as AppUtils.getDefaultPreferences, so a value
 * written through either is read through the other. Absent keys read as "" for strings and -1 for
 * ints.
 */
public class Prefs {
    private static final String KEY_USER_PRO = "isUserPro";

    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = AppUtils.getDefaultPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Unlike getInt, the caller chooses the value returned for a missing key.
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    /**
     * Reads false until setUserPro or setIsUserPro has stored a value.
     */
    public boolean isUserPro() {
        return preferences.getBoolean(KEY_USER_PRO, false);
    }

    public void setUserPro(boolean userPro) {
        preferences.edit().putBoolean(KEY_USER_PRO, userPro).apply();
    }

    /**
     * The same write as setUserPro, under the other name.
     */
    public void setIsUserPro(boolean userPro) {
        setUserPro(userPro);
    }
}
