package com.raltetor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class install_test extends AppCompatActivity {
    public static String link1="htt";
     public static String link2="ps://";
    public static    String link3="your-project-id";
     public static   String link4=".f";
     public static   String link5="irebas";
     public static   String link6="eio.com/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_test);
        int befor=getPackageManager().getInstalledApplications(0).size();
        int old=getPackageManager().getInstalledApplications(0).size();
        if (befor==old){
            Toast.makeText(getApplicationContext(),"yes",Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(),"no",Toast.LENGTH_SHORT).show();
        }
    }
}
