/*
 * Shows the user's wallet points and lets them file a redeem request for a chosen tier.
 * onCreateView opens a blocking progress dialog and starts two lookups at once. getdetails loads
 * the wallet into t_amount and username. getredeem loads the amounts of requests already filed
 * into arramount. Taps on a tier set r_amount, and the request button runs redeem, which checks
 * the task count, duplicates and balance before doneredeem sends the request. On success,
 * doneredeem adds the points to the locally stored withdrawn total and reruns both lookups, so the
 * screen and the duplicate list match the server again.
 */
package com.brivotro;

import android.app.ProgressDialog;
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
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.Profile;
import com.quaneto.btn_styl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class request extends Fragment {

/**
 * Created anew in every onCreateView and released in onDestroyView, so the click handlers can only
 * use it while this view exists.
 */
MediaPlayer sound;
private RelativeLayout paytm1, paytm2, paytm3, paytm4, paytm5, paytm6;
private Button firstButton;
private Button secondButton;
private Button thirdButton;
private Button req_btn;
    private RelativeLayout req_lay;
ProgressDialog dialog;
TextView bal,rbal,wbal,number;
String user,username;
Firebase checkt2,check3,checkt1,stRedems,getAll;
    /**
     * Holds the "amount" strings of requests already on the server. redeem compares Profile.f1, f2
     * and f3 against them with equals, so a match needs the exact same string.
     */
    ArrayList<String> arramount = new ArrayList<>();

    /**
     * t_amount stays 0 until getdetails succeeds, so redeem answers "Insufficient Balance" before
     * that. r_amount is the chosen tier in points, 200 by default. withd mirrors the withdrawn
     * total stored in UserPrefData.
     */
    int t_amount,r_amount=200,withd;

public request() {
        // Required empty public constructor
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_request, container, false);

    Firebase.setAndroidContext(getContext());
    // show() comes before setContentView so that the dialog's own creation does not replace the
    // custom myprogress layout. The transparent background lets only that layout show.
    dialog = new ProgressDialog(getActivity());
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    dialog.show();
    dialog.setContentView(R.layout.myprogress);
    bal=view.findViewById(R.id.bal);
    rbal=view.findViewById(R.id.r_bal);
    wbal=view.findViewById(R.id.w_bal);
    number=view.findViewById(R.id.number);
    // Both requests run at once, and each response path dismisses the dialog. The non-cancelable
    // dialog therefore blocks input only until the first one answers. Dismissing an already closed
    // dialog does nothing.
    getdetails();
    getredeem();
    user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    sound = MediaPlayer.create(getContext(), R.raw.touch);
    paytm2 = view.findViewById(R.id.paytm2);
    paytm4 = view.findViewById(R.id.paytm4);
    paytm5 = view.findViewById(R.id.paytm5);
    req_btn = view.findViewById(R.id.req_btn);
    req_lay = view.findViewById(R.id.req_lay);
        // Reset every time the view is rebuilt, so a tier picked earlier does not survive going
        // back to this screen.
        r_amount = 200;
    secondButton = view.findViewById(R.id.b2);
    paytm2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Picks the 300-point tier. redeem then checks Profile.f2 against arramount and needs
            // t_amount of at least 300.
            r_amount = 300;
            btn_styl.setAlphaAnimation(paytm2);
            sound.start();
        }
    });


    secondButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            r_amount = 300;
            btn_styl.setAlphaAnimation(paytm2);
            sound.start();
        }
    });



    req_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // redeem reads t_amount, username and arramount as they stand, so results depend on
            // which lookups have already answered.
            redeem();
            btn_styl.setAlphaAnimation(req_lay);
            sound.start();
        }
    });
    req_lay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            redeem();
            btn_styl.setAlphaAnimation(req_lay);
            sound.start();
        }
    });


return view;
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sound.release();
    }

private void redeem(){
        // The completed-task count comes from local preferences, not from the server. With 2 tasks
        // done, nothing is sent whatever the balance.
        if(new UserPrefData(getContext()).gettotaltask() >= 3) {
            // Only 200, 300 and 400 are handled. Any other value falls through the switch and does
            // nothing, with no message.
            switch (r_amount) {


                case 200:

                    // Allows one pending request per tier. The server's "amount" field holds the
                    // same value that doneredeem sent as pay.
                    if (arramount.contains(Profile.f1)) {
                        Toast.makeText(getContext(), "Your one request of 4rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Example: a wallet of 250 with r_amount 300 gives 250 < 300, so the
                        // request is refused here before any network call.
                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // am is the points value and pay is the tier string. The server gets
                            // both, as ramount and amount.
                            doneredeem(r_amount,Profile.f1);
                        }
                    }

                    break;

                case 300:

                    if (arramount.contains(Profile.f2)) {
                        Toast.makeText(getContext(), "Your one request of 6rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            doneredeem(r_amount,Profile.f2);
                        }
                    }

                    break;


                case 400:

                    if (arramount.contains(Profile.f3)) {
                        Toast.makeText(getContext(), "Your one request of 8rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            doneredeem(r_amount,Profile.f3);

                        }
                    }

                    break;

            }
        }else {
            Toast.makeText(getContext(), "Please Complete 3 Tasks First", Toast.LENGTH_SHORT).show();
        }
}




    private void getdetails(){

        final String phoneNumber = new UserPrefData(getContext()).getphone();
        String url1 = Link.weblink + "getuser.php";
        // The phone saved at sign-up identifies the user, and Uri.encode keeps characters such as
        // '+' intact in the query.
        AndroidNetworking.get(url1 + "?number=" + Uri.encode(phoneNumber))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        // The response can arrive after the fragment is detached. Without this
                        // check, Toast and UserPrefData would receive a null context.
                        if (getContext() == null) {
                            return;
                        }

                        try {
                            String status = response.getString("result");
                            if (status.equalsIgnoreCase("true")) {

                                dialog.dismiss();
                                JSONArray jsonArray = response.getJSONArray("user");
                                // Only the first record is read. An empty "user" array throws
                                // JSONException and ends in the "Please Try Again" branch.
                                JSONObject jobj = jsonArray.getJSONObject(0);
                                String wallet = jobj.getString("wallet");
                                username = jobj.getString("name");
                                // The wallet must be a plain integer string. A value like "12.5"
                                // throws NumberFormatException, which the JSONException handler
                                // does not catch.
                                t_amount=Integer.parseInt(wallet);
                                bal.setText(wallet);

                                String r_wallet = jobj.getString("rbalance");
                                rbal.setText("P - "+r_wallet);


                                number.setText(phoneNumber);

                                // The withdrawn figure comes from local preferences, not from this
                                // response. It shows only what doneredeem has added on this
                                // device.
                                withd = new UserPrefData(getContext()).gettotalwithdraw();
                                wbal.setText("P - "+withd);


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
                    public void onError(ANError anError) {
                        if (getContext() == null) {
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                    }
                });
    }

/**
 * Hides the dialog, then toggles it on a timer: shown at 200 ms, hidden at 500, shown at 700,
 * hidden at 1000. This gives a brief flicker that ends with it closed.
 */
private void dismisspro(){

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
    }, 1000);
}

    private void getredeem(){
        // Cleared before the request, so until the response arrives redeem sees no existing
        // requests and only the server can reject a duplicate.
        arramount.clear();

        String number = new UserPrefData(getContext()).getphone();
        String url = Link.weblink + "getredeemers.php";
        AndroidNetworking.get(url + "?number=" + Uri.encode(number))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        if (getContext() == null) {
                            return;
                        }

                        try {
                            String status = response.getString("result");
                            if (status.equalsIgnoreCase("true")) {

                                dialog.dismiss();
                                JSONArray jsonArray = response.getJSONArray("redeem");
                                // A missing "amount" in any entry throws, skipping the remaining
                                // entries and leaving the list partly filled.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String amount = jsonObject.getString("amount");

                                    arramount.add(amount);

                                }


                            } else {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getContext() == null) {
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                    }
                });
    }

/**
 * Sends one redeem request. On success it updates the local withdrawn total and reloads balance
 * and request list. On a false result it only tells the user.
 */
private void doneredeem(final int am, String pay){

        String number = new UserPrefData(getContext()).getphone();

        String url1 = Link.weblink + "setredeem.php";
        // am and pay are appended without Uri.encode. This relies on them holding no characters
        // that need escaping in a query.
        AndroidNetworking.get(url1+"?name="+Uri.encode(username)+"&number="+Uri.encode(number)+"&amount="+pay+"&ramount="+am)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        if (getContext() == null) {
                            return;
                        }

                        try {
                            String status = response.getString("result");
                            // The value is discarded, but a response without "Message" throws here
                            // and is reported as "Please Try Again" even when result is true.
                            response.getString("Message");
                            if (status.equalsIgnoreCase("true")) {

                                Toast.makeText(getContext(), "Redeem Request Success", Toast.LENGTH_SHORT).show();
                                // Example: withd 200 plus a 300-point request gives 500. That is
                                // saved, and getdetails shows it back as "P - 500".
                                withd = withd+am;
                                new UserPrefData(getContext()).settotalwithdraw(withd);
                                // Rerunning both lookups updates t_amount and arramount, so the
                                // next redeem of the same tier is refused locally.
                                getdetails();
                                getredeem();
                            } else {
                                Toast.makeText(getContext(), "Already Exists", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                    }
                });
}




}
