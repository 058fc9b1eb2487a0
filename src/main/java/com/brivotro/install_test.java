package com.brivotro;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.List;

public class install_test extends AppCompatActivity {

    public static String link1 = "htt", link2 = "ps://your-", link3 = "project-id", link4 = ".f", link5 = "irebas", link6 = "eio.com/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_test);
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        List<ApplicationInfo> packages1 = getPackageManager().getInstalledApplications(0);

        if (packages.size() == packages1.size()) {
Toast.makeText(getApplicationContext(),"yes",Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(getApplicationContext(),"no",Toast.LENGTH_SHORT).show();
        }
    }
}
