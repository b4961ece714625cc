/*
 * Displays the image whose Uri arrives as the Intent's data. startWithUri is the way in and puts
 * the Uri there rather than in an extra.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasara.diwalisms.greetingcard.R;

/**
 * Shows a cropped picture.
 */
public class ResultActivity extends AppCompatActivity {

    public static void startWithUri(Context context, Uri uri) {
        context.startActivity(new Intent(context, ResultActivity.class).setData(uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the image view is looked up below.
        setContentView(R.layout.activity_result);
        ((ImageView) findViewById(R.id.result_image)).setImageURI(getIntent().getData());
    }
}
