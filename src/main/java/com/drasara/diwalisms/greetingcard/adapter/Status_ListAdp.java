/*
 * Adapter that shows each string of its array as plain text in a list_custom_status row, with no
 * font or background color applied.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasara.diwalisms.greetingcard.R;

public class Status_ListAdp extends ArrayAdapter<String> {

    private final Context context;
    private final String[] catagory;

    public Status_ListAdp(Context context, String[] catagory){
        super(context, R.layout.list_custom_status,catagory);
        this.context=context;
        this.catagory=catagory;

    }

    /**
     * convertView is never reused, so every call inflates a new row. The row count comes from
     * ArrayAdapter, which holds the same array.
     */
    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView=inflater.inflate(R.layout.list_custom_status, null,true);

        TextView stauts=(TextView)rowView.findViewById(R.id.tv_stauts);
        stauts.setText(catagory[position]);

        return rowView;
    }}
