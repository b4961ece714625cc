/*
 * Stand-in for Google Mobile Ads, which no registry serves here. An ad service is not rebuilt:
 * loads fill nothing, isLoaded() is false and show() does nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
