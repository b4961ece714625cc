/*
 * Backs the list of hidden image files. It reuses the bin_view layout and its bin_iv and bin_cv
 * ids for each row. Every row has Glide load its file into the card, and a tap opens
 * hidden_P_Acitvity with only the row index under "list_h". That screen must use a file list in
 * the same order for the index to select the same file. The count follows the list passed in,
 * which is held by reference.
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
import com.drasara.diwalisms.greetingcard.gallery.ui.HiddenActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.hidden_P_Acitvity;

import java.io.File;
import java.util.ArrayList;

public class HiddenAdapter extends BaseAdapter {

    /**
     * Shared with HiddenActivity, so its changes appear here once the adapter is notified.
     */
    ArrayList<File> hid_i;
    Activity activity;
    LayoutInflater inflater;
    public HiddenAdapter (HiddenActivity activity, ArrayList<File> hid_i) {
        this.activity=activity;
        this.hid_i=hid_i;
        inflater=LayoutInflater.from(activity);

    }
    @Override
    public int getCount() {
        return hid_i.size();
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
        // A new row is inflated on each call; the recycled view argument is not reused.
        view=inflater.inflate(R.layout.bin_view,viewGroup,false);
        final ImageView hid_iv=view.findViewById(R.id.bin_iv);
      CardView hid_cv=view.findViewById(R.id.bin_cv);
        // Made from the entry's absolute path, so it refers to the same file.
        File file = new File(hid_i.get(i).getAbsolutePath());
        Uri.parse(String.valueOf(file));
        Log.e(ChangeConstants.TAG, "getView: ===========>>>" + file);
        Glide.with(activity).load(file).into(hid_iv);

hid_cv.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        Intent intent=new Intent(activity, hidden_P_Acitvity.class);
        // i is final, so each card sends its own row index.
        intent.putExtra("list_h",i);
        activity.startActivity(intent);
    }
});
        return view;
    }
}
