/*
 * Redeem screen: shows the wallet balance and past withdrawals, lets the user pick an amount and
 * files a redeem request. onCreateView shows one shared progress dialog and starts getdetails and
 * getredeem in parallel; whichever answers first dismisses it. getdetails fills t_amount, username
 * and withd, and getredeem fills arramount with amounts already requested. redeem checks all of
 * these before doneredeem sends the request, and a success reloads both. Every callback returns
 * early once the fragment has lost its context, so a response that arrives after detach does
 * nothing.
 */
package com.tortavio;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class request extends Fragment {
    TextView number,bal,rbal,wbal;
    Firebase getAll,check3,checkt1,checkt2,stRedems;
    private Button req_btn,b2,b1,b3;
    private RelativeLayout paytm1,paytm2,paytm3,paytm4,paytm5,paytm6,req_lay;
    MediaPlayer sound;
    /**
     * Amount strings of requests already on the server, refilled by getredeem. redeem refuses a
     * choice whose type is already in this list.
     */
    ArrayList<String> arramount = new ArrayList<>();
    String username,user;
    /**
     * t_amount is the wallet parsed from the server and stays 0 until getdetails succeeds.
     * r_amount is the selected amount, 200 unless a 300 control was tapped. withd is the
     * withdrawal total kept in UserPrefData.
     */
    int t_amount,r_amount=200,withd;
    /**
     * One dialog shared by getdetails and getredeem. Either callback may dismiss it, and
     * dismissing a dialog that is already closed has no effect.
     */
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_request, container, false);
        Firebase.setAndroidContext(getContext());
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // As in offer, the layout is set after show() so the dialog's own content does not replace
        // it.
        dialog.setContentView(R.layout.myprogress);

        bal = (TextView) v.findViewById(R.id.bal);
        rbal = (TextView) v.findViewById(R.id.r_bal);
        wbal=(TextView) v.findViewById(R.id.w_bal);
        number =(TextView)v.findViewById(R.id.number);
        // Both requests go out at once and may answer in either order; neither uses the other's
        // result.
        getdetails();
        getredeem();


        user= Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);



        sound=MediaPlayer.create(getContext(),R.raw.touch);

        paytm2=(RelativeLayout)v.findViewById(R.id.paytm2);
        paytm4=(RelativeLayout)v.findViewById(R.id.paytm4);
        paytm5=(RelativeLayout)v.findViewById(R.id.paytm5);

        req_btn=(Button)v.findViewById(R.id.req_btn);
        req_lay=(RelativeLayout)v.findViewById(R.id.req_lay);

        // Resets the choice to 200 each time the view is rebuilt, because the fragment object and
        // this field can outlive the view.
        r_amount=200;

        b2=(Button)v.findViewById(R.id.b2);





        // paytm2 and b2 do the same thing: select 300 and animate paytm2. Either control works as
        // the 300 option.
        paytm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_amount=300;

                btn_styl.setAlphaAnimation(paytm2);
                sound.start();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_amount=300;

                btn_styl.setAlphaAnimation(paytm2);
                sound.start();
            }
        });




        // The button and its surrounding layout both submit. redeem runs first, and its checks
        // decide whether any request is sent.
        req_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                redeem();
                btn_styl.setAlphaAnimation(req_lay);
                sound.start();
            }
        });

        req_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                redeem();
                btn_styl.setAlphaAnimation(req_lay);
                sound.start();
            }
        });




        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because it is created in onCreateView; each new view creates a fresh
        // player.
        sound.release();
    }



    /**
     * Checks run in a fixed order: at least 3 tasks in UserPrefData, then no pending request of
     * the same type, then enough balance. Example: with a wallet of 250 and 300 selected, the user
     * sees Insufficient Balance. With 200 selected and no match in arramount, it calls
     * doneredeem(200, Profile.f1). Any other value of r_amount matches no case and does nothing.
     */
    private void redeem(){
        int tot = new UserPrefData(getContext()).gettotaltask();
        if(tot>=3) {
            switch (r_amount) {
                case 200:
                    // contains compares with equals, so a server amount string must match the
                    // constant exactly to block the request.
                    if (arramount.contains(Profile.f1)) {
                        Toast.makeText(getContext(), "Your one request of 4rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // Because t_amount is 0 until getdetails succeeds, no request can pass
                        // this point before withd has also been read from preferences.
                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        } else {
                            doneredeem(r_amount, Profile.f1);
                        }
                    }
                    break;
                case 300:
                    if (arramount.contains(Profile.f2)) {
                        Toast.makeText(getContext(), "Your one request of 6rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                    } else {

                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        } else {
                            doneredeem(r_amount, Profile.f2);
                        }

                    }
                    break;
                case 400:
                    if (arramount.contains(Profile.f3)) {
                        Toast.makeText(getContext(), "Your one request of 8rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                    } else {
                        if (t_amount < r_amount) {
                            Toast.makeText(getContext(), "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        } else {
                            doneredeem(r_amount, Profile.f3);
                        }
                    }
                    break;
            }
           }
        else {
            Toast.makeText(getContext(),"Please Complete 3 Tasks First", Toast.LENGTH_SHORT).show();
        }
        }

    /**
     * Looks the user up by saved phone in getuser.php, takes the first user entry and shows the
     * wallet, rbalance, phone and stored withdrawal total. username is needed later by doneredeem
     * and t_amount by redeem.
     */
    private void getdetails(){
        final String phone=new UserPrefData(getContext()).getphone();
        String linkdata=Link.weblink+"getuser.php";
        AndroidNetworking.get(linkdata+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state","" + response);
                        // Skips the response when the fragment is detached, since the views and
                        // getContext() calls below need it attached.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");
                            if(result.equalsIgnoreCase("true")){
                                dialog.dismiss();
                                JSONArray dataarray=response.getJSONArray("user");
                                JSONObject object=dataarray.getJSONObject(0);
                                String wallet=object.getString("wallet");
                                username=object.getString("name");
                                // wallet must be a whole-number string such as "250". It is shown
                                // as text and kept as 250 for the balance check.
                                t_amount=Integer.parseInt(wallet);
                                bal.setText(wallet);
                                String rbalance=object.getString("rbalance");
                                rbal.setText("P - "+rbalance);
                                number.setText(phone);
                                // The withdrawal total comes from local preferences, not from the
                                // response.
                                withd=new UserPrefData(getContext()).gettotalwithdraw();
                                wbal.setText("P - "+withd);



                            }
                            else {
                                dialog.dismiss();
                                Toast.makeText(getContext(),"ERROR",Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(getContext(),"Error", Toast.LENGTH_SHORT).show();
                    }
                });




    }
    /**
     * Toggles the dialog on a timeline: hidden now, shown at 200 ms, hidden at 500, shown at 700
     * and hidden at 1000, so it ends dismissed. Each Handler uses the calling thread's looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    private void dismisspro(){
        dialog.dismiss();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialog.show();
                    }
                }, 200);

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialog.show();
                    }
                }, 700);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
    }

    private void getredeem(){
        // Cleared before the request so amounts from an earlier load do not remain. Until the
        // response arrives the list is empty and redeem sees no pending requests.
        arramount.clear();
        final String phone=new UserPrefData(getContext()).getphone();
        String linkdata=Link.weblink+"getredeemers.php";
        AndroidNetworking.get(linkdata+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state","" + response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");
                            if(result.equalsIgnoreCase("true")){
                                dialog.dismiss();
                                JSONArray dataarray=response.getJSONArray("redeem");
                                // Adds each entry's amount string in order, keeping duplicates.
                                for (int i = 0 ; i <dataarray.length();i++) {
                                    JSONObject object = dataarray.getJSONObject(i);
                                    String redeemamount = object.getString("amount");
                                    arramount.add(redeemamount);

                                }

                            }
                            else {
                                // A false result leaves the list empty and shows no message.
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
                        Toast.makeText(getContext(),"Error", Toast.LENGTH_SHORT).show();
                    }
                });




    }

    /**
     * Calls setredeem.php with the encoded name, the phone, the type as amount and the number as
     * ramount. The response must hold both result and Message, otherwise the catch shows Please
     * Try Again. On success withd grows by the amount and is saved; for example, 200 stored plus
     * 300 gives 500. getdetails and getredeem then reload, so a repeat of the same type is
     * blocked.
     */
    private void doneredeem(final int amount,String type){
        String phone=new UserPrefData(getContext()).getphone();
        String linkdata=Link.weblink+"setredeem.php";
        AndroidNetworking.get(linkdata+"?name="+Uri.encode(username)+"&number="+phone+"&amount="+type+"&ramount="+amount)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state","" + response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            String result = response.getString("result");
                            String msg = response.getString("Message");
                            if(result.equalsIgnoreCase("true")){
                                Toast.makeText(getContext(),"Redeem Request Success",Toast.LENGTH_SHORT).show();
                                withd=withd+amount;
                                new UserPrefData(getContext()).settotalwithdraw(withd);
                                getdetails();
                                getredeem();
                            }
                            else {
                                // Any result other than true shows Already Exists, whatever
                                // Message says.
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
                        Toast.makeText(getContext(),"Error", Toast.LENGTH_SHORT).show();
                    }
                });





    }

}
