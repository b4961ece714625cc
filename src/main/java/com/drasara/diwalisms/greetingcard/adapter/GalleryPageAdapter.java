/*
 * Feeds a fragment pager one GreetingsFragment per page and picks its mode by whether a string
 * array has been supplied. Without one, there is one page for each drawable in READY_GREETINGS,
 * and each fragment gets a null string. With one, the page count and each fragment's string come
 * from that array. FragmentStatePagerAdapter builds fragments on demand through getItem and may
 * discard and rebuild them as the user pages.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.fragment.GreetingsFragment;

public class GalleryPageAdapter extends FragmentStatePagerAdapter {

    /**
     * This stays null until setMyGreetings is called. While it is null, getItem and getCount use
     * the built-in image mode.
     */
    public String[] myGreetings;

    /**
     * Fifty drawables in order, so index i holds greeting number i+1. This file reads only its
     * length.
     */
    public static int[] READY_GREETINGS={
        R.drawable.diwali_greetings_1,
        R.drawable.diwali_greetings_2,
        R.drawable.diwali_greetings_3,
        R.drawable.diwali_greetings_4,
        R.drawable.diwali_greetings_5,
        R.drawable.diwali_greetings_6,
        R.drawable.diwali_greetings_7,
        R.drawable.diwali_greetings_8,
        R.drawable.diwali_greetings_9,
        R.drawable.diwali_greetings_10,
        R.drawable.diwali_greetings_11,
        R.drawable.diwali_greetings_12,
        R.drawable.diwali_greetings_13,
        R.drawable.diwali_greetings_14,
        R.drawable.diwali_greetings_15,
        R.drawable.diwali_greetings_16,
        R.drawable.diwali_greetings_17,
        R.drawable.diwali_greetings_18,
        R.drawable.diwali_greetings_19,
        R.drawable.diwali_greetings_20,
        R.drawable.diwali_greetings_21,
        R.drawable.diwali_greetings_22,
        R.drawable.diwali_greetings_23,
        R.drawable.diwali_greetings_24,
        R.drawable.diwali_greetings_25,
        R.drawable.diwali_greetings_26,
        R.drawable.diwali_greetings_27,
        R.drawable.diwali_greetings_28,
        R.drawable.diwali_greetings_29,
        R.drawable.diwali_greetings_30,
        R.drawable.diwali_greetings_31,
        R.drawable.diwali_greetings_32,
        R.drawable.diwali_greetings_33,
        R.drawable.diwali_greetings_34,
        R.drawable.diwali_greetings_35,
        R.drawable.diwali_greetings_36,
        R.drawable.diwali_greetings_37,
        R.drawable.diwali_greetings_38,
        R.drawable.diwali_greetings_39,
        R.drawable.diwali_greetings_40,
        R.drawable.diwali_greetings_41,
        R.drawable.diwali_greetings_42,
        R.drawable.diwali_greetings_43,
        R.drawable.diwali_greetings_44,
        R.drawable.diwali_greetings_45,
        R.drawable.diwali_greetings_46,
        R.drawable.diwali_greetings_47,
        R.drawable.diwali_greetings_48,
        R.drawable.diwali_greetings_49,
        R.drawable.diwali_greetings_50
        
    };

    public GalleryPageAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Changing the array after the adapter is attached changes getCount, so the pager must be told
     * through notifyDataSetChanged.
     */
    public void setMyGreetings(String[] myGreetings) {
        this.myGreetings = myGreetings;
    }

    @Override
    public Fragment getItem(int pos) {
        // For example, with no array, position 7 yields newInstance(7, null). With {"a","b"},
        // position 1 yields newInstance(1, "b").
        return GreetingsFragment.newInstance(pos, myGreetings != null ? myGreetings[pos] : null);
    }

    @Override
    public int getCount() {
        return myGreetings != null ? myGreetings.length : READY_GREETINGS.length;
    }
}
