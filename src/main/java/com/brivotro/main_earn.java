package com.brivotro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class main_earn extends AppCompatActivity {
    String task_type;
    String name;
    AdView mAdView;
    GifImageView gif;
    private InterstitialAd mInterstitialAd;
    TextView task_t;
    String user;
    String click;
    Firebase Addm, countit,getimp;
    int berfore, afterin, taskbal;
    Handler impression = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_earn);
        Intent intent = getIntent();
        task_type = intent.getStringExtra("type");
        name = intent.getStringExtra("task");

        gif = findViewById(R.id.anim);
        task_t = findViewById(R.id.text_t);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (task_type.length() == 1) {
            taskbal = 1;
            task_t.setText("");

        }

        if (task_type.length() == 2) {
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Click on Ad and wait for 20 seconds");
            taskbal = 30;
            click = "no";
        }

        if (task_type.length() == 3) {
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Install App by Clicking on Full Ad\nand\nopen App for 10 seconds");
            taskbal = 60;
        }

        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Firebase.setAndroidContext(main_earn.this);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
                if (task_type.length() == 1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Wait for 4 seconds", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout toastContainer = (LinearLayout) toast.getView();
                    ImageView img = new ImageView(getApplicationContext());
                    img.setImageResource(R.drawable.bback);
                    toastContainer.addView(img, 0);
                    toast.show();
                    impression.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(getApplicationContext(), "Impression Success", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastContainer = (LinearLayout) toast.getView();
                            ImageView img = new ImageView(getApplicationContext());
                            img.setImageResource(R.mipmap.ic_launcher);
                            toastContainer.addView(img, 0);
                            toast.show();
                            completeit();
                        }
                    }, 6000);

                } else if (task_type.length() == 2) {
                    Toast.makeText(getApplicationContext(), "Click This Ad", Toast.LENGTH_SHORT).show();

                } else if (task_type.length() == 3) {
                    Toast.makeText(getApplicationContext(), "Install App", Toast.LENGTH_SHORT).show();
                    berfore = getPackageManager().getInstalledApplications(0).size();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                if (task_type.length() == 1) {
                    Toast.makeText(main_earn.this, "ad clicked . task cancelled", Toast.LENGTH_SHORT).show();
                    taskbal = 0;
                    impression.removeCallbacksAndMessages(null);
                } else if (task_type.length() == 2) {
                    Toast.makeText(getApplicationContext(), "Wait for 20 seconds", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            click = "yes";
                        }
                    }, 18000);
                } else if (task_type.length() == 3) {
                    Toast.makeText(getApplicationContext(), "Download This App", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdClosed() {
                if (task_type.length() == 1) {


                } else if (task_type.length() == 2) {

                    if (click.length() == 3) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Click Success", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastContainer = (LinearLayout) toast.getView();
                        ImageView img = new ImageView(getApplicationContext());
                        img.setImageResource(R.mipmap.ic_launcher);
                        counttask();
                        toastContainer.addView(img, 0);
                        toast.show();
                        completeit();

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Click Failed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastContainer = (LinearLayout) toast.getView();
                        ImageView img = new ImageView(getApplicationContext());
                        img.setImageResource(R.mipmap.ic_launcher);
                        toastContainer.addView(img, 0);
                        toast.show();

                        finish();

                    }

                } else if (task_type.length() == 3) {

                    afterin = getPackageManager().getInstalledApplications(0).size();
                    if (berfore == afterin) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Install Failed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastContainer = (LinearLayout) toast.getView();
                        ImageView img = new ImageView(getApplicationContext());
                        img.setImageResource(R.mipmap.ic_launcher);
                        toastContainer.addView(img, 0);
                        toast.show();

                        finish();

                    } else {

                        Toast toast = Toast.makeText(getApplicationContext(), "Install Sucess", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastContainer = (LinearLayout) toast.getView();
                        ImageView img = new ImageView(getApplicationContext());
                        img.setImageResource(R.mipmap.ic_launcher);
                        toastContainer.addView(img, 0);
                        toast.show();
                        counttask();
                        completeit();
                    }

                }

            }


        });
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {

            }


        });

    }

    private void counttask() {
        int task = new UserPrefData(main_earn.this).gettotaltask() + 1;
        new UserPrefData(main_earn.this).settotaltask(task);
    }

    private void completeit() {
        updatebalance(taskbal + "");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        impression.removeCallbacksAndMessages(null);
    }

    private void updatebalance(String amount) {
        final String phone = new UserPrefData(main_earn.this).getphone();
        String link = Link.weblink;
        link = link + "updatewallet.php";
        AndroidNetworking.get(link + "?number=" + phone + "&wallet=" + amount)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {

                            if (response.getString("result").equalsIgnoreCase("true")) {

                                Toast.makeText(main_earn.this, "Task success", Toast.LENGTH_SHORT).show();
                                int task = new UserPrefData(main_earn.this).getsingletask(name) + 1;
                                new UserPrefData(main_earn.this).setsingletask(name, task);
                                Log.d("taskcount", "task= " + task);


                            }


                        } catch (JSONException e) {
                            Toast.makeText(main_earn.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(main_earn.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
