/*
 * Keeps one 4 by 5 colour matrix per effect, indexed by effect number, and applies it to an
 * ImageView as a ColorMatrixColorFilter. Only the drawing changes; the image set on the view stays
 * as it was. The null at index 0 stands for the untouched picture and makes applyEffect clear any
 * filter. Each applyEffectN method passes its own number to applyEffect, so calling one replaces
 * whatever effect was set before rather than combining with it.
 */
package com.drasara.diwalisms.greetingcard.gallery.helper;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects: effect 0 shows the picture as it is, effects 1 to 21 each draw it through
 * their own colour matrix.
 */
public class Effects {

    /**
     * Each row is in ColorMatrix order: for red, green, blue and alpha in turn, four multipliers
     * of the source R, G, B and A, then an offset added on the 0 to 255 scale, with results
     * clamped to 0..255. For example, negative turns a red of 200 into -200 + 255 = 55. Grey turns
     * (100, 200, 50) into 33 + 118 + 5.5, about 156, in all three channels.
     */
    private static final float[][] MATRICES = {
            null,
            // 1 grey
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 negative
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 brighter
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 5 darker
            {0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 1, 0},
            // 6 more contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 7 less contrast
            {0.6f, 0, 0, 0, 51, 0, 0.6f, 0, 0, 51, 0, 0, 0.6f, 0, 51, 0, 0, 0, 1, 0},
            // 8 warm
            {1.2f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 9 cold
            {0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 10 red only
            {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 11 green only
            {0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 12 blue only
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 13 swap red and blue
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 14 rotate the channels
            {0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 15 vivid
            {1.6f, -0.3f, -0.3f, 0, 0, -0.3f, 1.6f, -0.3f, 0, 0, -0.3f, -0.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0},
            // 16 faded
            {0.8f, 0.1f, 0.1f, 0, 20, 0.1f, 0.8f, 0.1f, 0, 20, 0.1f, 0.1f, 0.8f, 0, 20, 0, 0, 0, 1, 0},
            // 17 purple tint
            {1, 0, 0, 0, 40, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0},
            // 18 golden
            {1.1f, 0.2f, 0, 0, 20, 0.1f, 1, 0, 0, 10, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 19 green tint
            {0.8f, 0, 0, 0, 0, 0, 1.2f, 0, 0, 20, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 20 black and white, hard
            {0.85f, 1.67f, 0.17f, 0, -200, 0.85f, 1.67f, 0.17f, 0, -200, 0.85f, 1.67f, 0.17f, 0, -200, 0, 0, 0, 1, 0},
            // 21 half transparent
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0.5f, 0},
    };

    /**
     * Applies effect n, from 0 to 21, to the picture in imageView.
     */
    public static void applyEffect(ImageView imageView, int n) {
        // Clearing rather than setting an identity matrix removes any earlier filter entirely.
        if (MATRICES[n] == null) {
            imageView.clearColorFilter();
        } else {
            // A new filter is built on each call, with nothing cached, and it replaces any filter
            // already on the view.
            imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(MATRICES[n])));
        }
    }

    /**
     * Fixed-number shortcuts for callers that pick an effect by method rather than by number.
     */
    public static void applyEffectNone(ImageView v) { applyEffect(v, 0); }
    public static void applyEffect1(ImageView v) { applyEffect(v, 1); }
    public static void applyEffect2(ImageView v) { applyEffect(v, 2); }
    public static void applyEffect3(ImageView v) { applyEffect(v, 3); }
    public static void applyEffect4(ImageView v) { applyEffect(v, 4); }
    public static void applyEffect5(ImageView v) { applyEffect(v, 5); }
    public static void applyEffect6(ImageView v) { applyEffect(v, 6); }
    public static void applyEffect7(ImageView v) { applyEffect(v, 7); }
    public static void applyEffect8(ImageView v) { applyEffect(v, 8); }
    public static void applyEffect9(ImageView v) { applyEffect(v, 9); }
    public static void applyEffect10(ImageView v) { applyEffect(v, 10); }
    public static void applyEffect11(ImageView v) { applyEffect(v, 11); }
    public static void applyEffect12(ImageView v) { applyEffect(v, 12); }
    public static void applyEffect13(ImageView v) { applyEffect(v, 13); }
    public static void applyEffect14(ImageView v) { applyEffect(v, 14); }
    public static void applyEffect15(ImageView v) { applyEffect(v, 15); }
    public static void applyEffect16(ImageView v) { applyEffect(v, 16); }
    public static void applyEffect17(ImageView v) { applyEffect(v, 17); }
    public static void applyEffect18(ImageView v) { applyEffect(v, 18); }
    public static void applyEffect19(ImageView v) { applyEffect(v, 19); }
    public static void applyEffect20(ImageView v) { applyEffect(v, 20); }
    public static void applyEffect21(ImageView v) { applyEffect(v, 21); }
}
