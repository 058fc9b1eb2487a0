package com.raltetor;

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
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;
import com.quaneto.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class history extends Fragment {
    Firebase getnum,gtr1,gtr2,gtr3;
    String user;
    ProgressDialog dialog;
    private TextView num1,num2,num3;
    Button btn1,btn2,btn3;
    LinearLayout lay1,lay2,lay3;
    ArrayList<String>arramount=new ArrayList<>();
    public history() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view= inflater.inflate(R.layout.fragment_history, container, false);
        Firebase.setAndroidContext(getContext());
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        getnum= new Firebase(f_link.link);
        num1=(TextView)view.findViewById(R.id.number1);
        num2=(TextView)view.findViewById(R.id.number2);
        num3=(TextView)view.findViewById(R.id.number3);
        String phone= new UserPrefData(getContext()).getphone();
        num1.setText(phone);
        num2.setText(phone);
        num3.setText(phone);
        lay1=(LinearLayout)view.findViewById(R.id.lay1);
        lay2=(LinearLayout)view.findViewById(R.id.lay2);
        lay3=(LinearLayout)view.findViewById(R.id.lay3);
        btn1=(Button)view.findViewById(R.id.req_btn1);
        btn2=(Button)view.findViewById(R.id.req_btn2);
        btn3=(Button)view.findViewById(R.id.req_btn3);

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

    private void getredeem() {

        String phone= new UserPrefData(getContext()).getphone();

        String baseUrl = Link.weblink + "getredeemers.php";



        AndroidNetworking.get(baseUrl + "?number=" + phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getContext() == null) {
                            return;
                        }

                        Log.d("state", "" + response);


                        try {
                            String result = response.getString("result");
                            if (result.equalsIgnoreCase("true")) {

                                  dialog.dismiss();
                                JSONArray jsonArray =response.getJSONArray("redeem");
                                arramount.clear();
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String am=jsonObject.getString("amount");
                                    arramount.add(am);
                                }
                                data();
                            } else {
                                dialog.dismiss();
                            }
                        }
                        catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(getContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
