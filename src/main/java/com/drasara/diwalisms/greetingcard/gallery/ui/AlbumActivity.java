/*
 * Shows every image the MediaStore lists, from external and internal storage, in a grid, and opens
 * GalleryPreview at the tapped position. onCreate loads a banner ad and asks the media scanner to
 * index two app folders. It then calls intview, which sizes the grid columns and starts a
 * LoadAlbumImages task; a swipe refresh repeats intview. The task queries and sorts off the UI
 * thread, then swaps its rows into the static imageList in onPostExecute. imageList is shared with
 * GalleryPreview, which gets an index into it, so its order must match the grid's.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.drasara.diwalisms.greetingcard.gallery.helper.Function;
import com.drasara.diwalisms.greetingcard.gallery.helper.MapComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends AppCompatActivity {


    private static final String TAG = AlbumActivity.class.getSimpleName();
    GridView galleryGridView;
    /**
     * Each map is one image built by Function.mappingInbox; its positions are the grid positions
     * that GalleryPreview receives as the "id" extra.
     */
    public static ArrayList<HashMap<String, String>> imageList = new ArrayList();
    LoadAlbumImages loadAlbumTask;
    String album_name = "";
    List<File> Restor;
    private TextView toolbar_title;
    private ImageView bk;
    private SwipeRefreshLayout re;
    private InterstitialAd mInterstitialAd;
    private String NAME = "Gallery Restore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        B_Ad();

        toolbar_title = findViewById(R.id.toolbar_title);
        bk = findViewById(R.id.bk);
        // Runs before the first query so that files in the restore and unhidden folders can become
        // MediaStore rows; the scan runs apart from this activity, so files it adds may only
        // appear on a later load such as a swipe refresh.
        refreshGallery();
        toolbar_title.setText(album_name);

        re = findViewById(R.id.re);
        re.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intview();

                re.setRefreshing(false);
            }
        });

        intview();

    }

    private void ShowInterstial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // GalleryPreview removes deleted and hidden photos from imageList, which the grid shows. The
        // grid has no adapter while the first load is still running.
        if (galleryGridView.getAdapter() != null) {
            ((BaseAdapter) galleryGridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void B_Ad() {

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Called on create and on every swipe refresh; each call starts a new LoadAlbumImages task,
     * and each task that finishes replaces the contents of imageList.
     */
    private void intview() {

        galleryGridView = findViewById(R.id.galleryGridView);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;

        // Width in dp is pixels divided by densityDpi / 160; for example 480 px at 240 dpi gives
        // 480 / 1.5 = 320 dp.
        float dpWidth = screenWidth
                / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f);

        // On narrow screens, size the columns so that two fit across
        if (dpWidth < 360) {
            // Continuing the example, (320 - 17) / 2 = 151.5 dp per image goes to
            // Function.convertDpToPixel, and the rounded result becomes the column width; at 360
            // dp or more the layout's own column width stays.
            float imageWidth = (dpWidth - 17) / 2;
            float columnWidth = Function.convertDpToPixel(imageWidth,
                    getApplicationContext());
            galleryGridView.setColumnWidth(Math.round(columnWidth));
        }


        // Set again on each intview call; the new listener replaces the previous one.
        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        loadAlbumTask = new LoadAlbumImages();
        loadAlbumTask.execute();

    }

    /**
     * Reads image rows on a worker thread and publishes them to the grid; the String parameter and
     * result carry nothing.
     */
    class LoadAlbumImages extends AsyncTask<String, Void, String> {
        /**
         * Filled by the background query. The grid reads imageList, so that list changes only on
         * the UI thread, in onPostExecute.
         */
        private final ArrayList<HashMap<String, String>> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
            Cursor cursorExternal = getContentResolver().query(external, columns, null, null, null);
            Cursor cursorInternal = getContentResolver().query(internal, columns, null, null, null);
            // MergeCursor walks the external rows first, then the internal ones, so one loop reads
            // both.
            Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});

            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String datemodify = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                // The row map gets both the raw DATE_MODIFIED string and the value from
                // Function.converToTime.
                String time = Function.converToTime(datemodify);
                loaded.add(Function.mappingInbox(name, absolutePathOfImage, datemodify, time, null));
            }

            cursor.close();
            // The query passes no sort order, so grid order is set here, on the map's "timestamp"
            // key in "dsc" order.
            Collections.sort(loaded, new MapComparator("timestamp", "dsc"));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Clearing and refilling keeps the one static list object that GalleryPreview edits.
            imageList.clear();
            imageList.addAll(loaded);

            // With no images the activity is closed through onBackPressed.
            if (imageList.size() == 0) {
                onBackPressed();
            } else {
                SingleAlbumAdapter adapter = new SingleAlbumAdapter(AlbumActivity.this, imageList);
                galleryGridView.setAdapter(adapter);
            }

            // The position is passed unchanged, so it indexes imageList as sorted above.
            galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent gallery = new Intent(AlbumActivity.this, GalleryPreview.class);
                    gallery.putExtra("id", position);
                    startActivity(gallery);
                }
            });

        }

    }

    /**
     * Sends one scan request per folder, ChangeConstants.Dir_restore and
     * ChangeConstants.Dir_unhidden, each as a file URI.
     */
    public void refreshGallery() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Intent mediaScanIntent_ = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(ChangeConstants.Dir_restore);
        File file_ = new File(ChangeConstants.Dir_unhidden);
        Uri contentUri = Uri.fromFile(file);
        Uri contentUri_ = Uri.fromFile(file_);
        mediaScanIntent_.setData(contentUri_);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        this.sendBroadcast(mediaScanIntent_);
    }

}
