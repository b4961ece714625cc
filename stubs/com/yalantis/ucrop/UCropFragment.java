/*
 * Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 has no UCropFragment and is built on
 * the old support library. Its crop screen does the real work with a centred square.
 */
package com.yalantis.ucrop;

import androidx.fragment.app.Fragment;

/** The crop screen as a fragment; nothing in the app reaches it (it crops through UCropActivity). */
public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";
}
