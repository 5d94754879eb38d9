// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: an empty
// FrameLayout, taking no room, that can stand in layouts and takes loadAd, showing no ad and
// calling no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
