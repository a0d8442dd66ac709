/*
 * Typed get and put calls over the private SharedPreferences file named by NAME, opened from the
 * application context. Each getInstance call builds a new wrapper around that file. Writes use
 * apply, so the in-memory values change at once and the disk write happens in the background.
 * Reads return the caller's default when a key is absent, or "" for the one-argument getString.
 */
package com.elterel.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elterel.base.FinApplication;

/**
 * SharedPreferences 文件 system_share 的读写
 */
public class SysSharePres {

    /**
     * Changing this name makes every earlier value unreachable, because all reads and writes go
     * through this one file.
     */
    private static final String NAME = "system_share";

    private SharedPreferences sp;

    private SysSharePres(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 系统会缓存 SharedPreferences，这里每次按当前 Application 取
     */
    public static SysSharePres getInstance() {
        return new SysSharePres(FinApplication.getContext());
    }

    /**
     * 没有值时返回 ""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes, but a getString right after already sees
        // the new value.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
