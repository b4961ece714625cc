/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with getters and
 * setters for the stored values. Writes use apply, which updates memory at once and writes to disk
 * in the background, so a read right after a set already sees the new value.
 */
package com.drasara.diwalisms.greetingcard.gallery.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: how many times each interstitial was tried, and the video list's
 * sort order and view type.
 */
public class PreferenceUtil {

    private static final String F_ADS_SHOWN = "f_ads_shown";
    private static final String G_ADS_SHOWN = "g_ads_shown";
    private static final String SORT_ORDER = "sort_order";
    private static final String VIEW_TYPE = "view_type";

    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // Uses the application context, so the singleton never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads calling at once still get one instance.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public int getFAdsShown() {
        return preferences.getInt(F_ADS_SHOWN, 0);
    }

    public void setFAdsShown(int count) {
        preferences.edit().putInt(F_ADS_SHOWN, count).apply();
    }

    public int getGAdsShown() {
        return preferences.getInt(G_ADS_SHOWN, 0);
    }

    public void setGAdsShown(int count) {
        preferences.edit().putInt(G_ADS_SHOWN, count).apply();
    }

    public int getSortOrder() {
        return preferences.getInt(SORT_ORDER, 0);
    }

    public void saveSortOrder(int order) {
        preferences.edit().putInt(SORT_ORDER, order).apply();
    }

    /**
     * true for the list rows, false for the grid of tiles.
     */
    public Boolean getViewType() {
        // Defaults to true, the list rows, when nothing was saved.
        return preferences.getBoolean(VIEW_TYPE, true);
    }
}
