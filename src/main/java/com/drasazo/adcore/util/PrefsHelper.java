/*
 * Static wrapper around one SharedPreferences and its editor, both assigned from outside before
 * use. Writes and string reads stop early with a logged hint while prefs is null.
 */
package com.drasazo.adcore.util;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences共享存储变量工具类
 */
public class PrefsHelper {

    public static SharedPreferences prefs;
    /**
     * putValue checks only prefs, so editor must be set together with it.
     */
    public static SharedPreferences.Editor editor;

    /**
     * 获取用户存储的int变量
     *
     * @param key 键名
     * @return 返回存储的值，如无则返回0
     */
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * 存储变量到SharedPreferences文件
     *
     * @param key   键名
     * @param value 值
     */
    public static void putValue(String key, Object value) {
        if (null == prefs) {
            SdkUtils.logError("请先调用HYAdSdk.getInstance().initAdSdk()初始化sdk");
            return;
        }
        // Only String, Integer, Boolean, Float, Long and Set values are written. Any other type,
        // or null, writes nothing, but apply still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
        editor.apply();
    }

    /**
     * 获取用户存储到SharedPreferences文件的字符串
     *
     * @param key 键名
     * @return 值
     */
    public static String getString(String key) {
        if (null == prefs) {
            SdkUtils.logError("请先调用HYAdSdk.getInstance().initAdSdk()初始化sdk");
            // An empty string stands for both a missing key and an uninitialised store.
            return "";
        }
        return prefs.getString(key, "");
    }
}
