/*
 * Shows the user's referral code, fetched from the server, and lets them share it or move on to
 * Home. onCreate shows a progress dialog that cannot be cancelled and binds the views, then calls
 * getrefercode. getrefercode requests getuser.php for the phone number stored in UserPrefData and
 * puts the first user record's userid into refercode, which Sharen appends to the share text. A
 * network error schedules the same request again, up to three more times, two seconds apart. The
 * dialog stays up until a response is handled or the last retry fails.
 */
package com.raltetor;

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
import com.quaneto.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class offer extends AppCompatActivity {

    TextView refercode;
    Firebase refc;
    ProgressDialog dialog;
    MediaPlayer sound;
    String user,close;
    /**
     * Count of failed requests, starting at 0. onError post-increments it, so the checks see 0, 1
     * and 2 and pass, then see 3 and stop: at most four requests are sent.
     */
    int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        Firebase.setAndroidContext(this);
        close="a";
        user= Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        dialog = new ProgressDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // Called after show so the custom layout replaces the content the dialog builds when it is
        // first shown.
        dialog.setContentView(R.layout.myprogress);

        sound= MediaPlayer.create(this,R.raw.touch);
        refercode=(TextView)findViewById(R.id.refc);
        // Runs only after refercode is bound, because the response writes into it.
        getrefercode();
    }

    public void Sharen(View view) {
        String appPackageName = this.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The share text ends with whatever refercode currently shows, so it carries no code if
        // the request has not succeeded yet.
        String shareBody = "Download and get 10rs daily and also get 2rs per refer " +
                "Download using my link  :-  https://play.google.com/store/apps/details?id=" + appPackageName + "\n" + refercode.getText().toString();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and earn unlimited");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Refer and earn 7 level icome"));
        sound.start();

    }
    public void openhome(View view) {
        sound.start();
        close="aa";
        // finish only schedules the close, so the following startActivity still runs, and Home
        // replaces this screen on the back stack.
        finish();
        Intent i =new Intent(this,Home.class);
        startActivity(i);
    }

    @Override
    public void onResume(){
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release();
    }
    @Override
    public void onBackPressed() {
            finish();
            Intent i =new Intent(this,Home.class);
            startActivity(i);
    }

    private void getrefercode() {

        // The stored phone is appended to the query as is, without encoding.
        String number = new UserPrefData(this).getphone();
        String url = Link.weblink+"getuser.php";

        AndroidNetworking.get(url+"?number="+number)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {

                            String result = response.getString("result");
                            // The server's result field is read as a string and matched
                            // case-insensitively against "true".
                            if (result.equalsIgnoreCase("true")) {
                                dialog.dismiss();

                                JSONArray jsonArray = response.getJSONArray("user");
                                // Only the first record is read; an empty "user" array throws
                                // JSONException and ends in the catch below.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String userid = jsonObject.getString("userid");

                                refercode.setText(userid);

                            } else {
                                dialog.dismiss();
                                Toast.makeText(offer.this, "ERROR", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(offer.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // retry a few times, a while apart, while the screen is open
                        Toast.makeText(offer.this, "Error", Toast.LENGTH_SHORT).show();
                        // Trace: first failure, tries 0 passes and becomes 1; the fourth failure
                        // sees 3 and dismisses the dialog instead.
                        if (tries++ < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A retry that fires after openhome or back has finished the
                                    // activity is skipped.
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
