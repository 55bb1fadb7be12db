/*
 * Builds the launcher list from the category_images string array. Each entry becomes one
 * RogerModel with only its image URL set, in array order, and the RecyclerView shows them top to
 * bottom through RogerAdapter. The city field is never set here. An empty array gives an empty
 * list and no rows.
 */
package com.fenvitra.girlsmobilenumber;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The launcher: one image per category (the category_images array) through RogerAdapter.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<RogerModel> rogerModelArrayList = new ArrayList<>();
        // ScreensTest counts one row per entry of this array, so adding or removing an entry
        // changes the expected row count there.
        for (String imgURL : getResources().getStringArray(R.array.category_images)) {
            RogerModel rogerModel = new RogerModel();
            rogerModel.setImgURL(imgURL);
            rogerModelArrayList.add(rogerModel);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setAdapter(new RogerAdapter(this, rogerModelArrayList));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
    }
}
