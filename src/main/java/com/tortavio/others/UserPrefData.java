/*
 * Names the per-user values kept in the UserDetail preferences file, and reads or writes each one
 * through a GetSetSharedPrefs wrapper created per instance.
 */
package com.tortavio.others;

import android.content.Context;

public class UserPrefData {
    Context act;


    GetSetSharedPrefs prefs;
    public static String user_phone = "user_phone";
    public static String otp = "OTP";
    public static String totaltask = "total_task";
    public static String totalwithdraw = "total_withdraw";
   public static String stage = "stage";
    public static String singletask = "single_task";
    public static String newtask = "new_task";

    public UserPrefData(Context act){
        this.act=act;
        prefs =new GetSetSharedPrefs(act,"UserDetail");
    }
    public void setphone(String phone){
        prefs.putData(user_phone,phone);
    }
    /**
     * A missing phone reads as the empty string, never null; MainActivity treats empty as not yet
     * signed up.
     */
    public String getphone(){
        String phone = prefs.getData(user_phone);
        if(phone.isEmpty()){
            return "";
        }
        return phone;
    }
    public void setuserid(String userid){
        prefs.putData("user_id",userid);
    }
    public String getuserid(){
        String userid = prefs.getData("user_id");
        if(userid.isEmpty()){
            return "";
        }
        return userid;
    }
    public void settotalwithdraw(int amount){
        prefs.putintData(totalwithdraw,amount);
    }
    public int gettotalwithdraw(){
       return prefs.getintData(totalwithdraw);
    }
    public void settotaltask(int task){
        prefs.putintData(totaltask,task);
    }
    public int gettotaltask(){
        return prefs.getintData(totaltask);
    }
    /**
     * The task id itself is used as the preference key, so ids share one namespace with the other
     * keys in this file.
     */
    public void setsingletask(String id,int task){
        prefs.putintData(id,task);
    }
    public int getsingletask(String id){
        return prefs.getintData(id);
    }
    public void setnewtask(int task){
        prefs.putintData(newtask,task);
    }
    public int getnewtask(){
        return prefs.getintData(newtask);
    }
    /**
     * Zeroes the counters under the keys one to six (the keys setsingletask writes when given
     * those ids) and the total. The withdraw total, phone and task version are left as they are.
     */
    public void cleartasks(){
        prefs.putintData("one",0);
        prefs.putintData("two",0);
        prefs.putintData("three",0);
        prefs.putintData("four",0);
        prefs.putintData("five",0);
        prefs.putintData("six",0);
        settotaltask(0);
    }

}
