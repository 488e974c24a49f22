/*
 * Wraps one private SharedPreferences file named by the constructor argument and offers typed save
 * and get calls for strings, ints and booleans. Objects are stored as strings: saveObject
 * serializes them with Java object streams and then Base64 without line breaks, and getObject
 * reverses those steps. Each save uses apply, so the call returns at once and the write reaches
 * disk asynchronously.
 */
package com.lannoren.android.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.utilities.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地参数持久化（SharedPreferences，文件名由子类指定）；对象以序列化形式保存.
 */
public class BasePrefAccessor {
    private final SharedPreferences mPreferences;

    public BasePrefAccessor(String fileName) {
        // Taken from the application object, so NDBApplication must already exist when the first
        // accessor is built.
        mPreferences = NDBApplication.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives null here, 0 from getInt and false from getBoolean.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveObject(String key, Serializable value) {
        // Saving null deletes the key, so a later getObject returns null.
        if (value == null) {
            mPreferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // A non-serializable object anywhere in value's graph makes writeObject throw. The
            // error is only logged, and the value stored earlier under key stays in place.
            oos.writeObject(value);
            oos.close();
            saveString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Trace.e("BasePrefAccessor", "saveObject " + key + ": " + e);
        }
    }

    /**
     * @return 保存的对象，不存在或无法读取时为null
     */
    public Object getObject(String key) {
        String data = getString(key);
        if (data == null) {
            return null;
        }
        try {
            // Any failure returns null: text that is not Base64, bytes that are not a serialized
            // object, or a class that has changed incompatibly since saving.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            Trace.e("BasePrefAccessor", "getObject " + key + ": " + e);
            return null;
        }
    }
}
