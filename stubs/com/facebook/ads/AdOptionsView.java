/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves here. An ad service
 * is not rebuilt: every load answers "no fill" (onError, posted on the main looper).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setIconColor(int color) {
    }
}
