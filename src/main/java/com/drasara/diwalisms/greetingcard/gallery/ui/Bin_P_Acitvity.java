/*
 * Pages full-screen through the bin images in Bin.list, starting at the index in the "list_b"
 * extra. setname records the shown index and file in currentIndex and imageFile. The delete button
 * removes that file from disk, and the t_share button moves it to ChangeConstants.Dir_restore.
 * After either succeeds, the entry is removed from the shared list and ref realigns the pager and
 * the label. Leaving through back may show an interstitial, capped by a counter kept in
 * PreferenceUtil.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.drasara.diwalisms.greetingcard.gallery.adapter.Bin_View_Ad;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;
import com.snatik.storage.Storage;

import java.io.File;
import java.util.ArrayList;

public class Bin_P_Acitvity extends AppCompatActivity {

    private static final String TAG = Bin_P_Acitvity.class.getSimpleName();
    private int currentIndex;
    private String name;
    private TextView i_name;
    private ViewPager view_b;
    /**
     * Start page from the intent, 0 when the extra is absent; static, so it outlives this
     * instance.
     */
    static int b_pos;
    /**
     * Same object as Bin.list, not a copy, so removals here change that shared list too.
     */
    private ArrayList<File> list_b;
    private Bin_View_Ad imgAdapter;
    private Storage storage;
    private File imageFile;
    private String path;
    private ImageView t_b, t_del, t_share;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bin__p__acitvity);

        Intent intent = getIntent();

        t_b = findViewById(R.id.t_b);
        t_del = findViewById(R.id.t_del);
        t_share = findViewById(R.id.t_share);

        i_name = findViewById(R.id.i_name);

        list_b = Bin.list;
        // After the process was killed, Bin has not read its folder yet.
        if (list_b == null) {
            finish();
            return;
        }

        storage = new Storage(this);

        b_pos = intent.getIntExtra("list_b", 0);

        view_b = findViewById(R.id.i_pager);
        // The adapter gets list_b itself, which is why each removal below is followed by
        // notifyDataSetChanged before the pager lays out again.
        imgAdapter = new Bin_View_Ad(this, list_b);
        view_b.setAdapter(imgAdapter);
        view_b.setCurrentItem(b_pos);

        setname(b_pos);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Requested here so the ad has time to load before a back press asks for it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        view_b.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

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

                String _old = imageFile.getAbsolutePath();
                // The target path is built by string concatenation, so this relies on Dir_restore
                // ending in a separator.
                String _new = ChangeConstants.Dir_restore + imageFile.getName();
                storage.move(_old, _new);
                // A file that could not be moved stays in the bin and in the list.
                if (imageFile.exists()) {
                    return;
                }
                list_b.remove(currentIndex);
                ref(currentIndex);
                Toast.makeText(Bin_P_Acitvity.this, "Restore............", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Must run after every list change, because delete and the restore click act on currentIndex
     * and imageFile as set here. For example, "diya.card.png" shows as "diya.card", while
     * ".nomedia" keeps its full name since indexOf gives 0.
     */
    private void setname(int position) {
        currentIndex = position;
        path = list_b.get(position).getPath();
        imageFile = new File(path);
        name = imageFile.getName();
        if (name.indexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        i_name.setText(name);
    }

    /**
     * Does nothing when the file is already gone; when delete fails it only prints the path, and
     * the list keeps the entry.
     */
    private void delete() {

        if (imageFile.exists()) {
            if (imageFile.delete()) {
                list_b.remove(currentIndex);
                ref(currentIndex);
            } else {
                System.out.println("file not Deleted :" + imageFile.getAbsolutePath());
            }
        }
    }

    /**
     * i is the index just removed. An empty list goes to MainActivity and finishes; otherwise the
     * previous item is shown, except at index 0, where the former successor now holds 0. From 3
     * items, removing index 2 shows index 1, removing index 1 shows index 0, and removing index 0
     * shows the new index 0.
     */
    private void ref(int i) {


        if (list_b.size() == 0) {
            view_b.getAdapter().notifyDataSetChanged();

            Intent main = new Intent(Bin_P_Acitvity.this, MainActivity.class);
            startActivity(main);
            finish();
        } else if (i != 0) {
            view_b.getAdapter().notifyDataSetChanged();
            final int finalI = i - 1;
            // Posted so the page change runs after this click has finished and the pager has taken
            // the new count; the setname call right after updates the label and index at once.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view_b.setCurrentItem(finalI);
                }
            });
            setname(i - 1);

        } else {
            view_b.getAdapter().notifyDataSetChanged();
            // the removed item's successor has moved up to this index
            final int finalI = i;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view_b.setCurrentItem(finalI);
                }
            });
            setname(i);

        }



    }   private void ShowInterstial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();
        }
    }
    /**
     * super finishes the activity first. The ad shows only while the stored count is below 4, and
     * the count rises before each show, so counts 0 to 3 allow at most four shows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() < 4) {
            PreferenceUtil.getInstance(getApplicationContext()).setGAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown() + 1);
            ShowInterstial();
        }
    }

}
