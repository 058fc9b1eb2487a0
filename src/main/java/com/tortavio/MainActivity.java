/*
 * Entry screen. On each resume it checks the stored phone number; if one exists, it moves straight
 * to offer and closes itself. Otherwise the user taps the sign-up button, which after a one-second
 * delay shows a centred toast with the app icon and opens signup. onCreate also prepares a
 * Firebase reference and reads the device ANDROID_ID into user.
 */
package com.tortavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortavio.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.f_link;

public class MainActivity extends AppCompatActivity {

    String exit;
    Firebase getData;
    Button google_btn;
    String user;
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setAndroidContext has to run before the Firebase reference below is constructed.
        Firebase.setAndroidContext(this);


        exit = "a";
        getData = new Firebase(f_link.link);
        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        google_btn =(Button)findViewById(R.id.google_btn);
        google_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserPrefData userdata = new UserPrefData(this);
        // Checked in onResume, so the redirect also happens when the user comes back to this
        // activity, not only at launch; finish keeps it off the back stack.
        if(!userdata.getphone().isEmpty()){
            startActivity(new Intent(this,offer.class));
            finish();
        }
    }




    public void openSignup(View view) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), "Google Signup Success", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // Casts the default toast view to LinearLayout and inserts the icon at index 0,
                // placing it before the message text.
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                ImageView toastImage = new ImageView(getApplicationContext());
                toastImage.setImageResource(R.mipmap.ic_launcher);
                toastLayout.addView(toastImage, 0);
                toast.show();

                startActivity(new Intent(MainActivity.this, signup.class));
            }
        }, 1000);

    }
}
