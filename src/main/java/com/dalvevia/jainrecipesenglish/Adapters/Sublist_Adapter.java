/*
 * Shows a list of Item_SubList as RecyclerView rows of two kinds: recipe rows with a name and
 * image, and native ad rows. getItemViewType picks the kind by position alone. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder either fills a recipe row and its tap handler, or
 * starts a fresh ad load into the row's container. Favourite_Adapter passes an empty list to this
 * constructor and fills it afterwards.
 */
package com.dalvevia.jainrecipesenglish.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevia.jainrecipesenglish.Constant;
import com.dalvevia.jainrecipesenglish.Details_Activity;
import com.dalvevia.jainrecipesenglish.Item_model.Item_SubList;
import com.dalvevia.jainrecipesenglish.R;
import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds recipe rows that open Details_Activity and, unless iapvar.ads_v1 is set, a native ad row
 * at every fifth position, where the screens put an empty item.
 */
public class Sublist_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Kept by reference, not copied, so Favourite_Adapter can add to it after construction; every
     * entry is one row, ad placeholders included.
     */
    ArrayList<Item_SubList> item_subLists;

    public Sublist_Adapter(Context context, ArrayList<Item_SubList> item_subLists) {
        this.context = context;
        this.item_subLists = item_subLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 is the ad type from getItemViewType; any other type gets a recipe row.
        if (viewType == 2) {
            return new CustomGridview_Adapter.NativeadsHolder(inflater.inflate(R.layout.native_controller, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_recipe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view_holder, int position) {
        if (view_holder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) view_holder;
            final Item_SubList item = item_subLists.get(position);
            holder.name.setText(item.getRecipeListName());
            // The stored image value is appended to the server folder, so a value of a.jpg loads
            // SERVER_IMAGE_UPFOLDER followed by a.jpg; the launcher background shows until the
            // image arrives.
            Picasso.with(context).load(Constant.SERVER_IMAGE_UPFOLDER + item.getRecipeListImageUrl())
                    .placeholder(R.drawable.ic_launcher_background).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen recipe is handed on through these static fields, set before the
                    // activity starts, not through Intent extras.
                    Constant.RECIPELIST_ID = item.getRecipeListId();
                    Constant.RECIPENAME = item.getRecipeListName();
                    context.startActivity(new Intent(context, Details_Activity.class));
                }
            });
        } else {
            final CustomGridview_Adapter.NativeadsHolder holder = (CustomGridview_Adapter.NativeadsHolder) view_holder;
            // Each bind creates and loads a new NativeAd, so a row scrolled back into view
            // requests another ad.
            final NativeAd nativeAd = new NativeAd(context, Constant.fbNativeUnitID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd.isAdLoaded()) {
                        // A recycled holder may still show an earlier ad; clearing it first leaves
                        // one ad in the container.
                        holder.nativeAdContainer.removeAllViews();
                        holder.nativeAdContainer.addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300));
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
    }

    @Override
    public int getItemCount() {
        return item_subLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the ad type at positions 4, 9, 14 and so on; for position 4, 5 % 5 == 0 gives type
        // 2. The list must hold empty items at exactly these positions, or a recipe there is bound
        // as an ad row.
        return !iapvar.ads_v1 && (position + 1) % 5 == 0 ? 2 : 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recipe_image);
            name = (TextView) itemView.findViewById(R.id.recipe_name);
        }
    }
}
