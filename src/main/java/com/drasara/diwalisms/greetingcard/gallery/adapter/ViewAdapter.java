/*
 * Pages through gallery images one full-size slide at a time for GalleryPreview. Each entry is a
 * map, and its "path" value is the file that Glide loads into the slide. instantiateItem adds the
 * slide to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem rely on that key being the view.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.ui.GalleryPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewAdapter extends PagerAdapter {

    private static final String TAG = "ImgAdapter";
    private Context context;
    /**
     * Held by reference; removing an entry and calling notifyDataSetChanged shrinks the page
     * count.
     */
    private ArrayList<HashMap<String, String>> images;
    private LayoutInflater inflater;

    public ViewAdapter(GalleryPreview context, ArrayList<HashMap<String, String>> images) {
        this.context = context;
        this.images = images;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.slide, container, false);

        ImageView imageView = view.findViewById(R.id.GalleryPreviewImg);
        //////////glide use///////
        Glide.with(context).load(new File(images.get(position).get("path"))).into(imageView);
        // The adapter has to attach the page itself; without this the slide is not shown.
        container.addView(view);
        return view;

    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is made again after notifyDataSetChanged, so a removed file leaves the screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because each key is the view that instantiateItem returned.
        container.removeView((View) object);
    }

}
