/*
 * Lists the Hindi strings from a resource array, and a tap opens FullStatusActivity with the
 * tapped position, the whole array and the label "Hindi". onCreateView loads the array into a
 * field before it builds the adapter and the listener. Both use that one instance, so a row
 * position indexes the array that is sent.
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

public class Hindi_Fragment extends Fragment {
    private View view;


    ListView list1;
 /**
  * Set in onCreateView ahead of the listener, so every tap reads a filled array.
  */
 String[] catagory_diwali_hindi;
    public Hindi_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hindi, null);
  list1=(ListView)view.findViewById(R.id.list1);
  // Positions follow the order of diwali_hindi: the first entry is position 0.
  catagory_diwali_hindi=getResources().getStringArray(R.array.diwali_hindi);

  Status_ListAdp adp=new Status_ListAdp(getContext(),catagory_diwali_hindi);
  // The adapter shows the same array that the listener passes on, so row and index agree.
  list1.setAdapter(adp);

  // The position and the whole array travel together, so the receiver reads the entry at that
  // position from this same array. The label goes under "category_language".
  list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Intent intent=new Intent(getContext(), FullStatusActivity.class);
          intent.putExtra("category_position",position);
          intent.putExtra("category_array",catagory_diwali_hindi);
          intent.putExtra("category_language","Hindi");
          Log.e("category_position", String.valueOf(position));
          startActivity(intent);


      }
  });

        // Becomes the fragment's root view.
        return view;
    }
}
