/*
 * Renders each RogerModel as one row holding a single image, which Picasso fetches from the
 * model's image URL. Clicking a row opens SecondActivity with the row's city value parsed to an
 * int, then shows and reloads the interstitial held in iad. The interstitial is built and loaded
 * in onCreateViewHolder, so one instance exists before any row can be clicked, and all rows share
 * whichever instance was created last.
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

/**
 * Lists one image per RogerModel; tapping a row opens SecondActivity with "number" = its numberid.
 */
public class FirstNumberAdapter extends RecyclerView.Adapter<FirstNumberAdapter.MyViewHolder> {

    /**
     * Replaced each time a view holder is created; every click listener reads this field when the
     * click happens, so all rows use the newest instance.
     */
    InterstitialAd iad;
    AdRequest adRequest = new AdRequest.Builder().build();

    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, country, city;
        ImageView iv;
        public MyViewHolder(View view)
        {
            super(view);
            iv = view.findViewById(R.id.ivfirst);
        }
    }

    private LayoutInflater inflater;
    private ArrayList<RogerModel> firstModelArrayList;

    public FirstNumberAdapter(Context ctx, ArrayList<RogerModel> firstModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.firstModelArrayList = firstModelArrayList;
    }

    @Override
    public FirstNumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.firstnumber_item, parent, false);
        FirstNumberAdapter.MyViewHolder holder = new FirstNumberAdapter.MyViewHolder(view);
        // The ad uses the parent's context; the context given to the constructor only serves to
        // obtain the inflater.
        context = parent.getContext();
        iad=new InterstitialAd(context);
        iad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        iad.loadAd(adRequest);
        return holder;
    }

    @Override
    public void onBindViewHolder(FirstNumberAdapter.MyViewHolder holder, final int position) {
        Picasso.get().load(firstModelArrayList.get(position).getImgURL()).into(holder.iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if the stored value is not a
                // decimal integer, for example "12a", which ends the click before startActivity
                // runs.
                Intent secondnumber = new Intent(v.getContext(), SecondActivity.class);
                // The row's numberid, which getInfo stores in the city field.
                secondnumber.putExtra("number",Integer.parseInt(firstModelArrayList.get(position).getCity()));
                v.getContext().startActivity(secondnumber);
                // The new activity starts first; the loaded ad shows, then the next one loads.
                iad.show();
                iad.loadAd(adRequest);
            }
        });
    }

    @Override
    public int getItemCount() {
        return firstModelArrayList.size();
    }
}
