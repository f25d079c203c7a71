// Stand-in for StartApp (not served here): showAd does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {}
}
