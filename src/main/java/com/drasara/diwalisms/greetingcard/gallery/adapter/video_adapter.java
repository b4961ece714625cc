/*
 * Shows video items in a RecyclerView, either as a list with size and date (view true) or as tiles
 * whose thumbnail is half itemWidth high. The adapter keeps the full list and filteredvideoList,
 * which is what is displayed. The search filter replaces filteredvideoList, and every position
 * below indexes into it. A tap plays the displayed list from that item. A long press starts a
 * contextual action mode, where taps toggle entries in mSparseBoolMultiSelect and the action bar
 * deletes or plays the selection. action, mActionMode and the selection are shared by the
 * listeners and reset together when the mode is destroyed. Each row's popup shares the video,
 * shows its properties or deletes it.
 */
package com.drasara.diwalisms.greetingcard.gallery.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasara.diwalisms.greetingcard.BuildConfig;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.model.VideoItem;
import com.drasara.diwalisms.greetingcard.gallery.ui.videoplayer_activity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class video_adapter extends RecyclerView.Adapter<video_adapter.holder> implements Filterable {

    private final Context ctx;
    private final List<VideoItem> list;
    private final int itemWidth;
    /**
     * Chooses the layout for the whole adapter. It is set once, so every row uses the same layout.
     */
    private final Boolean view;

    /**
     * True while the action mode is open. onBindViewHolder reads it to swap the more button for
     * the checkbox.
     */
    private boolean action = false;

    /**
     * Keys are positions in filteredvideoList. Deselecting deletes the key rather than storing
     * false, so size() is the number of selected rows; three selected rows give size() 3.
     */
    private final SparseBooleanArray mSparseBoolMultiSelect = new SparseBooleanArray();
    /**
     * Null when no action mode is open. The long-press listener tests this to decide whether to
     * start one.
     */
    private ActionMode mActionMode;
    private List<VideoItem> filteredvideoList;

    public video_adapter(Context ctx, List<VideoItem> list, int itemWidth, boolean view) {
        this.ctx = ctx;
        this.list = list;
        this.itemWidth = itemWidth;
        // Both fields start as the same object, so removing an item from one removes it from the
        // other until a filter publishes a new list.
        this.filteredvideoList = this.list;
        this.view = view;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view;
        // In list layout the thumbnail keeps its XML size. In tile layout it is itemWidth/2 high,
        // so 360 gives 180.
        if (this.view) {
            view = LayoutInflater.from(ctx).inflate(R.layout.video_list, parent, false);
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.video_tile, parent, false);
            ImageView thumbnail = view.findViewById(R.id.thumb);
            final ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            layoutParams.height = itemWidth /2;
            thumbnail.setLayoutParams(layoutParams);
        }
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // Stored for the listeners set up in the holder's constructor, since a recycled holder
        // moves to new positions.
        holder.position = position;
        holder.nameText.setText(filteredvideoList.get(position).getDISPLAY_NAME());
        holder.durationText.setText(filteredvideoList.get(position).getDURATION());

        // sizeText and dateText are looked up only in list layout and stay null for tiles, so they
        // are set only here.
        if(view) {
            holder.sizeText.setText(String.format("Size: %s", filteredvideoList.get(position).getSIZE() ));
            holder.dateText.setText(String.format("Modified: %s", filteredvideoList.get(position).getDATE() ));
        }

        Glide.with(ctx).load(filteredvideoList.get(position).getDATA()).into(holder.thumbnail);

        // INVISIBLE rather than GONE, so the row keeps its layout when it switches between modes.
        if (action) {
            holder.moreButton.setVisibility(View.INVISIBLE);
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.selectBox.setVisibility(View.INVISIBLE);
        }
        // Selection is reapplied on every bind because holders are recycled.
        // SparseBooleanArray.get returns false for a key it does not hold, so rows never selected
        // show unchecked.
        if (mSparseBoolMultiSelect.get(position)) {
            holder.itemView.setSelected(true);
            holder.selectBox.setChecked(true);
        } else {
            holder.itemView.setSelected(false);
            holder.selectBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return filteredvideoList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Any other query keeps videos whose
                // display name contains it, ignoring case. This runs on the filter's own thread, so
                // the shown list changes only in publishResults.
                String charString = charSequence.toString();
                List<VideoItem> result;
                if (charString.isEmpty()) {
                    // This is the full list object itself, not a copy, so clearing the search
                    // makes both fields the same list again.
                    result = list;
                } else {
                    List<VideoItem> filteredList = new ArrayList<>();
                    for (VideoItem videoList : list) {
                        // Both sides are lower-cased, so a query of "Diwa" matches a name such as
                        // "my_diwali.mp4".
                        if (videoList.getDISPLAY_NAME().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(videoList);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs publishResults on the main thread, so the list is swapped and the
                // adapter notified there.
                filteredvideoList = (List<VideoItem>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    // Contextual action bar for multi-selection (delete / play selected)
    private final ActionMode.Callback mActioModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Inflate a menu resource providing context menu items
            actionMode.getMenuInflater().inflate(R.menu.context_menu, menu);
            // Returning true lets the mode be created. The context_menu items reach
            // onActionItemClicked below.
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        } // Return false if nothing is done

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:

                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle("Delete videos from device?");
                    // The count is mSparseBoolMultiSelect.size(), the number of selected rows,
                    // because deselected keys are removed.
                    builder.setMessage(mSparseBoolMultiSelect.size() + " videos will be deleted permanently from device.");
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletion runs only on confirmation. Cancelling leaves the action
                            // mode and the selection as they were.
                            deleteall();
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // User cancelled the dialog
                            dialog.cancel();
                        }
                    });

                    builder.show();

                    return true;
                case R.id.play:
                    playall();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs whenever the mode ends, whether through finish() here or when the user closes
            // it. Clearing mActionMode lets the next long press start a fresh mode, and the rebind
            // hides every checkbox.
            action = false;
            mActionMode = null;
            mSparseBoolMultiSelect.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Deletes the selected videos' files and MediaStore rows, then removes them from the displayed
     * list. Files are handled first, while the selection keys still match positions in
     * filteredvideoList. Finishing the mode then clears the selection.
     */
    private void deleteall() {

        for (int i = 0; i < mSparseBoolMultiSelect.size(); i++) {
            // keyAt walks keys in ascending order, and each key is a displayed position.
            int k = mSparseBoolMultiSelect.keyAt(i);
            File file = new File(filteredvideoList.get(k).getDATA());
            String[] args = new String[]{file.getAbsolutePath()};
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // Removes the MediaStore row whose DATA column equals the file's absolute path, using
            // the external Files table, then the file if the provider left it.
            contentResolver.delete(contentUri, MediaStore.Images.Media.DATA + "=?", args);
            if (file.exists()) {
                file.delete();
            }
        }
        // Iterates from the end so that each removal does not shift the indices still to be
        // checked. Under a search the video leaves list too; with none the two are the same list
        // and the second remove finds nothing.
        for (int i = filteredvideoList.size() - 1; i > -1; i--) {
            if (mSparseBoolMultiSelect.get(i)) {
                list.remove(filteredvideoList.remove(i));
            }
        }

        notifyDataSetChanged();

        // finish() leads to onDestroyActionMode, which clears the selection. The old keys would
        // not match the shortened list.
        mActionMode.finish();
    }

    /**
     * Collects the selected videos in ascending position order and opens the player on them,
     * starting at the first one. It then ends the action mode.
     */
    private void playall() {
        final List<VideoItem> newlist = new ArrayList<>();
        for (int i = 0; i < mSparseBoolMultiSelect.size(); i++) {
            int k = mSparseBoolMultiSelect.keyAt(i);
            // selection keys are positions in the displayed (filtered) list
            newlist.add(filteredvideoList.get(k));
        }
        Intent intent = new Intent(ctx, videoplayer_activity.class);
        // The ArrayList goes in as a Serializable extra. Position 0 is the first selected video in
        // display order.
        intent.putExtra("list", (Serializable) newlist);
        intent.putExtra("position", 0);
        ctx.startActivity(intent);
        mActionMode.finish();
    }

    /**
     * An inner class, so its listeners share the adapter's action flag, selection and lists.
     */
    class holder extends RecyclerView.ViewHolder{
        final ImageView thumbnail;
        final ImageView moreButton;
        final TextView nameText;
        final TextView durationText;
        final CheckBox selectBox;
        int position;
        TextView sizeText;
        TextView dateText;

        holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumb);
            moreButton = itemView.findViewById(R.id.extra);
            nameText = itemView.findViewById(R.id.name);
            durationText = itemView.findViewById(R.id.duration);
            selectBox = itemView.findViewById(R.id.delete);

            // Only the list layout has these views, so in tile layout they stay null.
            if(view) {
                sizeText = itemView.findViewById(R.id.size);
                dateText = itemView.findViewById(R.id.date);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside selection mode, a tap passes the whole displayed list and this row's
                    // position, so the player starts at the tapped video.
                    if (!action) {
                        Intent intent = new Intent(ctx, videoplayer_activity.class);
                        intent.putExtra("list",(Serializable) filteredvideoList);
                        intent.putExtra("position", position);
                        ctx.startActivity(intent);
                    } else {
                        // In selection mode a tap toggles this row. Removing the last selected row
                        // ends the mode; the early return skips the title update because the mode
                        // is gone.
                        if (mSparseBoolMultiSelect.get(position)) {
                            view.setSelected(false);
                            selectBox.setChecked(false);
                            // Remove the item from the selection
                            mSparseBoolMultiSelect.delete(position);
                            // If no items are selected after the deselection then finish action mode
                            if (mSparseBoolMultiSelect.size() == 0) {
                                mActionMode.finish();
                                notifyDataSetChanged();
                                return;
                            }
                        } else {
                            view.setSelected(true);
                            selectBox.setChecked(true);
                            mSparseBoolMultiSelect.put(position, true);
                        }
                        // For example, two selected rows give the title "2 selected".
                        mActionMode.setTitle(String.format("%d selected", mSparseBoolMultiSelect.size()));


                    }
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(ctx, moreButton);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    // The share, properties and delete items all read the video at
                                    // the position this holder was last bound to.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("video/*");
                                    // The stream extra carries a content Uri of the file, which
                                    // the receiving app is granted to read.
                                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, BuildConfig.APPLICATION_ID + ".fileprovider", new File(filteredvideoList.get(position).getDATA())));
                                    share.putExtra(Intent.EXTRA_TEXT,filteredvideoList.get(position).getDISPLAY_NAME());
                                    share.putExtra(Intent.EXTRA_SUBJECT,filteredvideoList.get(position).getDISPLAY_NAME());
                                    ctx.startActivity(Intent.createChooser(share, "Share Video"));
                                    break;
                                case R.id.properties:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    LayoutInflater inflater = LayoutInflater.from(ctx);
                                    builder.setTitle("Properties");
                                    // Inflated with a null root because the dialog supplies the
                                    // parent once setView is called.
                                    View view = inflater.inflate(R.layout.properties_dialog, null);
                                    TextView txt1=view.findViewById(R.id.name);
                                    txt1.setText(filteredvideoList.get(position).getDISPLAY_NAME());
                                    TextView txt2=view.findViewById(R.id.duration);
                                    txt2.setText(filteredvideoList.get(position).getDURATION());
                                    TextView txt3=view.findViewById(R.id.fsize);
                                    txt3.setText(filteredvideoList.get(position).getSIZE());
                                    TextView txt4=view.findViewById(R.id.location);
                                    txt4.setText(filteredvideoList.get(position).getDATA());
                                    TextView txt5=view.findViewById(R.id.date);
                                    txt5.setText(filteredvideoList.get(position).getDATE());

                                    builder.setView(view)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                // The listener is empty because an AlertDialog
                                                // button dismisses the dialog by itself.
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    builder.show();
                                    break;
                                case R.id.delete:
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                                    builder1.setTitle("Delete video from device?");
                                    builder1.setMessage("Video will be deleted permanently from device.");
                                    builder1.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                                // The file and its MediaStore row are removed the
                                                // same way as in deleteall, but for this single row.
                                                File file = new File(filteredvideoList.get(position).getDATA());
                                                String[] args = new String[]{file.getAbsolutePath()};
                                                ContentResolver contentResolver = ctx.getContentResolver();
                                                Uri contentUri = MediaStore.Files.getContentUri("external");
                                                contentResolver.delete(contentUri, MediaStore.Images.Media.DATA + "=?", args);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                                // Under a search the video leaves list too. When no
                                                // filter is active, filteredvideoList is the same
                                                // object as list, and the second remove finds nothing.
                                                list.remove(filteredvideoList.remove(position));
                                                // Animates the row's removal. The range update then
                                                // rebinds the rows from this position on, so their
                                                // stored positions follow the shift.
                                                notifyItemRemoved(position);
                                                notifyItemRangeChanged(position, filteredvideoList.size());

                                            }
                                    });
                                    builder1.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // User cancelled the dialog
                                            dialog.cancel();
                                        }
                                    });


                                    builder1.show();
                                    break;
                            }
                            // Returning true marks the click as handled for every menu item.
                            return true;
                        }
                    });
                    popup.show();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Start the CAB using the ActionMode.Callback defined above
                    if (mActionMode == null) {
                        AppCompatActivity activity = (AppCompatActivity) ctx;
                        mActionMode = activity.startSupportActionMode(mActioModeCallback);
                        // Asks for every row to be rebound. Because action is set to true below,
                        // the rebound rows show their checkboxes.
                        notifyDataSetChanged();
                    }
                    action = true;

                    // Toggle the selection of the long-pressed item
                    if (mSparseBoolMultiSelect.get(position)) {
                        selectBox.setChecked(false);
                        view.setSelected(false);
                        mSparseBoolMultiSelect.delete(position);
                        // If no items are selected after the deselection then finish action mode
                        if (mSparseBoolMultiSelect.size() == 0) {
                            mActionMode.finish();
                            return true;
                        }
                    } else {
                        selectBox.setChecked(true);
                        view.setSelected(true);
                        mSparseBoolMultiSelect.put(position, true);
                    }
                    // Reached after any selection or after a deselection that leaves rows
                    // selected, so the title shows the current count.
                    mActionMode.setTitle(String.format("%d selected", mSparseBoolMultiSelect.size()));
                    return true;
                }
            });

        }
    }


}
