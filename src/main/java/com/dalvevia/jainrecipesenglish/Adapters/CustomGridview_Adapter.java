/*
 * Builds the cells of a category grid in a RecyclerView. Most cells show a category image and
 * title. When ads are on, every fifth position holds a Facebook native ad instead. Tapping a
 * category stores its id and name in static fields of Constant and opens SelectItem_activity, but
 * the app may first show a rating dialog, an offer dialog or an interstitial ad, depending on
 * purchase, preference and connectivity state. The shared field category carries the tapped item
 * into the AdMob close callback, which finishes the navigation.
 */
package com.dalvevia.jainrecipesenglish.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.dalvevia.jainrecipesenglish.Constant;
import com.dalvevia.jainrecipesenglish.Item_model.Item_category;
import com.dalvevia.jainrecipesenglish.MainActivity1;
import com.dalvevia.jainrecipesenglish.R;
import com.dalvevia.jainrecipesenglish.SelectItem_activity;
import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.dalvevia.jainrecipesenglish.utils.PrefUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class CustomGridview_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Item_category> item_categories;
    /**
     * Overwritten by every category bind and every tap. The AdMob close listener reads it to know
     * which category to open, so it must be set just before an interstitial is shown.
     */
    Item_category category;
    InterstitialAd mInterstitialAd;
    String index;
    private NativeAd nativeAd;
    /**
     * Record which path the last tap took: flag 1 and Ads 0 when varniads() is true, flag 0 and
     * Ads 1 when Remove_Ads() is true, and both 0 for the interstitial path.
     */
    public static int flag, Ads;

    public static View adView;
    com.facebook.ads.InterstitialAd fbInterstitialAd;

    /**
     * Status 2 preloads an AdMob interstitial and status 3 preloads a Facebook one. Any other
     * value preloads nothing. The click handler checks the same status again.
     */
    public CustomGridview_Adapter(Context context, ArrayList<Item_category> item_categories) {
        this.context = context;
        this.item_categories = item_categories;
        if (Constant.interstitalAdStatus == 2) {
            loadInterstitialAds();
        } else if (Constant.interstitalAdStatus == 3) {
            loadFacebookInterstitialAd();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_griedview__adapter, parent, false);
                holder = new ViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_controller, parent, false);
                holder = new NativeadsHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view_holder, final int position) {

        if (view_holder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) view_holder;

            // The rate icon is hidden once either preference flag reads true. Otherwise it is
            // hidden only where position % 3 == 1. For example, positions 1 and 7 hide it, while
            // positions 0, 2, 3 and 5 show it.
            if (PrefUtils.loadBoolean(context)) {
                holder.ivRate.setVisibility(View.GONE);
            } else {
                if (PrefUtils.loadBooleanLater(context)) {
                    holder.ivRate.setVisibility(View.GONE);
                } else {
                    if (position % 3 == 1) {
                        holder.ivRate.setVisibility(View.GONE);
                    } else {
                        holder.ivRate.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each bind moves the shared category field to this row's item, so by the time of a
            // later tap it usually points at another row.
            category = item_categories.get(position);

            // Appends the item's image name to a fixed base address and crops the image to 150 by
            // 150. The launcher background shows as a placeholder while the image loads.
            Picasso.with(context)
                    .load("http://images.example/demo/jainrecipeenglish/images/" + category.getImageurl().toString())
                    .resize(150, 150).centerCrop()
                    .placeholder(R.drawable.ic_launcher_background)
                    .into(holder.imageView);

            holder.title_text.setText(category.getCategoryName().toString());

            // The listener captures the bind-time position and re-reads the item on click, so that
            // later callbacks see the tapped category in the shared field.
            holder.subItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    category = item_categories.get(position);
                    // A visible rate icon turns the tap into a rating prompt. In that case nothing
                    // is opened, and the user must tap again after the icons are refreshed.
                    if (holder.ivRate.getVisibility() == View.VISIBLE) {
                        newLibRateDialog();
                    } else {
                        // Without a connection, the code skips every ad branch and opens the
                        // subcategory list directly.
                        if (Constant.isCheckInternetcon(context)) {
                            // When iapvar.ads_v1 is true, the tap is treated as ad-free and goes
                            // straight to the list.
                            if (iapvar.ads_v1) {
                                Constant.SUBCATEGORY_ID = category.getCategoryId();
                                Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                                Intent intentsublist = new Intent(context, SelectItem_activity.class);
                                context.startActivity(intentsublist);
                            } else {
                                if (MainActivity1.getInstance().varniads()) {
                                    Ads = 0;
                                    flag = 1;
                                    Constant.SUBCATEGORY_ID = category.getCategoryId();
                                    Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                                    Intent intentsublist = new Intent(context, SelectItem_activity.class);
                                    context.startActivity(intentsublist);
                                } else if (MainActivity1.getInstance().Remove_Ads()) {
                                    flag = 0;
                                    Ads = 1;
                                    // When f_dialog is 1 the list opens. Otherwise only the offer
                                    // dialog is shown, and navigation does not happen on this tap.
                                    if (MainActivity1.f_dialog == 1) {
                                        Constant.SUBCATEGORY_ID = category.getCategoryId();
                                        Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                                        Intent intentsublist = new Intent(context, SelectItem_activity.class);
                                        context.startActivity(intentsublist);
                                    } else {
                                        MainActivity1.getInstance().showOfferDialog(context);
                                    }
                                } else {
                                    flag = 0;
                                    Ads = 0;
                                    // With AdMob active and an ad ready, the ad is shown and
                                    // navigation is deferred to onAdClosed. If no ad has loaded
                                    // yet, the list opens at once.
                                    if (Constant.interstitalAdStatus == 2) {
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        } else {
                                            Constant.SUBCATEGORY_ID = category.getCategoryId();
                                            Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                                            Intent intentsublist = new Intent(context, SelectItem_activity.class);
                                            context.startActivity(intentsublist);
                                        }
                                    } else {
                                        // The activity is started first and the StartApp ad is
                                        // then requested on the same context.
                                        Constant.SUBCATEGORY_ID = category.getCategoryId();
                                        Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                                        Intent intentsublist = new Intent(context, SelectItem_activity.class);
                                        context.startActivity(intentsublist);
                                        StartAppAd.showAd(context);
                                    }
                                }
                            }
                        } else {
                            Constant.SUBCATEGORY_ID = category.getCategoryId();
                            Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                            Intent intentsublist = new Intent(context, SelectItem_activity.class);
                            context.startActivity(intentsublist);
                        }
                    }
                }
            });
        }
        // A new NativeAd is created and loaded on every bind. Scrolling an ad row back into view
        // therefore requests a fresh ad.
        if (view_holder instanceof NativeadsHolder) {
            final NativeadsHolder holder = (NativeadsHolder) view_holder;

            nativeAd = new NativeAd(this.context, Constant.fbNativeUnitID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // This row's own ad: a later bind may already have replaced the shared field.
                    if (((NativeAd) ad).isAdLoaded()) {
                        // The rendered view is also kept in the static adView, which holds only
                        // the most recent one. It replaces the ad of an earlier bind of this row.
                        adView = NativeAdView.render(CustomGridview_Adapter.this.context, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                        // Clearing the container first keeps only the newest ad view. Without it,
                        // a recycled holder would stack one ad per bind.
                        holder.nativeAdContainer.removeAllViews();
                        holder.nativeAdContainer.addView(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });
            nativeAd.loadAd();
        }
    }

    /**
     * Builds a rating dialog themed with the app's colors and icon, with email feedback turned on.
     * The context must be an Activity, because the code casts it to get the FragmentManager.
     */
    public void newLibRateDialog() {
        RateMeDialog rateMeDialog = new RateMeDialog.Builder(context.getPackageName(), context.getString(R.string.app_name))
                .setHeaderBackgroundColor(context.getResources().getColor(R.color.colorPrimary))
                .setBodyBackgroundColor(context.getResources().getColor(R.color.white))
                .setBodyTextColor(context.getResources().getColor(R.color.black))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setRateButtonBackgroundColor(context.getResources().getColor(R.color.colorPrimary))
                .setRateButtonPressedBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .setOnRatingListener(new OnRatingListener() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {

                    }

                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.e("action", "=" + action);
                        // The three named final outcomes (went to the store, gave feedback,
                        // refused feedback) save "flag_rate". Any other action saves
                        // "flag_rate_later". Both branches rebind all rows so that the rate icon
                        // check runs again.
                        if (action != RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY && action != RatingAction.LOW_RATING_GAVE_FEEDBACK && action != RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK) {
                            PrefUtils.saveBoolean("flag_rate_later", true, context);
                            notifyDataSetChanged();
                        } else {
                            PrefUtils.saveBoolean("flag_rate", true, context);
                            notifyDataSetChanged();
                        }
                    }
                }).build();
        // The launch method takes an activity's FragmentManager and displays the
        // dialog fragment.
        rateMeDialog.show(((Activity) context).getFragmentManager(), "custom-dialog");
    }

    /**
     * When the unit id is null or empty, the ad object is created but never given a unit or
     * loaded. isLoaded() then stays false and taps navigate directly. Any exception is printed and
     * swallowed.
     */
    private void loadInterstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(context);
            if (Constant.InterstitalAdunitID == null || Constant.InterstitalAdunitID.isEmpty()) {
            } else {
                mInterstitialAd.setAdUnitId(Constant.InterstitalAdunitID);
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Finishes the navigation that the tap deferred, using the category set by
                        // that tap. It then requests the next ad so that a later tap can show one.
                        Constant.SUBCATEGORY_ID = category.getCategoryId();
                        Constant.SUBCATEGORY_TITLE = category.getCategoryName();
                        Intent intentsublist = new Intent(context, SelectItem_activity.class);
                        context.startActivity(intentsublist);
                        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid stays empty.
        return item_categories != null ? item_categories.size() : 0;
    }

    /**
     * Without the ads_v1 purchase, positions where (position + 1) % 5 == 0 become ad rows. For
     * example, positions 4, 9 and 14 are ad rows. The category at such a position is never bound,
     * because the ad holder takes its place.
     */
    public int getItemViewType(int position) {
        int type;
        if (iapvar.ads_v1) {
            type = 1;
        } else if ((position + 1) % 5 == 0) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * The FrameLayout is the tap target for the whole cell. ivRate is the rating prompt icon whose
     * visibility decides what a tap does.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, ivRate;
        TextView title_text;
        private FrameLayout subItemView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            subItemView = (FrameLayout) itemView.findViewById(R.id.frame);
            ivRate = (ImageView) itemView.findViewById(R.id.iv_rate);
        }
    }

    /**
     * Needs no adapter state, so it is static. Only the container is looked up, because the
     * rendered ad view fills it.
     */
    public static class NativeadsHolder extends RecyclerView.ViewHolder {
        TextView txtType;
        ImageView image;

        RelativeLayout nativeAdContainer;

        public NativeadsHolder(View iteView) {
            super(iteView);
            nativeAdContainer = (RelativeLayout) iteView.findViewById(R.id.native_ad_container);

        }
    }

    /**
     * Replaces the field with a new Facebook interstitial for the configured unit and starts
     * loading it.
     */
    private void requestNewInterstitial() {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, Constant.fbInterstitalAdunitID);
        fbInterstitialAd.loadAd();
    }

    /**
     * The listener is attached to the instance that the request just created. Dismissing that ad
     * requests a replacement through requestNewInterstitial.
     */
    public void loadFacebookInterstitialAd() {
        requestNewInterstitial();
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                requestNewInterstitial();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }
}
