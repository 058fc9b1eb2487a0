package com.ixvovex;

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

    private TextView num1;
    private TextView num2;
    private TextView num3;
    Button btn1;
    Button btn2;
    Button btn3;

    LinearLayout lay1;
    LinearLayout lay2;
    LinearLayout lay3;

    ArrayList<String> arramount = new ArrayList<>();

    Firebase getnum;

    Firebase gtr1;
    Firebase gtr2;
    Firebase gtr3;

    String user;

    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_history, container, false);

        Firebase.setAndroidContext(getContext());
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);



        getnum = new Firebase(f_link.link);

        num1=(TextView)view.findViewById(R.id.number1) ;
        num2=(TextView)view.findViewById(R.id.number2) ;
        num3=(TextView)view.findViewById(R.id.number3) ;

        UserPrefData userPrefData = new UserPrefData(getContext());
        String number = userPrefData.getphone();

        num1.setText(number);
        num2.setText(number);
        num3.setText(number);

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
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            dialog.show();

        } }, 200);
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            dialog.dismiss();

        } }, 500);
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            dialog.show();

        } }, 700);
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            dialog.dismiss();


        } }, 1000);
    }


    private void getredeem(){
        UserPrefData userPrefData = new UserPrefData(getContext());
        String number = userPrefData.getphone();
        String url = Link.weblink+"getredeemers.php";

        AndroidNetworking.get(url+"?number="+number)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                Log.d("state",""+result);
                if (getContext() == null) {
                    return;
                }

                try {
                    if (result.getString("result").equalsIgnoreCase("true"))
                    {

                        dialog.dismiss();

                        JSONArray array = result.getJSONArray("redeem");
                        arramount.clear();
                        for (int i=0;i<array.length();i++)
                        {
                            JSONObject object = array.getJSONObject(i);
                            String amount=object.getString("amount");
                            arramount.add(amount);
                        }
                        data();

                    }
                    else {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    Toast.makeText(getContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ANError anError) {
                if (getContext() == null) {
                    return;
                }

                dialog.dismiss();
                Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
