package com.raltetor;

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
import com.ixvovex.others.Link;
import com.ixvovex.others.UserPrefData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class group extends Fragment {
    ArrayList<GroupModel> arrgroups=new ArrayList<>();
    RecyclerView recyclerView;
ProgressBar pg;
int tries;
    public group() {

    }
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
   View view=inflater.inflate(R.layout.fragment_group,container,false);
    recyclerView=(RecyclerView)view.findViewById(R.id.revgroup);
    pg=(ProgressBar)view.findViewById(R.id.grouppg);
    getfriends();
        return view;

    }

    public void set() {
    pg.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GroupAdapter adapter=new GroupAdapter(getContext(),arrgroups);
        recyclerView.setAdapter(adapter);
        if (arrgroups.isEmpty()){
            Toast.makeText(getContext(),"Don't Have Any Friend Yet",Toast.LENGTH_SHORT).show();
        }

    }

    private void getfriends() {
        String userid = new UserPrefData(getContext()).getuserid();

        String baseUrl = Link.weblink + "getfriends.php";



        AndroidNetworking.get(baseUrl + "?userid=" + userid)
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

                                JSONArray jsonArray = response.getJSONArray("friends");
                                arrgroups.clear();


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    GroupModel gro =new GroupModel();
                                    gro.name=jsonObject.getString("name");
                                    gro.number=jsonObject.getString("number");
                                    gro.amount=jsonObject.getString("wallet");
                                    arrgroups.add(gro);
                                }
                                set();

                            } else {
                                pg.setVisibility(View.GONE);
                            }
                        }
                        catch (JSONException e) {
                            pg.setVisibility(View.GONE);
                            Toast.makeText(getContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        if (getContext() == null) {
                            return;
                        }
                        if (tries++ < 3) {
                            Toast.makeText(getContext(),"Retrying",Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(getContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
