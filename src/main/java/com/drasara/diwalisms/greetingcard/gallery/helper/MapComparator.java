/*
 * Compares two image maps by parsing the value under key as a long, so the order is numeric and
 * "10" comes after "9". An order of "dsc" negates the result.
 */
package com.drasara.diwalisms.greetingcard.gallery.helper;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders image maps by the number under key: descending for "dsc", ascending otherwise.
 */
public class MapComparator implements Comparator<HashMap<String, String>> {

    private final String key;
    private final String order;

    public MapComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        // Uses Long.compare rather than subtraction, so large timestamps cannot overflow the int
        // result.
        int result = Long.compare(Long.parseLong(first.get(key)), Long.parseLong(second.get(key)));
        // Any order other than exactly "dsc", null included, gives ascending.
        return "dsc".equals(order) ? -result : result;
    }
}
