/*
 * Lets the user type a caption, choose its font, color and alignment, and turn it into a sticker
 * on the card being edited. Toolbar buttons switch between the soft keyboard, a font grid panel
 * and a color grid panel; each panel button hides the keyboard and the other panel. Both grid
 * adapters are handed ed_text itself along with their resource ids. On OK, non-empty text is
 * captured from the EditText's drawing cache and trimmed to its non-transparent bounds. It is then
 * wrapped in a CustomTextView, added to EditActivity's static frl container and made the static
 * mCurrentView; the activity finishes whether or not text was entered.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.ColorAdepter;
import com.drasara.diwalisms.greetingcard.gallery.adapter.TextStyleAdepter;
import com.drasara.diwalisms.greetingcard.gallery.helper.CustomTextView;

public class TextActivity extends AppCompatActivity {
    private ImageView btn_ed_text, btn_line, btn_keyboard, btn_ok, btn_color, t_bk;
    private LinearLayout text_ll, color_ll;
    private EditText ed_text;
    private RecyclerView rsv_text, rsv_color;
    private InterstitialAd mInterstitialAd;
    /**
     * Scratch bitmap and canvas written by each loadBitmapFromView call; being static, they
     * outlive this activity instance.
     */
    static private Canvas drawCanvas;
    static private Bitmap drawBitmap;

    /**
     * Cropped capture of the last confirmed text; static, so it keeps the last capture after this
     * activity finishes.
     */
    static Bitmap textBitmap;

    /**
     * Alignment state for btn_line: 0 is left, 1 is center, 2 is right.
     */
    int gravityMode = 0;


    /**
     * Font resource ids handed to TextStyleAdepter, which is laid out three columns wide.
     */
    int font[] = {R.font.font1, R.font.font2, R.font.font3, R.font.font4, R.font.font5, R.font.font6, R.font.font7, R.font.font8, R.font.font9,
            R.font.font10, R.font.font11, R.font.font12, R.font.font14, R.font.font16, R.font.font17, R.font.font18, R.font.font19, R.font.font20, R.font.font21, R.font.font22, R.font.font23, R.font.font24,
            R.font.font25, R.font.font26, R.font.font27, R.font.font28, R.font.font29, R.font.font30, R.font.font31, R.font.font32, R.font.font34, R.font.font35,
            R.font.font36, R.font.font37, R.font.font38, R.font.font39};
    /**
     * Color resource ids handed to ColorAdepter, which is laid out eight columns wide.
     */
    int color[] = {R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10,
            R.color.c11, R.color.c12, R.color.c13, R.color.c14, R.color.c15, R.color.c16, R.color.c17, R.color.c18, R.color.c19, R.color.c20,
            R.color.c21, R.color.c22, R.color.c23, R.color.c24, R.color.c25, R.color.c26, R.color.c27, R.color.c28, R.color.c29, R.color.c30,
            R.color.c31, R.color.c32, R.color.c33, R.color.c34, R.color.c35, R.color.c36, R.color.c37, R.color.c38, R.color.c39, R.color.c40,
            R.color.c41, R.color.c42, R.color.c43, R.color.c44, R.color.c45, R.color.c46, R.color.c47, R.color.c48, R.color.c49, R.color.c50,
            R.color.c51, R.color.c52, R.color.c53, R.color.c54, R.color.c55, R.color.c56, R.color.c57, R.color.c58, R.color.c59, R.color.c60,
            R.color.c61, R.color.c62, R.color.c63, R.color.c64, R.color.c65, R.color.c66, R.color.c67, R.color.c68, R.color.c69, R.color.c70,
            R.color.c71, R.color.c72, R.color.c73, R.color.c74, R.color.c75, R.color.c76, R.color.c77, R.color.c78, R.color.c79, R.color.c80,
            R.color.c81, R.color.c82, R.color.c83, R.color.c84, R.color.c85, R.color.c86, R.color.c87, R.color.c88, R.color.c89, R.color.c90,
            R.color.c91, R.color.c92, R.color.c93, R.color.c94, R.color.c95, R.color.c96, R.color.c97, R.color.c98, R.color.c99, R.color.c100,
            R.color.c101, R.color.c102, R.color.c103, R.color.c104, R.color.c105, R.color.c106, R.color.c107, R.color.c108, R.color.c109, R.color.c110,
            R.color.c111, R.color.c112, R.color.c113, R.color.c114, R.color.c115, R.color.c116, R.color.c117, R.color.c118, R.color.c119, R.color.c120,
            R.color.c121, R.color.c122, R.color.c123, R.color.c124, R.color.c125, R.color.c126, R.color.c127, R.color.c128, R.color.c129, R.color.c130,
            R.color.c131, R.color.c132, R.color.c133, R.color.c134, R.color.c135, R.color.c136, R.color.c137, R.color.c138, R.color.c139, R.color.c140,
            R.color.c141, R.color.c142, R.color.c143, R.color.c144, R.color.c145, R.color.c146, R.color.c147, R.color.c148, R.color.c149, R.color.c1150,
            R.color.c1151, R.color.c1152, R.color.c1153, R.color.c1154, R.color.c1155, R.color.c1156, R.color.c1157, R.color.c1158, R.color.c1159, R.color.c150,
            R.color.c151, R.color.c152, R.color.c153, R.color.c154, R.color.c155, R.color.c156, R.color.c157, R.color.c158, R.color.c159, R.color.c160,
            R.color.c161, R.color.c162, R.color.c163, R.color.c164, R.color.c165, R.color.c166, R.color.c167, R.color.c168, R.color.c169, R.color.c170,
            R.color.c171, R.color.c172, R.color.c173, R.color.c174, R.color.c175, R.color.c176, R.color.c177, R.color.c178, R.color.c179, R.color.c180,
            R.color.c181, R.color.c182, R.color.c183, R.color.c184, R.color.c185, R.color.c186, R.color.c187, R.color.c188, R.color.c189, R.color.c190,
            R.color.c191, R.color.c192, R.color.c193, R.color.c194, R.color.c195, R.color.c196, R.color.c197, R.color.c198, R.color.c199, R.color.c200,
            R.color.c201, R.color.c202, R.color.c203, R.color.c204, R.color.c205, R.color.c206, R.color.c207, R.color.c208, R.color.c209, R.color.c210,
            R.color.c211, R.color.c212, R.color.c213, R.color.c214, R.color.c215, R.color.c216, R.color.c217, R.color.c218, R.color.c219, R.color.c220,
            R.color.c221, R.color.c222, R.color.c223, R.color.c224, R.color.c225, R.color.c226, R.color.c227, R.color.c228, R.color.c229, R.color.c230,
            R.color.c231, R.color.c232, R.color.c233, R.color.c234, R.color.c235, R.color.c236, R.color.c237, R.color.c238, R.color.c239, R.color.c240,
            R.color.c241, R.color.c242, R.color.c243, R.color.c244, R.color.c245};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);


        loadBannerAd();
        // The interstitial is requested here so ShowInterstial can show it later.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        btn_ed_text = findViewById(R.id.btn_ed_text);
        btn_color = findViewById(R.id.btn_color);
        ed_text = findViewById(R.id.ed_text);
        rsv_text = findViewById(R.id.rsv_text);
        text_ll = findViewById(R.id.text_ll);
        btn_line = findViewById(R.id.btn_line);
        btn_keyboard = findViewById(R.id.btn_keyboard);
        btn_ok = findViewById(R.id.btn_ok);
        rsv_color = findViewById(R.id.rsv_color);
        color_ll = findViewById(R.id.color_ll);
        t_bk = findViewById(R.id.t_bk);
        t_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fetched once and captured by the keyboard, font and color button handlers below.
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        btn_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    // Toggling rather than forcing a show means a second tap hides the keyboard
                    // again; both panels are closed so only the keyboard is in use.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    text_ll.setVisibility(View.GONE);
                    color_ll.setVisibility(View.GONE);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        btn_ed_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the font panel dismisses the keyboard and the color panel; a second tap
                // only closes the font panel.
                if (text_ll.getVisibility() == View.GONE) {
                    text_ll.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    color_ll.setVisibility(View.GONE);
                } else {
                    text_ll.setVisibility(View.GONE);
                }
            }
        });

        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the color panel dismisses the font panel and the keyboard; a second tap
                // only closes the color panel.
                if (color_ll.getVisibility() == View.GONE) {
                    text_ll.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    color_ll.setVisibility(View.VISIBLE);
                } else {
                    color_ll.setVisibility(View.GONE);
                }
            }
        });

        // Start state matches gravityMode 0: left alignment with the line_left icon.
        btn_line.setImageResource(R.drawable.line_left);
        ed_text.setGravity(Gravity.LEFT);

        btn_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances one step and sets the matching icon: left to center, center to
                // right, right back to left.
                if (gravityMode == 0) {
                    ed_text.setGravity(Gravity.CENTER);
                    btn_line.setImageResource(R.drawable.line);
                    gravityMode = 1;
                } else if (gravityMode == 1) {
                    ed_text.setGravity(Gravity.RIGHT);
                    btn_line.setImageResource(R.drawable.line_right);
                    gravityMode = 2;
                } else if (gravityMode == 2) {
                    ed_text.setGravity(Gravity.LEFT);
                    btn_line.setImageResource(R.drawable.line_left);
                    gravityMode = 0;
                }
            }
        });


        TextStyleAdepter adepter = new TextStyleAdepter(this, font, ed_text);
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        rsv_text.setAdapter(adepter);
        rsv_text.setLayoutManager(manager);

        // Like the font adapter, the color adapter gets ed_text itself rather than a copy of its
        // text.
        ColorAdepter colorAdepter = new ColorAdepter(this, color, ed_text);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8, RecyclerView.VERTICAL, false);
        rsv_color.setAdapter(colorAdepter);
        rsv_color.setLayoutManager(layoutManager);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text adds no sticker, but finish() below still runs, so OK always closes
                // this screen.
                if (!ed_text.getText().toString().isEmpty()) {

                    ImageView tempImg = new ImageView(TextActivity.this);
                    // Hiding the cursor and clearing the background before capture leaves only the
                    // glyphs in the snapshot, so the alpha crop below can find their bounds.
                    ed_text.setCursorVisible(false);
                    ed_text.setBackgroundResource(android.R.color.transparent);

                    // The drawing cache is the EditText rendered as a bitmap;
                    // CropBitmapTransparency trims it to the box of pixels whose alpha is above
                    // zero.
                    ed_text.buildDrawingCache();
                    Bitmap bitmapView = ed_text.getDrawingCache();
                    tempImg.setImageBitmap(bitmapView);
                    textBitmap = loadBitmapFromView(tempImg);
                    textBitmap = CropBitmapTransparency(bitmapView);
                   // The sticker draws the cropped bitmap, not live text.
                   final CustomTextView stickerTextview = new CustomTextView(TextActivity.this);
                    stickerTextview.setBitmap(textBitmap);

                    // Added full-size and centered to EditActivity's static frl, which must exist
                    // by the time OK is pressed.
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    EditActivity.frl.addView(stickerTextview, imageParams);

                    // Makes the new sticker the one in edit mode before its listener is attached.
                    setCurrentEdit(stickerTextview);
                    stickerTextview.setOperationListener(new CustomTextView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            // Delete only detaches this sticker from frl.
                            EditActivity.frl.removeView(stickerTextview);
                        }

                        @Override
                        public void onEdit(CustomTextView customTextView) {
                            // Moves edit mode to the tapped sticker. mCurrentView is already set
                            // by setCurrentEdit above.
                            mCurrentView.setInEdit(false);
                            mCurrentView = customTextView;
                            mCurrentView.setInEdit(true);
                        }

                        @Override
                        public void onTop(CustomTextView customTextView) {

                        }
                    });

                }
                finish();
            }
        });


    }


    /**
     * Fills the layout's adView banner with a fresh request.
     */
    private void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Shows the interstitial requested in onCreate when it has loaded; otherwise a new request is
     * issued first.
     */
    private void ShowInterstial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();
        }
    }


    /**
     * Sticker currently in edit mode; static, so it is shared across TextActivity instances and a
     * sticker from an earlier visit is switched off when a new one is added.
     */
    public static CustomTextView mCurrentView;

    /**
     * Keeps one sticker in edit mode: the previous one, if any, is switched off before the new one
     * is switched on.
     */
    private void setCurrentEdit(CustomTextView customTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = customTextView;
        mCurrentView.setInEdit(true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Scans every pixel, keeps the smallest and largest x and y whose alpha is above zero, then
     * copies out that box; for a 10 by 4 source whose only visible pixels are (2,1) and (5,2),
     * minX 2, maxX 5, minY 1 and maxY 2 give a 4 by 2 result.
     */
    private Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The shift moves the ARGB alpha byte down and the mask removes the sign bits the
                // shift copies in; 0x80FF0000 gives 128 rather than a negative number.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;

                if (alpha > 0) {
                    if (x < minX) minX = x;

                    if (x > maxX) maxX = x;

                    if (y < minY) minY = y;

                    if (y > maxY) maxY = y;
                }
            }
        }

        // Min starts at the size and max at -1, so when no visible pixel is found max stays below
        // min, which this test catches.
        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent
        }


        // One is added to width and height because both bounds are inclusive.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Renders v into a new ARGB_8888 bitmap, which is stored in the static drawBitmap, drawn
     * through drawCanvas and returned.
     */
    private Bitmap loadBitmapFromView(ImageView v) {

        // A view that has never been laid out has no size, so it is measured and laid out at the
        // origin first; otherwise its current size and bounds are used.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            drawBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(drawCanvas);
            return drawBitmap;
        }
        drawBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(drawCanvas);

        return drawBitmap;
    }

}
