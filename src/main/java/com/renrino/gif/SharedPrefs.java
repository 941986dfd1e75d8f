/*
 * Reads and writes int values in named private SharedPreferences files, taking the Context from
 * DeviceUtil.getTag().
 */
package com.renrino.gif;

import android.content.Context;
import android.content.SharedPreferences;

import listen5.tech.util.DeviceUtil;

public final class SharedPrefs {

    public SharedPrefs() {
    }

    public static int getPref(String name, String key, int defValue) {
        // getTag() must hold a Context before either method is called, or the cast fails.
        SharedPreferences sharedpreferences = ((Context)DeviceUtil.getTag()).getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(key, defValue);
    }

    public static void putPref(String name, String key, int value) {
        SharedPreferences.Editor editor = ((Context)DeviceUtil.getTag()).getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }
}
