/*
 * Keeps one SharedPreferences file for the whole process behind a lazily created singleton, so
 * callers read and write typed values by key without passing a Context. The constructor takes the
 * application Context from MyApplication, so getInstance must not run before that Context exists.
 * Every put and delete reuses the single stored Editor and commits at once, so each write is on
 * disk before the method returns.
 */
package com.pridabex.free.bookstore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridabex.free.bookstore.MyApplication;

/**
 * SharedPreferences工具类
 */
public class SharedPreUtils {

    public static final String BOOKSTORE_ENTER_SEX = "is_store_enter_sex";

    public static final String IS_LOGIN = "is_login";
    public static final String FIRST_ENTER_READ = "first_enter_read";


    /**
     * Created on the first getInstance call, with double-checked locking on the class guarding
     * creation.
     */
    private static SharedPreUtils instance;

    private SharedPreferences preferences;
    /**
     * One Editor serves all write methods; each commits right after its change, so edits never
     * pile up across calls.
     */
    private SharedPreferences.Editor editor;

    private SharedPreUtils() {
        this.preferences = MyApplication.getContext().getSharedPreferences("mFastFreeNovel",
                Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    public static SharedPreUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreUtils.class) {
                if (instance == null)
                    instance = new SharedPreUtils();
            }
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads back as an empty string rather than null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }

}
