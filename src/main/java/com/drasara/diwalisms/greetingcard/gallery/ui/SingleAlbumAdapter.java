/*
 * Adapts a list of image maps to a grid, reusing the bin_view cell layout, and hands each cell's
 * image loading to Glide. The list is kept as passed, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * AlbumActivity's grid: each cell shows the image at its map's "path".
 */
public class SingleAlbumAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;

    public SingleAlbumAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bin_view, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.bin_iv);
        // Glide cancels any earlier load into a recycled ImageView before starting this one, so
        // fast scrolling does not leave a cell showing the wrong picture.
        Glide.with(activity).load(new File(data.get(position).get("path"))).into(image);
        return convertView;
    }
}
