/*
 * Shows the user's profile and links: name, phone and referral id from one request, and link URLs
 * and settings from another. Share, rate and external-link controls each play a click sound.
 * onCreateView opens a progress dialog, starts getadmindata and getrefercode in parallel, and
 * wires the click handlers. The handlers read fields that the responses fill later, so they must
 * cope with those fields still being null. getadmindata also compares the server's task version
 * with the stored one and clears saved task progress when it changes.
 */
package com.quaneto;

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
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment {


    Button telebtn, sharebtn, subsbtn, ratebtn;
    /**
     * teleg and yt stay null until getadmindata succeeds; the link handlers check them and do
     * nothing before then.
     */
    String user, yt, teleg, newtask;
    MediaPlayer sound;
    Firebase getUser;
    ProgressDialog dialog;
    TextView txtName, txtMobile, txtRefer;
    private RelativeLayout telegram, sub, rate, share;
    int intnewtask, oldtask;
    /**
     * These are static, so the last values from getadmindata outlive this fragment and other
     * classes can read them as Profile.f1 and so on. They stay null until a successful response
     * arrives.
     */
    public static String f1;
    public static String f2;
    public static String f3;
    Firebase telegramlink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        Firebase.setAndroidContext(getContext());
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // Content is set after show() so the custom layout replaces the default one. Only
        // getrefercode dismisses this dialog; getadmindata's outcome never affects it.
        dialog.setContentView(R.layout.myprogress);

        user = Settings.Secure.getString(this.getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Both requests run in parallel and may finish in either order.
        getadmindata();

        txtName = (TextView) v.findViewById(R.id.txtName);
        txtMobile = (TextView) v.findViewById(R.id.txtMobile);
        txtRefer = (TextView) v.findViewById(R.id.txtRefer);
        getrefercode();


        // Creates a fresh player for each view. It is released in onDestroyView, and returning to
        // this fragment from the back stack runs onCreateView again and creates a new one.
        sound = MediaPlayer.create(getContext(), R.raw.touch);

        share = (RelativeLayout) v.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app_url = getActivity().getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Despite the name, this is the referral id shown in txtRefer. If getrefercode has
                // not filled it yet, whatever text the layout gives txtRefer is shared instead.
                String phone = txtRefer.getText().toString();
                String shareBody = "Download and get 10rs daily and also get 2rs per refer Download using my link  :-  " +
                        "https://play.google.com/store/apps/details?id=" + app_url + "\n" + phone;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and earn unlimited");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Refer and earn 7 level icome"));
                btn_styl.setAlphaAnimation(share);
                sound.start();
            }
        });
        // Matches the share row's handler apart from the wording, and it animates the share row
        // rather than the button itself.
        sharebtn = (Button) v.findViewById(R.id.sharebtn);
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app_url = getActivity().getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String phone = txtRefer.getText().toString();
                String shareBody = "Download and get 10rs daily and also get 2rs per refer Download using my Refer Code :- " +
                        "https://play.google.com/store/apps/details?id=" + app_url + "\n" + phone;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and earn unlimited");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Refer and earn 7 level icome"));
                btn_styl.setAlphaAnimation(share);
                sound.start();
            }
        });
        telegram = (RelativeLayout) v.findViewById(R.id.telegram);
        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until the admin link has arrived.
                if (teleg == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(teleg));
                startActivity(browserIntent);
                // Animates both the video row and this row, and plays the sound twice.
                btn_styl.setAlphaAnimation(sub);
                sound.start();
                btn_styl.setAlphaAnimation(telegram);
                sound.start();
            }
        });
        telebtn = (Button) v.findViewById(R.id.telebtn);
        telebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        sub = (RelativeLayout) v.findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Unlike the sub row's handler, this animates once and plays the sound once.
        subsbtn = (Button) v.findViewById(R.id.subsbtn);
        subsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yt == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(yt));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(sub);
                sound.start();
            }
        });
        // Opens this app's store page through the market scheme, the same URI that Home.Rateus
        // builds.
        rate = (RelativeLayout) v.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app_url = getActivity().getPackageName();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_url));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(rate);
                sound.start();
            }
        });
        ratebtn = (Button) v.findViewById(R.id.ratebtn);
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app_url = getActivity().getPackageName();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_url));
                startActivity(browserIntent);
                btn_styl.setAlphaAnimation(rate);
                sound.start();
            }
        });
        return v;
    }

    /**
     * Releases the player made in onCreateView, which runs again whenever the fragment's view is
     * rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sound.release();
    }

    /**
     * Looks up the account by the phone saved on this device and shows its name, phone and user
     * id. The user id is also stored through setuserid so it can be read later without another
     * request. Every outcome (success, any other result, a parse failure or a network error)
     * dismisses the progress dialog, unless the fragment is already detached.
     */
    private void getrefercode() {
        String mobile = new UserPrefData(getContext()).getphone();
        String Url = Link.weblink + "getuser.php";
        AndroidNetworking.get(Url + "?number=" + (mobile))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        // A response that arrives after the fragment is detached is dropped,
                        // because getContext() is needed for prefs and toasts.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            // Only the first element of user is used.
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                JSONArray jsonarray = response.getJSONArray("user");
                                JSONObject key = jsonarray.getJSONObject(0);
                                String refer = key.getString("userid");
                                new UserPrefData(getContext()).setuserid(refer);
                                String name = key.getString("name");
                                txtRefer.setText(refer);
                                txtName.setText(name);
                                // Shows the locally saved phone, not a server field.
                                txtMobile.setText(mobile);
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        // handle error
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void dismisspro() {
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Fetches shared settings: the two link URLs, the task version and f1 to f3. Nothing is shown
     * on success, and a parse failure is only logged.
     */
    private void getadmindata() {
        AndroidNetworking.get(Link.weblink + "getadmindata.php")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                JSONArray jsonarray = response.getJSONArray("admin");
                                JSONObject key = jsonarray.getJSONObject(0);
                                teleg = key.getString("telegram");
                                newtask = key.getString("newtask");
                                yt = key.getString("yt");
                                intnewtask = Integer.parseInt(newtask);
                                f1 = key.getString("f1");
                                f2 = key.getString("f2");
                                f3 = key.getString("f3");
                                // The stored version reads as 0 when it was never saved. Example:
                                // with stored 0 and server newtask "5", the values differ, so task
                                // progress is cleared, a toast appears and 5 is saved; the next
                                // load with 5 changes nothing. A server value of 0 on first run
                                // matches the default and clears nothing.
                                int checknewtask = new UserPrefData(getContext()).getnewtask();
                                if (checknewtask != intnewtask) {
                                    new UserPrefData(getContext()).cleartasks();
                                    Toast.makeText(getContext(), "New Task Available", Toast.LENGTH_SHORT).show();
                                    // Saved after clearing, so the reset happens once per version
                                    // change.
                                    new UserPrefData(getContext()).setnewtask(intnewtask);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        // handle error
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
