/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves here. An ad service
 * is not rebuilt: every load answers "no fill" (onError, posted on the main looper).
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
