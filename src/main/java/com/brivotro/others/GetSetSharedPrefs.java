/*
 * Wraps one private SharedPreferences file per instance, giving string and int getters and setters
 * where every setter commits at once.
 */
package com.brivotro.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
    SharedPreferences.Editor editor;
    Context act;
    public SharedPreferences prefs;

    public GetSetSharedPrefs(Context act, String prefs_file) {
        this.act = act;
        prefs = this.act.getSharedPreferences(prefs_file, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens a fresh editor and calls commit, which writes synchronously before returning.
     */
    public void putData(String key, String data) {
        editor = prefs.edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * A missing key reads as an empty string, so an absent value and a stored empty string look
     * the same; getintData does the same with 0.
     */
    public String getData(String key) {
        return prefs.getString(key, "");
    }

    public void putintData(String key, int data) {
        editor = prefs.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public int getintData(String key) {
        return prefs.getInt(key, 0);
    }

    public void clearAllData() {
    }


    public String getUserName() {
        return prefs.getString("user_name", "");
    }



}
