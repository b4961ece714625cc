/*
 * Grid of greeting-card thumbnails that opens the chosen card full-screen in GalleryView.
 * READY_GREETINGS_THUM feeds GreetingsAdapter, and a two-column vertical staggered layout arranges
 * the items. A click listener on the adapter hands the tapped view and position to animateIntent,
 * which starts GalleryView with that position as its "index" extra and a shared-element transition
 * from the tapped thumbnail. onCreate loads an AdMob banner from the layout, and both the up arrow
 * and the back key close the screen.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.GreetingsAdapter;
import com.drasara.diwalisms.greetingcard.utils.GridSpacingItemDecoration;

public class GreetingCardActivity extends AppCompatActivity {
    /**
     * Fifty thumbnail ids in display order. Adapter position n is sent to GalleryView as page n,
     * so this order is what pairs each thumbnail with a full card there.
     */
    public static int[] READY_GREETINGS_THUM = {

            R.drawable.diwali_greetings_thum_1,
            R.drawable.diwali_greetings_thum_2,
            R.drawable.diwali_greetings_thum_3,
            R.drawable.diwali_greetings_thum_4,
            R.drawable.diwali_greetings_thum_5,
            R.drawable.diwali_greetings_thum_6,
            R.drawable.diwali_greetings_thum_7,
            R.drawable.diwali_greetings_thum_8,
            R.drawable.diwali_greetings_thum_9,
            R.drawable.diwali_greetings_thum_10,
            R.drawable.diwali_greetings_thum_11,
            R.drawable.diwali_greetings_thum_12,
            R.drawable.diwali_greetings_thum_13,
            R.drawable.diwali_greetings_thum_14,
            R.drawable.diwali_greetings_thum_15,
            R.drawable.diwali_greetings_thum_16,
            R.drawable.diwali_greetings_thum_17,
            R.drawable.diwali_greetings_thum_18,
            R.drawable.diwali_greetings_thum_19,
            R.drawable.diwali_greetings_thum_20,
            R.drawable.diwali_greetings_thum_21,
            R.drawable.diwali_greetings_thum_22,
            R.drawable.diwali_greetings_thum_23,
            R.drawable.diwali_greetings_thum_24,
            R.drawable.diwali_greetings_thum_25,
            R.drawable.diwali_greetings_thum_26,
            R.drawable.diwali_greetings_thum_27,
            R.drawable.diwali_greetings_thum_28,
            R.drawable.diwali_greetings_thum_29,
            R.drawable.diwali_greetings_thum_30,
            R.drawable.diwali_greetings_thum_31,
            R.drawable.diwali_greetings_thum_32,
            R.drawable.diwali_greetings_thum_33,
            R.drawable.diwali_greetings_thum_34,
            R.drawable.diwali_greetings_thum_35,
            R.drawable.diwali_greetings_thum_36,
            R.drawable.diwali_greetings_thum_37,
            R.drawable.diwali_greetings_thum_38,
            R.drawable.diwali_greetings_thum_39,
            R.drawable.diwali_greetings_thum_40,
            R.drawable.diwali_greetings_thum_41,
            R.drawable.diwali_greetings_thum_42,
            R.drawable.diwali_greetings_thum_43,
            R.drawable.diwali_greetings_thum_44,
            R.drawable.diwali_greetings_thum_45,
            R.drawable.diwali_greetings_thum_46,
            R.drawable.diwali_greetings_thum_47,
            R.drawable.diwali_greetings_thum_48,
            R.drawable.diwali_greetings_thum_49,
            R.drawable.diwali_greetings_thum_50

    };
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView rvGreetings;
    private GreetingsAdapter greetingsAdapter;
    AdView mAdView;
    /**
     * Passed as the third argument to GridSpacingItemDecoration in initView.
     */
    boolean includeEdge = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The banner view comes from the layout and is loaded with a default AdRequest.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only needs the layout inflated by setContentView, so it can run before the typeface and
        // fullscreen setup.
        initView();
        Button tv = (Button) findViewById(R.id.btnGreetings);
        // Loads the same moderna_.TTF asset that GalleryView uses for its heading, here for the
        // heading button.
        Typeface type = Typeface.createFromAsset(getAssets(), "moderna_.TTF");
        tv.setTypeface(type);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        rvGreetings = (RecyclerView) findViewById(R.id.rvGreetings);
        greetingsAdapter = new GreetingsAdapter(this, READY_GREETINGS_THUM);
        // Two columns filled top to bottom. The staggered layout lets thumbnails of different
        // heights pack without forcing equal row heights.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvGreetings.setLayoutManager(staggeredGridLayoutManager);
        // GreetingsAdapter reports each click with the tapped item view and its adapter position.
        greetingsAdapter.setOnItemClickListener(new GreetingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                animateIntent(view, position);
            }
        });
        // The first argument repeats the layout manager's span count of 2.
        rvGreetings.addItemDecoration(new GridSpacingItemDecoration(2, 30, includeEdge));
        rvGreetings.setAdapter(greetingsAdapter);
    }

    /**
     * Starts GalleryView on the tapped card. For example, tapping position 12 puts 12 under
     * "index", and GalleryView opens on page 12. The tapped view is paired with the
     * transition_cracker name, so the framework can animate it into a view with that transition
     * name in the new screen.
     */
    private void animateIntent(View view, int position) {


        Intent intent = new Intent(GreetingCardActivity.this, GalleryView.class);
        intent.putExtra("index", position);
        // ActivityCompat applies the transition options bundle where the platform supports it and
        // otherwise starts GalleryView without the animation.
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view,
                getString(R.string.transition_cracker))
                .toBundle());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow from setDisplayHomeAsUpEnabled is handled as back and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the up arrow arrive here, so either one closes the grid.
        finish();
        super.onBackPressed();

    }
}
