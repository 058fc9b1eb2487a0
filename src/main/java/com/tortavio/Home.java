/*
 * Hosts the main screen: a floating action menu whose buttons swap fragments into the framelay
 * container, starting with Profile. Every swap goes through loadFragment, which also requests a
 * new interstitial ad. The listener set in onCreate shows each ad as soon as it loads, so
 * navigation is followed by an ad. The tab field is a two-state flag for back presses, so the
 * activity only closes when back is pressed twice within three seconds.
 */
package com.tortavio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quaneto.history;
import com.quaneto.group;
import com.quaneto.task_v;

public class Home extends AppCompatActivity {
    private FloatingActionButton req_flo;
    private FloatingActionButton his_flo;
    private FloatingActionButton gro_flo;
    private FloatingActionButton noti_flo;
    private FloatingActionMenu floatingActionMenu;
    private FloatingActionButton home_flo;
    private FloatingActionButton task_flo;
    private InterstitialAd mInterstitialAd;

    Animation show_fab_1,hide_fab_1;
    String tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        home_flo = (FloatingActionButton)findViewById(R.id.home_flo);
        task_flo = (FloatingActionButton) findViewById(R.id.task_flo);
        // The first ad is requested here, and its listener is attached further down in this same
        // onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // A one-character value means no recent back press; onBackPressed switches it to two
        // characters for three seconds.
        tab ="a";


        req_flo = (FloatingActionButton)findViewById(R.id.req_flo);
        his_flo = (FloatingActionButton)findViewById(R.id.his_flo);
        gro_flo = (FloatingActionButton)findViewById(R.id.gro_flo);
        noti_flo = (FloatingActionButton)findViewById(R.id.noti_flo);
        TextView marqueeText = (TextView)findViewById(R.id.mar_txt);
        // Selecting the TextView is what lets marquee-styled text start scrolling.
        marqueeText.setSelected(true);
        loadFragment(new Profile());


        his_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new history());
            }
        });
        gro_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new group());
            }
        });
        noti_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new Notificaion());
            }
        });
        req_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new request());
            }
        });

        home_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new Profile());
            }
        });
        task_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new task_v());
            }
        });




        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows each interstitial as soon as it finishes loading, so every loadAd call,
                // including the one in loadFragment, ends with an ad on screen unless loading
                // fails.
                mInterstitialAd.show();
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

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
    }

    /**
     * Each call commits a new transaction with addToBackStack, so the replaced fragment is kept
     * (only its view is destroyed) and the stack grows by one entry per tap.
     */
    private void loadFragment(Fragment fragment) {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // create a FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.framelay, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit(); // save the changes
    }

    @Override
    public void onBackPressed() {
        // Length 2 means back was pressed within the last three seconds. For example, the first
        // press sees "a", shows the toast and sets "aa"; a second press under 3000 ms sees length
        // 2 and finishes; otherwise the delayed runnable restores "a". super.onBackPressed is not
        // called, so back never pops the fragment back stack.
        if(tab.length()==2){
            finish();
        }else {
            Toast.makeText(getApplicationContext(),"Press back again to close app",Toast.LENGTH_SHORT).show();
            tab="aa";
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab="a";
                }
            },3000);
        }
    }
     /**
      * Opens this app's store listing through a market: URI; the View parameter lets it be bound
      * as a layout click handler.
      */
     public void Rateus(View view) {
        String package_name = getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+package_name)));
    }
    public void exitit(View view) {
        finish();
    }
}
