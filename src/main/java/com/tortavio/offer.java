/*
 * Shows the user's referral code and lets them share it or go to Home. onCreate puts up a progress
 * dialog that cannot be cancelled and starts getrefercode. getrefercode looks the user up by the
 * phone number saved in UserPrefData and fills the code view when the server answers. The dialog
 * is dismissed on every outcome except while a retry is waiting. Sharen uses whatever text the
 * code view holds when it is tapped, so sharing before the lookup ends sends the view's text as it
 * is then. Both ways out of the screen finish it and start Home.
 */
package com.tortavio;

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
import com.tortavio.others.Link;
import com.tortavio.others.UserPrefData;
import com.firebase.client.Firebase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class offer extends AppCompatActivity {
    TextView refercode;
    MediaPlayer sound;
    Firebase refc;
    String user,close;
    ProgressDialog dialog;
    /**
     * Counts failed lookups. onError compares the value before adding one, so 0, 1 and 2 allow a
     * retry and the fourth failure gives up.
     */
    int tries;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        Firebase.setAndroidContext(this);
        close="a";

        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        dialog = new ProgressDialog(this);
        // The transparent window background means only the custom myprogress layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // The layout is set after show() because the dialog installs its own content the first
        // time it is shown, which would replace a layout set earlier.
        dialog.setContentView(R.layout.myprogress);

        sound=MediaPlayer.create(this,R.raw.touch);
        refercode=(TextView)findViewById(R.id.refc);
        getrefercode();
    }
    public void Sharen(View v){
        String appid=this.getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The body joins a store link built from this app's package name with the referral code on
        // the next line.
        String shareBody = "Download and get 10rs daily and also get 2rs per refer Download using my link  :-  https://play.google.com/store/apps/details?id="+appid+"\n"+refercode.getText().toString();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download and earn unlimited");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Refer and earn 7 level icome"));
        sound.start();
    }
    public void openhome(View v){
        sound.start();
        close="aa";
        // finish() only marks the activity to close, so the startActivity call after it still
        // runs.
        finish();
        startActivity(new Intent(this,Home.class));
    }


    @Override
    public void onResume(){
        super.onResume();

    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the player created in onCreate; sound.start() must not run after this.
        sound.release();
    }
    @Override
    public void onBackPressed(){
        finish();
        startActivity(new Intent(this,Home.class));
    }

    private void getrefercode(){
        String phone=new UserPrefData(offer.this).getphone();
        String linkdata=Link.weblink+"getuser.php";
        // The response must carry a result string and, when it is true, a user array whose first
        // entry holds userid.
        AndroidNetworking.get(linkdata+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state","" + response);
                        try {
                            String result = response.getString("result");
                            // Any result other than true, compared ignoring case, shows ERROR and
                            // leaves the code view unchanged.
                            if(result.equalsIgnoreCase("true")){
                                dialog.dismiss();
                                JSONArray dataarray=response.getJSONArray("user");
                                JSONObject object=dataarray.getJSONObject(0);

                                String refid=object.getString("userid");
                                refercode.setText(refid);


                            }
                            else {
                                dialog.dismiss();
                                Toast.makeText(offer.this,"ERROR",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A missing key or an empty user array both end up here, because
                            // getJSONObject(0) throws on an empty array.
                            dialog.dismiss();
                            Toast.makeText(offer.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Retry a few times, a while apart, while the screen is open
                        Toast.makeText(offer.this,"Error", Toast.LENGTH_SHORT).show();
                        // Trace: tries 0, 1 and 2 each schedule another attempt and become 1, 2
                        // and 3. At 3 the test fails, so there are four attempts in all, and the
                        // dialog stays up through the retries until this last failure.
                        if (tries++ < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Once the activity is finishing the delayed call sends no
                                    // request, so no lookup starts for a closing screen.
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
