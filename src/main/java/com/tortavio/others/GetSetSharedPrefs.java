/*
 * Wraps one private SharedPreferences file with string and int getters and setters; missing keys
 * read as "" and 0.
 */
package com.tortavio.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {




	Context act;
	public SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public GetSetSharedPrefs(Context act,String prefs_file){
		this.act=act;
		this.prefs = this.act.getSharedPreferences(prefs_file, Context.MODE_PRIVATE);

	}
	public void putData(String key, String value){
		// Each write gets a new editor and commits synchronously, so the value is stored before
		// the call returns.
		editor=prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public String getData(String key){
		return prefs.getString(key, "");
	}
	public void putintData(String key, int value){
		editor=prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public int getintData(String key){
		return prefs.getInt(key, 0);
	}

	public void clearAllData(){

	}
	public String getUserName(){
		return prefs.getString("user_name","");
	}



}
