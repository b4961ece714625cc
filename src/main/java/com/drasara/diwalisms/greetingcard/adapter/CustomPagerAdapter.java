/*
 * Supplies ViewPager pages, one for each string in the array, as freshly inflated pager_item views
 * whose tv_custompager text shows that string. The pager calls instantiateItem to add a page view
 * and uses the returned view as the page key. It then calls isViewFromObject and destroyItem with
 * that same key, so the key and the view are one object throughout.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasara.diwalisms.greetingcard.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private Intent intent;
    String [] catagory;


    public CustomPagerAdapter(Context context, String[] catagory) {
        mContext = context;
        this.catagory=catagory;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.catagory.length;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so an identity check matches them. The cast requires
        // pager_item's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        TextView text=(TextView)itemView.findViewById(R.id.tv_custompager);
        text.setText(catagory[position]);
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    public Intent getIntent() {
        return intent;
    }
}
