/*
 * Backs the list of image files on the Bin screen. Each row loads its file with Glide into a card,
 * and tapping the card opens Bin_P_Acitvity with only the row index under "list_b". The opened
 * screen must read a file list in the same order, or the index will point at a different file. The
 * row count follows the list passed in, which is kept by reference, not copied.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.drasara.diwalisms.greetingcard.gallery.ui.Bin;
import com.drasara.diwalisms.greetingcard.gallery.ui.Bin_P_Acitvity;

import java.io.File;
import java.util.ArrayList;

public class BinAdapter extends BaseAdapter {
   /**
    * Shared with the Bin activity, so changes it makes show here after the adapter is notified.
    */
   ArrayList<File> bin_i;
    Activity activity;
    LayoutInflater inflater;
    public BinAdapter (Bin activity, ArrayList<File> bin_i) {
        this.activity=activity;
        this.bin_i=bin_i;
        inflater=LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return bin_i.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        view=inflater.inflate(R.layout.bin_view,viewGroup,false);
        final ImageView bin_iv=view.findViewById(R.id.bin_iv);
      CardView bin_cv=view.findViewById(R.id.bin_cv);
        // Built from the entry's absolute path, so it names the same file as the list entry.
        File file = new File(bin_i.get(i).getAbsolutePath());
        Uri.parse(String.valueOf(file));
        Log.e(ChangeConstants.TAG, "getView: ===========>>>" + file);
        Glide.with(activity).load(file).into(bin_iv);

        bin_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(activity, Bin_P_Acitvity.class);
                // i is final, so each card's listener sends its own row index.
                intent.putExtra("list_b",i);
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
