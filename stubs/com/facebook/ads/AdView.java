/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves here. An ad service
 * is not rebuilt: every load answers "no fill" (onError, posted on the main looper).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view, since no ad fills it. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Takes no room while it holds no ad. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void loadAd() {
    }
}
