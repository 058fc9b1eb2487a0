package com.brivotro.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
    SharedPreferences.Editor editor;
    Context act;
    public SharedPreferences prefs;

    public GetSetSharedPrefs(Context act, String type) {
        this.act = act;
        prefs = this.act.getSharedPreferences(type, Context.MODE_PRIVATE);
    }

    public void putData(String key, String data) {
        editor = prefs.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public String getData(String key) {
        String data = prefs.getString(key, "");
        return data;
    }

    public void putintData(String key, int data) {
        editor = prefs.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public int getintData(String key) {
        int data = prefs.getInt(key, 0);
        return data;
    }

    public void clearAllData() {
    }


    public String getUserName() {
        return prefs.getString("user_name", "");
    }



}
