/*
 * Pages through image files one full-size slide at a time for Bin_P_Acitvity. instantiateItem
 * inflates a slide, has Glide load the file, adds the slide to the container, and returns the view
 * itself as the page key. isViewFromObject and destroyItem depend on that key being the view.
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
import com.drasara.diwalisms.greetingcard.gallery.ui.Bin_P_Acitvity;

import java.io.File;
import java.util.ArrayList;

public class Bin_View_Ad extends PagerAdapter {
    private Context context;
    /**
     * Held by reference; after a file is removed from it, notifyDataSetChanged makes getCount
     * report the new size.
     */
    private ArrayList<File> images;
    private LayoutInflater inflater;

    public Bin_View_Ad(Bin_P_Acitvity context, ArrayList<File> images) {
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
        // Works by identity because instantiateItem returns the view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.slide, container, false);

        ImageView imageView = view.findViewById(R.id.GalleryPreviewImg);
        //////////glide use///////
        Glide.with(context).load(images.get(position)).into(imageView);
        // PagerAdapter leaves attaching the page to the adapter; a page that is not added is never
        // shown.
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
        // The cast holds because every key is the view returned by instantiateItem.
        container.removeView((View) object);
    }

}
