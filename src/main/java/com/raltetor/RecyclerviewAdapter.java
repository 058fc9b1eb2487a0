package com.raltetor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import com.quaneto.Listdata;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.MyHolder>
{
    List<Listdata> listdata;
    public RecyclerviewAdapter(List<Listdata> listdata)
    {
        this.listdata=listdata;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.myview,parent,false);
        return new MyHolder(v);
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position)
    {
        Listdata myListdata=listdata.get(position);
        holder.vname.setText(listdata.get(position).getName());
        // the length of the email field selects the background
        if (myListdata.getEmail().length()==1)
        {
           holder.main_rel.setBackgroundResource(R.drawable.tele);
        }
        else if (myListdata.getEmail().length()==2)
        {
            holder.main_rel.setBackgroundResource(R.drawable.rate);
        }
        else
        {
            holder.main_rel.setBackgroundResource(R.drawable.sub);
        }

    }
    @Override
    public int getItemCount()
    {
        return listdata.size();
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname,vemail,vaddress;
        RelativeLayout main_rel;
        public MyHolder(View itemView) {
            super(itemView);
            vname = (TextView) itemView.findViewById(R.id.vname);
            main_rel=(RelativeLayout)itemView.findViewById(R.id.main_rel);
        }
    }
}
