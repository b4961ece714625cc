/*
 * Shows the dates of six festival days for a chosen year. A spinner lists the strings in year, and
 * choosing one replaces the ListView's adapter with a CustomSpinnerFlag built from the shared
 * icons, the day labels and that year's date array. onCreate adds a Facebook Audience Network
 * banner, sets up the spinner and its listener, and preselects a year. The selection listener is
 * the only place the list contents change, and both the up arrow and the back key end in
 * onBackPressed.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.CustomSpinner;
import com.drasara.diwalisms.greetingcard.adapter.CustomSpinnerFlag;

public class CalenderActivity extends AppCompatActivity {

    /**
     * Six icon ids, one per row, all pointing at the same drawable, so every row gets the same
     * icon.
     */
    public static Integer[] images = {
            R.drawable.ic_app,
            R.drawable.ic_app,
            R.drawable.ic_app,
            R.drawable.ic_app,
            R.drawable.ic_app,
            R.drawable.ic_app
    };
    // to store year string for spinner
    String[] year = new String[]{"2015", "2016", "2017", "2018", "2019", "2020", "2021",
            "2022", "2023"};
    // to store diwali time
    String[] diwali2015 = new String[]{
            "9th-Nov (Mon)",
            "10th-Nov (Tue)",
            "11th-Nov (Wed)",
            "12th-Nov (Thu)",
            "13th-Nov (Fri)",
            "26th-Nov (Thu)"
    };
    String[] diwali2016 = new String[]{
            "28th-Oct(Fri)",
            "29th-Oct(Sat)",
            "30th-Oct(Sun)",
            "31th-Oct(Mon)",
            "1st-Nov(Tue)",
            "14th-Nov(Mon)"
    };
    String[] diwali2017 = new String[]{
            "17th-Oct (Tue)",
            "18th-Oct (Wed)",
            "19th-Oct (Thu)",
            "20th-Oct (Fri)",
            "21st-Oct (Sat)",
            "3rd-Nov (Fri)"
    };
    String[] diwali2018 = new String[]{
            "5th-Nov (Mon)",
            "6th-Nov (Tue)",
            "7th-Nov (Wed)",
            "8th-Nov (Thu)",
            "9th-Nov (Fri)",
            "22nd-Nov (Thu)"
    };

    String[] diwali2019 = new String[]{
            "26th-Oct (Sat)",
            "27th-Oct (Sun)",
            "28th-Oct (Mon)",
            "29th-Oct (Tue)",
            "30th-Oct (Wed)",
            "12th-Nov (Tue)"
    };

    String[] diwali2020 = new String[]{
            "13th-Nov (Fri)",
            "14th-Nov (Sat)",
            "15th-Nov (Sun)",
            "16th-Nov (Mon)",
            "17th-Nov (Tue)",
            "30th-Nov (Mon)"
    };
    String[] diwali2021 = new String[]{
            "2nd-Nov (Tue)",
            "3rd-Nov (Wed)",
            "4th-Nov (Thu)",
            "5th-Nov (Fri)",
            "6th-Nov (Sat)",
            "19th-Nov (Fri)"
    };
    String[] diwali2022 = new String[]{
            "22nd-Oct (Sat)",
            "23rd-Oct (Sun)",
            "24th-Oct (Mon)",
            "25th-Oct (Tue)",
            "26th-Oct (Wed)",
            "8th-Nov (Tue)"
    };
    String[] diwali2023 = new String[]{
            "10th-Nov (Fri)",
            "11th-Nov (Sat)",
            "12th-Nov (Sun)",
            "13th-Nov (Mon)",
            "14th-Nov (Tue)",
            "27th-Nov (Mon)"
    };
    /**
     * Row labels in the same order as the dates in each yearly array. day, images and every yearly
     * array hold six entries, so entry n of each belongs to the same row.
     */
    String[] day = new String[]{
            "Dhan-Teras:  ",
            "Kali-Chaudas:",
            "Diwali:           ",
            "New-Year:      ",
            "BhaiBij:          ",
            "Dev-Diwali:    "
    };
    /**
     * Kept because inside the anonymous listener this refers to the listener, not the activity,
     * and each new adapter needs the activity.
     */
    Activity activity;
    Spinner spin;
    ListView lv;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /*banner ad*/
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_main);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        activity = this;
        lv = (ListView) findViewById(R.id.listview);
        spin = (Spinner) findViewById(R.id.spin);
        // CustomSpinner gets the singlespin row layout and the year strings, so a spinner position
        // is an index into year.
        spin.setAdapter(new CustomSpinner(activity, R.layout.singlespin, year));
        // Preselects index 5, which is "2020" in year. The spinner reports its selection once it
        // is laid out, even though the listener is attached afterwards, so the list first shows
        // the diwali2020 rows.
        spin.setSelection(5);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Maps the chosen position to one yearly array and installs a fresh adapter for it.
            // For example, position 7 is "2022" in year and selects diwali2022. A position outside
            // 0 to 8 matches no branch and leaves the current list as it was.
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                if (position == 0) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2015));
                }
                if (position == 1) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2016));
                }
                if (position == 2) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2017));
                }
                if (position == 3) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2018));
                }
                if (position == 4) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2019));
                }
                if (position == 5) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2020));
                }
                if (position == 6) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2021));
                }
                if (position == 7) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2022));
                }
                if (position == 8) {
                    lv.setAdapter(new CustomSpinnerFlag(activity, images, day, diwali2023));
                }

            }

            // The list keeps whichever year it showed last.
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the up arrow like the back key and returns true to mark the click as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the up arrow arrive here, so either one closes this screen.
        finish();
        super.onBackPressed();
    }


}
