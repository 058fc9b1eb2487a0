/*
 * Lets the user request a payout of one of several fixed amounts from their wallet. onCreateView
 * shows a progress dialog and starts two independent lookups keyed by the saved phone number.
 * getdetails loads the wallet balance, name and other balances into fields and views, while
 * getredeem collects the amounts of the user's existing requests into arramount. Tapping a tier
 * control sets r_amount, and the request button runs redeem, which checks task count, duplicates
 * and balance against those fields before doneredeem sends the request. After a successful request
 * both lookups run again so the fields match the server.
 */
package com.quaneto;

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
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class request extends Fragment {

    private RelativeLayout paytm1,paytm2,paytm3,paytm4,paytm5,paytm6,req_lay;
    private Button b1,b2,b3,req_btn;

    /**
     * Holds the amount strings of requests the server already lists for this user; redeem treats a
     * match as an existing request for that tier.
     */
    ArrayList<String> arramount = new ArrayList<>();

    /**
     * The selected payout tier, in the same units as the wallet; redeem's switch recognises only
     * 200, 300 and 400.
     */
    int r_amount =200;
    /**
     * Running total of withdrawn amounts, kept in UserPrefData rather than read from the server;
     * doneredeem adds each successful request to it.
     */
    int withd;



    Firebase checkt1,checkt2,check3;

    Firebase getAll;

    String username;

    Firebase stRedems;

    TextView number;


    /**
     * Wallet balance parsed by getdetails; it stays 0 until that lookup succeeds, so every redeem
     * before then fails the balance check.
     */
    int t_amount;
    String user;

    MediaPlayer sound;

    ProgressDialog dialog;

    TextView bal,rbal,wbal;

    public request() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_request, container, false);

        Firebase.setAndroidContext(getContext());

        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        // Both getdetails and getredeem dismiss this dialog, so whichever answers first closes it
        // and the second dismiss has no further effect.
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        bal = view.findViewById(R.id.bal);
        rbal = view.findViewById(R.id.r_bal);
        wbal = view.findViewById(R.id.w_bal);

        number = view.findViewById(R.id.number);

        // Both requests go out at once and may complete in either order; neither waits for the
        // other.
        getdetails();
        getredeem();

        user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);


        sound = MediaPlayer.create(getContext(), R.raw.touch);

        paytm2 = (RelativeLayout) view.findViewById(R.id.paytm2);
        paytm4 = (RelativeLayout) view.findViewById(R.id.paytm4);
        paytm5 = (RelativeLayout) view.findViewById(R.id.paytm5);


        req_btn = (Button) view.findViewById(R.id.req_btn);
        req_lay = (RelativeLayout) view.findViewById(R.id.req_lay);

        // Resets the tier to the default each time the view is created, so a choice made before
        // the view was destroyed is not kept.
        r_amount = 200;



        b2 = (Button) view.findViewById(R.id.b2);

        paytm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tile and its button set the same tier, so a tap on either one selects it.
                r_amount = 300;

                btn_styl.setAlphaAnimation(paytm2);
                sound.start();

            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                r_amount = 300;

                btn_styl.setAlphaAnimation(paytm2);
                sound.start();

            }
        });




        req_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // redeem only validates and sends; the tier stays selected afterwards, so another
                // tap repeats the same checks.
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
        // Released here because the player is created in onCreateView; a recreated view gets a new
        // one.
        sound.release();
    }


    private void redeem(){

        UserPrefData userPrefData = new UserPrefData(getContext());

        // The task count comes from local preferences; fewer than 3 blocks every tier.
        int totaltask = userPrefData.gettotaltask();

        if(totaltask>=3){

            // Each case runs the same three-step check for its tier: an existing request with that
            // tier's key in arramount, then the wallet balance, then doneredeem with that key.
            // Example: a wallet of 250 with r_amount 300 shows Insufficient Balance, while
            // r_amount 200 with no matching entry calls doneredeem(200, Profile.f1).
            switch (r_amount){

                case 200:

                    if(arramount.contains(Profile.f1)){

                        Toast.makeText(getContext(), "Your one request of 4rs is already exist try another amount", Toast.LENGTH_SHORT).show();

                    }
                    else{

                        // An equal balance is enough: a wallet of exactly 200 passes for the 200
                        // tier.
                        if(t_amount<r_amount){

                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        }
                        else{

                            doneredeem(r_amount,Profile.f1);
                        }

                    }

                    break;
                case 300:
                    if(arramount.contains(Profile.f2)){

                        Toast.makeText(getContext(), "Your one request of 6rs is already exist try another amount", Toast.LENGTH_SHORT).show();

                    }
                    else{

                        if(t_amount<r_amount){

                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        }
                        else{

                            doneredeem(r_amount,Profile.f2);
                        }
                    }

                    break;
                case 400:
                    if(arramount.contains(Profile.f3)){

                        Toast.makeText(getContext(), "Your one request of 8rs is already exist try another amount", Toast.LENGTH_SHORT).show();

                    }
                    else{

                        if(t_amount<r_amount){

                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        }
                        else{

                            doneredeem(r_amount,Profile.f3);
                        }
                    }
                    break;
            }

        }
        else{
            Toast.makeText(getContext(), "Please Complete 3 Tasks First", Toast.LENGTH_SHORT).show();
        }


    }

    private void getdetails() {



        String phone = new UserPrefData(getContext()).getphone();
        String dataurl = Link.weblink + "getuser.php";

        AndroidNetworking.get(dataurl+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        // The fragment may have been detached while the request was in flight;
                        // returning early avoids using a null context and leaves the dialog as it
                        // was.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");

                            // Only the first user object is read; the response must hold result,
                            // user, wallet, name and rbalance, or the JSONException branch runs.
                            if(result.equalsIgnoreCase("true")){

                                dialog.dismiss();

                                JSONArray ticketarray = response.getJSONArray("user");
                                JSONObject currobj = ticketarray.getJSONObject(0);

                                // The wallet arrives as a string; it is shown as received and
                                // parsed to an int for redeem's comparisons.
                                String wall = currobj.getString("wallet");
                                // Set before t_amount, so once t_amount can pass redeem's check,
                                // username is already filled for doneredeem's query.
                                username = currobj.getString("name");

                                t_amount =  Integer.parseInt(wall);

                                bal.setText(wall);

                                String rb = currobj.getString("rbalance");
                                rbal.setText("P - "+rb);

                                //phone number
                                number.setText(phone);

                                UserPrefData userPrefData = new UserPrefData(getContext());

                                // The withdrawn total is re-read from preferences on every
                                // refresh, so the value doneredeem saved is the one shown here.
                                withd = userPrefData.gettotalwithdraw();

                                wbal.setText("P - "+withd);


                            }
                            else{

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

                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    private void dismisspro(){

        dialog.dismiss();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 500);
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 700);
        final Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    private void getredeem(){

        // The list is emptied when the request is sent, not when the answer arrives. It stays
        // empty until this response is processed, and entries from the previous fetch are not
        // kept.
        arramount.clear();

        String phone = new UserPrefData(getContext()).getphone();
        String dataurl = Link.weblink + "getredeemers.php";

        AndroidNetworking.get(dataurl+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");

                            if(result.equalsIgnoreCase("true")){

                                dialog.dismiss();

                                JSONArray ticketarray = response.getJSONArray("redeem");

                                // Every entry's amount string is added in server order; duplicates
                                // are kept, which makes no difference to contains().
                                for (int i = 0; i <ticketarray.length() ; i++) {
                                    JSONObject currobj = ticketarray.getJSONObject(i);
                                    String amt = currobj.getString("amount");

                                    arramount.add(amt);

                                }



                            }
                            else{

                                // A result other than true leaves arramount empty, so redeem's
                                // duplicate check finds nothing.
                                dialog.dismiss();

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

                        dialog.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void doneredeem(final int ramount, final String type){

        String phone = new UserPrefData(getContext()).getphone();
        String dataurl = Link.weblink + "setredeem.php";

        // amount carries the tier key and ramount the numeric tier value.
        AndroidNetworking.get(dataurl+"?name="+Uri.encode(username)+"&number="+phone+"&amount="+type+"&ramount="+ramount)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");
                            // Both keys must be present; without Message the catch branch runs
                            // whatever result says.
                            String message = response.getString("Message");

                            if(result.equalsIgnoreCase("true")){

                                Toast.makeText(getContext(), "Redeem Request Success", Toast.LENGTH_SHORT).show();


                                // Example: a saved total of 200 and a 300 request give 500, which
                                // is stored before the refresh so getdetails shows P - 500.
                                withd = withd + ramount;
                                new UserPrefData(getContext()).settotalwithdraw(withd);

                                // Refreshes the balance and the pending list so the next redeem
                                // checks the server's new state.
                                getdetails();
                                getredeem();


                            }
                            else{

                                // Any result other than true is reported as an existing request;
                                // the server's Message is not shown.
                                Toast.makeText(getContext(), "Already Exists", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }

                        // On a network error no local total changes and nothing is refreshed.
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });

    }


}
