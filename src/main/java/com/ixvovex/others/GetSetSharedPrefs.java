/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with string and int
 * getters and setters. Each setter opens a fresh editor and commits synchronously, and getters
 * return "" or 0 for absent keys.
 */
package com.ixvovex.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
    public SharedPreferences prefs;
    Context context;
    SharedPreferences.Editor editor;

    public GetSetSharedPrefs(Context context, String prefs_file) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(prefs_file, Context.MODE_PRIVATE);
    }

    public void putData(String key, String value) {
        // A new editor is taken for every write, so each put is its own commit, which blocks until
        // the data is written.
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getData(String key) {
        return prefs.getString(key, "");
    }

    public void putintData(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getintData(String key) {
        return prefs.getInt(key, 0);
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void clearAllData() {

    }
}
