/*
 * Shows the current user's referral code and lets them share it or go back to Home. onCreate puts
 * up a non-cancelable progress dialog and calls getrefercode. getrefercode looks up the user
 * record by the phone number saved in UserPrefData, writes its userid into the refercode view, and
 * dismisses the dialog once a final outcome arrives. Sharen reads that view's current text, so the
 * shared message carries the code only after the lookup has succeeded. Both openhome and the back
 * key finish this screen and start Home.
 */
package com.quaneto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class offer extends AppCompatActivity {

    /**
     * Filled by getrefercode from the server's userid field; Sharen copies its text into the share
     * message.
     */
    TextView refercode;

    Firebase refc;
    String user;

    MediaPlayer sound;

    String close;

    ProgressDialog dialog;

    /**
     * Counts failed getrefercode requests; it starts at 0 and is never reset, so the retry limit
     * covers the whole life of the activity.
     */
    int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        // Must run before any Firebase reference is created in this activity.
        Firebase.setAndroidContext(this);
        close = "a";

        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        dialog = new ProgressDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        // Not cancelable, so the user cannot close it while the lookup runs; only getrefercode's
        // callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        // Applied after show, so the custom layout replaces the dialog's default content.
        dialog.setContentView(R.layout.myprogress);

        sound = MediaPlayer.create(this, R.raw.touch);

        refercode = findViewById(R.id.refc);

        getrefercode();



    }

    public void Sharen(View view) {

        String appName = this.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The code is appended on a new line after the message; if the lookup has not finished,
        // whatever text the view holds at that moment is sent instead.
        String sub = "Download and get 10rs daily and also get 2rs per refer Download using my link  :-  https://play.google.com/store/apps/details?id=" + appName + "\n" + refercode.getText().toString();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and earn unlimited");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sub);
        startActivity(Intent.createChooser(shareIntent, "Refer and earn 7 level icome"));

        sound.start();
    }

    public void openhome(View view) {

        sound.start();
        close = "aa";
        // Finishing first removes this screen from the back stack, so back from Home does not
        // return here.
        finish();
        startActivity(new Intent(this, Home.class));
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate; sound.start must not be called after this
        // point.
        sound.release();
    }

    @Override
    public void onBackPressed() {

        finish();
        startActivity(new Intent(offer.this, Home.class));
    }




    private void getrefercode() {

        String phone = new UserPrefData(this).getphone();
        String dataurl = Link.weblink + "getuser.php";

        AndroidNetworking.get(dataurl+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {
                            String result = response.getString("result");

                            // Only a result of "true", in any letter case, counts as success; the
                            // first element of the user array supplies the code.
                            if(result.equalsIgnoreCase("true")){

                                dialog.dismiss();


                                JSONArray ticketarray = response.getJSONArray("user");
                                JSONObject currobj = ticketarray.getJSONObject(0);
                                String recode = currobj.getString("userid");
                                refercode.setText(recode);


                            }
                            else{

                                // Any other result closes the dialog and leaves the code view
                                // unchanged.
                                dialog.dismiss();

                                Toast.makeText(offer.this, "ERROR", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // A missing key or malformed field lands here and also ends the
                            // loading state.
                            dialog.dismiss();
                            Toast.makeText(offer.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {

                        Toast.makeText(offer.this, "Error", Toast.LENGTH_SHORT).show();
                        // The post-increment compares the old value: with tries at 0, 1 and 2 a
                        // retry is scheduled, and at 3 the dialog is dismissed. A lookup that
                        // keeps failing is therefore tried four times in all, each retry 2000 ms
                        // after the error, with the dialog still showing in between.
                        if (tries++ < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the retry if the activity is already finishing, for
                                    // example after the user pressed back during the delay.
                                    if (!isFinishing()) {
                                        getrefercode();
                                    }
                                }
                            }, 2000);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });



    }


}
