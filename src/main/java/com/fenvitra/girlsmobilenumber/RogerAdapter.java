/*
 * Shows one image row per RogerModel, loaded with Picasso into the rv_item layout. Clicking a row
 * opens NumberActivity with a category number derived from the row's position, then shows the
 * interstitial held in iad and starts loading a fresh ad into it. That interstitial is created in
 * onCreateViewHolder, and each new holder replaces it, so clicks use the most recently created
 * instance.
 */
package com.fenvitra.girlsmobilenumber;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RogerAdapter extends RecyclerView.Adapter<RogerAdapter.MyViewHolder> {

    InterstitialAd iad;
    AdRequest adRequest = new AdRequest.Builder().build();

    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, country, city;
        ImageView iv;
        public MyViewHolder(View view)
        {
            super(view);
            iv = view.findViewById(R.id.iv);
        }
    }

    private LayoutInflater inflater;
    private ArrayList<RogerModel> rogerModelArrayList;

    public RogerAdapter(Context ctx, ArrayList<RogerModel> rogerModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.rogerModelArrayList = rogerModelArrayList;
    }

    @Override
    public RogerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item, parent, false);
        RogerAdapter.MyViewHolder holder = new RogerAdapter.MyViewHolder(view);
        // The ad gets the parent's context; the constructor's context is only used to obtain the
        // inflater.
        context = parent.getContext();
        iad=new InterstitialAd(context);
        iad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        iad.loadAd(adRequest);
        return holder;
    }

    @Override
    public void onBindViewHolder(RogerAdapter.MyViewHolder holder, final int position) {
        Picasso.get().load(rogerModelArrayList.get(position).getImgURL()).into(holder.iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent firstnumber = new Intent(v.getContext(), NumberActivity.class);
                // Category ids are one-based: the row at index 0 sends catid 1 and index 4 sends
                // 5. position is the value captured when the row was bound.
                firstnumber.putExtra("catid",position+1);
                v.getContext().startActivity(firstnumber);
                // Called after startActivity, so the ad appears over the opened screen; the next
                // one loads after it.
                iad.show();
                iad.loadAd(adRequest);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rogerModelArrayList.size();
    }
}
