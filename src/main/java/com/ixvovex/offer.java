package com.ixvovex;

import android.app.ProgressDialog;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class offer extends AppCompatActivity {

    MediaPlayer sound;

    TextView refercode;
    Firebase refc;
    String user,close;

    ProgressDialog dialog;
    int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        Firebase.setAndroidContext(this);

        close="a";
        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        dialog = new ProgressDialog(offer.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        sound= MediaPlayer.create(this,R.raw.touch);

        refercode = (TextView)findViewById(R.id.refc);

        getrefercode();
    }

    public void Sharen(View view) {
        String appPackageName =getPackageName();
        Intent sendintent = new Intent(Intent.ACTION_SEND);
        sendintent.setType("text/plain");

        String shareBody = "Download and get 10rs daily and also get 2rs per refer Download using my link  :-  https://play.google.com/store/apps/details?id="+appPackageName+"\n"+refercode.getText().toString();
        sendintent.putExtra(Intent.EXTRA_SUBJECT,"Download and earn unlimited");
        sendintent.putExtra(Intent.EXTRA_TEXT,shareBody);


        startActivity(Intent.createChooser(sendintent,"Refer and earn 7 level icome"));

        sound.start();
    }

    public void openhome(View view) {
        sound.start();
        close="aa";
        finish();
        startActivity(new Intent(this,Home.class));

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
        startActivity(new Intent(this,Home.class));
    }

    private void getrefercode(){
        UserPrefData userPrefData = new UserPrefData(offer.this);
        String number = userPrefData.getphone();
        String url = Link.weblink+"getuser.php";

        AndroidNetworking.get(url+"?number="+number)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                Log.d("state",""+result);
                try {
                    if (result.getString("result").equalsIgnoreCase("true"))
                    {
                        dialog.dismiss();
                        org.json.JSONArray array = result.getJSONArray("user");
                        JSONObject object = array.getJSONObject(0);
                        String code = object.getString("userid");
                        refercode.setText(code);


                    }
                    else {
                        dialog.dismiss();
                        Toast.makeText(offer.this,"ERROR",Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    Toast.makeText(offer.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ANError anError) {

                Toast.makeText(offer.this,"Error",Toast.LENGTH_SHORT).show();
                if (tries++ < 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
