/*
 * Registers a new user from a name, phone number and referral code, then moves to the referral
 * screen. complete validates the three fields in order. Only when all of them pass does it show a
 * progress dialog and call Register, which sends them to the server with a fixed starting wallet
 * value. On success the phone number is saved in UserPrefData as the key later screens use to look
 * the user up, and this activity finishes so back does not return to the form.
 */
package com.quaneto;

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
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class signup extends AppCompatActivity {

    Firebase getReffer;
    Firebase referam;
    Firebase setUser;
    Firebase checkrefer;

    private EditText name,number,refer;
    String user;

    int refValue;
    String refid;
    String userreferid;

    String username,usernumber;

    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Must come before the Firebase references created just below.
        Firebase.setAndroidContext(this);

        setUser = new Firebase(f_link.link+"user/");

        checkrefer = new Firebase(f_link.link);

        referam = new Firebase(f_link.link);

        getReffer = new Firebase(f_link.link+"user/");

        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        refer = findViewById(R.id.refer);

    }

    public void complete(View view) {

       // The fields are read and trimmed when the button is pressed; Register uses these stored
       // copies, not the views.
       username = name.getText().toString().trim();
       usernumber = number.getText().toString().trim();
       userreferid = refer.getText().toString().trim();

        // Checks stop at the first failure, so only one field shows an error per tap.
        if(username.isEmpty()){
            name.setError("Enter Your Nsmr");
        }
        else if(usernumber.isEmpty() || usernumber.length()<10){
            number.setError("Invalid Number");
        }
        else if(userreferid.isEmpty()){
            refer.setError("Enter Refer Code");
        }
        else{

            // Created only after validation passes, so Register's callbacks always have a dialog
            // to dismiss; being non-cancelable, it blocks further taps until the request finishes.
            dialog = new ProgressDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.myprogress);
            // The argument is sent unchanged as the wallet query value.
            Register("5");
        }

    }

    private void dismisspro(){

        dialog.dismiss();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 500);
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 700);
        final Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    private void Register(String wallet){

        // Each value is URL-encoded so that spaces and symbols in the name or code survive in the
        // query string.
        AndroidNetworking.get(Link.weblink+"reguser.php?name="+Uri.encode(username)+"&number="+Uri.encode(usernumber)+"&refercode="+Uri.encode(userreferid)+"&wallet="+wallet)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {
                            String result = response.getString("result");
                            String message = response.getString("Message");

                            // Any result other than "true", in any letter case, shows the server's
                            // Message text instead.
                            if(result.equalsIgnoreCase("true")){

                                dialog.dismiss();


                                Toast.makeText(signup.this, "Registration successfull", Toast.LENGTH_SHORT).show();

                                // The application context is used because this activity finishes
                                // right after; offer reads this number back to fetch the referral
                                // code.
                                new UserPrefData(getApplicationContext()).setphone(usernumber);

                                startActivity(new Intent(signup.this, offer.class));

                                // Finishing after starting offer removes the form from the back
                                // stack.
                                finish();

                            }
                            else{

                                dialog.dismiss();

                                Toast.makeText(signup.this, ""+message, Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // Reached when result or Message is missing; the user stays on the
                            // form and can try again.
                            dialog.dismiss();
                            Toast.makeText(signup.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {

                        // A network failure also closes the dialog, so the form can be used again.
                        dialog.dismiss();
                        Toast.makeText(signup.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
