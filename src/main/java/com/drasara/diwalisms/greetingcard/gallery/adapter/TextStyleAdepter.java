/*
 * Lists font samples in a RecyclerView, one row per entry of fonts, each row's TextView drawn in
 * its own font, and a tap on a row sets that same Typeface on ed_text. onBindViewHolder loads the
 * font from resources with ResourcesCompat.getFont, and the click listener captures that loaded
 * Typeface, so a tap reuses it instead of loading it again.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;

/**
 * Font samples. Each entry of fonts is a font resource id, and tapping a sample sets that font on
 * ed_text.
 */
public class TextStyleAdepter extends RecyclerView.Adapter<TextStyleAdepter.FontSel> {
    Activity activity;
    int[] fonts;
    EditText ed_text;

    public TextStyleAdepter(Activity activity, int[] fonts, EditText ed_text) {
        this.activity = activity;
        this.fonts = fonts;
        this.ed_text = ed_text;
    }

    @NonNull
    @Override
    public FontSel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontSel(LayoutInflater.from(activity).inflate(R.layout.text_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontSel holder, int position) {
        // Loaded again on every bind because recycled holders change position; the listener below
        // is replaced too, so a reused row never keeps the font of its old position.
        final Typeface typeface = ResourcesCompat.getFont(activity, fonts[position]);
        holder.font_sample.setTypeface(typeface);
        holder.font_sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_text.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per font id; an empty array shows no rows.
        return fonts.length;
    }

    public class FontSel extends RecyclerView.ViewHolder {
        private final TextView font_sample;

        public FontSel(@NonNull View itemView) {
            super(itemView);
            font_sample = itemView.findViewById(R.id.font_sample);
        }
    }
}
