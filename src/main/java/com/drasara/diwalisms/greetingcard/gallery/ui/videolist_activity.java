/*
 * Shows the videos of one folder in a RecyclerView, either as a list or as a two-column grid, with
 * live search filtering and an eight-way sort menu. The folder's id and title come from the "id"
 * and "name" intent extras. onCreate loads the ads, reads the real screen width, queries
 * MediaQuery with the saved sort order and calls show() to build the adapter. The sort order and
 * view type live in PreferenceUtil: picking a sort saves it, re-queries and rebuilds the adapter,
 * and onCreateOptionsMenu reads the same value to check the matching item. Back presses attempt an
 * interstitial while a stored counter is below four.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.video_adapter;
import com.drasara.diwalisms.greetingcard.gallery.model.MediaQuery;
import com.drasara.diwalisms.greetingcard.gallery.model.VideoItem;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;

import java.util.List;

public class videolist_activity extends AppCompatActivity {
    /**
     * Current query result; replaced on every sort and handed to a freshly built adapter.
     */
    private List<VideoItem> list;
    private RecyclerView recyclerView;
    private MediaQuery mediaQuery;
    /**
     * Folder id from the intent, kept so sortOrder can re-query the same folder.
     */
    private String id;
    private PreferenceUtil util;
    private video_adapter adapter;
    private SearchView searchView;
    private ActionBar actionBar;
    /**
     * Full physical display width, read through getRealMetrics so system bars are included; passed
     * to every adapter that show() builds.
     */
    private int widthPixels;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_activity);

        // Must run after setContentView, because B_Ad looks up adView in the inflated layout.
        B_Ad();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        actionBar = getSupportActionBar();

        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);

        widthPixels = outMetrics.widthPixels;

        String toolbarName = getIntent().getStringExtra("name");
        actionBar.setTitle(toolbarName);

        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // The layout wraps the list in a SwipeRefreshLayout, but the pull gesture is turned off,
        // so it never triggers a refresh.
        swipeRefreshLayout.setEnabled(false);

        if (getSupportActionBar() != null) {
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        id = getIntent().getStringExtra("id");
        mediaQuery = new MediaQuery(getApplicationContext());
        // The saved order is an int from 0 to 7, using the same mapping as the menu switches
        // below.
        list = mediaQuery.getAllVideo(id, util.getSortOrder());
        // getViewType true gives the single-column list, false gives the two-column grid.
        show(util.getViewType());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through onBackPressed, so it also advances the
        // interstitial counter.
        onBackPressed();
        return true;
    }

    private void B_Ad() {

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the ad logic below runs.
        super.onBackPressed();
        int gAdsShown = PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown();

        // The counter is persisted in preferences. Starting from 0, the first four back presses
        // each add one and attempt an ad. From the fifth press on, the value is 4 and nothing is
        // shown.
        if (gAdsShown < 4) {

            PreferenceUtil.getInstance(getApplicationContext()).setGAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() + 1);
            ShowInterstial();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to action bar if it is present.
        getMenuInflater().inflate(R.menu.folder_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        // search_src_text and search_close_btn are SearchView's own child views, recoloured white
        // here.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Drops recycled holders left from the previous result set before the adapter
                // filters. Both recyclerView and adapter were set by show() in onCreate.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                // Returning false leaves SearchView's default submit handling in place after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering runs on every keystroke, so results update while typing, not only on
                // submit.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        MenuItem menuItem = null;

        // Maps the stored order to its menu item so the menu opens with the active sort checked.
        switch (util.getSortOrder()) {
            case 0:
                menuItem = menu.findItem(R.id.dnf);
                break;
            case 1:
                menuItem = menu.findItem(R.id.dof);
                break;
            case 2:
                menuItem = menu.findItem(R.id.dulf);
                break;
            case 3:
                menuItem = menu.findItem(R.id.dusf);
                break;
            case 4:
                menuItem = menu.findItem(R.id.faz);
                break;
            case 5:
                menuItem = menu.findItem(R.id.fza);
                break;
            case 6:
                menuItem = menu.findItem(R.id.slf);
                break;
            case 7:
                menuItem = menu.findItem(R.id.ssf);
                break;
        }

        menuItem.setChecked(true);

        return true;

    }

    private void ShowInterstial() {
        // Reuses the interstitial requested in onCreate when it has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstitialRequest);
            mInterstitialAd.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dnf:
                // The isChecked guard skips the save, re-query and rebuild when the already active
                // order is picked again.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(0);
                }
                break;
            case R.id.dof:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(1);
                }
                break;
            case R.id.dulf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(2);
                }
                break;
            case R.id.dusf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(3);
                }
                break;
            case R.id.faz:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(4);
                }
                break;
            case R.id.fza:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(5);
                }
                break;
            case R.id.slf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(6);
                }
                break;
            case R.id.ssf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(7);
                }
                break;
            // Consumes the search item so only its action view handles it.
            case R.id.search:
                return true;
            default:
                break;
        }
        // The sort cases break out to here, so super still sees every item except search.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves first so that onCreateOptionsMenu and later launches use the new order. It then
     * re-queries the same folder and rebuilds the adapter from the full new list.
     */
    private void sortOrder(int order) {
        util.saveSortOrder(order);
        list = mediaQuery.getAllVideo(id, order);
        show(util.getViewType());

    }

    /**
     * Called from onCreate and on every sort change. Each call creates a new adapter and layout
     * manager for the same RecyclerView, so the search listener always filters the latest adapter.
     */
    private void show(Boolean b) {
        recyclerView = findViewById(R.id.recv);
        // Fixed size is set because item changes from filtering do not resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        if (b) {
            adapter = new video_adapter(this, list, widthPixels, true);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
        } else {
            adapter = new video_adapter(this, list, widthPixels, false);
            // Two spans: each row of the grid holds two videos.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(adapter);
    }
}
