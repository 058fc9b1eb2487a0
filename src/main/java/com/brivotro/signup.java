/*
 * Registers a new user from the name, phone number and referral code typed in. complete validates
 * the fields in order, shows a blocking progress dialog and calls Register with a starting wallet
 * of "5". Register sends everything to reguser.php. On success it saves the phone number in
 * UserPrefData, which later screens use to look the user up, then opens offer and closes this
 * screen. On failure it shows the server's message.
 */
package com.brivotro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.f_link;

import org.json.JSONException;
import org.json.JSONObject;

public class signup extends AppCompatActivity {

    private EditText name;
    private EditText number;
    private EditText refer;
    String user,refid,username,usernumber,userreferid;
    ProgressDialog dialog;
    Firebase setUser , checkrefer,referam,getReffer;
    int refValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Firebase.setAndroidContext(this);
        setUser = new Firebase(f_link.link+"user/");
        checkrefer = new Firebase(f_link.link);
        referam = new Firebase(f_link.link);
        getReffer = new Firebase(f_link.link+"user/");
        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        name = (EditText)findViewById(R.id.name);
        number = (EditText)findViewById(R.id.number);
        refer = (EditText)findViewById(R.id.refer);


    }

    /**
     * The View parameter fits a layout onClick binding. Each call reads the fields afresh, so the
     * stored username, usernumber and userreferid always match the last attempt.
     */
    public void complete(View view) {

        username = name.getText().toString().trim();
        usernumber = number.getText().toString().trim();
        userreferid = refer.getText().toString().trim();

        // Only the first failing field gets an error, and nothing is sent until all three pass.
        if(username.isEmpty()){
            name.setError("Enter Your Nsmr");
        }else
        if(usernumber.isEmpty() || usernumber.length() < 10){
            number.setError("Invalid Number");
        }else
        if(userreferid.isEmpty()){
            refer.setError("Enter Refer Code");
        }else {
            // A new dialog is built on every valid attempt. show() comes before setContentView so
            // the custom layout is not replaced when the dialog is created.
            dialog = new ProgressDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.myprogress);

            // The starting wallet is passed as a string because Register appends it to the URL as
            // is.
            Register(""+5);
        }

    }

    /**
     * Hides the dialog, then shows it at 200 ms, hides it at 500, shows it at 700 and hides it at
     * 1000, leaving it closed.
     */
    private void dismisspro(){

        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        },200);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },500);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        },700);



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    private void Register(String wallet){
        // Name, number and referral code are URL-encoded, but the wallet is appended raw. That
        // only works while it is a plain number such as "5".
        AndroidNetworking.get(Link.weblink + "reguser.php?name="+Uri.encode(username)+"&number="+Uri.encode(usernumber)+"&refercode="+Uri.encode(userreferid)+"&wallet="+wallet)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);

                        try {
                            String status = response.getString("result");
                            // Read before result is checked, so a response without "Message" goes
                            // to the "Please Try Again" branch even on success.
                            String message = response.getString("Message");
                            //checking status from json
                            if (status.equalsIgnoreCase("true")) {

                                dialog.dismiss();
                                Toast.makeText(signup.this, "Registration successfull", Toast.LENGTH_SHORT).show();
                                // Saved only after the server confirms. The request screen reads
                                // this value for every lookup.
                                new UserPrefData(getApplicationContext()).setphone(usernumber);
                                Intent intent = new Intent(signup.this,offer.class);
                                startActivity(intent);
                                // finish() removes signup from the back stack, so Back from offer
                                // does not return to registration.
                                finish();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(signup.this, ""+message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(signup.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog is always dismissed here. Otherwise the non-cancelable dialog
                        // would keep the screen blocked after a network failure.
                        dialog.dismiss();
                        Toast.makeText(signup.this, "Error", Toast.LENGTH_SHORT).show();

                    }
                });
    }


}
