package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.EffectAdepter;
import com.drasara.diwalisms.greetingcard.gallery.helper.Effects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the picture at the "path" extra: one of the 22 effects, text stickers from TextActivity,
 * and save, which writes the picture as shown to a new image.
 */
public class EditActivity extends AppCompatActivity {

    /**
     * The picture and the stickers over it. Static, so TextActivity can add its stickers.
     */
    public static FrameLayout frl;
    private static ImageView picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        frl = findViewById(R.id.edit_frame);
        picture = findViewById(R.id.edit_image);
        Uri uri = Uri.fromFile(new File(getIntent().getStringExtra("path")));
        picture.setImageURI(uri);

        RecyclerView effects = findViewById(R.id.effect_list);
        effects.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effects.setAdapter(new EffectAdepter(this, uri, 22));

        findViewById(R.id.edit_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditActivity.this, TextActivity.class));
            }
        });
        findViewById(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Applies effect n: 0 for none, 1 to 21 for those of Effects.
     */
    public static void addEfect(int n) {
        Effects.applyEffect(picture, n);
    }

    private void save() {
        // The sticker being edited would otherwise be saved with its frame and handle.
        if (TextActivity.mCurrentView != null) {
            TextActivity.mCurrentView.setInEdit(false);
        }
        Bitmap bitmap = Bitmap.createBitmap(frl.getWidth(), frl.getHeight(), Bitmap.Config.ARGB_8888);
        frl.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edited");
        folder.mkdirs();
        File file = new File(folder, "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        Toast.makeText(this, getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }
}
