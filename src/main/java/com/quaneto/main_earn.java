package com.quaneto;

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
    String click;
    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    TextView task_t;
    String task_type;
    String user;
    String name;
    int taskbal;
    Firebase getimp,countit,Addm;
    int berfore,afterin;
    Handler impression = new Handler();
GifImageView gif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_earn);
        Intent i=getIntent();
        task_type=i.getStringExtra("type");
        name=i.getStringExtra("task");
        gif=(GifImageView)findViewById(R.id.anim);
        task_t=(TextView)findViewById(R.id.text_t);
        mInterstitialAd = new InterstitialAd(main_earn.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView adView= new AdView(main_earn.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The length of the task type selects the task: 1 impression, 2 click, 3 install
        if(task_type.length()==1)
        {
            taskbal=1;
            task_t.setText("");
        }
        if(task_type.length()==2)
        {
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Click on Ad and wait for 20 seconds");
            taskbal=30;
            click="no";
        }
        if(task_type.length()==3)
        {
            gif.setVisibility(View.GONE);
            task_t.setVisibility(View.VISIBLE);
            task_t.setText("Install App by Clicking on Full Ad\n" + "and\n" + "open App for 10 seconds");
            taskbal=60;
        }
        user= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Firebase.setAndroidContext(main_earn.this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
                if(task_type.length()==1)
                {
                    Toast toas =  Toast.makeText(getApplicationContext(),"Wait for 4 seconds" , Toast.LENGTH_SHORT);
                    toas.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout toastLayout = (LinearLayout) toas.getView();
                    ImageView coinImageView = new ImageView(getApplicationContext());
                    coinImageView.setImageResource(R.drawable.bback);
                    toastLayout.addView(coinImageView, 0);
                    toas.show();
                    impression.postDelayed(new Runnable() {
                        public void run() {
                            Toast toast =  Toast.makeText(getApplicationContext(), "Impression Success", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            ImageView coinImageView = new ImageView(getApplicationContext());
                            coinImageView.setImageResource(R.mipmap.ic_launcher);
                            toastLayout.addView(coinImageView, 0);
                            toast.show();
                                completeit();
                        }
                    },6000);
                }
               else if(task_type.length()==2)
                {
                    Toast.makeText(getApplicationContext(), "Click This Ad", Toast.LENGTH_SHORT).show();
                }
              else  if(task_type.length()==3)
                {
                    Toast.makeText(getApplicationContext(),"Install App" , Toast.LENGTH_SHORT).show();
                    berfore=getPackageManager().getInstalledApplications(0).size();
                }
            }

            @Override
            public void onAdLeftApplication() {
                if(task_type.length()==1)
                {
                    Toast.makeText(main_earn.this, "ad clicked . task cancelled", Toast.LENGTH_SHORT).show();
                    taskbal=0;
                    impression.removeCallbacksAndMessages(null);
                }
               else if(task_type.length()==2)
                {
                    Toast.makeText(getApplicationContext(), "Wait for 20 seconds", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                          click="yes";
                        }
                    },18000);
                }
               else if(task_type.length()==3)
                {
                    Toast.makeText(getApplicationContext(),"Download This App" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdClosed() {
                if(task_type.length()==1)
                {
                }
                else if(task_type.length()==2)
                {
                    // "yes" has length 3: the ad was clicked long enough
                    if(click.length()==3){
                        Toast toas =  Toast.makeText(getApplicationContext(), "Click Success", Toast.LENGTH_SHORT);
                        toas.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastLayout = (LinearLayout) toas.getView();
                        ImageView coinImageView = new ImageView(getApplicationContext());
                        coinImageView.setImageResource(R.mipmap.ic_launcher);
                        counttask();
                        toastLayout.addView(coinImageView, 0);
                        toas.show();
                        completeit();
                    }else {
                        Toast toas =  Toast.makeText(getApplicationContext(), "Click Failed", Toast.LENGTH_SHORT);
                        toas.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastLayout = (LinearLayout) toas.getView();
                        ImageView coinImageView = new ImageView(getApplicationContext());
                        coinImageView.setImageResource(R.mipmap.ic_launcher);
                        toastLayout.addView(coinImageView, 0);
                        toas.show();
                        finish();
                    }

                }
                else if(task_type.length()==3)
                {
                    afterin=getPackageManager().getInstalledApplications(0).size();
                    if(berfore==afterin)
                    {
                        Toast toas =  Toast.makeText(getApplicationContext(), "Install Failed", Toast.LENGTH_SHORT);
                        toas.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastLayout = (LinearLayout) toas.getView();
                        ImageView coinImageView = new ImageView(getApplicationContext());
                        coinImageView.setImageResource(R.mipmap.ic_launcher);
                        toastLayout.addView(coinImageView, 0);
                        toas.show();
                        finish();
                    }else {
                        Toast toas =  Toast.makeText(getApplicationContext(), "Install Sucess", Toast.LENGTH_SHORT);
                        toas.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastLayout = (LinearLayout) toas.getView();
                        ImageView coinImageView = new ImageView(getApplicationContext());
                        coinImageView.setImageResource(R.mipmap.ic_launcher);
                        toastLayout.addView(coinImageView, 0);
                        toas.show();
                        counttask();
                        completeit();
                    }

                }

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        });

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void counttask() {
        int count = new UserPrefData(this).gettotaltask();
        count=count+1;
        new UserPrefData(this).settotaltask(count);
    }

    private void completeit()
    {
        updatebalance(taskbal+"");
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        impression.removeCallbacksAndMessages(null);
    }

    private void updatebalance(String balance) {
        String mynum = new UserPrefData(this).getphone();
        String url = Link.weblink+"updatewallet.php";
        AndroidNetworking.get(url+"?number="+mynum+"&wallet="+balance)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        try {
                            if(response.getString("result").equalsIgnoreCase("true")){
                                Toast.makeText(main_earn.this, "Task success", Toast.LENGTH_SHORT).show();
                                int nn=new UserPrefData(main_earn.this).getsingletask(name)+1;
                                new UserPrefData(main_earn.this).setsingletask(name,nn);
                                Log.d("taskcount","task= "+nn);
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
