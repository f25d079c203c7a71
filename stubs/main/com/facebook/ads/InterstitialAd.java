// Stand-in for Facebook Audience Network (not served here): never shows anything.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {}

    public void loadAd() {}
}
