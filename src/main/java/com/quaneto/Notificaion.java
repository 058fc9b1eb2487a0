/*
 * Fetches the single current notice from the server and shows its title and text. A
 * non-cancellable progress dialog covers the screen until the request settles. onCreateView builds
 * the dialog and starts getnotification. The response handler fills the two TextViews, and the
 * error handler re-issues the same request a limited number of times, counted in tries, before
 * giving up.
 */
package com.quaneto;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.firebase.client.Firebase;
import com.ixvovex.others.Link;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notificaion extends Fragment {

    TextView title,note;
    RecyclerView recyclerview;
    ProgressDialog dialog;
    Firebase myref;
    /**
     * Failed attempts so far. It starts at 0 for each new fragment instance, and Home creates a
     * new instance on every visit.
     */
    int tries;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_notificaion, container, false);
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        // setContentView comes after show() so the custom myprogress layout replaces the one
        // ProgressDialog installs when first shown. With setCancelable(false) only code can
        // dismiss the dialog, so each outcome of getnotification must end in dismiss().
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        title = (TextView) v.findViewById(R.id.notifytitle);
        note= (TextView) v.findViewById(R.id.notifynote);
        getnotification();
        return v;
    }

    private void dismisspro() {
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
        },1000);
    }

    private void getnotification() {
        AndroidNetworking.get(Link.weblink + "getnotify.php")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {
                            // result is compared ignoring case, so "TRUE" also counts. Only the
                            // first entry of notify is shown. An empty array throws JSONException,
                            // which the catch below handles by just closing the dialog.
                            if(response.getString("result").equalsIgnoreCase("true")) {
                                JSONArray jsonarray = response.getJSONArray("notify");
                                  JSONObject key = jsonarray.getJSONObject(0);
                                    String ttl = key.getString("title");
                                String note1 = key.getString("note");
                                    title.setText(ttl);
                                    note.setText(note1);
                                dialog.dismiss();
                            }else {
                                dialog.dismiss();
                                title.setText("Sorry");
                                note.setText("No Nortification Available.");
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error: a few retries, a while apart, while the notice is on screen
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
                        // The post-increment compares the old count. Errors with tries at 0, 1 and
                        // 2 schedule a retry 2000 ms later, and the fourth error (tries 3) closes
                        // the dialog, so at most four requests are made.
                        if (tries++ < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have been replaced during the delay;
                                    // isAdded stops a retry from starting on a detached fragment.
                                    if (isAdded()) {
                                        getnotification();
                                    }
                                }
                            }, 2000);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

}
