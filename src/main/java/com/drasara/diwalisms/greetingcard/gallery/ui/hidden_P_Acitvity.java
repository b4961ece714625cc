/*
 * Full-screen pager over the files in HiddenActivity.h_list, opened at the index passed in the
 * "list_h" extra, with the current file's name shown without its extension. Whenever the page
 * changes, setname records the current index and file, and the delete and restore buttons act on
 * that pair. Delete removes the file from disk, while restore moves it into
 * ChangeConstants.Dir_unhidden. On success either one drops the entry from the shared list and
 * calls ref to choose the next page, going to MainActivity when nothing is left.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.hid_View_Ad;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.snatik.storage.Storage;

import java.io.File;
import java.util.ArrayList;

public class hidden_P_Acitvity extends AppCompatActivity {
    private static final String TAG = "hidden_P_Acitvity";
    /**
     * Index the pager opens at, read from the intent.
     */
    static int h_pos;
    private File currentFile;
    private ImageView t_b, t_del, t_share;
    private ViewPager view_h;
    private TextView i_name;
    private hid_View_Ad imgAdapter;
    private InterstitialAd mInterstitialAd;
    private String name, path;

    private ArrayList<File> list_h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed and fullscreen set before setContentView, since
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hidden__p__acitvity);

        Intent i = getIntent();

        t_b = findViewById(R.id.t_b);
        t_del = findViewById(R.id.t_del);
        t_share = findViewById(R.id.t_share);
        i_name = findViewById(R.id.i_name);


        // Same list object as HiddenActivity.h_list, so removals here also change that list.
        list_h = HiddenActivity.h_list;
        // After the process was killed, HiddenActivity has not read its folder yet.
        if (list_h == null) {
            finish();
            return;
        }

        // Defaults to 0 when the extra is missing.
        h_pos = i.getIntExtra("list_h", 0);
        view_h = findViewById(R.id.i_pager);
        imgAdapter = new hid_View_Ad(hidden_P_Acitvity.this, list_h);
        view_h.setAdapter(imgAdapter);

        view_h.setCurrentItem(h_pos);
        // Called directly for the opening page so currentFile is set before any button is tapped.
        setname(h_pos);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        view_h.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition and currentFile in step with the visible page.
                setname(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        t_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        t_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();

            }
        });

        t_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the current file into ChangeConstants.Dir_unhidden, keeping its file name.
                Storage storage = new Storage(hidden_P_Acitvity.this);

                String path1 = currentFile.getAbsolutePath();
                String unhidingPATH = ChangeConstants.Dir_unhidden + currentFile.getName();
                storage.move(path1, unhidingPATH);
                Log.e(TAG, "onClick: ==========================>>>>><<<<" + path1);
                Log.e(TAG, "onClick: ==========================>>>>" + unhidingPATH);
                // A file that could not be moved stays hidden and in the list.
                if (currentFile.exists()) {
                    return;
                }
               // Same cleanup as a successful delete: drop the entry and let ref pick the page.
               list_h.remove(currentPosition);
                ref(currentPosition);
                Toast.makeText(hidden_P_Acitvity.this, "Restore............", Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Index of the visible file, set only by setname; delete and restore remove the entry at this
     * index.
     */
    private int currentPosition;
    private void setname(int in) {
        currentPosition = in;

        path = list_h.get(in).getPath();
        currentFile = new File(path);
        name = currentFile.getName();

        // indexOf above 0 keeps a name that starts with a dot whole, and lastIndexOf drops only
        // the final extension: "card.final.jpg" shows "card.final", while ".nomedia" stays
        // ".nomedia".
        if (name.indexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        i_name.setText(name);

    }

    private void delete() {

        // A missing file changes nothing; a failed delete prints the path and keeps the entry, so
        // list and pager stay aligned.
        if (currentFile.exists()) {
            if (currentFile.delete()) {
                list_h.remove(currentPosition);
                ref(currentPosition);

            } else {
                System.out.println("file not Deleted :" + currentFile.getAbsolutePath());
            }
        }
    }

    /**
     * Called after the entry at index i was removed. If the list is empty it goes to MainActivity
     * and finishes. If i > 0 it shows i - 1. If i == 0 it shows index 0, where the next file has
     * moved up; for example, removing index 0 of 3 leaves 2 items and shows the old index 1.
     */
    private void ref(int i) {
        if (list_h.size() == 0) {
            view_h.getAdapter().notifyDataSetChanged();
            startActivity(new Intent(hidden_P_Acitvity.this, MainActivity.class));
            finish();

        } else if (i != 0) {
            // For example, removing index 2 of 3 leaves 2 items and shows index 1.
            view_h.getAdapter().notifyDataSetChanged();
            final int finalI = i - 1;
            // setCurrentItem is posted to run after this handler returns, while setname runs at
            // once so currentFile already matches the new index.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view_h.setCurrentItem(finalI);
                }
            });
            setname(finalI);

        } else {
            view_h.getAdapter().notifyDataSetChanged();
            // the removed item's successor has moved up to this index
            final int finalI = i;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view_h.setCurrentItem(finalI);
                }
            });
            setname(finalI);
        }
    }

    /**
     * Shows the interstitial requested in onCreate when it has loaded; otherwise a new request is
     * issued first.
     */
    private void ShowInterstial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
