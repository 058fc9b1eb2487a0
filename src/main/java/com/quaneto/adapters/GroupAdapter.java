/*
 * Binds a list of GroupModel rows to RecyclerView items, one item per position. The RecyclerView
 * asks onCreateViewHolder for new holders, which inflate the groupview layout and look up its
 * three text views once. onBindViewHolder then copies the row at a position into a reused holder's
 * name, number and amount views. The adapter keeps the caller's list itself rather than a copy.
 */
package com.quaneto.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneto.Models.GroupModel;
import com.quaneto.R;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyHolder> {
    Context context;
    ArrayList<GroupModel> arrgroups;

    public GroupAdapter(Context context, ArrayList<GroupModel> arrgroups) {
        this.context = context;
        this.arrgroups = arrgroups;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent
        // only supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.groupview, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GroupModel model = arrgroups.get(position);
        holder.gname.setText(model.name);
        holder.gnumber.setText(model.number);
        holder.gamount.setText(model.amount);
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so an empty list shows no items.
        return arrgroups.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView gname, gnumber, gamount;

        public MyHolder(View itemView) {
            super(itemView);
            gname = (TextView) itemView.findViewById(R.id.gname);
            gnumber = (TextView) itemView.findViewById(R.id.gnumber);
            gamount = (TextView) itemView.findViewById(R.id.gamount);
        }
    }
}
