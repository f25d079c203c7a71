/*
 * Lists the recipes of the current subcategory, with ads unless ad removal was bought. onCreate
 * loads an interstitial and a banner only when there is a connection and iapvar.ads_v1 is false,
 * then starts MyTask with Constant.RECIPELIST_URL plus Constant.SUBCATEGORY_ID. MyTask downloads
 * the JSON off the main thread, turns each array entry into an Item_SubList, and hands the list to
 * Sublist_Adapter. When ads are on it first inserts empty Item_SubList entries so that every fifth
 * row is an ad slot.
 */
package com.dalvevia.jainrecipesenglish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevia.jainrecipesenglish.Adapters.Sublist_Adapter;
import com.dalvevia.jainrecipesenglish.Item_model.Item_SubList;
import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectItem_activity extends AppCompatActivity {

    RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManager;
    ArrayList<Item_SubList> item_categories;
    Sublist_Adapter sublist_adapter;
    /**
     * One entry per row, 1 for a recipe and 2 for an ad slot; it is only filled when ads are on.
     */
    int[] viewTypes;
    Activity context = this;
    ImageView back;
    TextView text_title;
    int pos;
    InterstitialAd mInterstitialAd;
    LinearLayout layout_banner_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item_activity);
        recyclerView = (RecyclerView) findViewById(R.id.selectitem_recycler);
        back = (ImageView) findViewById(R.id.back);
        text_title = (TextView) findViewById(R.id.text_title);
        layout_banner_ad = (LinearLayout) findViewById(R.id.layout_banner_ad);

        item_categories = new ArrayList<>();
        try{
            if (Constant.isCheckInternetcon(context)) {
                // ads_v1 is set by SalesActivity after a successful purchase; when set, no
                // interstitial or banner is loaded.
                if (iapvar.ads_v1) {
                    layout_banner_ad.setVisibility(View.GONE);
            } else {
                loadInterstitialAds();
                // Each of 1, 2 and 3 selects one of Constant's banner loaders; any other value
                // loads nothing and leaves the container visible.
                if (Constant.bannerAdStatus == 1) {
                    Constant.loadStartappBannerAd(context, layout_banner_ad);
                } else if (Constant.bannerAdStatus == 2) {
                    Constant.loadAdmobBannerAd(context, layout_banner_ad);
                } else if (Constant.bannerAdStatus == 3) {
                    Constant.loadfacebookBannerAd(context, layout_banner_ad);
                }
             }
            } else {
                layout_banner_ad.setVisibility(View.GONE);
            }
        } catch (Exception e) {
         e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Without a connection the list stays empty and only a toast is shown.
        if (JsonUtils.isNetworkAvailable(SelectItem_activity.this)) {
            new MyTask().execute(Constant.RECIPELIST_URL + Constant.SUBCATEGORY_ID);
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connection Error",
                    Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /*load interstetial ads*/
    private void loadInterstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(SelectItem_activity.this);
        // With a null or empty ad unit id the interstitial object is created but never loaded.
        if (Constant.InterstitalAdunitID != null && !Constant.InterstitalAdunitID.isEmpty()) {
            mInterstitialAd.setAdUnitId(Constant.InterstitalAdunitID);
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build());
            mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested each time one is closed, so the object holds a loaded ad
                // again afterwards.
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build());
            }

        });
        }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

        private class MyTask extends AsyncTask<String, Void, String> {

            ProgressDialog pDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(SelectItem_activity.this);
                pDialog.setMessage("Loading...");
                // Not cancelable, so the dialog covers the screen until onPostExecute dismisses
                // it.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // Runs on a worker thread; a null or empty result is reported as a server error in
                // onPostExecute.
                return JsonUtils.getJSONString(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (s != null && s.length() != 0) {
                    try {
                        JSONObject mainJson = new JSONObject(s);
                        JSONArray jsonArray = mainJson.getJSONArray(Constant.RECIPELIST_ARRAY_NAME);
                        JSONObject objJson = null;

                        // Each entry needs an id, name and image key; a missing key throws
                        // JSONException, which ends the loop but keeps the entries already added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);

                            Item_SubList objItem = new Item_SubList();
                            objItem.setRecipeListId(objJson.getString(Constant.RECIPELIST_RECIPE_ID));
                            objItem.setRecipeListName(objJson.getString(Constant.RECIPELIST_RECIPE_NAME));
                            objItem.setRecipeListImageUrl(objJson.getString(Constant.RECIPELIST_RECIPE_IMAGE));
                            item_categories.add(objItem);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), " Error",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Built even after a JSON error, so a partly parsed list is still shown.
                    sublist_adapter = new Sublist_Adapter(SelectItem_activity.this, item_categories);
                    recyclerView.setAdapter(sublist_adapter);

                    if (iapvar.ads_v1) {
                        sublist_adapter = new Sublist_Adapter(context, item_categories);
                    } else {

                        // Every fifth slot holds an ad placeholder item
                        int size = item_categories.size() / 5;
                        // With 12 recipes, size is 12/5 + 12 + 1 = 15, and the loop inserts
                        // placeholders at indexes 4, 9 and 14, giving 15 rows.
                        size = size + item_categories.size() + 1;
                        Log.i("list", "initViews: " + size);
                        viewTypes = new int[size];
                        for (int i = 0; i < size; i++) {
                            if (i == 0) {
                                viewTypes[i] = 1;
                            } else if ((i + 1) % 5 == 0) {
                                // The insert shifts the following recipes down by one, so the
                                // placeholder, which has no id, name or image set, takes index i.
                                item_categories.add(i, new Item_SubList());
                                viewTypes[i] = 2;
                            } else {
                                viewTypes[i] = 1;
                            }
                        }
                        sublist_adapter = new Sublist_Adapter(context, item_categories);

                    }
                    recyclerView.setAdapter(sublist_adapter);

                    text_title.setText("Jain_Recipes");

                } else {
                    // Reached when the download returned null or an empty string.
                    Toast.makeText(getApplicationContext(), "Server Connection Error",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
