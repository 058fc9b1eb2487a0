package com.tortavio.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {




	Context act;
	public SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public GetSetSharedPrefs(Context act,String A){
		this.act=act;
		this.prefs = this.act.getSharedPreferences(A, this.act.MODE_PRIVATE);;

	}
	public void putData(String A, String B){
		editor=prefs.edit();
		editor.putString(A, B);
		editor.commit();
	}
	public String getData(String A){
		String msg=prefs.getString(A, "");
		return msg;
	}
	public void putintData(String A, int B){
		editor=prefs.edit();
		editor.putInt(A, B);
		editor.commit();
	}
	public int getintData(String A){
		int msg=prefs.getInt(A, 0);
		return msg;
	}

	public void clearAllData(){

	}
	public String getUserName(){
		String username = prefs.getString("user_name","");
		return username;
	}



}
