package com.drasara.diwalisms.greetingcard.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.CustomPagerAdapter;

/**
 * One message per page, over the array the list fragment sent, opened on the tapped message and
 * titled with its language.
 */
public class FullStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_status);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("category_language"));
        ViewPager pager = findViewById(R.id.status_pager);
        pager.setAdapter(new CustomPagerAdapter(this, intent.getStringArrayExtra("category_array")));
        pager.setCurrentItem(intent.getIntExtra("category_position", 0));
    }
}
