/*
 * Immutable record of one video with every field already formatted as display text, so lists can
 * show it without further work. It is Serializable so a List of them can travel in an Intent
 * extra, as videoplayer_activity reads it.
 */
package com.drasara.diwalisms.greetingcard.gallery.model;

import java.io.Serializable;

/**
 * One video, with its details already written out for display.
 */
public class VideoItem implements Serializable {
    private final String DISPLAY_NAME;
    private final String DURATION;
    private final String SIZE;
    private final String DATE;
    private final String DATA;

    public VideoItem(String displayName, String duration, String size, String date, String data) {
        DISPLAY_NAME = displayName;
        DURATION = duration;
        SIZE = size;
        DATE = date;
        DATA = data;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getDATE() {
        return DATE;
    }

    /**
     * The file path from MediaStore's DATA column, which videoplayer_activity hands to
     * setVideoPath.
     */
    public String getDATA() {
        return DATA;
    }
}
