/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves here. An ad service
 * is not rebuilt: every load answers "no fill" (onError, posted on the main looper).
 */
package com.facebook.ads;

/** Why a load failed; the stand-in only ever reports no fill. */
public class AdError {
    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
