/**
 * Stand-in for the MMKV key-value store, whose native library cannot load on a desktop JVM:
 * the same calls, kept in the platform's SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences store;

    private MMKV() {
    }

    public static String initialize(Context context) {
        store = context.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (store == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV();
    }

    public boolean encode(String key, String value) {
        // Every encode uses commit(), which writes the file before returning, so each call blocks
        // on disk I/O, unlike MMKV's memory-mapped writes.
        return store.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return store.edit().putLong(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }
}
