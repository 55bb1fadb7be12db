/*
 * Displays the RogerModel list as image-only rows in the secondnumber_item layout, each image
 * loaded with Picasso from getImgURL. Rows have no click handler, so this adapter only binds
 * images. Each time a view holder is created, a new interstitial is built from the parent view's
 * context, loaded, and stored in iad in place of the previous one.
 */
package com.fenvitra.girlsmobilenumber;

import android.content.Context;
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

public class SecondNumberAdapter extends RecyclerView.Adapter<SecondNumberAdapter.MyViewHolder> {

    InterstitialAd iad;
    AdRequest adRequest = new AdRequest.Builder().build();

    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, country, city;
        ImageView iv;
        public MyViewHolder(View view)
        {
            super(view);
            iv = view.findViewById(R.id.ivsecond);
        }
    }

    private LayoutInflater inflater;
    private ArrayList<RogerModel> secondModelArrayList;

    public SecondNumberAdapter(Context ctx, ArrayList<RogerModel> secondModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.secondModelArrayList = secondModelArrayList;
    }

    @Override
    public SecondNumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.secondnumber_item, parent, false);
        SecondNumberAdapter.MyViewHolder holder = new SecondNumberAdapter.MyViewHolder(view);
        context = parent.getContext();
        iad=new InterstitialAd(context);
        iad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        iad.loadAd(adRequest);
        return holder;
    }

    @Override
    public void onBindViewHolder(SecondNumberAdapter.MyViewHolder holder, final int position) {
        // Picasso replaces any earlier request aimed at the same ImageView, so a recycled row
        // shows the image for its new position rather than its old one.
        Picasso.get().load(secondModelArrayList.get(position).getImgURL()).into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return secondModelArrayList.size();
    }
}
