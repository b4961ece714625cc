/*
 * Shows each entry of the status_list string array as one row of a ListView, the rows built by
 * Listadapter from this activity and that array.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.Listadapter;

/**
 * The status texts, one coloured row each.
 */
public class StatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        ListView list = findViewById(R.id.status_list);
        list.setAdapter(new Listadapter(this, getResources().getStringArray(R.array.status_list)));
    }
}
