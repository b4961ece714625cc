/*
 * Lists the image files in the hidden folder in a grid and rebuilds that list on create, on a
 * swipe to refresh and on each restart. Only names ending in exactly ".jpg", ".jpeg" or ".png" are
 * taken, so upper-case endings are left out. Each rebuild replaces h_list with a new list object
 * and sets a new HiddenAdapter on it, so code still holding the old list sees none of the change.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.HiddenAdapter;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the hidden photos, in Bin's layout.
 */
public class HiddenActivity extends AppCompatActivity {

    /**
     * Static so hidden_P_Acitvity can page through the same list object.
     */
    public static ArrayList<File> h_list;
    private GridView hidden_g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin);
        hidden_g = findViewById(R.id.bin_g);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Hidden");
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        // The back arrow acts like the system back button.
        findViewById(R.id.bk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final SwipeRefreshLayout h_re = findViewById(R.id.b_re);
        // setRefreshing(false) can follow directly because intview runs on the main thread and has
        // finished by the time it returns.
        h_re.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intview();
                h_re.setRefreshing(false);
            }
        });
        intview();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // hidden_P_Acitvity may have deleted or unhidden files meanwhile.
        intview();
    }

    private void intview() {
        File dir = new File(ChangeConstants.Dir_hidden);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            }
        });
        // listFiles gives null when the folder could not be made or read.
        h_list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Sets a new adapter each time rather than notifying the old one, because h_list itself is
        // a new object.
        hidden_g.setAdapter(new HiddenAdapter(this, h_list));
    }
}
