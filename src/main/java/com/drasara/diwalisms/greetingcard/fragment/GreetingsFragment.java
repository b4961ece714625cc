/*
 * Shows one greeting image, chosen by the arguments that newInstance stores. If a URL string is
 * present, it is parsed to a Uri and shown as it is. Otherwise the stored index picks a drawable
 * from GalleryPageAdapter.READY_GREETINGS. The values live in the fragment's arguments bundle, so
 * initView can read them whenever the view is made again.
 */
package com.drasara.diwalisms.greetingcard.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.GalleryPageAdapter;

public class GreetingsFragment extends Fragment {

    /**
     * Key for the index into READY_GREETINGS; it is used only when no URL is stored.
     */
    public static final String INDEX = "index";
    /**
     * Key for the image URI string; null selects the built-in drawable.
     */
    public static final String URL = "url";

    public GreetingsFragment() {

    }
    /**
     * Example: newInstance(3, null) stores no URL, so the fragment shows READY_GREETINGS[3].
     */
    public static GreetingsFragment newInstance(int index, String url) {
        GreetingsFragment f = new GreetingsFragment();

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putString(URL, url);
        f.setArguments(args);

        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_greetings, container, false);

        initView(rootView);

        return rootView;
    }

    private void initView(View view) {
        ImageView ivGreetings = view.findViewById(R.id.ivGreetings);

        // Needs the bundle set by newInstance; with only the empty constructor, getArguments()
        // returns null.
        String url = getArguments().getString(URL);

        if (url != null) {
            ivGreetings.setImageURI(Uri.parse(url));
        } else
            ivGreetings.setImageResource(GalleryPageAdapter.READY_GREETINGS[getArguments().getInt(INDEX)]);
    }

}
