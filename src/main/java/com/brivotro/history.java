package com.brivotro;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;
import com.firebase.client.Firebase;
import com.quaneto.Profile;
import com.quaneto.f_link;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class history extends Fragment {
    private TextView num1, num2, num3;
    LinearLayout lay1, lay2, lay3;
    Firebase getnum, gtr1, gtr2, gtr3;
    Button btn1, btn2, btn3;
    ProgressDialog dialog;
    String user;
ArrayList<String> arramount=new ArrayList<>();
    public history() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        Firebase.setAndroidContext(getContext());

        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        getnum = new Firebase(f_link.link);
        num1 = view.findViewById(R.id.number1);
        num2 = view.findViewById(R.id.number2);
        num3 = view.findViewById(R.id.number3);

        String phone = new UserPrefData(getContext()).getphone();
        num1.setText(phone);
        num2.setText(phone);
        num3.setText(phone);

        lay1 = view.findViewById(R.id.lay1);
        lay2 = view.findViewById(R.id.lay2);
        lay3 = view.findViewById(R.id.lay3);

        btn1=view.findViewById(R.id.req_btn1);
        btn2=view.findViewById(R.id.req_btn2);
        btn3=view.findViewById(R.id.req_btn3);

        getredeem();

        return view;
    }

    private void data() {

        if (arramount.contains(Profile.f1)){
            lay1.setVisibility(View.VISIBLE);
            btn1.setText("Final rate\n"+Profile.f1);

        }
        if (arramount.contains(Profile.f2)){
            lay2.setVisibility(View.VISIBLE);
            btn2.setText("Final rate\n"+Profile.f2);

        }
        if (arramount.contains(Profile.f3)){
            lay3.setVisibility(View.VISIBLE);
            btn3.setText("Final rate\n"+Profile.f3);

        }
    }
    private void dismisspro() {
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dialog started
                dialog.show();
            }
        }, 200);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dialog dismiss
                dialog.dismiss();
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dialog started
                dialog.show();
            }
        }, 700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dialog dismiss
                dialog.dismiss();
            }
        }, 1000);
    }

    private void getredeem() {

        final String phone=new UserPrefData(getContext()).getphone();
        String link= Link.weblink;
        link=link+"getredeemers.php";
        AndroidNetworking.get(link+"?number="+phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            if (response.getString("result").equalsIgnoreCase("true")){
                                dialog.dismiss();

                                JSONArray jsonArray=response.getJSONArray("redeem");
                                arramount.clear();
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String amount=jsonObject.getString("amount");
                                    arramount.add(amount);
                                }
                                data();

                            }
                            else {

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

}
