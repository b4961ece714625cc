/*
 * Shows the app's home menu, where each tappable text entry opens another screen, shares the store
 * link or opens the store listing, and the screen also loads a banner, a native and two kinds of
 * interstitial ads. onCreate binds the layout, then set_contain wires the listeners and starts
 * every ad load, and onClick routes each tap by view id. Native ad data arrives through a listener
 * that calls inflateAd. The Facebook interstitial runs as a chain: openAdDialog shows a blocking
 * dialog and starts the load, and the listener later shows the ad and dismisses the dialog. Two
 * counters kept in PreferenceUtil limit how often the interstitials are triggered.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;
import com.drasara.diwalisms.greetingcard.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every HomeActivity instance and read by the static
     * showAdmobInterstitial. set_contain replaces it on each creation, so it always refers to the
     * ad built by the most recently created instance.
     */
    public static InterstitialAd mInterstitialAdMob;
    /**
     * Set to this in onCreate and used as the Context for the navigation intents.
     */
    Activity activity;
    TextView tv_greetingcard;
    TextView tv_msg;
    TextView tv_status;
    TextView tv_diwaliinfo;
    TextView tv_shareapp;
    TextView tv_rateapp;
    TextView tvDiwalidates;
    /**
     * Inflated from R.layout.fbnative and added to nativeAdLayout by inflateAd.
     */
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    /**
     * The ad currently being loaded; onAdLoaded compares the callback's ad with this reference and
     * ignores any other.
     */
    private NativeAd nativeAd;

    /**
     * Replaced by a new instance on every loadFBInterstitial call; showFBInterstitial checks
     * whichever one is current.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    /**
     * Replaced on every openAdDialog call, so closeAdDialog only reaches the most recently opened
     * dialog.
     */
    private AppCompatDialog adDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before set_contain, because findViewById returns views only after the content
        // layout is set.
        setContentView(R.layout.activity_home);

        activity = this;

        set_contain();

    }


    /**
     * Binds the seven menu views to this listener, then starts the banner load, the native ad load
     * and the AdMob interstitial load. Loading the interstitial here gives it time to be ready
     * before the greeting-card tap that shows it.
     */
    public void set_contain() {
        tv_greetingcard = findViewById(R.id.tv_greetingcard);
        tv_msg = findViewById(R.id.tv_message);
        tv_status = findViewById(R.id.tv_stauts);
        tv_diwaliinfo = findViewById(R.id.tvdiwali_info);
        tv_shareapp = findViewById(R.id.tvShareapp);
        tv_rateapp = findViewById(R.id.tvRateus);
        tvDiwalidates = findViewById(R.id.tvDiwaliDates);
        tv_greetingcard.setOnClickListener(this);
        tv_msg.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        tv_diwaliinfo.setOnClickListener(this);
        tv_shareapp.setOnClickListener(this);
        tv_rateapp.setOnClickListener(this);
        tvDiwalidates.setOnClickListener(this);
        AdView mAdMob = findViewById(R.id.adView);
        mAdMob.loadAd(new AdRequest.Builder().build());

        loadFbNativeAd();

        // Loaded only once, here; showAdmobInterstitial shows it only if the load has finished by
        // the time it is called.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onClick(View v) {

        // Ids without a case fall through the switch, so the tap does nothing.
        switch (v.getId()) {

            case R.id.tv_message:
                Intent i_sms = new Intent(activity, SmsCategoryActivity.class);
                startActivity(i_sms);
                break;

            case R.id.tv_stauts:
                Intent i_status = new Intent(activity, StatusActivity.class);
                startActivity(i_status);
                break;

            case R.id.tvdiwali_info:
                Intent i_diwali = new Intent(activity, Diwali_Information.class);
                startActivity(i_diwali);
                // Allows the ad dialog only while the counter is below 4, and it counts up before
                // showing. For example, a count of 3 passes the check, becomes 4 and opens the
                // dialog, while the next tap reads 4 and skips it. The new screen is started
                // first, and the dialog belongs to HomeActivity.
                if (PreferenceUtil.getInstance(getApplicationContext()).getFAdsShown() < 4) {
                    PreferenceUtil.getInstance(getApplicationContext()).setFAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getFAdsShown() + 1);
                    openAdDialog();
                }
                break;

            case R.id.tvShareapp:

                // The store URL is built from the running package name, so it follows the
                // installed application id.
                String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent sharingapp = new Intent();
                sharingapp.setAction(Intent.ACTION_SEND);
                sharingapp.putExtra(Intent.EXTRA_SUBJECT, "Diwali Sms and Greeting Cards:");
                sharingapp.putExtra(Intent.EXTRA_TEXT, link);
                // A plain-text ACTION_SEND intent is started directly, so the system decides which
                // share targets to offer.
                sharingapp.setType("text/plain");
                startActivity(sharingapp);
                break;

            case R.id.tvRateus:
                try {
                    // The market: scheme needs an app that handles it; if none is installed,
                    // ActivityNotFoundException is caught and a toast is shown instead of
                    // crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Can't load play store", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.tvDiwaliDates:
                Intent i_calender = new Intent(activity, CalenderActivity.class);
                startActivity(i_calender);
                break;

            case R.id.tv_greetingcard:
                Intent i_card = new Intent(activity, GreetingCardActivity.class);
                startActivity(i_card);
                // Uses a separate G counter, capped at 4 in the same way. The counter is
                // incremented even when showAdmobInterstitial finds no loaded ad, so a tap that
                // shows nothing still uses up one of the four.
                if (PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() < 4) {
                    PreferenceUtil.getInstance(getApplicationContext()).setGAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() + 1);
                    showAdmobInterstitial();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null netInfo means there is no active network, and this returns false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Assigns the field before starting the load, so the identity check in onAdLoaded can match
     * the callback's ad.
     */
    private void loadFbNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getString(R.string.native_fb));
        // Set a listener to get notified on changes or when the user interacts with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Clears any earlier view registration of this ad before binding new views. The parameter
     * hides the field of the same name.
     */
    private void inflateAd(NativeAd nativeAd) {

        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fbnative, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adOptionsView.setIconColor(Color.parseColor("#ffffff"));
        // Removed first so that repeated inflation leaves a single AdOptionsView, placed at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // The container is made visible only after every field has been filled and the views are
        // registered.
        nativeAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the ad was never created or has not finished loading.
     */
    public static void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Not cancelable, so back presses and outside touches leave it open; only closeAdDialog,
     * called from the interstitial listener, dismisses it. The load starts before the dialog is
     * shown.
     */
    private void openAdDialog() {
        adDialog = new AppCompatDialog(this);
        adDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        adDialog.setCancelable(false);
        loadFBInterstitial();
        adDialog.show();
    }

    private void closeAdDialog() {
        // Guards against a dialog that was never created or is already dismissed.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    private void loadFBInterstitial() {
        // Instantiate an InterstitialAd object.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("onInterstitialDismissed", "onInterstitialDismissed: ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e("onError", "onError: ");
                // On a failed load the dialog is dismissed here; otherwise the dialog would stay
                // open.
                closeAdDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded; show it after a short delay
                Log.e("onAdLoaded", "onAdLoaded: ");
                // Waits 1500 ms after the load, then shows the ad before dismissing the dialog, so
                // the dialog covers the screen until the ad appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFBInterstitial();
                        closeAdDialog();
                    }
                }, 1500);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAdFB.loadAd(
                interstitialAdFB.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void showFBInterstitial() {
        // Check if interstitialAd has been loaded successfully
        if (interstitialAdFB == null || !interstitialAdFB.isAdLoaded()) {
            return;
        }
        // Show the ad
        interstitialAdFB.show();
    }
}
