/*
 * Shows an offer to remove ads and runs the in-app billing purchase for it. onCreate wires the
 * views and calls checkInApp, which starts IabHelper setup and, once setup reports back, asks the
 * store for the product's price to show on the buy button. A tap on the buy area launches the
 * purchase flow with request code 10001, and the store's answer comes back through
 * onActivityResult, which hands it to the helper, which then calls mPurchaseFinishedListener. A
 * successful purchase of the product sets iapvar.ads_v1, which other screens read to hide ads, and
 * closes this screen with RESULT_OK.
 */
package com.dalvevia.jainrecipesenglish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.dalvevia.jainrecipesenglish.util.IabHelper;
import com.dalvevia.jainrecipesenglish.util.IabResult;
import com.dalvevia.jainrecipesenglish.util.Inventory;
import com.dalvevia.jainrecipesenglish.util.Purchase;
import com.dalvevia.jainrecipesenglish.util.SkuDetails;

import java.util.ArrayList;

public class SalesActivity extends AppCompatActivity {
    /*declare object*/
    static IabHelper mHelper;
    LinearLayout llBuy = null;
    /**
     * Set in onStart and cleared in onStop; checkInApp only queries inventory while it is true, so
     * a screen that has stopped before billing setup finishes skips the price lookup.
     */
    static boolean active = false;

    private long elapsedDays;
    private long elapsedHours;
    private long elapsedMinutes;
    private long elapsedSeconds;
    /**
     * Filled from the inventory callback with the same text shown on the buy button.
     */
    String regularPrice = "";
    /**
     * Static reference to the latest instance, assigned in onCreate.
     */
    static SalesActivity contex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);

        contex = this;
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle2 = (TextView)findViewById(R.id.tv_title2);
        tvDescription = (TextView)findViewById(R.id.tv_descrip);
        tvBuy = (TextView)findViewById(R.id.tv_buy);
        llBuy = (LinearLayout)findViewById(R.id.ll_buy);

        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("iab", "Clicked...");
                try {
                    // The product id is used as the SKU, and 10001 is the request code whose
                    // result onActivityResult forwards to mHelper; the call throws
                    // IabAsyncInProgressException while the helper is busy with another
                    // asynchronous operation.
                    mHelper.launchPurchaseFlow(SalesActivity.this, "com.dalvevia.jainrecipesenglish"
                            , 10001, mPurchaseFinishedListener, "mypurchasetoken");
                }catch (IabHelper.IabAsyncInProgressException e) {
                    Log.d("pesan", "Error launching purchase flow. Another async operation in progress.");
                }
            }
        });

        String kata1 = "Remove ads in application";
        tvTitle.setText(kata1);
        tvTitle2.setText(kata1);
        tvDescription.setText("Over 20+ Professionally Designed Premium Filters");

        // Setup finishes asynchronously, so the price text arrives later and overwrites
        // regularPrice after the reset on the next line.
        checkInApp();
        regularPrice = "";
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    TextView tvBuy = null;
    TextView tvDescription = null;
    TextView tvTitle = null;
    TextView tvTitle2 = null;

    public void checkInApp() {
        mHelper = new IabHelper(this, getString(R.string.base64_encoded));
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Log.d("iab", "In-app Billing is set up OK ="+result.getMessage());
                } else {
                    Log.d("iab", "In-app Billing setup failed: " + result);
                }
                Log.d("iab", "Setup successful. Querying inventory.");
                try {
                    final ArrayList<String> skuList = new ArrayList<String>();
                    skuList.add("com.dalvevia.jainrecipesenglish");
                    // The inventory query runs here, after setup has reported back, and only while
                    // a helper exists and the screen is active.
                    if (mHelper != null && active) {
                    mHelper.queryInventoryAsync(true, skuList, null,
                            new IabHelper.QueryInventoryFinishedListener() {

                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                                    // The helper may have been cleared by the time the query
                                    // answers, and then the result is ignored.
                                    if (mHelper == null )
                                        return;

                                    if (result.isFailure()) {

                                    }else{

                                        String kata = "";

                                        // Details exist only if the store knows the SKU; the price
                                        // string comes already formatted from SkuDetails.
                                        if(inv.hasDetails("com.dalvevia.jainrecipesenglish")){
                                            SkuDetails priceIap = inv.getSkuDetails("com.dalvevia.jainrecipesenglish");
                                            kata = "Remove ads in just "+ priceIap.getPrice();
                                            regularPrice = kata;
                                            Log.i("tag", "price: "+ regularPrice+ "--->"+ kata);
                                        }

                                        // kata stays empty when no details were returned, so the
                                        // button keeps its layout text in that case.
                                        if(kata.length() > 1){
                                            tvBuy.setText(kata);
                                        }

                                        Log.d("iab", "sudah cek semua pur="+inv.mSkuMap.size());
                                    }
                                }
                            });
                }
                } catch (IabHelper.IabAsyncInProgressException e) {

                } catch (IllegalStateException i){
                    i.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("iab","onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d("iab","onActivityResult handled by IABUtil.");

        } else {
            // Results the helper does not claim, such as other request codes, get the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d("iab", "purchage");
            if (mHelper == null) return;

            // On failure nothing is unlocked and the screen stays open so the user can try again.
            if (result.isFailure()) return;

            if (purchase.getSku().equals("com.dalvevia.jainrecipesenglish")) {
                Log.e("iab", "com.dalvevia.jainrecipesenglish");
                // Only this SKU unlocks ad removal; the flag is a static field that
                // SelectItem_activity checks before loading any ads.
                iapvar.ads_v1 = true;
            }
            Log.d("iab", "p done");

            // RESULT_OK is returned for any successful purchase, whatever its SKU.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    };

}
