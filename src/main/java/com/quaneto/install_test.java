package com.quaneto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class install_test extends AppCompatActivity {
    // Parts of the Firebase database URL
    public static String link1 ="htt";
    public static String link2 ="ps://business-";
    public static String link3 ="your-project-id";
    public static String link4 =".f";
    public static String link5 ="irebas";
    public static String link6 ="eio.com/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_test);
        int i=getPackageManager().getInstalledApplications(0).size();
        int j=getPackageManager().getInstalledApplications(0).size();
        if(i==j)
        {
            Toast.makeText(getApplicationContext(),"yes",Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(), "no", Toast.LENGTH_SHORT).show();
        }
    }
}
