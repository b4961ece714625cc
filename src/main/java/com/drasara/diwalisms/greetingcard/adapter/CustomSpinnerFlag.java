/*
 * Adapter that shows each entry as a singlemessage row combining an image, the item string and the
 * day string. All three are taken from parallel arrays at the same position.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasara.diwalisms.greetingcard.R;

public class CustomSpinnerFlag extends ArrayAdapter<String > {
    private final Context context;
    private final Integer[] image;
    private final String[] item;
    String[] day;

    public CustomSpinnerFlag(Context context, Integer[] image, String [] day,String[] item) {
        // The count comes from item, so image and day must each hold at least as many entries, or
        // getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.singlemessage,item);
        this.context = context;
        this.image=image;
        this.item=item;
        this.day=day;        
    }

    /**
     * Only getView is overridden, so dropdown rows fall back to ArrayAdapter's own handling of
     * singlemessage. Each call inflates a new row and leaves convertView unused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView=inflater.inflate(R.layout.singlemessage, parent, false);
        
        TextView txt1=(TextView)rowView.findViewById(R.id.textView1);
        TextView txt2=(TextView)rowView.findViewById(R.id.textView2);
        ImageView iv1=(ImageView) rowView.findViewById(R.id.imageViewCal);
        iv1.setImageResource(image[position]);
        txt1.setText(item[position]);
        txt2.setText(day[position]);
        return rowView;
    }
}
