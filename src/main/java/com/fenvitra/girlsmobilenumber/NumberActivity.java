/*
 * Loads the image list for one category, chosen by the "catid" extra, and shows it through
 * FirstNumberAdapter. onCreate loads the banner and interstitial ads, builds the request URL from
 * catid and calls fetchJSON. A background task posts to that URL and passes the body, or the
 * exception text on failure, to onTaskCompleted on the main thread. That method dismisses the
 * static progress dialog and checks the reply with isSuccess. It then either gives getInfo's list
 * to a new adapter or shows a short toast.
 */
package com.fenvitra.girlsmobilenumber;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * The request code that fetchJSON passes to onTaskCompleted.
     */
    private final int jsoncode = 1;
    /**
     * Static, so every NumberActivity instance shares one dialog slot; show creates a dialog only
     * while this is null, and remove resets it to null only after dismissing a showing dialog.
     */
    private static ProgressDialog mProgressDialog;
    private int catId;
    private String jsonURL;
    ArrayList<RogerModel> firstModelArrayList;
    private FirstNumberAdapter firstNumberAdapter;

    AdView adView;
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adView = findViewById(R.id.adViewBottom);
        adView.loadAd(adRequest);

        iad=new InterstitialAd(getApplicationContext());
        iad.setAdUnitId(getString(R.string.ad_unit_id));
        iad.loadAd(adRequest);

        recyclerView = findViewById(R.id.recycler);

        // RogerAdapter sends its row index plus one, so the first category is 1; without the extra
        // the value is 0, and 0 is still sent.
        catId = getIntent().getIntExtra("catid", 0);
        jsonURL = "http://api.example/ws/firstnumber.aspx?catid=" + catId ;

        fetchJSON();
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchJSON() {

        // Not cancelable, so it stays until the response dismisses it.
        showSimpleProgressDialog(NumberActivity.this, "Loading...", "Fetching Json", false);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Left empty; the category travels in jsonURL's query string.
                HashMap<String, String> postDataParams = new HashMap<>();
                String response;
                try {
                    response = new HttpRequest(jsonURL).prepare(HttpRequest.Method.POST).withData(postDataParams).sendAndReadString();
                } catch (Exception e) {
                    // On failure the exception's text (never null, unlike its message) becomes the
                    // "response", so it fails the JSON check below.
                    response = e.toString();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, jsoncode);
            }
        }.execute();

    }

    /**
     * Only jsoncode is handled; any other code does nothing.
     */
    public void onTaskCompleted(String response, int requestCode) {
        Log.d("responsejson", response);

        switch (requestCode) {
            case jsoncode:
                // Runs before the success check, so the dialog closes whether the reply is usable
                // or not.
                removeSimpleProgressDialog();  //will remove progress dialog
                // isSuccess only checks that the text parses as a JSON object, so an object
                // without a "FirstNumber" array passes, yields an empty list and shows no rows.
                if (isSuccess(response)) {
                    firstModelArrayList = getInfo(response);
                    firstNumberAdapter = new FirstNumberAdapter(this, firstModelArrayList);
                    recyclerView.setAdapter(firstNumberAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
                } else {
                    Toast.makeText(this, getErrorCode(response), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Copies numberid into the model's city field and firstimg into its image URL. On a
     * JSONException the rows added so far are returned. For example, with three items where the
     * third lacks firstimg, setCity runs for it, getString throws before add, and the list holds
     * two.
     */
    public ArrayList<RogerModel> getInfo(String response) {
        ArrayList<RogerModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray dataArr = object.getJSONArray("FirstNumber");
            for (int i = 0; i < dataArr.length(); i++) {
                RogerModel jsonGetSet = new RogerModel();
                JSONObject dataObj = dataArr.getJSONObject(i);
                jsonGetSet.setCity(dataObj.getString("numberid"));
                jsonGetSet.setImgURL(dataObj.getString("firstimg"));
                list.add(jsonGetSet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getErrorCode(String response) {
        return "No data";
    }
    /**
     * Text from fetchJSON's catch block starts with the exception class name, not '{', so it fails
     * here.
     */
    public boolean isSuccess(String response) {
        boolean status = false;
        try {
            new JSONObject(response);
            status = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * A dialog that exists but is not showing is neither dismissed nor cleared, and the next show
     * call reuses it. Every exception is printed and swallowed.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When a dialog already exists, context, title, msg and isCancelable are ignored, and show is
     * only called again if the dialog is hidden.
     */
    public static void showSimpleProgressDialog(Context context, String title, String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(isCancelable);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
