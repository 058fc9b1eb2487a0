/*
 * Shows the user's wallet and lets them file a redemption request for a chosen amount, talking to
 * PHP endpoints under Link.weblink and keyed by the phone number stored in UserPrefData.
 * onCreateView shows a blocking progress dialog and starts two independent GET requests:
 * getdetails fills the wallet, name and balance views, and getredeem fills arramount with the
 * amount codes of existing requests. Clicks pick r_amount, and the request button calls redeem,
 * which checks task count, duplicates and balance before doneredeem posts the request. On success,
 * doneredeem calls both loaders again. redeem relies on t_amount and arramount already being
 * loaded; until then t_amount is 0, so any amount is refused as insufficient.
 */
package com.ixvovex;

import android.app.ProgressDialog;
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
import com.quaneto.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class request extends Fragment {

    /**
     * bal shows the server wallet, rbal the server "rbalance", wbal the withdrawal total kept in
     * local preferences, and number the stored phone.
     */
    TextView bal,rbal,wbal,number;
    Firebase getAll,check3,checkt1,checkt2;
    Firebase stRedems;
    String user,username;
    ProgressDialog dialog;



    private Button amountButton300;
    private Button amountButton3;
    private Button amountButton1;




    private RelativeLayout paytm3;
    private RelativeLayout paytm2;
    private RelativeLayout paytm4;
    private RelativeLayout paytm5;
    private Button req_btn;
    private RelativeLayout req_lay;
    private RelativeLayout paytm1;
    private RelativeLayout paytm6;

    /**
     * Amount codes of requests already on the server, as read by getredeem; redeem uses contains()
     * on it to refuse a second request with the same code.
     */
    ArrayList<String> arramount = new ArrayList<String>();
    MediaPlayer sound;
    /**
     * t_amount is the wallet parsed from getdetails' response; withd is the running withdrawal
     * total, persisted through UserPrefData and raised by each successful doneredeem.
     */
    int t_amount,withd;
    /**
     * Selected amount; the switch in redeem acts only on 200, 300 and 400, and any other value
     * does nothing at all.
     */
    int r_amount = 200;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request, container, false);


        Firebase.setAndroidContext(getContext());



        // The dialog cannot be cancelled, and the response handlers of both getdetails and
        // getredeem dismiss it, so it hides as soon as the first of the two requests answers, even
        // if the other is still pending.
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        bal = rootView.findViewById(R.id.bal);
        rbal = rootView.findViewById(R.id.r_bal);
        wbal = rootView.findViewById(R.id.w_bal);
        number = rootView.findViewById(R.id.number);
        // Both requests run asynchronously, so the listeners below can fire redeem before either
        // response has arrived.
        getdetails();
        getredeem();


        user = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // One player is created per view and restarted on every click; onDestroyView releases it,
        // and the next onCreateView makes a new one.
        sound = MediaPlayer.create(getContext(), R.raw.touch);


        paytm2 = (RelativeLayout) rootView.findViewById(R.id.paytm2);
        paytm4 = (RelativeLayout) rootView.findViewById(R.id.paytm4);
        paytm5 = (RelativeLayout) rootView.findViewById(R.id.paytm5);
        req_btn = (Button) rootView.findViewById(R.id.req_btn);
        req_lay = (RelativeLayout) rootView.findViewById(R.id.req_lay);

        // Resets the selection every time the view is rebuilt, so a choice of 300 does not survive
        // view recreation.
        r_amount = 200;

        amountButton300 = rootView.findViewById(R.id.b2);

        // This row and amountButton300 both select 300 and animate the same paytm2 row, so either
        // one gives the same visual feedback.
        paytm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_amount = 300;
                btn_styl.setAlphaAnimation(paytm2);

                sound.start();
            }
        });


        amountButton300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_amount = 300;
                btn_styl.setAlphaAnimation(paytm2);

                sound.start();
            }
        });

        // The button and its surrounding layout trigger the same redeem path.
        req_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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



        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the player is tied to this view's lifetime.
        sound.release();
    }

    /**
     * Applies three gates in order: at least 3 completed tasks from UserPrefData, no existing
     * request with the same code, and enough balance. For example, with t_amount 250, choosing 300
     * shows "Insufficient Balance", while the default 200 calls doneredeem(200, Profile.f1),
     * provided that code is not already in arramount.
     */
    private void redeem() {

        int total = new UserPrefData(getContext()).gettotaltask();
        if (total >= 3){
                switch (r_amount) {

                    case 200:
                        if (arramount.contains(Profile.f1)) {
                            Toast.makeText(getContext(), "Your one request of 4rs is already exist try another amount", Toast.LENGTH_SHORT).show();
                        } else {
                            // Wallet and requested amount are compared as plain integers in the
                            // same unit; the request goes through when the two are equal.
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

        }else {
            Toast.makeText(getContext(), "Please Complete 3 Tasks First", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches getuser.php for the stored phone and expects result "true" plus a "user" array whose
     * first object carries wallet, name and rbalance.
     */
    private void getdetails() {

        String number = new UserPrefData(getContext()).getphone();
        String uri = Link.weblink+"getuser.php";


        AndroidNetworking.get(uri+"?number="+number)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        // A null context means the fragment was detached before the response
                        // arrived; returning early avoids touching views or showing toasts. In
                        // that case the dialog is left as it is.
                        if (getContext() == null) {
                            return;
                        }

                        try {
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                JSONObject jsonObject = response.getJSONArray("user").getJSONObject(0);
                                String wallet = jsonObject.getString("wallet");
                                // Kept in a field because doneredeem sends it as the name
                                // parameter; it stays null until this response arrives.
                                username = jsonObject.getString("name");
                                t_amount = Integer.parseInt(wallet);
                                bal.setText(wallet);

                                String rbalance = jsonObject.getString("rbalance");
                                rbal.setText("P - "+ rbalance);
                                // Qualified because the local String number shadows the TextView
                                // field of the same name.
                                request.this.number.setText(number);

                                // The withdrawal figure comes from local preferences, not from the
                                // server response, so it reflects only requests made through this
                                // device's stored data.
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
    private void dismisspro() {
        dialog.dismiss();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();

            }
        }, 200L);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 500L);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();
            }
        }, 700L);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1000L);
    }

    /**
     * Loads getredeemers.php for the stored phone and collects each entry's "amount" code into
     * arramount.
     */
    private void getredeem() {

        // Cleared before the request so that the refresh after doneredeem replaces the list
        // instead of appending duplicates; between the clear and the response, redeem sees an
        // empty list.
        arramount.clear();
        String number = new UserPrefData(getContext()).getphone();
        String uri = Link.weblink+"getredeemers.php";


        AndroidNetworking.get(uri+"?number="+number)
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
                                dialog.dismiss();
                                JSONArray jsonArray = response.getJSONArray("redeem");

                                for (int i=0 ;i < jsonArray.length() ;i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String amount = jsonObject.getString("amount");
                                // These are the same code strings that doneredeem sends as the
                                // amount parameter, which is why redeem can match them with
                                // contains().
                                arramount.add(amount);

                                }
                            } else {
                                // When result is not "true", the list stays empty and no message
                                // is shown, so every amount counts as not yet requested.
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
     * Sends setredeem.php the URL-encoded name, the phone, the amount code as "amount" and the
     * numeric value as "ramount". It shows no progress dialog of its own.
     */
    private void doneredeem(int amountpaytm, String type) {

        String number = new UserPrefData(getContext()).getphone();
        String uri = Link.weblink+"setredeem.php";

        AndroidNetworking.get(uri+"?name="+Uri.encode(username)+"&number="+number+"&amount="+type+"&ramount="+amountpaytm)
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
                            // getString throws JSONException when "Message" is missing, so a
                            // response without it ends in "Please Try Again" even when result is
                            // "true".
                            String Message = response.getString("Message");
                            if (result.equalsIgnoreCase("true")){

                                Toast.makeText(getContext(), "Redeem Request Success", Toast.LENGTH_SHORT).show();
                                // For example, with withd 200, a successful 300 request stores
                                // 500; the getdetails call that follows reads it back through
                                // gettotalwithdraw and shows "P - 500".
                                withd = withd+amountpaytm;
                                new UserPrefData(getContext()).settotalwithdraw(withd);
                                // Reloading both lists updates the wallet and puts the new code
                                // into arramount, so an immediate repeat click is refused as a
                                // duplicate.
                                getdetails();
                                getredeem();



                            }else{

                                // Any non-"true" result shows this fixed text; the server's
                                // Message is read but not displayed.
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
