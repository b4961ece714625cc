/*
 * ListView adapter that shows each string in a list_custom_status row. The text is drawn in the
 * shruti.ttf asset font on a background color cycled from the quote_color string array. Rows are
 * recycled through a ViewHolder stored as the view's tag, so the view lookups happen only when a
 * new row is inflated.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.drasara.diwalisms.greetingcard.R;

public class Listadapter extends BaseAdapter {

    String [] bgColors;
    TextView text;

    String[] arr_data;
    Activity activity;
    LayoutInflater inflater;
    public Listadapter(Activity a,
                       String[] arr_da_objects) {
        arr_data=arr_da_objects;
        activity=a;
        inflater = (LayoutInflater) a.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        bgColors=activity.getApplicationContext().getResources().getStringArray(R.array.quote_color);


    }
    @Override
    public int getCount() {
        return arr_data.length;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the string at that position.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {
        public TextView text;
        private CardView cardView;


    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder view;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_custom_status, null);
            view = new ViewHolder();


            view.text = (TextView) convertView
                    .findViewById(R.id.tv_stauts);
            view.cardView = (CardView) convertView.findViewById(R.id.card_sms);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        // The font is loaded from assets on every call, for new and recycled rows alike.
        Typeface type = Typeface.createFromAsset(activity.getAssets(),"shruti.ttf");
        view.text.setTypeface(type);
        view.text.setText(arr_data[position]);

        // Colors repeat every bgColors.length rows, so with 5 colors, position 7 takes index 2.
        // Each entry must be a form Color.parseColor accepts, such as "#RRGGBB". An empty array
        // makes the modulo throw ArithmeticException.
        view.text.setBackgroundColor(Color.parseColor(bgColors[position % bgColors.length]));




        return convertView;
    }

}
