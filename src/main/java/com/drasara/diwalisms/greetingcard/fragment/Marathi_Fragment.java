/*
 * Lists the Marathi strings from a resource array, and a tap opens FullStatusActivity with the
 * tapped position, the whole array and the label "Marathi". onCreateView first fills the array
 * field and then builds the adapter and the click listener from it. Because both use one array
 * instance, a tapped row's position indexes the array that is sent.
 */
package com.drasara.diwalisms.greetingcard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.adapter.Status_ListAdp;
import com.drasara.diwalisms.greetingcard.ui.FullStatusActivity;

public class Marathi_Fragment extends Fragment {  private View view;
 ListView list1;

    /**
     * Filled in onCreateView before the listener is attached, so a tap never meets an unset field.
     */
    String[] catagory_diwali_marathi;


    public Marathi_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_marathi, null);
        list1=(ListView)view.findViewById(R.id.list1);
        // The entry order in diwali_marathi sets the positions: the fifth string is sent as
        // position 4.
        catagory_diwali_marathi=getResources().getStringArray(R.array.diwali_marathi);

        Status_ListAdp adp=new Status_ListAdp(getContext(),catagory_diwali_marathi);
        // The adapter shows the same array that is sent on a tap, so row position and array index
        // match.
        list1.setAdapter(adp);

        // The position and the whole array are sent together, so the receiver reads the entry at
        // that position from this same array. The language label goes under the key
        // "category_language".
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(), FullStatusActivity.class);
                intent.putExtra("category_position",position);
                intent.putExtra("category_array",catagory_diwali_marathi);
                intent.putExtra("category_language","Marathi");
                Log.e("category_position", String.valueOf(position));
                startActivity(intent);


            }
        });

        // Returned as the fragment's root view.
        return view;
    }
}
