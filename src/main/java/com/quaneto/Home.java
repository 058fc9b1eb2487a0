/*
 * Hosts the main screen: a floating action menu whose buttons swap fragments into one container,
 * plus an interstitial ad that is requested on every swap and shown as soon as it loads. onCreate
 * wires the buttons and shows the profile fragment first. Every click then goes through
 * loadFragment, which both refreshes the ad and replaces the fragment. onBackPressed keeps its own
 * two-press exit state in tab, reset by a delayed task, instead of popping fragments.
 */
package com.quaneto;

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

public class Home extends AppCompatActivity {


    private FloatingActionButton home_flo, task_flo, req_flo, his_flo, gro_flo, noti_flo;
    private FloatingActionMenu floatingActionMenu;
    Animation hide_fab_1, show_fab_1;
    private InterstitialAd mInterstitialAd;
    /**
     * Exit press state, read only by its length: "a" (length 1) means no recent Back press, and
     * "aa" (length 2) means one press within the last 3 seconds.
     */
    String tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        home_flo = (FloatingActionButton) findViewById(R.id.home_flo);
        task_flo = (FloatingActionButton) findViewById(R.id.task_flo);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // First ad request. The listener that shows the ad is attached further down in onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load the interstitial ad
        mInterstitialAd.loadAd(adRequest);

        tab = "a";

        req_flo = (FloatingActionButton) findViewById(R.id.req_flo);
        his_flo = (FloatingActionButton) findViewById(R.id.his_flo);
        gro_flo = (FloatingActionButton) findViewById(R.id.gro_flo);
        noti_flo = (FloatingActionButton) findViewById(R.id.noti_flo);
        TextView mar_txt = (TextView) findViewById(R.id.mar_txt);
        // Selecting the TextView is what lets a marquee ellipsize start scrolling.
        mar_txt.setSelected(true);
        // The initial screen also goes through loadFragment, so a second ad request is made before
        // onCreate ends.
        loadFragment(new Profile());
        his_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new history());
            }
        });
        gro_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new group());
            }
        });
        noti_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new Notificaion());
            }
        });
        req_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new request());
            }
        });
        home_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new Profile());
            }
        });
        task_flo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new task_v());
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            // Shows the interstitial as soon as any load finishes, so every fragment switch can be
            // followed by a full-screen ad.
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Replaces whatever is in framelay and records the change on the back stack. Each call also
     * issues a fresh ad request, which the listener above shows once it loads.
     */
    private void loadFragment(Fragment fragment) {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.framelay, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Because super is not called, Back never pops the fragment back stack. The first press shows
     * a hint, and a second press within 3000 ms finishes the activity. Example: a press at t=0
     * sets tab to "aa"; a press at t=2s sees length 2 and exits; a press at t=4s instead finds tab
     * reset to "a" and warns again.
     */
    @Override
    public void onBackPressed() {
        if (tab.length() == 2) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Press back again to close app",
                    Toast.LENGTH_SHORT).show();
            tab = "aa";
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab = "a";
                }
            }, 3000);
        }
    }


    /**
     * Opens this app's store page through the market scheme. The View parameter matches the
     * signature that XML onClick handlers need.
     */
    public void Rateus(View view) {

        String package_name=getPackageName();
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+package_name));

        startActivity(intent);
    }

    public void exitit(View view) {
        finish();
    }
}
