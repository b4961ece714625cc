/*
 * RecyclerView adapter that shows each drawable id in an int array as the image of a
 * card_greetings card. onCreateViewHolder inflates a card and wires its click handler once, and
 * onBindViewHolder only swaps the image for the bound position. A tap passes the clicked view and
 * the holder's current position to whatever listener is set at that moment.
 */
package com.drasara.diwalisms.greetingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.R;

public class GreetingsAdapter extends RecyclerView.Adapter<GreetingsAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    int[] greetingsList;

    public GreetingsAdapter(Context mContext, int[] greetingsList) {
        this.mContext = mContext;
        this.greetingsList = greetingsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_greetings, null);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivGreetings.setImageResource(greetingsList[position]);
    }

    @Override
    public int getItemCount() {
        return greetingsList.length;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int posi);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cvGreetings;
        private ImageView ivGreetings;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root must be a CardView, or this cast throws ClassCastException.
            cvGreetings = (CardView) itemView;
            this.ivGreetings = (ImageView) itemView.findViewById(R.id.ivGreetings);

            cvGreetings.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set. The listener can be set or replaced after
            // holders exist, because it is read at click time.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
