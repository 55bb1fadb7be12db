/*
 * Fetches the images for one number, chosen by the "number" extra, and shows them with
 * SecondNumberAdapter. onCreate loads the bottom banner and an interstitial, appends numberId to
 * the request URL and calls fetchJSON. The background task returns the response body or the
 * exception's text, and onPostExecute passes it to onTaskCompleted. That method removes this
 * class's static progress dialog and either fills the list from getInfo or shows a "No data"
 * toast.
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

public class SecondActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * The request code that fetchJSON passes to onTaskCompleted.
     */
    private final int jsoncode = 1;
    /**
     * Static and separate from NumberActivity's field of the same name; all SecondActivity
     * instances share it. A dialog is created only while this is null, and the field is set back
     * to null only when a showing dialog is dismissed.
     */
    private static ProgressDialog mProgressDialog;
    private int numberId;
    private String jsonURL;
    ArrayList<RogerModel> secondModelArrayList;
    private SecondNumberAdapter secondNumberAdapter;

    AdView adView;
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adView = findViewById(R.id.adViewBottom);
        adView.loadAd(adRequest);

        iad=new InterstitialAd(getApplicationContext());
        iad.setAdUnitId(getString(R.string.ad_unit_id));
        iad.loadAd(adRequest);

        recyclerView = findViewById(R.id.recycler);

        // FirstNumberAdapter supplies the parsed numberid of the clicked row; when the extra is
        // missing, 0 is used in the URL.
        numberId = getIntent().getIntExtra("number", 0);
        jsonURL = "http://api.example/ws/secondimg.aspx?numberid=" + numberId ;

        fetchJSON();
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchJSON() {

        // Non-cancelable; it closes when the reply arrives.
        showSimpleProgressDialog(SecondActivity.this, "Loading...", "Fetching Json", false);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // No form fields are added; numberId is already in jsonURL.
                HashMap<String, String> postDataParams = new HashMap<>();
                String response;
                try {
                    response = new HttpRequest(jsonURL).prepare(HttpRequest.Method.POST).withData(postDataParams).sendAndReadString();
                } catch (Exception e) {
                    // The exception's text (never null, unlike its message) stands in for the body
                    // and is rejected by isSuccess.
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
     * Only jsoncode is acted on.
     */
    public void onTaskCompleted(String response, int requestCode) {
        Log.d("responsejson", response);

        switch (requestCode) {
            case jsoncode:
                // Placed ahead of the success check so the dialog goes away on both paths.
                removeSimpleProgressDialog();  //will remove progress dialog
                // Any reply that parses as a JSON object is accepted, so one lacking
                // "SecondNumber" leads to an empty list and no rows.
                if (isSuccess(response)) {
                    secondModelArrayList = getInfo(response);
                    secondNumberAdapter = new SecondNumberAdapter(this, secondModelArrayList);
                    recyclerView.setAdapter(secondNumberAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
                } else {
                    Toast.makeText(this, getErrorCode(response), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Each entry's secondimg becomes the model's image URL; city is left unset, and
     * SecondNumberAdapter reads only the image URL. If parsing throws, entries already added are
     * kept. For example, with three items where the second lacks secondimg, only the first is
     * returned.
     */
    public ArrayList<RogerModel> getInfo(String response) {
        ArrayList<RogerModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray dataArr = object.getJSONArray("SecondNumber");
            for (int i = 0; i < dataArr.length(); i++) {
                RogerModel jsonGetSet = new RogerModel();
                JSONObject dataObj = dataArr.getJSONObject(i);
                jsonGetSet.setImgURL(dataObj.getString("secondimg"));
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
     * fetchJSON's failure text begins with an exception class name rather than '{', so it is
     * rejected here.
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
     * If the dialog exists but is hidden, it is kept and not nulled, so a later show call reuses
     * it; exceptions are printed and swallowed.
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
     * With an existing dialog the arguments are ignored, and the old dialog is only re-shown if
     * hidden, keeping its first title, message and context.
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
