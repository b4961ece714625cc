/*
 * Queries MediaStore's external video table through the ContentResolver and turns the rows into
 * display-ready objects. getVideoFolders walks all videos newest first and groups them by bucket
 * id, keeping the first row seen per bucket as its cover and counting every row. getAllVideo lists
 * one bucket's videos with their duration, size and date already formatted as text. The sort code
 * passed to getAllVideo indexes SORT_ORDERS, so it must be 0 to 7.
 */
package com.drasara.diwalisms.greetingcard.gallery.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import com.drasara.diwalisms.greetingcard.gallery.helper.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from MediaStore.
 */
public class MediaQuery {

    /**
     * The sort orders of the video list's menu, by code: newest, oldest, longest, shortest,
     * name A-Z, name Z-A, largest, smallest first.
     */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DATE_MODIFIED + " DESC",
            MediaStore.Video.Media.DATE_MODIFIED + " ASC",
            MediaStore.Video.Media.DURATION + " DESC",
            MediaStore.Video.Media.DURATION + " ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE DESC",
            MediaStore.Video.Media.SIZE + " DESC",
            MediaStore.Video.Media.SIZE + " ASC"
    };

    /**
     * Needed for the ContentResolver and for Formatter's size text.
     */
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /**
     * The videos of one folder, in the sort order of the given code.
     */
    public List<VideoItem> getAllVideo(String bucketId, int order) {
        // Column order matters, because the loop below reads the columns by index 0 to 4.
        String[] columns = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATA};
        List<VideoItem> videos = new ArrayList<>();
        // try-with-resources closes the cursor even if formatting a row throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{bucketId}, SORT_ORDERS[order])) {
            // query may return null; then the loop is skipped and an empty list is returned.
            while (cursor != null && cursor.moveToNext()) {
                // DURATION is in milliseconds, so dividing by 1000 gives the seconds
                // formatElapsedTime expects: 125000 ms shows as 02:05. DATE_MODIFIED is in
                // seconds, which converToTime turns into milliseconds.
                videos.add(new VideoItem(cursor.getString(0),
                        DateUtils.formatElapsedTime(cursor.getLong(1) / 1000),
                        Formatter.formatShortFileSize(context, cursor.getLong(2)),
                        Function.converToTime(cursor.getString(3)),
                        cursor.getString(4)));
            }
        }
        return videos;
    }

    /**
     * One folder per bucket that holds videos, newest video first, with its count.
     */
    public List<folder> getVideoFolders() {
        // Read by index 0 to 2 in the loop below.
        String[] columns = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // LinkedHashMap keeps buckets in the order they are first met, which with the newest-first
        // query puts the folder with the most recent video first.
        Map<String, folder> folders = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(0);
                // Only the first row of a bucket fills the folder, so its data is the path of that
                // bucket's newest video.
                if (!folders.containsKey(bucketId)) {
                    folder f = new folder();
                    f.bid = bucketId;
                    f.bucket = cursor.getString(1);
                    f.data = cursor.getString(2);
                    folders.put(bucketId, f);
                    counts.put(bucketId, 0);
                }
                // Every row, the first included, adds one, so a bucket with 3 videos ends at 3.
                counts.put(bucketId, counts.get(bucketId) + 1);
            }
        }
        for (folder f : folders.values()) {
            // Counts are stored as text since all of folder's fields are strings.
            f.size = String.valueOf(counts.get(f.bid));
        }
        return new ArrayList<>(folders.values());
    }
}
