/*
 * Profile screen and default home fragment. It shows the user's name, phone and referral code, and
 * offers share, Telegram, YouTube and rate actions, each with a touch sound and alpha animation.
 * On creation it starts two independent requests: getadmindata loads admin links and the current
 * task number, while getrefercode looks up the user by the stored phone. Only getrefercode closes
 * the progress dialog, so the screen stays blocked until that lookup answers. Link buttons do
 * nothing until admin data has filled teleg or yt.
 */
package com.tortavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.tortavio.others.Link;
import com.tortavio.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.btn_styl;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment {

    /**
     * Tappable rows; each has a matching Button below that does the same action.
     */
    private RelativeLayout share;
    private RelativeLayout telegram;
    private RelativeLayout sub;
    private RelativeLayout rate;

    ProgressDialog dialog;
    /**
     * Static, so these admin values outlive the fragment instance and hold whatever the latest
     * getadmindata response set.
     */
    static String f1;
    static String f2;
    static String f3;

    MediaPlayer sound;
    TextView txtName;
    TextView txtMobile;
    TextView txtRefer;

    Button sharebtn;
    Button subsbtn;
    Button telebtn;
    Button ratebtn;

    String teleg;
    String user;
    String yt;
    String newtask;
    Firebase getUser;
    int oldtask;

    Firebase telegramlink;

    /**
     * Server task number parsed from newtask and compared with the stored one to detect a new task
     * set.
     */
    int intnewtask;





    public Profile() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        Firebase.setAndroidContext(getContext());


        dialog=new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        user = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);



        // Both requests are asynchronous and may complete in either order; getrefercode's answer
        // is what dismisses the dialog shown above.
        getadmindata();

        txtName = (TextView)view.findViewById(R.id.txtName);
        txtMobile = (TextView)view.findViewById(R.id.txtMobile);
        txtRefer = (TextView)view.findViewById(R.id.txtRefer);

        getrefercode();

        // A new MediaPlayer is made for each created view and released in onDestroyView, so it
        // must not be started after the view is gone.
        sound = MediaPlayer.create(getContext(), R.raw.touch);



        share = (RelativeLayout)view.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getActivity().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The message ends with the text of txtRefer, which holds the user id once
                // getrefercode has answered; sharing before that sends whatever txtRefer held from
                // the layout.
                String text ="Download and get 10rs daily and also get 2rs per refer Download using my link  :-  https://play.google.com/store/apps/details?id=" + appPackageName + "\n"+txtRefer.getText().toString();
                String sub ="Download and earn unlimited";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,  sub);

                sendIntent.putExtra(Intent.EXTRA_TEXT,  text);
                // createChooser makes the user pick the sharing app each time instead of using a
                // stored default.
                startActivity(Intent.createChooser(sendIntent, "Refer and earn 7 level icome"));
                btn_styl.setAlphaAnimation(share);
                sound.start();
            }
        });


        sharebtn = (Button)view.findViewById(R.id.sharebtn);


        // Same share as the share row, differing only in the message wording; it animates the
        // share row, not the button.
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getActivity().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String text ="Download and get 10rs daily and also get 2rs per refer Download using my Refer Code :- https://play.google.com/store/apps/details?id=" + appPackageName + "\n"+txtRefer.getText().toString();
                String sub ="Download and earn unlimited";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,  sub);

                sendIntent.putExtra(Intent.EXTRA_TEXT,  text);
                startActivity(Intent.createChooser(sendIntent, "Refer and earn 7 level icome"));
                btn_styl.setAlphaAnimation(share);
                sound.start();
            }
        });




        telegram =(RelativeLayout)view.findViewById(R.id.telegram);


        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teleg stays null until getadmindata succeeds, so taps before then are ignored
                // rather than parsing a null URI.
                if (teleg == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(teleg));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(sub);
                sound.start();
                btn_styl.setAlphaAnimation(telegram);
                sound.start();
            }
        });


        telebtn =(Button)view.findViewById(R.id.telebtn);


        telebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teleg == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(teleg));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(sub);
                sound.start();
                btn_styl.setAlphaAnimation(telegram);
                sound.start();
            }
        });


        sub = (RelativeLayout)view.findViewById(R.id.sub);

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // yt is filled by getadmindata; until then the tap does nothing.
                if (yt == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(yt));
                startActivity(browserIntent);

                btn_styl.setAlphaAnimation(sub);
                sound.start();

                btn_styl.setAlphaAnimation(sub);
                sound.start();
            }
        });
        subsbtn = (Button)view.findViewById(R.id.subsbtn);

        subsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yt == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(yt));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(sub);
                sound.start();
            }
        });


        rate = (RelativeLayout)view.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String package_name = getActivity().getPackageName();
                // Opens this app's store page through the market: scheme, taking the id from the
                // running package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                btn_styl.setAlphaAnimation(rate);
                sound.start();
            }
        });

        ratebtn = (Button) view.findViewById(R.id.ratebtn);


        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String package_name = getActivity().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                btn_styl.setAlphaAnimation(rate);
                sound.start();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player created in onCreateView; a new one is made if the view is created
        // again.
        sound.release();
    }



    /**
     * Looks up the user by the phone saved in UserPrefData, sent as the number query parameter. On
     * success it stores the returned userid for later use and shows it as the referral code along
     * with name and phone. Every outcome, including a bad reply or a network error, closes the
     * progress dialog.
     */
    private void getrefercode() {
        UserPrefData userPrefData = new UserPrefData(getContext());
        final String number = userPrefData.getphone();
        final String getuser_get_url=Link.weblink+"getuser.php";
        AndroidNetworking.get(getuser_get_url+"?number="+number)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        // The reply can arrive after the fragment is detached; without a context
                        // the views and preferences can't be used, so the callback stops.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            if(response.getString("result").equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                // Only the first element of the user array is read; an empty array
                                // throws JSONException and goes to the catch.
                                JSONObject userdata=response.getJSONArray("user").getJSONObject(0);
                                String userid = userdata.getString("userid");
                                UserPrefData userPrefData = new UserPrefData(getContext());
                                userPrefData.setuserid(userid);
                                String username = userdata.getString("name");


                                // The user id doubles as the referral code that is shown and
                                // shared.
                                txtRefer.setText(userid);
                                txtName.setText(username);
                               // Shows the locally stored number, not a value from the reply.
                               txtMobile.setText(number);

                            }else{
                                dialog.dismiss();
                                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }                    }
                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Hides now, shows at 200 ms, hides at 500, shows at 700 and hides at 1000, ending hidden.
     */
    private void dismisspro() {
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        },200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        },700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },1000);
    }

    /**
     * Fetches admin settings: the Telegram and YouTube links used by the click handlers, the f1 to
     * f3 values, and the current task number. Unlike getrefercode it never closes the progress
     * dialog, and a result other than "true" changes nothing.
     */
    private void getadmindata() {

        final String getadmindata_get_url=Link.weblink+"getadmindata.php";
        AndroidNetworking.get(getadmindata_get_url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            if(response.getString("result").equalsIgnoreCase("true")) {

                                JSONObject admindata=response.getJSONArray("admin").getJSONObject(0);
                                teleg= admindata.getString("telegram");
                                newtask= admindata.getString("newtask");
                                yt= admindata.getString("yt");
                                // newtask arrives as a string and has to parse to an int for the
                                // comparison below.
                                intnewtask= Integer.parseInt(newtask);
                                f1=admindata.getString("f1");
                                f2=admindata.getString("f2");
                                f3=admindata.getString("f3");
                                UserPrefData userPrefData = new UserPrefData(getContext());
                                // a changed task number from the server resets the stored task progress
                                if(userPrefData.getnewtask()!= intnewtask){
                                    userPrefData.cleartasks();
                                    Toast.makeText(getContext(), "New Task Available", Toast.LENGTH_SHORT).show();
                                    // Saving after the reset means it runs once per new task
                                    // number.
                                    userPrefData.setnewtask(intnewtask);
                                }




                            }
                        } catch (JSONException e) {

                            // A missing field leaves any values already assigned above in place,
                            // since the fields are set one by one.
                            e.printStackTrace();
                        }                   }
                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        // Failure is only reported; there is no retry, so teleg and yt stay null.
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                    }
                });
    }


}
