/*
 * Backs the "media" authority with one in-memory SQLite table, so the app's media queries, inserts
 * and deletes in tests work on real rows. Tests call register() to create it, seed rows with
 * addImage or addVideo, which both go through insert, and check the results with count(). query
 * and delete share where(), so both match the same rows for a given uri. Each row keeps the volume
 * and type taken from the first two path segments of its uri. delete also removes the files named
 * in _data, and openFile hands out a cache file and records it as the row's path.
 */
package com.drasara.diwalisms.greetingcard;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for Android's media provider (MediaStore), which Robolectric lacks: a small provider
 * for the "media" authority over one SQLite table, which the tests register. Its uris are
 * /VOLUME/images/media, /VOLUME/video/media and /VOLUME/file.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Only these caller columns are stored; insert drops any other key, and _id, volume and type
     * are set by the provider itself.
     */
    private static final List<String> COLUMNS = Arrays.asList("_data", "_display_name", "date_modified",
            "duration", "_size", "bucket_id", "bucket_display_name");
    private SQLiteDatabase db;

    public static MediaStoreProvider register() {
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
    }

    /** Writes a real PNG of the given size, all in the colour of its name. */
    public static File png(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // One int per pixel in row order; setRGB with offset 0 and scan width `width` reads it
        // back row by row.
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, colour(name));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** An opaque colour of its own for each file name. */
    public static int colour(String name) {
        // & binds tighter than |, so the low 24 bits of the hash become RGB and alpha is forced to
        // opaque: a hash of 0x12345678 gives 0xFF345678. Two names whose hashes share those low
        // bits get the same colour.
        return 0xFF000000 | name.hashCode() & 0xFFFFFF;
    }

    /**
     * The returned uri ends in the new row id, for example .../images/media/1.
     */
    public Uri addImage(File file, long dateModified) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("date_modified", dateModified);
        return insert(Uri.parse("content://media/external/images/media"), values);
    }

    public Uri addVideo(File file, String bucketId, String bucketName, long dateModified, long durationMs, long size) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("date_modified", dateModified);
        values.put("duration", durationMs);
        values.put("_size", size);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        return insert(Uri.parse("content://media/external/video/media"), values);
    }

    /**
     * type holds the uri's second path segment, so rows added through addImage count under
     * "images" and rows from addVideo under "video".
     */
    public int count(String type) {
        try (Cursor cursor = db.rawQuery("SELECT _id FROM media WHERE type=?", new String[]{type})) {
            return cursor.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the table lives only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, volume TEXT, type TEXT, _data TEXT, _display_name TEXT,"
                + " date_modified INTEGER, duration INTEGER, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    /** The uri's own rows: its volume, its type unless it is /file, its id if it has one. */
    private String where(Uri uri, String selection, String[] args, List<String> whereArgs) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("volume=?");
        whereArgs.add(segments.get(0));
        // A /file uri matches every type on its volume.
        if (!segments.get(1).equals("file")) {
            where.append(" AND type=?");
            whereArgs.add(segments.get(1));
        }
        // Only a four-segment uri carries a row id, and it sits in the last segment.
        if (segments.size() == 4) {
            where.append(" AND _id=?");
            whereArgs.add(segments.get(3));
        }
        // The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
        // uri's own match. Its args are appended after the uri's args, so the placeholders line up
        // from left to right.
        if (selection != null) {
            where.append(" AND (").append(selection).append(")");
            if (args != null) {
                whereArgs.addAll(Arrays.asList(args));
            }
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> whereArgs = new ArrayList<>();
        String where = where(uri, selection, args, whereArgs);
        return db.query("media", projection, where, whereArgs.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        for (String column : values.keySet()) {
            if (COLUMNS.contains(column)) {
                // Every value is stored as text; SQLite's INTEGER affinity turns numeric text back
                // into integers, so sorting by date, duration or size is numeric.
                row.put(column, values.getAsString(column));
            }
        }
        // volume and type come from the insert uri: external and video for addVideo's rows.
        row.put("volume", uri.getPathSegments().get(0));
        row.put("type", uri.getPathSegments().get(1));
        // The new row id is appended to the insert uri, which gives the row's own uri.
        return ContentUris.withAppendedId(uri, db.insert("media", null, row));
    }

    /** As Android's provider does, deletes the files of the rows it deletes. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> whereArgs = new ArrayList<>();
        String where = where(uri, selection, args, whereArgs);
        // The paths are read before the rows go, because after the delete they could no longer be
        // found.
        try (Cursor rows = db.query("media", new String[]{"_data"}, where, whereArgs.toArray(new String[0]), null, null, null)) {
            while (rows.moveToNext()) {
                // The boolean result of File.delete is ignored, so a file that is already missing
                // does not stop its row from being deleted.
                new File(rows.getString(0)).delete();
            }
        }
        // Returns the number of rows deleted.
        return db.delete("media", where, whereArgs.toArray(new String[0]));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file is named media-<id> in the cache dir, with the id read from the uri's last
        // segment. The row's _data is pointed at that file, so later reads of the row find what
        // was written there.
        File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        db.update("media", row, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
