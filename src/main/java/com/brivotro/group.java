package com.brivotro;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quaneto.Models.GroupModel;
import com.quaneto.adapters.GroupAdapter;
import com.brivotro.others.Link;
import com.brivotro.others.UserPrefData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class group extends Fragment {
    RecyclerView recyclerView;
ArrayList<GroupModel> arrgroups=new ArrayList<>();
ProgressBar pg;
int tries;
    public group() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_group, container, false);
        recyclerView=view.findViewById(R.id.revgroup);
        pg=view.findViewById(R.id.grouppg);
        getfriends();
        return view;
    }
    public void set(){

        pg.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GroupAdapter adapter=new GroupAdapter(getContext(),arrgroups);
    recyclerView.setAdapter(adapter);
    if (arrgroups.isEmpty()){
        Toast.makeText(getContext(), "Don't Have Any Friend Yet", Toast.LENGTH_SHORT).show();
    }
    }
    private void getfriends() {

        final String userid=new UserPrefData(getContext()).getuserid();
        String link= Link.weblink;
        link=link+"getfriends.php";
        AndroidNetworking.get(link+"?userid="+userid)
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

                                JSONArray jsonArray=response.getJSONArray("friends");
                                arrgroups.clear();
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    GroupModel model=new GroupModel();
                                    model.name=jsonObject.getString("name");
                                    model.number=jsonObject.getString("number");
                                    model.amount=jsonObject.getString("wallet");
                                arrgroups.add(model);
                                }
                                set();
                            }
                            else {

                                pg.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {

                            pg.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getContext() == null) {
                            return;
                        }
                        if (tries++ < 3) {
                            Toast.makeText(getContext(), "Retrying", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        getfriends();
                                    }
                                }
                            }, 2000);
                        } else {
                            pg.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
