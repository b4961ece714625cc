package com.drasara.diwalisms.greetingcard.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the font assets used by the information screen.
 */
public class FontFace {

    public static Typeface getBalkeno(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "balkeno.ttf");
    }

    public static Typeface getCenturyGothic(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "century_gothic.ttf");
    }
}
