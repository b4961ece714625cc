/*
 * Lists the .jpg, .jpeg and .png files in ChangeConstants.Dir_bin into the static list and shows
 * them in a grid through BinAdapter. intview rebuilds that list on create, on swipe refresh and on
 * restart. Bin_P_Acitvity reads Bin.list directly and deletes or restores files from it, so the
 * rebuild on restart shows those changes.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.BinAdapter;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class Bin extends AppCompatActivity {

    private static final String TAG = Bin.class.getSimpleName();
    private GridView bin_g;
    private TextView toolbar_title;
    private ImageView bk;
    private SwipeRefreshLayout b_re;
    private File[] allFiles;
    /**
     * Replaced by a new list on each intview; Bin_P_Acitvity takes this reference and removes
     * entries from it in place.
     */
    public static  ArrayList<File>list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin);


        bin_g = findViewById(R.id.bin_g);
        toolbar_title = findViewById(R.id.toolbar_title);
        bk = findViewById(R.id.bk);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        toolbar_title.setText("Recycle Bin");

        b_re = findViewById(R.id.b_re);

        // A pull reloads the folder on the UI thread, so the spinner can be stopped right after
        // intview returns.
        b_re.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intview();

                b_re.setRefreshing(false);
            }
        });


        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        intview();

    }

    private void intview() {

        File Dir = new File(ChangeConstants.Dir_bin);
        // Creates the folder first so that listFiles has a directory to read.
        Dir.mkdirs();

        allFiles = Dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {

                // The suffix match is case-sensitive: "a.jpg" passes, while "a.JPG" and "a.webp"
                // do not.
                return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        });
        // listFiles gives null when the folder could not be made or read, e.g. without the storage
        // permission; the bin then shows empty.
        if (allFiles == null) {
            allFiles = new File[0];
        }
        // Entries keep the order listFiles returns, which is not sorted.
        list = new ArrayList<>();
        for (int i = 0; i < allFiles.length; i++) {
            list.add(allFiles[i]);
            Log.e(TAG, "<<<<"+allFiles[i]);

        }
        // This loop and the log calls around it only write to logcat; list is already complete.
        for (int j=0;j<list.size();j++) {

            File aFile = new File(list.get(j).getAbsolutePath());
            Log.e(TAG, "<<<<>>>"+aFile);

        }

        Log.e(TAG, "intview: ==========>>>>"+list.size() );



        // A new adapter on each call, so the grid shows the list built just now.
        BinAdapter adapter=new BinAdapter(this,list);

        bin_g.setAdapter(adapter);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Bin_P_Acitvity may have deleted or restored files meanwhile.
        intview();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
