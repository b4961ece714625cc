package com.drasara.diwalisms.greetingcard.gallery.ui;

/**
 * Declared by Bin_P_Acitvity, which keeps nothing in it.
 */
public class Deta {
}
