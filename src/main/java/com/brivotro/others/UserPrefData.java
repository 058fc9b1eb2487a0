/*
 * Keeps the user's phone, id and task counters in the "UserDetail" preferences file through
 * GetSetSharedPrefs, and exposes the key names as static strings. Profile writes the id and task
 * state from server replies. MainActivity reads the phone to decide whether to skip its start
 * screen.
 */
package com.brivotro.others;

import android.content.Context;

public class UserPrefData {
    Context act;
    GetSetSharedPrefs prefs;
    public static String user_phone ="user_phone";

    public UserPrefData(Context act) {
        this.act = act;
        prefs = new GetSetSharedPrefs(this.act,"UserDetail");
    }

    public void setphone(String phone) {

        prefs.putData(user_phone,phone);
    }
    /**
     * An unset phone comes back from getData as "", so callers can test isEmpty without a null
     * check.
     */
    public String getphone() {
       String phone = prefs.getData(user_phone);
        if(phone.isEmpty()){
            return "";
        }
        return phone;
    }

    public void setuserid(String userid) {

        prefs.putData("user_id",userid);
    }
    public String getuserid() {
        String userid = prefs.getData("user_id");
        if(userid.isEmpty()){
            return "";
        }
        return userid;
    }


    public static String stage ="stage";


    public static String totalwithdraw ="total_withdraw";
    public void settotalwithdraw(int value) {

        prefs.putintData(totalwithdraw,value);
    }
    public int gettotalwithdraw() {
        return prefs.getintData(totalwithdraw);
    }

    public static String totaltask ="total_task";
    public void settotaltask(int value) {

        prefs.putintData(totaltask,value);
    }
    public int gettotaltask() {
        return prefs.getintData(totaltask);
    }
    /**
     * The task name is used directly as the preference key, so a task named "one" is stored under
     * the key one.
     */
    public void setsingletask(String task,int value) {

        prefs.putintData(task,value);
    }
    public int getsingletask(String task) {
        return prefs.getintData(task);
    }



    public static String newtask ="new_task";
    public void setnewtask(int value) {

        prefs.putintData(newtask,value);
    }
    public int getnewtask() {
        return prefs.getintData(newtask);
    }
    public static String singletask ="single_task";
    /**
     * Sets the counters under "one" through "six" and total_task to zero; counters saved under any
     * other name through setsingletask are left as they are.
     */
    public void cleartasks() {

        prefs.putintData("one",0);
        prefs.putintData("two",0);
        prefs.putintData("three",0);
        prefs.putintData("four",0);
        prefs.putintData("five",0);
        prefs.putintData("six",0);
        prefs.putintData(totaltask,0);
    }

    public static String otp ="OTP";

}
