/*
 * Starts the app by copying ad settings from resources into Constant, then fetches the category
 * JSON on a background thread. It parses the JSON on the main thread and shows it in a grid
 * through CustomGridview_Adapter. When ads are on, it first inserts empty placeholder items for
 * the native ad rows. The tap counter is shared through the static instance with code that reaches
 * this screen via getInstance. A purchase reported back from SalesActivity triggers a fresh load.
 */
package com.dalvevia.jainrecipesenglish;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvevia.jainrecipesenglish.Adapters.CustomGridview_Adapter;
import com.dalvevia.jainrecipesenglish.Item_model.Item_category;
import com.dalvevia.jainrecipesenglish.iap.iapvar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The launcher screen: the categories as a grid of tiles, a button to the favourites, and the
 * tap counting that decides when a tile tap shows an ad or the offer to remove the ads.
 */
public class MainActivity1 extends AppCompatActivity {
    /**
     * Lets onActivityResult tell SalesActivity's result apart from any other.
     */
    private static final int REQUEST_REMOVE_ADS = 1;
    /**
     * Points at the most recently created screen; it stays null until the first onCreate.
     */
    private static MainActivity1 instance;
    /**
     * Set to 1 once the offer has been put off; from then on the offer tap opens the list.
     */
    public static int f_dialog;

    RecyclerView recyclerView;
    ArrayList<Item_category> item_categories;
    /**
     * Kept per activity object and not saved, so it starts again at 0 whenever the screen is
     * recreated.
     */
    int taps;

    public static MainActivity1 getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        instance = this;

        Resources res = getResources();
        // These settings must be in Constant before any adapter binds, because Sublist_Adapter
        // reads Constant.fbNativeUnitID when it loads an ad row.
        Constant.bannerAdStatus = res.getInteger(R.integer.banner_ad_status);
        Constant.interstitalAdStatus = res.getInteger(R.integer.interstitial_ad_status);
        Constant.BannerAdunitID = res.getString(R.string.banner_ad_unit_id);
        Constant.InterstitalAdunitID = res.getString(R.string.interstitial_ad_unit_id);
        Constant.fbBannerAdunitID = res.getString(R.string.fb_banner_ad_unit_id);
        Constant.fbInterstitalAdunitID = res.getString(R.string.fb_interstitial_ad_unit_id);
        Constant.fbNativeUnitID = res.getString(R.string.fb_native_ad_unit_id);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_main);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Constant.NUM_OF_COLUMNS));
        findViewById(R.id.favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity1.this, Favourite_Activity.class));
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        // Offline, only a toast is shown; nothing retries the load later.
        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute(Constant.CATEGORY_URL);
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts a tile tap: two taps of every three open the list with no ad.
     */
    public boolean varniads() {
        taps++;
        // Taps 1 and 2 return true, tap 3 returns false, taps 4 and 5 return true, and tap 6
        // returns false.
        return taps % 3 != 0;
    }

    /**
     * Of the other taps, every second one (every sixth tap) is the offer to remove the ads.
     */
    public boolean Remove_Ads() {
        // Reads the count without raising it, so it must be called after varniads for the same
        // tap. At tap 3, 3 % 6 is 3, giving false (an ad); at tap 6 it gives true (the offer).
        return taps % 6 == 0;
    }

    public void showOfferDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.remove_ads)
                .setMessage("Enjoy every recipe without ads.")
                .setPositiveButton(R.string.remove_ads, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The purchase result returns through onActivityResult under
                        // REQUEST_REMOVE_ADS.
                        startActivityForResult(new Intent(MainActivity1.this, SalesActivity.class), REQUEST_REMOVE_ADS);
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Static, so it lasts for as long as the process does, across new
                        // instances of this screen.
                        f_dialog = 1;
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bought: load again, now without the ad rows.
        if (requestCode == REQUEST_REMOVE_ADS && resultCode == RESULT_OK) {
            loadCategories();
        }
    }

    /**
     * An inner class tied to this activity. The download runs off the main thread, while parsing
     * and setting the adapter run on it.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(MainActivity1.this);
            pDialog.setMessage("Loading...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // JsonUtils returns null on any failure or on a response other than 200, and that null
            // reaches onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // On failure the earlier adapter, if any, stays in place.
            if (s == null || s.length() == 0) {
                Toast.makeText(getApplicationContext(), "Server Connection Error", Toast.LENGTH_SHORT).show();
                return;
            }
            item_categories = new ArrayList<>();
            try {
                // Expects an object holding an array under CATEGORY_ARRAY_NAME. Each element must
                // carry the id, name and image keys, or getString throws.
                JSONArray jsonArray = new JSONObject(s).getJSONArray(Constant.CATEGORY_ARRAY_NAME);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    Item_category item = new Item_category();
                    item.setCategoryId(objJson.getString(Constant.CATEGORY_CID));
                    item.setCategoryName(objJson.getString(Constant.CATEGORY_NAME));
                    item.setImageurl(objJson.getString(Constant.CATEGORY_IMAGE));
                    item_categories.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), " Error", Toast.LENGTH_SHORT).show();
            }
            // Every fifth place holds an empty item for the adapter's native ad row.
            if (!iapvar.ads_v1) {
                // The check runs against the growing size, so placeholders land at 4, 9, 14 and so
                // on. With 8 categories: insert at 4 (size 9), then insert at 9 (size 10), then 14
                // > 10 stops the loop. With exactly 4 categories, 4 <= 4 appends one at the end.
                for (int i = 4; i <= item_categories.size(); i += 5) {
                    item_categories.add(i, new Item_category());
                }
            }
            // Each load sets a new adapter, replacing the old list as a whole.
            recyclerView.setAdapter(new CustomGridview_Adapter(MainActivity1.this, item_categories));
        }
    }
}
