/*
 * Saves and reads flags in the app's default shared preferences. saveBoolean writes any key with
 * apply, which does not wait for the disk write. The two loaders read only flag_rate and
 * flag_rate_later, and each gives false until it is saved.
 */
package com.dalvevia.jainrecipesenglish.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The rate prompt's saved outcome: "flag_rate" once rated, "flag_rate_later" once put off.
 */
public class PrefUtils {

    public static void saveBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("flag_rate", false);
    }

    public static boolean loadBooleanLater(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("flag_rate_later", false);
    }
}
