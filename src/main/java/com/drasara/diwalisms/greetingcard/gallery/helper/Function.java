/*
 * Small static helpers for the gallery: dp to pixel conversion, formatting a seconds timestamp as
 * a date, and packing one image's fields into a map with string keys.
 */
package com.drasara.diwalisms.greetingcard.gallery.helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Function {

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi over 160 is the scale factor, so 8 dp on a 480 dpi screen gives 8 * 3 = 24
        // pixels.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * A DATE_MODIFIED value, in seconds since the epoch, as a readable date.
     */
    public static String converToTime(String timestamp) {
        // Seconds become milliseconds; a string that is not a whole number throws
        // NumberFormatException.
        long millis = Long.parseLong(timestamp) * 1000L;
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * One image as the gallery's lists hold it.
     */
    public static HashMap<String, String> mappingInbox(String name, String path, String timestamp, String time, String count) {
        // Other code reads these keys back, such as "path" in SingleAlbumAdapter.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("time", time);
        map.put("count", count);
        return map;
    }
}
