/*
 * Static information screen that hides the status bar, applies two custom typefaces to its heading
 * and body text, and closes on the up arrow or the back key.
 */
package com.drasara.diwalisms.greetingcard.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.utils.FontFace;

public class Diwali_Information extends AppCompatActivity {

    private TextView tvMyGreetings, tvDiwaliInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diwali_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }
    /**
     * Must run after setContentView, because both text views are looked up in the inflated layout.
     * tvMyGreetings gets FontFace's Balkeno face and tvDiwaliInfo its CenturyGothic face.
     */
    private void init()
    {
        tvMyGreetings   =   (TextView)  findViewById(R.id.tvMyGreetings);
        tvMyGreetings.setTypeface(FontFace.getBalkeno(Diwali_Information.this));
        tvDiwaliInfo    =   (TextView)  findViewById(R.id.tvDiwaliInfo);
        tvDiwaliInfo.setTypeface(FontFace.getCenturyGothic(Diwali_Information.this));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as back and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
