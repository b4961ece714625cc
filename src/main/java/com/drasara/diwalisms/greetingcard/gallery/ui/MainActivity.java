/*
 * Wires three buttons to the Photos, Hidden and Recycle Bin screens and fills a two-column grid
 * with one tile per video folder. The grid's layout manager is set once in onCreate. The folder
 * list is queried again, with a new adapter set, in every onResume, which on first start runs
 * right after onCreate.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.folder_adapter;
import com.drasara.diwalisms.greetingcard.gallery.model.MediaQuery;

/**
 * The gallery's hub: Photos, Hidden and Recycle Bin, over a grid of the video folders.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_main);
        open(R.id.photos, AlbumActivity.class);
        open(R.id.hidden_photos, HiddenActivity.class);
        open(R.id.recycle_bin, Bin.class);
        folderList = findViewById(R.id.folder_list);
        folderList.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * screen is final so the anonymous listener can capture it; each call binds one view id to one
     * activity.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, since videos may have been deleted meanwhile.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 2;
        folderList.setAdapter(new folder_adapter(this, new MediaQuery(this).getVideoFolders(), itemWidth));
    }
}
