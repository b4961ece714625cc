/*
 * Shows the message lists in a ViewPager with one page per language. The adapter builds a new page
 * fragment for each position and takes the page titles from TITLES. getCount and getPageTitle read
 * TITLES, while getItem uses its own switch, so the two must list the languages in the same order.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.fragment.English_Fragment;
import com.drasara.diwalisms.greetingcard.fragment.Gujarati_Fragment;
import com.drasara.diwalisms.greetingcard.fragment.Hindi_Fragment;
import com.drasara.diwalisms.greetingcard.fragment.Marathi_Fragment;

/**
 * The message lists, one titled page per language.
 */
public class SmsCategoryActivity extends AppCompatActivity {

    /**
     * The order fixes each page's position: index 1 is titled Hindi, so getItem must return the
     * Hindi fragment for 1.
     */
    private static final String[] TITLES = {"English", "Hindi", "Gujarati", "Marathi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_category);
        ViewPager pager = findViewById(R.id.sms_pager);
        // With this behaviour only the page on screen reaches the resumed state; the pages beside
        // it stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new English_Fragment();
                    case 1:
                        return new Hindi_Fragment();
                    case 2:
                        return new Gujarati_Fragment();
                    default:
                        return new Marathi_Fragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
