/*
 * Pages through a list of image files in a ViewPager, one page per File. Each page inflates the
 * slide layout and loads its file into the preview image with Glide. The inflated page view is
 * itself the key object for that page: instantiateItem returns it, isViewFromObject compares by
 * identity, and destroyItem removes it from the container.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.ui.hidden_P_Acitvity;

import java.io.File;
import java.util.ArrayList;

public class hid_View_Ad extends PagerAdapter {
    private Context context;
    private  ArrayList<File> images;
    private LayoutInflater inflater;

    // constructor
    public hid_View_Ad(hidden_P_Acitvity context, ArrayList<File> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);


    }

    @Override
    public int getCount() {

        return  images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as the key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflating with attachToRoot false means the page is added to the container only once, by
        // the addView call below.
        View myImageLayout = inflater.inflate(R.layout.slide, container, false);
        ImageView myImage = myImageLayout.findViewById(R.id.GalleryPreviewImg);
        Glide.with(context).load(images.get(position)).into(myImage);

        container.addView(myImageLayout);

        return myImageLayout;
    }




    @Override
    public int getItemPosition(Object object) {
        // Every page is made again after notifyDataSetChanged, so a removed file leaves the screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the view that instantiateItem returned for this page, so casting it and
        // removing it undoes that add.
        container.removeView((View) object);

    }
}
