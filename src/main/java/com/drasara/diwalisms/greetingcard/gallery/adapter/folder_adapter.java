/*
 * Shows each media folder as a card in a RecyclerView, with the folder's bucket name, a cover
 * image loaded by Glide from the folder's data, and its size text. Each card's height is half the
 * width passed in. The holder keeps the position it was last bound to, so a tap opens
 * videolist_activity for the folder shown on that card. The tap passes the folder's bid as "id"
 * and its bucket as "name".
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.model.folder;
import com.drasara.diwalisms.greetingcard.gallery.ui.videolist_activity;

import java.util.List;

public class folder_adapter extends RecyclerView.Adapter<folder_adapter.holder> {

    private final Context ctx;
    private final List<folder> list;
    private final int itemWidth;

    public folder_adapter(Context ctx, List<folder> list, int itemWidth) {
        this.ctx = ctx;
        this.list = list;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder( ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(ctx).inflate(R.layout.album_row, parent, false);
        final CardView cardView = view.findViewById(R.id.card_view);
        final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Integer division, so an itemWidth of 541 gives a card 270 high. Only the card's height
        // is set; its width comes from the album_row layout.
        layoutParams.height = itemWidth/2;
        cardView.setLayoutParams(layoutParams);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // Holders are recycled, so this is refreshed on every bind. That way the click listener
        // made once in the constructor reads the folder now on screen, not the one first bound.
        holder.position = position;
        holder.titleText.setText(list.get(position).bucket);
        Glide.with(ctx).load(list.get(position).data).into(holder.coverImage);
        holder.countText.setText(list.get(position).size);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class rather than a static one, so the click listener can reach the adapter's ctx
     * and list.
     */
    class holder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;
        final TextView countText;
        final CardView card;
        int position;

        holder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.galleryImage);
            titleText = itemView.findViewById(R.id.gallery_title);
            countText = itemView.findViewById(R.id.gallery_count);
            card = itemView.findViewById(R.id.card_view);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Intent names its target through the application context, but it is
                    // started from ctx itself.
                    Intent intent = new Intent(ctx.getApplicationContext(), videolist_activity.class);
                    intent.putExtra("id",list.get(position).bid);
                    intent.putExtra("name",list.get(position).bucket);
                    ctx.startActivity(intent);
                }
            });


        }
    }
}
