/*
 * Wraps the private shared preferences file "YmPreference". getInstance builds a new wrapper on
 * each call, but every wrapper reads and writes the same file, so no state lives in the object
 * beyond that handle. Each put commits at once. migratePreferenceFromOld copies another
 * preferences file's entries into this one, type by type, in a single commit.
 */
package com.ralvira.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The app's preferences, kept in the shared preferences file "YmPreference".
 */
public class YmPreference {

    private final SharedPreferences preferences;

    private YmPreference(Context context) {
        preferences = context.getSharedPreferences("YmPreference", Context.MODE_PRIVATE);
    }

    /**
     * A new object each call; callers share the data only through the file.
     */
    public static YmPreference getInstance(Context context) {
        return new YmPreference(context);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Copies every value of the old preferences; true when they were saved here.
     */
    @SuppressWarnings("unchecked")
    public boolean migratePreferenceFromOld(SharedPreferences old) {
        // One editor gathers every copied entry, so all of them are written by the single commit
        // at the end.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                // Shared preferences store only string sets, so a Set found in them is a
                // Set<String> and the unchecked cast holds.
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else {
                // Strings arrive here, and String.valueOf returns a String unchanged.
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        // True only when the copied values were written; the old file is not touched here.
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, and its success flag is dropped.
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
