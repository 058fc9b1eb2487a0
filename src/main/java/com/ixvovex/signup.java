/*
 * Registers a new user: collects a name, phone and referral code, validates them locally, then
 * calls reguser.php with a starting wallet. On success it saves the phone to UserPrefData, the key
 * later screens use for their server queries, and replaces itself with the offer activity. A
 * failure keeps the user on the form and shows the server's message or a generic error.
 */
package com.ixvovex;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class signup extends AppCompatActivity {

    private EditText name;
    String user;
    Firebase setUser;
    private EditText number;
    private EditText refer;
    ProgressDialog dialog;
    String username,usernumber,userreferid,refid;
    Firebase checkrefer;
    Firebase getReffer;
    int refValue;
    Firebase referam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Firebase.setAndroidContext(this);

        setUser = new Firebase(f_link.link+ "user/");
        checkrefer = new Firebase(f_link.link);
        referam = new Firebase(f_link.link);
        getReffer = new Firebase(f_link.link+ "user/");

        user = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);



        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        refer = findViewById(R.id.refer);


    }


    /**
     * Takes a View so it can act as a click handler. Only the first failing field gets an error,
     * in the order name, number, referral code; for example, "98765" has 5 characters and is
     * marked invalid, and no request is sent.
     */
    public void complete(View view) {

        username = name.getText().toString().trim();
        usernumber = number.getText().toString().trim();
        userreferid = refer.getText().toString().trim();

        if (username.isEmpty()){
            name.setError("Enter Your Nsmr");

        }else if (usernumber.isEmpty() || usernumber.length() < 10){
            number.setError("Invalid Number");

        }else if (userreferid.isEmpty()){
            refer.setError("Enter Refer Code");

        }else {
            // A new non-cancellable dialog is built on each valid submit and stays up until
            // Register's response or error dismisses it.
            dialog = new ProgressDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.myprogress);

            // The starting wallet is sent as the literal string "5".
            Register("5");


        }
    }

    private void dismisspro() {
        dialog.dismiss();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();

            }
        }, 200L);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 500L);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();
            }
        }, 700L);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1000L);
    }


    private void Register(String wallet) {


        // The user-entered values are URL-encoded, so spaces or '&' in a name cannot split the
        // query string.
        AndroidNetworking.get(Link.weblink+"reguser.php?name="+Uri.encode(username)+"&number="+Uri.encode(usernumber)+"&refercode="+Uri.encode(userreferid)+"&wallet="+wallet+"")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);

                        try {
                            String result = response.getString("result");
                            // A response without "Message" throws here and takes the "Please Try
                            // Again" path, even on success.
                            String Message = response.getString("Message");
                            if (result.equalsIgnoreCase("true")){

                                dialog.dismiss();
                                Toast.makeText(signup.this, "Registration successfull", Toast.LENGTH_SHORT).show();

                                // Saving the phone is what lets getphone-based screens, such as
                                // the request fragment, query this user later.
                                new UserPrefData(getApplicationContext()).setphone(usernumber);

                                Intent in = new Intent(signup.this,offer.class);
                                startActivity(in);
                                // Finishing removes the signup screen from the back stack, so Back
                                // does not return to the form.
                                finish();

                            }else{
                                dialog.dismiss();
                                // On a rejected registration the server's own Message is shown,
                                // and the form stays filled in for another try.
                                Toast.makeText(signup.this, ""+Message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(signup.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(signup.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
