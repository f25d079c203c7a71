// Stand-in for Google Mobile Ads (not served here): a plain labelled block.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("AdMob banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight(50);
    }

    public void setAdSize(AdSize size) {}

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}
}
