/*
 * Fragment that shows a fixed list of six tasks and opens main_earn for the one tapped.
 * onCreateView builds the list and hands it to a RecyclerviewAdapter with a vertical
 * LinearLayoutManager. It then sets a click listener on each item view as that view is attached to
 * the window. A tap maps the view back to its adapter position and reads that row from the same
 * list. The row's email is passed as the "type" extra and its name as the "task" extra.
 */
package com.quaneto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class task_v extends Fragment {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_v, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.revtask);
        // Declared final so the listener can read it; the adapter and the listener must share this
        // one list so that positions match.
        final ArrayList<Listdata> listdata = new ArrayList<>();
        // The email's length tells the task type: 1 impression, 2 click, 3 install
        listdata.add(new Listdata("one", "a"));
        listdata.add(new Listdata("two", "a"));
        listdata.add(new Listdata("three", "aa"));
        listdata.add(new Listdata("four", "aa"));
        listdata.add(new Listdata("five", "aaa"));
        listdata.add(new Listdata("six", "aaa"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerviewAdapter(listdata));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // The listener is set again on each attach, replacing the earlier one. The
                // position is looked up at click time, so a recycled view opens its current row.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Listdata lb = listdata.get(recyclerView.getChildAdapterPosition(v));
                        Intent intent = new Intent(getActivity(), main_earn.class);
                        intent.putExtra("type", lb.getEmail());
                        intent.putExtra("task", lb.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        return view;
    }
}
