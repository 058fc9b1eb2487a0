/*
 * Keeps a user's phone, user id, withdrawal total and task counters in the "UserDetail"
 * preferences file through GetSetSharedPrefs, using the static strings as keys. Every instance
 * opens its own wrapper over that same file, so values persist across instances.
 */
package com.ixvovex.others;

import android.content.Context;

public class UserPrefData {


    public static String stage="stage";


    public static String user_phone="user_phone";
    public static String otp="OTP";
    public static String totaltask="total_task";


    public static String newtask="new_task";
    public static String singletask="single_task";
    public static String totalwithdraw="total_withdraw";


    /**
     * This field has the same name as its type, and Java resolves GetSetSharedPrefs.x below to the
     * field rather than the class.
     */
    GetSetSharedPrefs GetSetSharedPrefs;
    Context context;


    public UserPrefData(Context context) {
        this.context=context;
        GetSetSharedPrefs =new GetSetSharedPrefs(context,"UserDetail");
    }


    public void setphone(String mobile_num){
        GetSetSharedPrefs.putData(user_phone,mobile_num);
    }

    public String getphone(){
        String mobile_number= GetSetSharedPrefs.getData(user_phone);
        if(mobile_number.isEmpty()){
            mobile_number="";
        }
        return mobile_number;
    }



    public void setuserid(String userid){
        GetSetSharedPrefs.putData("user_id",userid);
    }

    public String getuserid(){
        String userid= GetSetSharedPrefs.getData("user_id");
        if(userid.isEmpty()){
            userid="";
        }
        return userid;
    }



    public void settotalwithdraw(int amount){
        GetSetSharedPrefs.putintData(totalwithdraw,amount);
    }
    public int gettotalwithdraw(){
        return GetSetSharedPrefs.getintData(totalwithdraw);
    }



    public void settotaltask(int totaltask){
        // The key is qualified with the class name because the parameter totaltask hides the
        // static field.
        GetSetSharedPrefs.putintData(UserPrefData.totaltask,totaltask);
    }
    public int gettotaltask(){
        return GetSetSharedPrefs.getintData(totaltask);
    }


    /**
     * The caller's id is used directly as the int key, so it shares keys with other entries, and
     * an unset id reads as 0.
     */
    public void setsingletask(String id,int count){
        GetSetSharedPrefs.putintData(id,count);
    }
    public int getsingletask(String id){
        return GetSetSharedPrefs.getintData(id);
    }

    public void setnewtask(int newtask){
        GetSetSharedPrefs.putintData(UserPrefData.newtask,newtask);
    }
    public int getnewtask(){
        return GetSetSharedPrefs.getintData(UserPrefData.newtask);
    }



/**
 * Zeroes the six fixed counter keys and the total. Counters stored under other ids, new_task and
 * the withdrawal total are left unchanged.
 */
public void cleartasks(){
    GetSetSharedPrefs.putintData("one",0);
    GetSetSharedPrefs.putintData("two",0);
    GetSetSharedPrefs.putintData("three",0);
    GetSetSharedPrefs.putintData("four",0);
    GetSetSharedPrefs.putintData("five",0);
    GetSetSharedPrefs.putintData("six",0);
    settotaltask(0);
}

}
