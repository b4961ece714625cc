/*
 * Shows a grid of color swatches, and a tap on one sets the text color of the EditText it was
 * given. The color array holds color resource ids. onBindViewHolder resolves each id through the
 * activity's resources, uses the result as the swatch background, and captures it for that cell's
 * click. The EditText belongs to the caller, so a tap changes it directly, with no callback.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;

public class ColorAdepter extends RecyclerView.Adapter<ColorAdepter.ColorSel> {
    Activity activity;
    /**
     * Color resource ids, not ARGB values; getColor turns them into colors at bind time.
     */
    int []color;
    EditText ed_text;

    LayoutInflater inflater;
    public ColorAdepter(Activity activity, int[] color, EditText ed_text) {
        this.activity=activity;
        this.color=color;
        this.ed_text=ed_text;

        inflater=LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ColorSel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootview=inflater.inflate(R.layout.colorgrid,parent,false);
        return new ColorSel(rootview);

    }

    @Override
    public void onBindViewHolder(@NonNull ColorSel holder, final int position) {

       // Final, so the listener keeps this cell's resolved color even after the holder is bound
       // again.
       final int colorvalue=activity.getResources().getColor(color[position]);
       holder.adp_color.setBackgroundColor(colorvalue);
       holder.frv_color.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               ed_text.setTextColor(colorvalue);
           }
       });


    }

    @Override
    public int getItemCount() {
        // One cell per id; an empty array gives an empty grid.
        return color.length;
    }

    /**
     * Looks up the swatch and its clickable card once per holder, so binding reuses them.
     */
    public class ColorSel extends RecyclerView.ViewHolder {
private final TextView adp_color;
private final CardView frv_color;
        public ColorSel(@NonNull View itemView) {
            super(itemView);
            adp_color=itemView.findViewById(R.id.adp_color);
            frv_color=itemView.findViewById(R.id.frv_color);
        }
    }
}
