/*
 * Runs the app's start screen: it loads a banner and a native ad, offers rate, privacy and
 * more-apps buttons, and controls the way into MainActivity. A tap on the start image checks
 * storage permissions on Android 6.0 and later. It then shows a blocking dialog while a
 * com.facebook.ads interstitial loads, and that ad's load, error and dismissal callbacks drive
 * closeAdDialog and openActivity. openActivity starts MainActivity and shows one more interstitial
 * until a stored counter reaches four. Permission answers come back through
 * onRequestPermissionsResult, which resumes the start path only when the tap set
 * blnIsStartActivity. The AdMob interstitial sits in a static field so the static
 * showAdmobInterstitial can reach it, and it reloads each time it closes.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;
import com.drasara.diwalisms.greetingcard.ui.PrivacyActivity;
import com.drasara.diwalisms.greetingcard.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterActivity extends BaseActivity {
    /**
     * Request code that ties the request made in checkAndRequestPermissions to its answer in
     * onRequestPermissionsResult, which ignores any other code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2000;
    /**
     * Set by a tap on the start image; onRequestPermissionsResult continues to callnext only when
     * it is true, so a grant that came from no such tap does not open the ad dialog.
     */
    private boolean blnIsStartActivity;

    ImageView rate1, prv1, more1, llstart;
    private AppCompatDialog adDialog;
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    /**
     * Static so the static showAdmobInterstitial can reach it; assigned in onCreate, so it holds
     * the interstitial of the most recently created instance of this activity.
     */
    public static InterstitialAd mInterstitialAdMob;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bind();
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());

        loadFbNativeAd();

        // The interstitial must exist before loadAdmobAd runs, because that method calls loadAd on
        // this field.
        mInterstitialAdMob = createAdmobInterstitial();

        loadAdmobAd();
    }

    private void Bind() {
        llstart = (ImageView) findViewById(R.id.llstart);
        llstart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blnIsStartActivity = true;
                // Below Android 6.0 permissions are granted at install time, so no runtime check
                // is made. On 6.0 and later a false result means a request is now on screen and
                // the flow continues in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    callnext();
                } else if (checkAndRequestPermissions()) {
                    callnext();
                }
            }
        });
        rate1 = findViewById(R.id.rate1);
        prv1 = findViewById(R.id.prv1);
        more1 = findViewById(R.id.more1);
        rate1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoStore();
            }
        });
        prv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The privacy page needs a network; without one only a toast appears.
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                } else {
                    Toast.makeText(CenterActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        more1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isOnline()) {
                    moreapp();
                } else {
                    Toast.makeText(CenterActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void moreapp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en"));
        // When no installed app handles the link, startActivity throws ActivityNotFoundException,
        // which becomes a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, hence the null test; a
        // network that is still connecting counts as online.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public void gotoStore() {
        // The market: scheme needs a store app to handle it; without one the catch below shows a
        // toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        // The store opens in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Collects only the permissions not yet granted. For example, write granted and read
        // denied gives a one-element request for READ_EXTERNAL_STORAGE.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false tells the caller not to proceed now; the answer
        // arrives later in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both entries default to granted, so a permission left out of this request
            // because it was already granted still counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults means the request ended without an answer; nothing happens
            // then, and the user must tap start again.
            if (grantResults.length > 0) {
                // Overwrites the defaults with the real answers, so a permission that was asked
                // for and denied replaces its granted default.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // get returns an Integer that is unboxed for the comparison; both keys were put
                // above, so neither lookup yields null.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (this.blnIsStartActivity) {
                        callnext();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Reached when shouldShowRequestPermissionRationale is true for either
                    // permission, meaning an earlier denial did not block further asking; the
                    // dialog lets the user ask again.
                    showDialogOK("Permission required for this app", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The same listener is attached to both buttons, so Cancel does
                            // nothing.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                checkAndRequestPermissions();
                            }
                        }
                    });
                } else {
                    // Here the system will not show the request again, so the user is pointed to
                    // settings instead.
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Both buttons share one listener, which tells them apart by its which argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }

    private void callnext() {
        openAdDialog();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private InterstitialAd createAdmobInterstitial() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            // Reloading on close keeps an ad ready for the next showAdmobInterstitial call.
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    public static void showAdmobInterstitial() {
        // Does nothing until an ad has finished loading, so callers may call it at any time
        // without waiting.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    private void openAdDialog() {
        // A new dialog each time; because it is not cancelable, the back key cannot close it, and
        // it stays until the interstitial loads or fails.
        this.adDialog = new AppCompatDialog(this);
        this.adDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.adDialog.setContentView(R.layout.dialog_ad);
        this.adDialog.setCancelable(false);
        // Loading starts before show, but its callbacks arrive later, so the dialog is on screen
        // before closeAdDialog can run.
        loadFBInterstitial();
        this.adDialog.show();
    }

    private void closeAdDialog() {
        // Guards against a dialog that was never created or is already gone, since both onError
        // and the delayed load path call this.
        if (this.adDialog != null && this.adDialog.isShowing()) {
            this.adDialog.dismiss();
        }
    }

    private void loadFBInterstitial() {
        // A new interstitial object is built for each start tap and replaces the previous one in
        // the field.
        this.interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        this.interstitialAdFB.loadAd(this.interstitialAdFB.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            // MainActivity opens from dismissal, not from loading, so the user reaches it only
            // after closing the ad.
            public void onInterstitialDismissed(Ad ad) {
                Log.e("onInterstitialDismissed", "onInterstitialDismissed: ");
                openActivity();
            }

            // On a failed load the delayed path in onAdLoaded never runs, so the dialog is closed
            // here and the user moves on without an ad.
            public void onError(Ad ad, AdError adError) {
                Log.e("onError", "onError: ");
                closeAdDialog();
                openActivity();
            }

            public void onAdLoaded(Ad ad) {
                Log.e("onAdLoaded", "onAdLoaded: ");
                // Waits 1500 ms, then shows the ad and removes the dialog behind it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showFBInterstitial();
                        closeAdDialog();
                    }
                }, 1500);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    private void openActivity() {
        // On Android 6.0 and later the permissions are checked again; if any is missing,
        // checkAndRequestPermissions also starts a new request, and a toast appears instead of
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermissions()) {
                startActivity(new Intent(this, MainActivity.class));
                // A stored counter caps the extra ad. At counts 0 through 3 it rises by one and an
                // interstitial is requested, so four start-ups count a showing; from 4 on only
                // MainActivity starts. The count rises even when showFBInterstitial finds no
                // loaded ad.
                if (PreferenceUtil.getInstance(getApplicationContext()).getFAdsShown() < 4) {
                    PreferenceUtil.getInstance(getApplicationContext()).setFAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getFAdsShown() + 1);
                    showFBInterstitial();
                    return;
                }
                return;
            }
            Toast.makeText(this, "you dont allow to permission of access galllery ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Below Android 6.0 the same cap of four uses a separate counter and the AdMob
        // interstitial.
        startActivity(new Intent(this, MainActivity.class));
        if (PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() < 4) {
            PreferenceUtil.getInstance(getApplicationContext()).setGAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() + 1);
            showAdmobInterstitial();
        }
    }

    private void showFBInterstitial() {
        // Shows only an ad that has finished loading; otherwise it does nothing.
        if (this.interstitialAdFB != null && this.interstitialAdFB.isAdLoaded()) {
            this.interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadFbNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.native_fb));
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the one now held in
                // nativeAd.
                if (nativeAd != null && nativeAd == ad) {
                    inflateAd(nativeAd);
                }
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }

    private void inflateAd(NativeAd ad) {
        // Clears any earlier interaction registration before registerViewForInteraction is called
        // again below.
        ad.unregisterView();
        this.nativeAdLayout = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly on the next line.
        this.adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fbnative, this.nativeAdLayout, false);
        this.nativeAdLayout.addView(this.adView);
        // The choices container is emptied before this options view goes in at index 0, so
        // repeated inflations do not stack several options views.
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, this.nativeAdLayout);
        adOptionsView.setIconColor(Color.parseColor("#ffffff"));
        ((LinearLayout) findViewById(R.id.ad_choices_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(adOptionsView, 0);
        MediaView nativeAdIcon = this.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // An invisible button still takes up its layout space.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Only the title and the call-to-action button take clicks; the body, social text and icon
        // do not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media view and the icon are handed over so the SDK fills them with the ad's image
        // assets.
        ad.registerViewForInteraction(this.adView, this.adView.findViewById(R.id.native_ad_media), nativeAdIcon, clickableViews);
        // The container becomes visible only after all its content is filled in.
        this.nativeAdLayout.setVisibility(View.VISIBLE);
    }
}
