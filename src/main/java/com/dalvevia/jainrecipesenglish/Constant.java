/*
 * Holds the app's shared settings. It has the fixed API endpoints and the JSON key names for the
 * category, subcategory, recipe-list and recipe-description responses. It also has static fields
 * that screens and the ad setup assign at runtime. Helper methods check connectivity and attach a
 * banner from StartApp, Admob or Facebook to a given layout. The Admob and Facebook loaders read
 * the unit-id fields below, so those fields must be set before either loader is called.
 */
package com.dalvevia.jainrecipesenglish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.Serializable;

public class Constant implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Category endpoint. Its response holds an array under the "recipe" key, and each object
     * carries the cid, name and image keys declared below.
     */
    public static final String CATEGORY_URL = "http://recipes.example/demo/jainrecipeenglish/api.php";
    public static final String CATEGORY_ARRAY_NAME = "recipe";
    public static final String CATEGORY_CID = "cid";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_IMAGE = "category_image";

    /**
     * This URL and the two recipe URLs end in a query parameter with no value, and callers append
     * the id directly. For example, Details_Activity requests RECIPE_DESCRIPTION_URL +
     * RECIPELIST_ID.
     */
    public static final String SUBCATEGORY_URL = "http://recipes.example/demo/jainrecipeenglish/api.php?get_sub_cat=";
    /**
     * All four array-name constants are the same "recipe" key, so each response is read through
     * one array of that name.
     */
    public static final String SUBCATEGORY_ARRAY_NAME = "recipe";
    public static final String SUBCATEGORY_SUBCAT_ID = "sub_cat_id";
    public static final String SUBCATEGORY_SUBCAT_NAME = "sub_cat_name";
    public static final String SUBCATEGORY_SUBCAT_IMAGE = "sub_cat_image";
    public static final String SUBCATEGORY_CATEGORY_NAME = "category_name";

    public static final String RECIPELIST_URL = "http://recipes.example/demo/jainrecipeenglish/api.php?get_recipe=";
    public static final String RECIPELIST_ARRAY_NAME = "recipe";
    public static final String RECIPELIST_RECIPE_ID = "recipe_id";
    public static final String RECIPELIST_RECIPE_IMAGE = "recipe_image";
    public static final String RECIPELIST_SUB_CAT_NAME = "sub_cat_name";
    public static final String RECIPELIST_RECIPE_NAME = "recipe_name";


    public static final String RECIPE_DESCRIPTION_URL="http://recipes.example/demo/jainrecipeenglish/api.php?get_recipe_desc=";
    public static final String RECIPE_DESCRIPTION_ARRAY_NAME = "recipe";
    public static final String RECIPE_DESCRIPTION_RECIPE_ID = "recipe_id";
    public static final String RECIPE_DESCRIPTION_RECIPE_NAME = "recipe_name";
    public static final String RECIPE_DESCRIPTION_RECIPE_IMAGE = "recipe_image";
    public static final String RECIPE_DESCRIPTION_RECIPE_TIME = "recipe_time";
    public static final String RECIPE_DESCRIPTION_RECIPE_INGREDIENTS = "recipe_ingredients";
    public static final String RECIPE_DESCRIPTION_RECIPE_DIRECTION = "recipe_direction";



    /**
     * Navigation state shared through static fields. These stay null until some screen assigns
     * them, and Details_Activity builds both its request URL and its favorite lookup from
     * RECIPELIST_ID.
     */
    public static String SUBCATEGORY_ID;
    public static String RECIPELIST_ID;
    public static String CATEGOTY_NAME;
    public static String SUBCATEGORY_TITLE;
    public static String CATEGORY_ID;

    /**
     * Image fields in the responses hold only a file name. Details_Activity puts this folder in
     * front of that name to form the address Picasso loads.
     */
    public static final String SERVER_IMAGE_UPFOLDER = "http://recipes.example/demo/jainrecipeenglish/images/";


    public static String RECIPENAME;


    /**
     * Returns true as soon as any entry from getAllNetworkInfo is in the CONNECTED state. It
     * returns false when the service is null, the array is null, or no entry is connected.
     */
    public static boolean isCheckInternetcon(Context context) {
        ConnectivityManager connectyvity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectyvity != null) {
            NetworkInfo[] info = connectyvity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        return false;
    }

    /**
     * Adds a StartApp banner sized to its content to the given layout, with a horizontal-centering
     * rule in its layout params.
     */
    public static void loadStartappBannerAd(Context context, LinearLayout mainLayout) {
        Banner startAppBanner = new Banner(context);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(startAppBanner, bannerParameters);
    }

    /**
     * Builds an Admob banner whose width adapts to the screen, for the unit id in BannerAdunitID.
     * It starts loading with a request that registers one test device, then adds the view to the
     * layout at the parent's full width.
     */
    public static void loadAdmobBannerAd(Context context, LinearLayout mainLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(BannerAdunitID);

        Log.i("tag", "loadAdmobBannerAd: " + BannerAdunitID);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build();
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(adView, params);
    }

    public static void loadfacebookBannerAd(Context context, LinearLayout mainLayout){
        Log.e("run BannerAdunitID", " == " + BannerAdunitID);
        // The Facebook banner is only created when fbBannerAdunitID is not a single space. A null
        // id throws a NullPointerException here, because equals is called on it.
        if (!fbBannerAdunitID.equals(" ")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, fbBannerAdunitID,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainLayout.addView(adView, bannerParameters);
            // Loading starts only after the view has been added to the layout.
            adView.loadAd();
        }
    }

    public static int APP_ID = 233;

    /**
     * Ad settings filled at runtime. In Details_Activity, bannerAdStatus 1, 2 and 3 select the
     * StartApp, Admob and Facebook banners; any other value loads no banner.
     */
    public static String AdmobAppID;
    public static String InterstitalAdunitID;
    public static String BannerAdunitID;
    public static String RewardVideoUnitID;
    public static String NativeUnitID;
    public static int bannerAdStatus;
    public static int interstitalAdStatus;
    public static int rewardStatus;
    public static int nativeAdStatus;
    public static int returnAdStatus;

    //facebook ads unit ids...
    public static String fbBannerAdunitID;
    public static String fbInterstitalAdunitID;
    public static String fbNativeUnitID;
    public static int fbbannerAdStatus; //facebook banner ad status...
    public static int fbinterstitalAdStatus; //facebook Interstital ad status...
    public static int fbnativeAdStatus; //facebook native ad status...

    public static String StartappID;
    public static String ad_unit_id;


    public static int sliderAdStatus;
    public static int splashAdStatus;


    public static final int NUM_OF_COLUMNS = 3;

    public static final int GRID_PADDING = 8;


    /**
     * Request code sent with the storage-permission request in Details_Activity.checkPermission1.
     */
    public static final int PERMISSION_CALLBACK_CONSTANT = 111;
}
