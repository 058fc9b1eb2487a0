package com.brivotro;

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
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class offer extends AppCompatActivity {
    Firebase refc;
    MediaPlayer sound;
    TextView refercode;
    String close;
    ProgressDialog dialog;
    String user;
    int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        Firebase.setAndroidContext(offer.this);
        close="a";
        user = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        dialog = new ProgressDialog(offer.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        sound = MediaPlayer.create(this,R.raw.touch);
        refercode=findViewById(R.id.refc);
          getrefercode();


    }
    public void Sharen(View view) {
String app = getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody  = "Download and get 10rs daily and also get 2rs per refer Download using my link  :-  https://play.google.com/store/apps/details?id="+app+"\n"+refercode.getText().toString();
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and earn unlimited");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Refer and earn 7 level icome"));
        sound.start();
    }
    public void openhome(View view) {
        sound.start();
        close="aa";
        finish();
        Intent intent = new Intent(offer.this,Home.class);
        startActivity(intent);
    }



    @Override
    public void onResume() {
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
        Intent intent = new Intent(offer.this,Home.class);
        startActivity(intent);

    }
    private void getrefercode() {
        final String number = new UserPrefData(offer.this).getphone();
        String link = Link.weblink;
        link = link + "getuser.php";
        AndroidNetworking.get(link + "?number=" + number)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                dialog.dismiss();


JSONArray jsonArray=response.getJSONArray("user");
JSONObject jsonObject=jsonArray.getJSONObject(0);
String ref=jsonObject.getString("userid");
                          refercode.setText(ref);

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
                    public void onError(ANError anError) {
                        Toast.makeText(offer.this, "Error", Toast.LENGTH_SHORT).show();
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
