package com.raltetor;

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
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class main_earn extends AppCompatActivity {
    GifImageView gif;
    TextView task_t;
    String click,task_type,name;
    int berfore,afterin;
    Firebase getimp,Addm;
    Firebase countit;
     int  taskbal;
    Handler impression = new Handler();
    String user;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_earn);

        Intent intent=getIntent();
        task_type=intent.getStringExtra("type");
        name=intent.getStringExtra("task");
        gif=(GifImageView)findViewById(R.id.anim);
        task_t=(TextView)findViewById(R.id.text_t);
         mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // the length of the task type selects the task: 1 impression, 2 click, 3 install
        if (task_type.length()==1){
            taskbal=1;
            task_t.setText("");

        }
        if (task_type.length()==2){
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Click on Ad and wait for 20 seconds");
            taskbal=30;
            click="no";
        }
        if (task_type.length()==3){
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Install App by Clicking on Full Ad\nand\nopen App for 10 seconds");
            taskbal=60;
        }
        user = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Firebase.setAndroidContext(this);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
                if (task_type.length()==1){
                    Toast.makeText(main_earn.this, "ad clicked . task cancelled", Toast.LENGTH_SHORT).show();
                    taskbal=0;
                    impression.removeCallbacksAndMessages(null);
            }
                if (task_type.length()==2){
                    Toast.makeText(getApplicationContext(),"Wait for 20 seconds",Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            click="yes";
                        }
                    }, 18000);

                }
                if (task_type.length()==3){
                    Toast.makeText(getApplicationContext(),"Download This App",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
                if (task_type.length()==1){

                    Toast toast=Toast.makeText(getApplicationContext(),"Wait for 4 seconds",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    LinearLayout toastContentView = (LinearLayout) toast.getView();
                    ImageView imgView = new ImageView(getApplicationContext());
                    imgView.setImageResource(R.drawable.bback);
                    toastContentView.addView(imgView, 0);
                    toast.show();
                    impression.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast=Toast.makeText(getApplicationContext(),"Impression Success",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            LinearLayout toastContentView = (LinearLayout) toast.getView();
                            ImageView imgView = new ImageView(getApplicationContext());
                            imgView.setImageResource(R.mipmap.ic_launcher);
                            toastContentView.addView(imgView, 0);
                            toast.show();

                            completeit();

                        }
                    }, 6000);

                }
                else if (task_type.length()==2){

                         Toast.makeText(getApplicationContext(),"Click This Ad",Toast.LENGTH_SHORT).show();

                }
                else if (task_type.length()==3){
                    Toast.makeText(getApplicationContext(),"Install App",Toast.LENGTH_SHORT).show();
                    berfore=getPackageManager().getInstalledApplications(0).size();
                }
            }

            @Override
            public void onAdClosed() {
                if (task_type.length()==1){
                    // impression tasks complete through the timer in onAdLoaded
                }
                else if (task_type.length()==2){
                    if (click.length()==3){
                        Toast toast=Toast.makeText(getApplicationContext(),"Click Success",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        LinearLayout toastContentView = (LinearLayout) toast.getView();
                        ImageView imgView = new ImageView(getApplicationContext());
                        imgView.setImageResource(R.mipmap.ic_launcher);
                        counttask();
                        toastContentView.addView(imgView, 0);
                        toast.show();
                        completeit();
                    }
                    else {
                        Toast toast=Toast.makeText(getApplicationContext(),"Click Failed",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        LinearLayout toastContentView = (LinearLayout) toast.getView();
                        ImageView imgView = new ImageView(getApplicationContext());
                        imgView.setImageResource(R.mipmap.ic_launcher);

                        toastContentView.addView(imgView, 0);
                        toast.show();
                        finish();
                    }
                }
                else if (task_type.length()==3){
                    afterin=getPackageManager().getInstalledApplications(0).size();
                    if (berfore==afterin){
                        Toast toast=Toast.makeText(getApplicationContext(),"Install Failed",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        LinearLayout toastContentView = (LinearLayout) toast.getView();
                        ImageView imgView = new ImageView(getApplicationContext());
                        imgView.setImageResource(R.mipmap.ic_launcher);

                        toastContentView.addView(imgView, 0);
                        toast.show();
                        finish();
                    }
                    else {
                        Toast toast=Toast.makeText(getApplicationContext(),"Install Sucess",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        LinearLayout toastContentView = (LinearLayout) toast.getView();
                        ImageView imgView = new ImageView(getApplicationContext());
                        imgView.setImageResource(R.mipmap.ic_launcher);

                        toastContentView.addView(imgView, 0);
                        toast.show();
                        counttask();
                        completeit();
                    }
                }
            }
        });

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });


    }

    private void counttask() {
        int taskcount=new UserPrefData(this).gettotaltask();
        taskcount=taskcount+1;
        new UserPrefData(this).settotaltask(taskcount);
    }

    private void completeit() {
        updatebalance(""+taskbal);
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

    private void updatebalance(String wallet) {
        String phone= new UserPrefData(this).getphone();
        String baseUrl = Link.weblink + "updatewallet.php";

        AndroidNetworking.get(baseUrl + "?number=" + phone+"&wallet="+wallet)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("state", "" + response);


                        try {
                            String result = response.getString("result");
                            if (result.equalsIgnoreCase("true")) {

                                Toast.makeText(main_earn.this, "Task success", Toast.LENGTH_SHORT).show();
                                int taskcount=new UserPrefData(main_earn.this).getsingletask(name);
                                taskcount=taskcount+1;
                                new UserPrefData(main_earn.this).setsingletask(name,taskcount);
                                Log.d("taskcount","task= "+taskcount);

                            }
                        }
                        catch (JSONException e) {

                            Toast.makeText(main_earn.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(main_earn.this,"Error",Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
