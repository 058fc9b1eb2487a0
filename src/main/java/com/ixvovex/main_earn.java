package com.ixvovex;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class main_earn extends AppCompatActivity {
    int berfore;
        int afterin;

        GifImageView gif;

        String task_type;
        String name;
        int taskbal;
        Handler impression = new Handler();

        String user;

        String click;

        Firebase countit;
        Firebase Addm;

        Firebase getimp;

        AdView mAdView;

        private InterstitialAd mInterstitialAd;
        TextView task_t;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main_earn);

                Intent getter = getIntent();
                task_type= getter.getStringExtra("type");
                name = getter.getStringExtra("task");

                gif=(GifImageView)findViewById(R.id.anim);
                task_t=(TextView)findViewById(R.id.text_t);

                //admob code

                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest bannerRequest = new AdRequest.Builder().build();
                mAdView.loadAd(bannerRequest);





                // the length of the "type" extra selects the task: 1 impression, 2 click, 3 install
                if (task_type.length()==1){
                        taskbal = 1;
                        task_t.setText("");
                }

                if (task_type.length()==2){
                        gif.setVisibility(View.GONE);
                        task_t.setVisibility(View.VISIBLE);
                        task_t.setText("Click on Ad and wait for 20 seconds");
                        taskbal = 30;
                        click="no";
                }

                if (task_type.length()==3){
                        gif.setVisibility(View.GONE);
                        task_t.setVisibility(View.VISIBLE);
                        task_t.setText("Install App by Clicking on Full Ad\nand\nopen App for 10 seconds");
                        taskbal = 60;

                }




                user = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                //firebase

                Firebase.setAndroidContext(this);


                mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                                mInterstitialAd.show();

                                if (task_type.length()==1){
                                        //init toast

                                        Toast toast = Toast.makeText(getApplicationContext(), "Wait for 4 seconds", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);

                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        ImageView toastImageView = new ImageView(getApplicationContext());
                                        toastImageView.setImageResource(R.drawable.bback);
                                        toastLayout.addView(toastImageView, 0);
                                        toast.show();



                                        impression.postDelayed(new Runnable() { @Override public void run() {

                                               

                                                //init toast

                                                Toast toast = Toast.makeText(getApplicationContext(), "Impression Success", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);

                                                LinearLayout toastLayout = (LinearLayout) toast.getView();
                                                ImageView toastImageView = new ImageView(getApplicationContext());
                                                toastImageView.setImageResource(R.mipmap.ic_launcher);
                                                toastLayout.addView(toastImageView, 0);
                                                toast.show();



                                                completeit();


                                        } }, 6000);

                                }
                                else if (task_type.length()==2){
                                        Toast.makeText(getApplicationContext(),"Click This Ad",Toast.LENGTH_SHORT).show();

                                }
                                else if (task_type.length()==3){
                                        Toast.makeText(getApplicationContext(),"Install App",Toast.LENGTH_SHORT).show();
                                    PackageManager pm = getPackageManager();
                                    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                                    berfore=apps.size();
                                }


                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdOpened() {


                        }

                        @Override
                        public void onAdLeftApplication() {

                                if (task_type.length()==1){
                                        Toast.makeText(main_earn.this,"ad clicked . task cancelled",Toast.LENGTH_SHORT).show();
                                        taskbal=0;
                                        impression.removeCallbacksAndMessages(null);

                                }


                                else if (task_type.length()==2){

                                        Toast.makeText(getApplicationContext(),"Wait for 20 seconds",Toast.LENGTH_SHORT).show();
                                        new Handler().postDelayed(new Runnable() { @Override public void run() {

                                                click="yes";

                                        } }, 18000);



                                }
                                else if (task_type.length()==3){

                                        Toast.makeText(getApplicationContext(),"Download This App",Toast.LENGTH_SHORT).show();
                                }
                        }

                        @Override
                        public void onAdClosed() {
                              if (task_type.length()==1){




                              }
                                else if (task_type.length()==2) {

                                      if (click.length()==3){
                                              //init toast

                                              Toast toast = Toast.makeText(getApplicationContext(), "Click Success", Toast.LENGTH_SHORT);
                                              toast.setGravity(Gravity.CENTER, 0, 0);

                                              LinearLayout toastLayout = (LinearLayout) toast.getView();
                                              ImageView toastImageView = new ImageView(getApplicationContext());
                                              toastImageView.setImageResource(R.mipmap.ic_launcher);
                                              counttask();
                                              toastLayout.addView(toastImageView, 0);
                                              toast.show();



                                              completeit();
                                      }
                                      else{
                                              //init toast

                                              Toast toast = Toast.makeText(getApplicationContext(), "Click Failed", Toast.LENGTH_SHORT);
                                              toast.setGravity(Gravity.CENTER, 0, 0);

                                              LinearLayout toastLayout = (LinearLayout) toast.getView();
                                              ImageView toastImageView = new ImageView(getApplicationContext());
                                              toastImageView.setImageResource(R.mipmap.ic_launcher);
                                              toastLayout.addView(toastImageView, 0);
                                              toast.show();



                                              finish();
                                      }

                                }
                                else if (task_type.length()==3){
                                    PackageManager pm = getPackageManager();
                                    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                                    afterin=apps.size();

                                    if (berfore==afterin){
                                            //init toast

                                            Toast toast = Toast.makeText(getApplicationContext(), "Install Failed", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);

                                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                                            ImageView toastImageView = new ImageView(getApplicationContext());
                                            toastImageView.setImageResource(R.mipmap.ic_launcher);
                                            toastLayout.addView(toastImageView, 0);
                                            toast.show();



                                            finish();

                                    }


                                    else{
                                            //init toast

                                            Toast toast = Toast.makeText(getApplicationContext(), "Install Sucess", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);

                                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                                            ImageView toastImageView = new ImageView(getApplicationContext());
                                            toastImageView.setImageResource(R.mipmap.ic_launcher);
                                            toastLayout.addView(toastImageView, 0);
                                            toast.show();



                                            counttask();
                                            completeit();

                                    }




                                }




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
            UserPrefData userpref = new UserPrefData(main_earn.this);
            int taskcount= userpref.gettotaltask()+1;
            userpref.settotaltask(taskcount);
    }

    private void completeit() {
            updatebalance(String.valueOf(taskbal));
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


    private void updatebalance(String bal){
        UserPrefData userPrefData = new UserPrefData(main_earn.this);
        String number = userPrefData.getphone();

        String url = Link.weblink+"updatewallet.php";

        AndroidNetworking.get(url+"?number="+number+"&wallet="+bal)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                Log.d("state",""+result);

                try {
                    if (result.getString("result").equalsIgnoreCase("true"))
                    {
                        Toast.makeText(main_earn.this,"Task success",Toast.LENGTH_SHORT).show();
                        int taskwin = new UserPrefData(main_earn.this).getsingletask(name)+1;
                        new UserPrefData(main_earn.this).setsingletask(name,taskwin);
                        Log.d("taskcount","task= "+taskwin);


                    }
                } catch (JSONException e) {
                    Toast.makeText(main_earn.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ANError anError) {

                Toast.makeText(main_earn.this,"Error",Toast.LENGTH_SHORT).show();

            }


        });
    }

}
