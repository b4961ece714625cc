/*
 * Full-screen pager of greeting cards with a share button, opened on the card chosen in the grid.
 * The "index" extra sets the first page and seeds currentPage, and the page-change listener keeps
 * currentPage in step as the user swipes. share reads currentPage to pick a drawable from
 * GalleryPageAdapter.READY_GREETINGS, writes it to the media store, and offers the resulting uri
 * to other apps through ACTION_SEND. onCreate also adds a Facebook Audience Network banner into
 * banner_main.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.GalleryPageAdapter;

public class GalleryView extends FragmentActivity {

    public static final String URL = "url";
    private ViewPager vpGallery;
    private GalleryPageAdapter galleryViewAdapter;
    /**
     * Index of the page on screen and the only input share uses to choose a card. It is set from
     * the intent, then by each onPageSelected.
     */
    private int currentPage;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
          /*banner ad*/
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_main);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Loads the moderna_.TTF asset font each time onCreate runs and applies it to the heading.
        TextView tv = (TextView) findViewById(R.id.btnGreetingsInside);
        Typeface type = Typeface.createFromAsset(getAssets(), "moderna_.TTF");
        tv.setTypeface(type);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        vpGallery = (ViewPager) findViewById(R.id.vpGallery);
        galleryViewAdapter = new GalleryPageAdapter(getSupportFragmentManager());
        Log.i("D", "Current Item= " + getIntent().getExtras().getInt("index"));
        vpGallery.setAdapter(galleryViewAdapter);
        // Opens on the tapped card. For example, tapping grid position 3 sends 3 as "index", and
        // the pager starts on page 3.
        vpGallery.setCurrentItem(getIntent().getExtras().getInt("index"));
        // Added after setCurrentItem, so the jump to the start page is not reported here.
        // currentPage is seeded from the bundle below instead.
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this, currentPage would stay 0 until the first swipe, and sharing straight
            // from the start page would send the first card.
            currentPage = bundle.getInt("index");
        }
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * The bitmap is stored first because ACTION_SEND carries a uri, not pixels. For example, with
     * currentPage 3, READY_GREETINGS[3] is decoded and inserted, and its content uri is attached
     * to the intent.
     */
    private void share() {
        Uri bmpUri = null;
        try {

            // Decodes the full drawable on every press. The page number is used as the array
            // index, so pager pages and READY_GREETINGS must keep the same order.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), GalleryPageAdapter.READY_GREETINGS[currentPage]);
            // store the greeting in the media store so it can be shared by uri
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null);
            // insertImage returns null when it fails. Uri.parse then throws the
            // NullPointerException caught below, which says so and sends no share.
            bmpUri = Uri.parse(path);

        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(GalleryView.this, "card not saved", Toast.LENGTH_SHORT).show();
            return;
        }


        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The image wildcard type lets any app that accepts images receive the card.
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // no app can handle the share intent
            Toast noPlayStore = Toast.makeText(GalleryView.this,
                    "no app found",
                    Toast.LENGTH_SHORT);
            noPlayStore.show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
