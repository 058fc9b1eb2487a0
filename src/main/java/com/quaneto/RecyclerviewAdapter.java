package com.quaneto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

 public class RecyclerviewAdapter extends RecyclerView.Adapter <RecyclerviewAdapter.MyHolder>
{
  List<Listdata> listdata;

  public RecyclerviewAdapter(List<Listdata> listdata)
  {
    this.listdata = listdata;
  }

   @Override
   public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i)
   {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myview, viewGroup, false);
    return new MyHolder(view);
  }

   @Override
   public void onBindViewHolder(MyHolder myHolder, int position)
   {
     Listdata lb = listdata.get(position);
     myHolder.vname.setText(lb.getName());
     // The length of the email field selects the item background
     if(lb.getEmail().length()==1)
     {
       myHolder.main_rel.setBackgroundResource(R.drawable.tele);
     }else if(lb.getEmail().length()==2)
     {
       myHolder.main_rel.setBackgroundResource(R.drawable.rate);
     }
     else
     {
       myHolder.main_rel.setBackgroundResource(R.drawable.sub);
     }
   }

   @Override
   public int getItemCount()
   {
     return listdata.size();
   }

  class MyHolder extends RecyclerView.ViewHolder {
     TextView vname,vemail,vaddress;
    RelativeLayout main_rel;
    public MyHolder(View itemView) {
      super(itemView);
      vname = (TextView)itemView.findViewById(R.id.vname);
      main_rel=(RelativeLayout)itemView.findViewById(R.id.main_rel);
    }
  }
}
