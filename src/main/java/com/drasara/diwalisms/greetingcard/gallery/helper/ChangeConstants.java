package com.drasara.diwalisms.greetingcard.gallery.helper;

import android.os.Environment;

/**
 * Folders the gallery moves photos into. Each ends in '/', because file names are appended to
 * it. The bin and hidden folders start with a dot, so the media scanner leaves them out.
 */
public class ChangeConstants {
    public static final String TAG = "Gallery";

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    public static final String Dir_bin = ROOT + ".GalleryBin/";
    public static final String Dir_hidden = ROOT + ".GalleryHidden/";
    public static final String Dir_restore = ROOT + "GalleryRestore/";
    public static final String Dir_unhidden = ROOT + "GalleryUnhidden/";
}
