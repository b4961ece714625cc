package com.drasara.diwalisms.greetingcard.gallery.helper;

/**
 * Declared by Bin_P_Acitvity, which keeps nothing in it.
 */
public class DetaBase {
}
