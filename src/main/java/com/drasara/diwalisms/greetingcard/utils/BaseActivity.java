package com.drasara.diwalisms.greetingcard.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the launcher screens and the privacy screen.
 */
public class BaseActivity extends AppCompatActivity {
}
