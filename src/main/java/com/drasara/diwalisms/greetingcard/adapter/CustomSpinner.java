/*
 * Spinner adapter that draws the closed spinner and each dropdown row with one method, inflating
 * singlespin and writing the string at that position into its textV view.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasara.diwalisms.greetingcard.R;

public class CustomSpinner extends ArrayAdapter<String> {
    int single;
    private final Context context;
    private final String[] item;

    public CustomSpinner(Activity context, int single, String[] item) {
        // ArrayAdapter gets the same array, so its count lines up with the item indexes used
        // below. The single layout reaches only ArrayAdapter, because both views here are built
        // from singlespin.
        super(context, single,item);
        this.single=single;
        this.context = context;
        this.item=item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView=inflater.inflate(R.layout.singlespin, parent, false);
        TextView txt1=(TextView)rowView.findViewById(R.id.textV);
        txt1.setText(item[position]);

        return rowView;
    }
}
