package com.drasara.diwalisms.greetingcard.gallery.model;

/**
 * A folder of videos: its name, its bucket id, the path of one of its videos (the cover) and how
 * many videos it holds.
 */
public class folder {
    public String bucket;
    public String bid;
    public String data;
    public String size;
}
