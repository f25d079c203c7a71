// Stand-in for Google Mobile Ads (not served here): loads when a unit id is set;
// show() closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String unitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public void loadAd(AdRequest request) {
        loaded = unitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
