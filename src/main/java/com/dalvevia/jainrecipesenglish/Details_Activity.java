/*
 * Shows one recipe chosen by Constant.RECIPELIST_ID, so that field must be set before this screen
 * starts. onCreate sets up ads according to connectivity and the purchase flag, picks the favorite
 * icon from the local database, and starts MyTask to fetch the recipe. MyTask parses the response
 * into Item_RecipeDetails objects. setAdapterToListview then fills the views from the first one
 * and copies its fields into the strings the favorite button saves. The favorite button adds or
 * removes a database row keyed by recipe id, and the share button goes through checkPermission1,
 * which always ends by calling share.
 */
package com.dalvevia.jainrecipesenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevia.jainrecipesenglish.Item_model.Item_RecipeDetails;
import com.dalvevia.jainrecipesenglish.favorite.DatabaseHandler;
import com.dalvevia.jainrecipesenglish.favorite.Pojo;
import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details_Activity extends AppCompatActivity {

    ImageView back, image_view_detail, fevorite, share;
    ArrayList<Item_RecipeDetails> arrayOfRecipeDetails;
    TextView title_first, title_sec, detail_first, detail_sec, title;
    private Item_RecipeDetails objRecipeDetailBean;
    LinearLayout adViewLayout;
    int id;

    public DatabaseHandler db;
    private SharedPreferences permissionStatus;

    /**
     * Copies of the shown recipe's fields, set by setAdapterToListview. They stay null until a
     * response has been applied, which the favorite click handler checks before it saves anything.
     */
    String Recipe_Image, Recipelist_Id, Recipedis_Name, Recipe_Name;

    InterstitialAd mInterstitialAd;

    Activity context = Details_Activity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        arrayOfRecipeDetails = new ArrayList<Item_RecipeDetails>();

        title_first = (TextView) findViewById(R.id.title_first);
        title_sec = (TextView) findViewById(R.id.title_sec);
        detail_first = (TextView) findViewById(R.id.detail_first);
        detail_sec = (TextView) findViewById(R.id.detail_sec);
        title = (TextView) findViewById(R.id.title);
        image_view_detail = (ImageView) findViewById(R.id.image_view_detail);
        fevorite = (ImageView) findViewById(R.id.fevorite);
        share = (ImageView) findViewById(R.id.share);
        back = (ImageView) findViewById(R.id.back);
        adViewLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        permissionStatus = this.getSharedPreferences("permissionStatus", MODE_PRIVATE);
        try {
            // Ads load only when a network is connected and iapvar.ads_v1 is false; otherwise the
            // bottom ad layout is hidden. Exceptions from the ad setup are printed, so the rest of
            // onCreate still runs.
            if (Constant.isCheckInternetcon(Details_Activity.this)) {
                if (iapvar.ads_v1) {
                    adViewLayout.setVisibility(View.GONE);
                } else {
                    loadInterstitialAds();
                    // The banner network is chosen by number: 1 is StartApp, 2 is Admob, 3 is
                    // Facebook. Any other value leaves the ad layout visible but empty.
                    if (Constant.bannerAdStatus == 1) {
                        Constant.loadStartappBannerAd(Details_Activity.this, adViewLayout);
                    } else if (Constant.bannerAdStatus == 2) {
                        Constant.loadAdmobBannerAd(Details_Activity.this, adViewLayout);
                    } else if (Constant.bannerAdStatus==3) {
                        Constant.loadfacebookBannerAd(Details_Activity.this,adViewLayout);
                    }
                }
            } else {
                adViewLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        db = new DatabaseHandler(getApplicationContext());

        // Sets the starting icon from the database. No row for this id shows ic_like, and a
        // matching row shows ic_unlike; these are the same icons the click handler uses for "not
        // saved" and "saved".
        List<Pojo> pojolist = db.getFavRow(Constant.RECIPELIST_ID);
        if (pojolist.size()==0){
            fevorite.setImageResource(R.drawable.ic_like);
        }
        else if(pojolist.get(0).getRecipelistId().equals(Constant.RECIPELIST_ID)){
            fevorite.setImageResource(R.drawable.ic_unlike);
        }

        // Uses JsonUtils' own connectivity check. Without a network the request is skipped and
        // only a toast appears, so the text and image views stay empty.
        if (JsonUtils.isNetworkAvailable(Details_Activity.this)) {
            new MyTask().execute(Constant.RECIPE_DESCRIPTION_URL + Constant.RECIPELIST_ID);
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
        }


        fevorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recipelist_Id and the other recipe fields stay null until a detail response has
                // been applied by setAdapterToListview; until then there is nothing to save.
                if (Recipelist_Id == null) {
                    return;
                }
                // Looks up the id taken from the response, not Constant.RECIPELIST_ID. With no
                // row, the recipe is saved. With a matching row, it is removed through a Pojo
                // built from the id alone, and the icon changes to match.
                List<Pojo> pojolist = db.getFavRow(Recipelist_Id);
                if (pojolist.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Add to Favorite", Toast.LENGTH_SHORT).show();
                    db.AddtoFavorite(new Pojo(Recipedis_Name, Recipe_Image, Recipelist_Id, Recipe_Name));
                    fevorite.setImageResource(R.drawable.ic_unlike);
                } else if (pojolist.get(0).getRecipelistId().equals(Recipelist_Id)) {
                    db.RemoveFav(new Pojo(Recipelist_Id));
                    Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    fevorite.setImageResource(R.drawable.ic_like);
                }

            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing always goes through the permission check first.
                checkPermission1();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Captures the image view's drawing cache, stores it in the media store and shares its URI
     * together with a text summary. If insertImage returns null, Uri.parse throws; the callers in
     * checkPermission1 catch that.
     */
    public void share() {
        // The drawing cache holds whatever the image view currently shows. That is the Picasso
        // result if loading has finished, and the placeholder if it has not.
        image_view_detail.buildDrawingCache();
        Bitmap b = image_view_detail.getDrawingCache();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The shared text is built from the title, ingredients and directions as they currently
        // appear on screen.
        share.putExtra(Intent.EXTRA_TEXT, "Recipes Details: " + "\n" + " Title: " + title.getText().toString() + "\n\n" + " Ingredients: " + detail_first.getText().toString() + "\n\n" + " "+"Direction: " + detail_sec.getText().toString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Stores the bitmap in the media store, titled with the app name, and returns its content
        // URI as a string, or null if the insert fails.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, getResources().getString(R.string.app_name), null);

        Uri imageUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        startActivity(Intent.createChooser(share, "Select"));
    }

    /**
     * Shows a progress dialog that cannot be cancelled, downloads the response on a background
     * thread through JsonUtils.getJSONString, then parses it on the UI thread in onPostExecute.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Details_Activity.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Close the progressdialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The dialog is dismissed before this check, so a null or empty response closes it and
            // leaves the screen unfilled.
            if (result != null && !result.isEmpty()) {
                try {
                    // Locate the array name in JSON

                    JSONObject jsonRootObject = new JSONObject(result);
                    // The response must be an object with a "recipe" array. An element missing any
                    // of the six keys makes getString throw a JSONException, which stops parsing
                    // at that element.
                    JSONArray jsonArray = jsonRootObject.getJSONArray(Constant.RECIPE_DESCRIPTION_ARRAY_NAME);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        Item_RecipeDetails objItem = new Item_RecipeDetails();

                        objItem.setRecipeDestId(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_ID));
                        objItem.setRecipeDesName(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_NAME));
                        objItem.setRecipeDesImageUrl(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_IMAGE));
                        objItem.setRecipeDestTime(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_TIME));
                        objItem.setRecipeDestIngredient(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_INGREDIENTS));
                        objItem.setRecipeDestDirection(objJson.getString(Constant.RECIPE_DESCRIPTION_RECIPE_DIRECTION));

                        // The list is created once in onCreate and never cleared, and
                        // setAdapterToListview reads only index 0.
                        arrayOfRecipeDetails.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Items parsed before a JSONException stay in the list and are still shown. With
                // none, the views stay unfilled.
                if (!arrayOfRecipeDetails.isEmpty()) {
                    setAdapterToListview();
                }
            }

        }
    }

    /**
     * Called only after at least one item was parsed, so get(0) does not throw. It fills the views
     * from that first item and keeps copies of its fields for the favorite button.
     */
    public void setAdapterToListview() {
        objRecipeDetailBean = arrayOfRecipeDetails.get(0);

        detail_sec.setText(objRecipeDetailBean.getRecipeDestDirection().toString());
        detail_first.setText(objRecipeDetailBean.getRecipeDestIngredient().toString());
        title.setText(objRecipeDetailBean.getRecipeDesName().toString());

        // The image address is the server folder plus the file name from the response, and the
        // placeholder shows until the download completes.
        Picasso.with(getApplicationContext()).load(Constant.SERVER_IMAGE_UPFOLDER + objRecipeDetailBean.getRecipeDesImageUrl().toString()).placeholder(R.drawable.ic_launcher_background).into(image_view_detail);

        // The name is read back from the title view, which was just set from getRecipeDesName, so
        // Recipedis_Name and Recipe_Name end up holding the same text.
        Recipedis_Name = title.getText().toString();
        Recipe_Image = objRecipeDetailBean.getRecipeDesImageUrl().toString();
        Recipelist_Id = objRecipeDetailBean.getRecipeDestId().toString();
        Recipe_Name = objRecipeDetailBean.getRecipeDesName().toString();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * If write permission is missing, either shows a rationale dialog or requests the permission
     * directly. In both cases it writes a flag under the permission's name in the
     * "permissionStatus" preferences. share then runs at the end whatever the permission state,
     * and its exceptions are printed.
     */
    private void checkPermission1() {
        if (ActivityCompat.checkSelfPermission(this, permissions1[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions1[0])) {
                //Show Information about why you need the permission

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs Write Storage permissions.");
                // The Grant button calls share first and then requests the permission.
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            share();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Details_Activity.this, permissions1, Constant.PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();


            } else {
                //Just Request
                ActivityCompat.requestPermissions(this, permissions1, Constant.PERMISSION_CALLBACK_CONSTANT);
            }

            // Remember that the write permission has been requested
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions1[0], true);
            // commit writes the flag synchronously before sharing starts.
            editor.commit();

        }

        try {
            share();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 2. allgranted ends true only if grantResults is non-empty and
        // every entry is granted; for example, [GRANTED, DENIED] breaks out with false, and an
        // empty array leaves it false.
        if (requestCode == 2) {
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                share();
            }
        }
    }

    /**
     * Declared below the methods, but field initializers run during construction, so
     * checkPermission1 always sees this array filled.
     */
    private String[] permissions1 = new String[]{

            "android.permission.WRITE_EXTERNAL_STORAGE"
    };


    /**
     * Creates an Admob interstitial and starts loading it only when InterstitalAdunitID is neither
     * null nor empty. The listener loads a fresh ad each time one is closed.
     */
    private void loadInterstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(Details_Activity.this);
            if (Constant.InterstitalAdunitID != null) {
                if (!Constant.InterstitalAdunitID.isEmpty()) {
                    mInterstitialAd.setAdUnitId(Constant.InterstitalAdunitID);
                    AdRequest adIRequest = new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build();
                    mInterstitialAd.loadAd(adIRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Preload the next interstitial
                            AdRequest adIRequest = new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build();
                            mInterstitialAd.loadAd(adIRequest);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
