/*
 * Shows the latest notice from the backend. The view opens with a blocking progress dialog, then
 * getnotification fetches getnotify.php and fills the title and note views from the first entry of
 * the notify array. Failed requests are retried after two seconds, with tries counting failures
 * over the fragment's life, and the dialog is dismissed on every final outcome.
 */
package com.tortavio;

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
import com.tortavio.others.Link;
import com.firebase.client.Firebase;

import org.json.JSONException;
import org.json.JSONObject;

public class Notificaion extends Fragment {
     ProgressDialog dialog;
     TextView title;
    TextView note;
    RecyclerView recyclerview;
     Firebase myref;
    /**
     * Number of failed requests so far; it starts at 0 and is never reset, so all calls on this
     * instance share the retry allowance.
     */
    int tries;

    public Notificaion() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_notificaion, container, false);
        dialog=new ProgressDialog(getActivity());
        // A transparent window plus the custom myprogress layout, set after show, replaces the
        // stock dialog look; setCancelable(false) means only code can close it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);

        title = (TextView)view.findViewById(R.id.notifytitle);
        note = (TextView)view.findViewById(R.id.notifynote);
        getnotification();
        return view;

    }


    /**
     * Hides the dialog, then shows it at 200 ms, hides it at 500, shows it at 700 and hides it at
     * 1000, so it blinks twice before staying closed.
     */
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
        final String notify_get_url = Link.weblink+"getnotify.php";
        AndroidNetworking.get(notify_get_url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state",""+response);
                        try {
                            // Any result other than "true" (ignoring case) shows the fixed
                            // fallback text. An empty notify array makes getJSONObject(0) throw,
                            // landing in the catch below, which only closes the dialog and leaves
                            // the layout's own text.
                            if(response.getString("result").equalsIgnoreCase("true")) {

                                JSONObject notice=response.getJSONArray("notify").getJSONObject(0);
                                String title1=notice.getString("title");
                                String note1=notice.getString("note");

                                title.setText(title1);
                                note.setText(note1);

                                dialog.dismiss();
                            }else{
                                dialog.dismiss();

                                title.setText("Sorry");
                                note.setText("No Nortification Available.");
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }                    }
                    @Override
                    public void onError(ANError error) {
                        // The fragment may have been detached while the request was in flight;
                        // with no context it returns without a toast or a retry.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                        // Post-increment compares the old count: failures with tries at 0, 1 and 2
                        // schedule a retry, and the failure at 3 closes the dialog, so at most
                        // four requests are made.
                        if (tries++ < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // isAdded skips the retry if the fragment was removed during
                                    // the two-second wait.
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
