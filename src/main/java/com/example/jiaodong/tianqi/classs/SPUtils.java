package com.example.jiaodong.tianqi.classs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the weather module's small settings, such as the chosen city under "DiZhi", in one
 * preferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "tianqi";

    /**
     * Returns null when the key has never been written.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
