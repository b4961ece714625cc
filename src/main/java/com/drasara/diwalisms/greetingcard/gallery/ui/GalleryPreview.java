/*
 * Shows the photos of the list that AlbumActivity holds in a full-screen ViewPager, starting at
 * the page passed in the "id" extra. Whenever the page changes, setname refreshes a set of fields
 * (path, file, name, size, date, dimensions) for the current photo, and every action reads those
 * fields. Toolbar icons and a popup menu act on the current photo: share it through a FileProvider
 * Uri, open it in EditActivity, hide it or move it to a bin folder, open it in another viewer,
 * show its details, or crop it with uCrop and hand the result to ResultActivity. Hiding and
 * deleting move the file, remove its MediaStore row, drop it from the shared list and then
 * reposition the pager. onCreate starts loading an interstitial ad, which back presses may show.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drasara.diwalisms.greetingcard.BuildConfig;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.adapter.ViewAdapter;
import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.drasara.diwalisms.greetingcard.gallery.helper.Function;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;
import com.snatik.storage.Storage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryPreview extends AppCompatActivity {
    /**
     * Set to "YES" once a hide or delete has removed the file from its old path.
     */
    String flagdelete="NO";
    private final static String TAG="GalleryPreview";
    ViewAdapter imgAdapter;
    private Toolbar toolbar;
    private String name;
    private String path;
    private ViewPager view_P;
    private LinearLayout t_cont;
    private LinearLayout b_cont;
    private ImageView t_b;
    private ImageView t_share;
    private ImageView t_del;
    private ImageView t_menu;
    private TextView i_name;
    /**
     * Index into imagelist of the photo on screen; setname updates it, and the hide and delete
     * actions remove the entry at this index.
     */
    private int currentIndex;
    private int pos_g;
    /**
     * Any value other than 1 makes Deleting move the photo to the bin folder and makes Hidden act
     * at all; with 1, Deleting removes the file outright. It keeps its initial 0 in this class.
     */
    private int Phototab=0;
    private ScrollView settingsView;
    private InterstitialAd mInterstitialAd;
    /**
     * Each entry maps "path" and "timestamp" to the photo's file path and time; onCreate swaps
     * this list for AlbumActivity's.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();
    private UCropFragment fragment;
    private static final int REQUEST_SELECT_PICTURE_FOR_FRAGMENT = 0x02;
    private File imageFile;
    private String size;
    private String timer;
    private String dimensions;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private int mToolbarColor;
    private int mToolbarWidgetColor;
    private int mToolbarCancelDrawable;
    private int mToolbarCropDrawable;
    private int mStatusBarColor;
    private String mToolbarTitle;
    /**
     * Request code that onActivityResult treats as a picked image. Its value is 1, not
     * REQUEST_SELECT_PICTURE_FOR_FRAGMENT (2), so startCrop launches uCrop's own activity rather
     * than the embedded fragment.
     */
    private static int requestMode = 1;
    private static int pos_p;
    private FileOutputStream outputStream;
    private AlertDialog mAlertDialog;
    SingleAlbumAdapter singleAlbumAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gallery_preview);
        // Loading starts here so that an ad may be ready by the time the user presses back.
        mInterstitialAd = new InterstitialAd(GalleryPreview.this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest1);
        t_cont=(LinearLayout)findViewById(R.id.t_cont);
        b_cont=(LinearLayout)findViewById(R.id.b_cont);
        t_b=(ImageView)findViewById(R.id.t_b);
        t_del=(ImageView)findViewById(R.id.t_del);
        t_share=(ImageView)findViewById(R.id.t_share);
        t_menu = (ImageView) findViewById(R.id.t_menu);
        i_name=(TextView)findViewById(R.id.i_name);
        Intent i = getIntent();
        // Takes the same list object that AlbumActivity holds, not a copy, so a photo hidden or
        // deleted here is gone from that list too.
        imagelist = AlbumActivity.imageList;
        // After the process was killed, AlbumActivity has not loaded the photos yet.
        if (imagelist.isEmpty()) {
            finish();
            return;
        }
        // Starting page; 0 when the extra is absent.
        pos_p=i.getIntExtra("id", 0);
        view_P=(ViewPager)findViewById(R.id.i_page);
        imgAdapter =new ViewAdapter(GalleryPreview.this,imagelist);
        view_P.setAdapter(imgAdapter);
        view_P.setCurrentItem(pos_p);
        // The page listener is attached only below, so the first photo's fields are filled here by
        // hand.
        setname(pos_p);
        t_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Keeps currentIndex, path, imageFile and the details fields in step with the page the
        // user swipes to.
        view_P.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setname(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        t_del.setOnClickListener(new View.OnClickListener() {
        @Override
    public void onClick(View v) {
        try {
            Deleting(currentIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
        }

    );

        // Shares imageFile, which setname last pointed at the page on screen.
        t_share.setOnClickListener(new View.OnClickListener(    ) {
       @Override
    public void onClick(View v) {

           // A content Uri, which the receiving app is granted to read.
           Uri imageUri = FileProvider.getUriForFile(GalleryPreview.this, BuildConfig.APPLICATION_ID + ".fileprovider", imageFile);
           Intent shareIntent = new Intent();
           shareIntent.setAction(Intent.ACTION_SEND);
           shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
           shareIntent.setType("image/*");
           startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
       }
        );
     t_menu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // The popup is anchored to the menu icon, and each item acts on the fields that setname
        // filled.
        PopupMenu popupMenu = new PopupMenu(GalleryPreview.this,t_menu);
        popupMenu.getMenuInflater().inflate(R.menu.galler_edit, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.edit:
                        Intent intent = new Intent(GalleryPreview.this, EditActivity.class);
                        // EditActivity receives the file path of the current photo, not a Uri.
                        intent.putExtra("path",path);
                        startActivity(intent);
                        return true;
                    case R.id.hidden:
                        Hidden(currentIndex);
                        return true;
                    case R.id.delete:
                        try {
                            Deleting(currentIndex);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.share:
                        Uri imageUri = FileProvider.getUriForFile(GalleryPreview.this, BuildConfig.APPLICATION_ID + ".fileprovider", imageFile);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                        return true;
                    case R.id.o_w:

                        // Decodes the whole file only to copy it into MediaStore; a file that is
                        // not an image stops here with a toast.
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        if (bm == null) {
                            Toast.makeText(GalleryPreview.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // getImageUri inserts a new MediaStore image on each use, and the viewer
                        // is opened on that copy's Uri.
                        Intent ltIntent = new Intent(Intent.ACTION_VIEW,getImageUri(GalleryPreview.this, bm));
                        startActivity(ltIntent);
                        return true;
                    case R.id.crop:
                    
                        // uCrop reads from a file Uri of the current path and writes to the fixed
                        // cache file chosen in startCrop.
                        Uri oldImage = Uri.fromFile(new File(path));
                        startCrop(oldImage);

                        return true;
                    case R.id.details:
                        // The dialog only shows the name, date, dimensions, path and size cached
                        // by setname; it has no buttons.
                        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryPreview.this);
                        LayoutInflater layoutInflater = getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.details_dialog, null, false);
                        TextView f_name = view.findViewById(R.id.f_name);
                        TextView f_dt = view.findViewById(R.id.f_dt);
                        TextView f_d = view.findViewById(R.id.f_d);
                        TextView f_p = view.findViewById(R.id.f_p);
                        TextView f_s = view.findViewById(R.id.f_s);
                        f_name.setText(imageFile.getName());
                        f_dt.setText(timer);
                        f_d.setText(dimensions);
                        f_p.setText(path);
                        f_s.setText(size);
                        builder.setView(view);
                        builder.show();
                        return true;
                    default:
                        return false;

                }

            }
        });

            popupMenu.show();
        }
       });
    }
    /**
     * Moves the photo at currentIndex into ChangeConstants.Dir_hidden under its own file name,
     * removes its MediaStore row and list entry, and then shows a neighbouring photo, or returns
     * to MainActivity when none are left.
     */
    private void Hidden(int currentIndex) {
        // Marks the folder list for a reload before anything else runs, so the flag is set
        // whatever the outcome.
        setPref(this,  "REFRESH_FOLDER_LIST", 1);
        if (Phototab != 1) {
            File k=new File(imagelist.get(currentIndex).get("path"));
            String dir= ChangeConstants.Dir_hidden+k.getName();
            File folder= new File(dir);
            String sdfrom=imagelist.get(currentIndex).get("path");

            Log.e(TAG, "Deleting: ======>>" + TAG + "in---" + sdfrom);
            String sdto= ChangeConstants.Dir_hidden+k.getName();
            Log.e(TAG, "Deleting: ======>>" + TAG + "out---" + sdto);
            Storage storage = new Storage(getApplicationContext());
            Log.e(TAG, "Hidden: ==================================>>>>>"+ imagelist.get(currentIndex).get("path") );
            Log.e(TAG, "Hidden: ==================================>>>>>"+ ChangeConstants.Dir_hidden+k.getName() );
            // The target keeps only the file name, so photos of the same name from different
            // folders get the same target path.
            storage.move(imagelist.get(currentIndex).get("path"), ChangeConstants.Dir_hidden+k.getName());
            String delpath=imagelist.get(currentIndex).get("path");
            Log.e(TAG, "Deleting: ======>>" + TAG + "Delete Path---" + delpath);
            // deleteing clears the MediaStore rows for the old path; it returns true when nothing
            // is left at that path, which after a successful move is the case.
            boolean de_status=deleteing(this, k);
            if (de_status==true) {
                Toast.makeText(GalleryPreview.this, "Successfully Hide...", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(GalleryPreview.this, "Successfully Not Hide...", Toast.LENGTH_SHORT).show();
            }
            if (de_status) {
                flagdelete="YES";
                setPref(this,"REFRESH_FOLDER_LIST", 1);

            }
            // The entry is removed whether or not the file left its old place.
            imagelist.remove(currentIndex);
            // With no photos left there is nothing to page to, so control goes back to
            // MainActivity.
            if (imagelist.size() == 0) {
                view_P.getAdapter().notifyDataSetChanged();
                Intent i=new Intent(this,MainActivity.class);
                startActivity(i);
                finish();
            } else {

                // Steps back one page. Example: of 5 photos, hiding index 3 leaves 4, and index 2
                // is shown.
                if (currentIndex != 0) {
                    view_P.getAdapter().notifyDataSetChanged();
                    final int finalI = currentIndex-1;
                    // Posting runs setCurrentItem on a later pass of the main loop, after the
                    // pager has handled the changed adapter.
                    new Handler().post(new Runnable() {
                        public void run() {
                            view_P.setCurrentItem(finalI);
                        }
                    });
                    // The fields are updated now, not in the posted call, so the title matches the
                    // page that is about to show.
                    setname(finalI);

                }
                else {
                    view_P.getAdapter().notifyDataSetChanged();
                    // after removing the first item its successor now sits at the same index
                    final int finalI = currentIndex;
                    new Handler().post(new Runnable() {
                        public void run() {
                            view_P.setCurrentItem(finalI);
                        }
                    });
                    setname(finalI);

                }
            }
        }
    }

    /**
     * Makes photo i the current one: it stores the index and path, then derives the file name
     * without extension, a readable size, the formatted date and the pixel dimensions, which the
     * share, crop and details actions read later.
     */
    private void setname(int i) {
        currentIndex = i;
        path = imagelist.get(i).get("path");
        imageFile = new File(path);
        name = imageFile.getName();
        // Example: a file of 1,572,864 bytes gives "1.50MB"; one below 1024 bytes gives an empty
        // string.
        size = size((int) imageFile.length());
        timer = Function.converToTime(imagelist.get(i).get("timestamp"));
        // Decodes the full image just to read its size, so this runs on every page change.
        Bitmap myBitmap = BitmapFactory.decodeFile(path);
        // A file that does not decode as an image has no dimensions to show.
        dimensions = "";
        if (myBitmap != null) {
            int height = myBitmap.getHeight();
            int width = myBitmap.getWidth();
            // Height comes first: a photo 1080 wide and 1920 tall shows as "1920x1080".
            dimensions = String.valueOf(height) + "x" + String.valueOf(width);
        }

        // Strips only the last extension, and only when the dot is not the first character:
        // "trip.day1.jpg" becomes "trip.day1", while ".hidden" stays as is.
        if (name.indexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        i_name.setText(name);
    }

    /**
     * Deletes the photo at currentIndex. With Phototab other than 1 it moves the file into
     * ChangeConstants.Dir_bin and drops its MediaStore row, as Hidden does for the hidden folder.
     * With 1 it deletes the file itself. Either way the list entry is removed and the pager moves
     * to a neighbour or returns to MainActivity.
     */
    public void Deleting(int currentIndex) throws IOException {
        setPref(this,  "REFRESH_FOLDER_LIST", 1);
        if (Phototab != 1) {
            File k=new File(imagelist.get(currentIndex).get("path"));
            String dir= ChangeConstants.Dir_bin+k.getName();
            File folder= new File(dir);
            String sdfrom=imagelist.get(currentIndex).get("path");

            Log.e(TAG, "Deleting: ======>>" + TAG + "in---" + sdfrom);
            String sdto= ChangeConstants.Dir_bin+k.getName();
            Log.e(TAG, "Deleting: ======>>" + TAG + "out---" + sdto);
            Storage storage = new Storage(getApplicationContext());

            storage.move(imagelist.get(currentIndex).get("path"), ChangeConstants.Dir_bin+k.getName());
            String delpath=imagelist.get(currentIndex).get("path");
            Log.e(TAG, "Deleting: ======>>" + TAG + "Delete Path---" + delpath);

            boolean de_status=deleteing(this, k);
            if (de_status==true) {
                Toast.makeText(GalleryPreview.this, "Successfully Deleted...", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(GalleryPreview.this, "Successfully Not Deleted...", Toast.LENGTH_SHORT).show();
            }
            if (de_status) {
                flagdelete="YES";
                setPref(this,"REFRESH_FOLDER_LIST", 1);

            }
            imagelist.remove(currentIndex);
            if (imagelist.size() == 0) {
                view_P.getAdapter().notifyDataSetChanged();
                Intent i=new Intent(this,MainActivity.class);
                startActivity(i);
                finish();
            } else {

                if (currentIndex != 0) {
                    view_P.getAdapter().notifyDataSetChanged();
                    final int finalI = currentIndex-1;
                    new Handler().post(new Runnable() {
                        public void run() {
                            view_P.setCurrentItem(finalI);
                        }
                    });
                    setname(finalI);

                }
                else {
                    view_P.getAdapter().notifyDataSetChanged();
                    // after removing the first item its successor now sits at the same index
                    final int finalI = currentIndex;
                    new Handler().post(new Runnable() {
                        public void run() {
                            view_P.setCurrentItem(finalI);
                        }
                    });
                    setname(finalI);

                }
                // Shown only when photos remain; on the last one the activity has already
                // finished.
                Toast.makeText(GalleryPreview.this, "Put In Recycle Bin.", Toast.LENGTH_SHORT).show();
            }
        }
        else {


            // A local path shadows the field here, so the field still holds the old path until
            // setname runs.
            final String path = imagelist.get(currentIndex).get("path");
            // The list and pager change only when the file was really deleted; a failed delete
            // leaves everything as it was, with no message.
            if (new File(path).delete()) {
                flagdelete = "YES";
                Toast.makeText(GalleryPreview.this, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
                imagelist.remove(currentIndex);
                if (imagelist.size() == 0) {
                    view_P.getAdapter().notifyDataSetChanged();
                    Intent k=new Intent(this, MainActivity.class);
                    // In this branch MainActivity is opened with "g_g" set to 6.
                    k.putExtra("g_g",6);
                    startActivity(k);
                    finish();
                }
                else {
                    if (currentIndex != 0) {
                        view_P.getAdapter().notifyDataSetChanged();
                        final int finalI = currentIndex-1;
                        new Handler().post(new Runnable() {
                            public void run() {
                                view_P.setCurrentItem(finalI);
                            }
                        });
                        setname(finalI);
                    }
                    else {
                        view_P.getAdapter().notifyDataSetChanged();
                        // after removing the first item its successor now sits at the same index
                        final int finalI = currentIndex;
                        new Handler().post(new Runnable() {
                            public void run() {
                                view_P.setCurrentItem(finalI);
                            }
                        });
                        setname(finalI);
                    }
                }
            }
        }
    }

    /**
     * Removes every MediaStore Files row whose DATA column equals the file's absolute path, and
     * tries a second time if the file still exists. It returns true only when no file remains at
     * that path; any exception is printed and the result still comes from that check.
     */
    public static boolean deleteing(Context context, File file) {
        try {

            String path[] = {file.getAbsolutePath()};
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Files.getContentUri("external");
            // The path goes in as a selection argument, so quotes or other special characters in
            // file names need no escaping.
            contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", path);
            if (file.exists()) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !file.exists();
    }

    /**
     * Stores an int in the SharedPreferences file named after the package. apply writes it
     * asynchronously, and failures are only printed.
     */
    public static void setPref(Context context, String key, int value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rationale dialog first when Android says one is due, and asks again only if the
     * user taps OK; otherwise it requests the permission at once.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(GalleryPreview.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    /**
     * Keeps the shown dialog in mAlertDialog; a null listener lets the button just close the
     * dialog.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }


    /**
     * The output always goes to the same cache file, so each crop overwrites the last one.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        if (requestMode == REQUEST_SELECT_PICTURE_FOR_FRAGMENT) {
            setupFragment(uCrop);
        } else {
            uCrop.start(GalleryPreview.this);
        }
    }

    /**
     * Turns a byte count into megabytes when it is at least 1,048,576, otherwise into kilobytes
     * when it is at least 1024, each with two decimals: 2048 gives "2.00KB". Counts below 1024
     * return an empty string.
     */
    public static String size(int size) {
        String hrSize = "";
        double kb = size / 1024.0;
        double mb = size / 1048576.0;
        DecimalFormat dec = new DecimalFormat("0.00");
        if (mb >= 1) {
            hrSize = dec.format(mb).concat("MB");
        } else if (kb >= 1) {
            hrSize = dec.format(kb).concat("KB");
        }
        return hrSize;
    }

    /**
     * Fetches and decodes an image from a URL on the calling thread. It returns null when the
     * connection or the decoding fails, and closes the streams in every case.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            // Buffers the network stream in 8192-byte chunks while BitmapFactory reads it.
            bis = new BufferedInputStream(is, 8192);
            bm = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image picks and crop results count only with RESULT_OK; crop errors come back with
        // UCrop.RESULT_ERROR instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestMode) {
                // Image selected
                data=getIntent();
                final Uri selectedUri = Uri.parse(data.getStringExtra("uri"));
                if (selectedUri != null) {
                    startCrop(selectedUri);
                } else {
                    Toast.makeText(GalleryPreview.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Crop result
                handleCropResult(data);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            // Crop error
            handleCropError(data);
        }
    }

    /**
     * Embeds uCrop as a fragment in fragment_container instead of starting its activity; the same
     * extras then style the app bar through setupViews.
     */
    public void setupFragment(UCrop uCrop) {
        Intent intent = uCrop.getIntent(GalleryPreview.this);
        Bundle args = intent.getExtras();
        fragment = uCrop.getFragment(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, UCropFragment.TAG)
                .commitAllowingStateLoss();
        setupViews(intent.getExtras());
    }

    /**
     * Hides settingsView and reads the toolbar and status bar styling from uCrop's options,
     * falling back to uCrop's default colours and icons for any key that is absent.
     */
    public void setupViews(Bundle args) {
        settingsView.setVisibility(View.GONE);

        mStatusBarColor = args.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(GalleryPreview.this, R.color.ucrop_color_statusbar));
        mToolbarColor = args.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(GalleryPreview.this, R.color.ucrop_color_toolbar));
        mToolbarCancelDrawable = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CANCEL_DRAWABLE, R.drawable.ucrop_ic_cross);
        mToolbarCropDrawable = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CROP_DRAWABLE, R.drawable.ucrop_ic_done);
        mToolbarWidgetColor = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(GalleryPreview.this, R.color.ucrop_color_toolbar_widget));
        mToolbarTitle = args.getString(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        // Without a title in the options, uCrop's own "edit photo" label is used.
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);
        setupAppBar();
    }

    /**
     * Shows the toolbar with the colours read in setupViews, tints its cancel icon, and makes it
     * the action bar with the built-in title hidden, since toolbar_title carries the text.
     */
    private void setupAppBar() {
        setStatusBarColor(mStatusBarColor);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarColor);
        // Set all of the Toolbar coloring
        toolbar.setTitleTextColor(mToolbarWidgetColor);
        toolbar.setVisibility(View.VISIBLE);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(mToolbarWidgetColor);
        toolbarTitle.setText(mToolbarTitle);
        // Color buttons inside the Toolbar
        Drawable stateButtonDrawable = ContextCompat.getDrawable(getBaseContext(), mToolbarCancelDrawable);
        if (stateButtonDrawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            stateButtonDrawable.mutate();
            stateButtonDrawable.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(stateButtonDrawable);
        }
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The status bar colour can only be set from Lollipop on, and it shows only when the window
     * draws the system bar backgrounds.
     */
    private void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Sends the cropped image's Uri to ResultActivity; with no output Uri the user only gets a
     * toast.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            ResultActivity.startWithUri(GalleryPreview.this, resultUri);
        } else {
            Toast.makeText(GalleryPreview.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs uCrop's error and shows its message, or shows a generic message when uCrop returned
     * none.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(GalleryPreview.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(GalleryPreview.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While the ad counter from PreferenceUtil is below 4, each back press increments it and tries
     * to show the interstitial; the activity then closes either way.
     */
    @Override
    public void onBackPressed() {
        if(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown()<4)
        {
            PreferenceUtil.getInstance(getApplicationContext()).setGAdsShown(PreferenceUtil.getInstance(getApplicationContext()).getGAdsShown()+1);
            ShowInterstial();
        }

        super.onBackPressed();

    }
    /**
     * Shows the loaded ad; otherwise it starts a new load and calls show right away.
     */
    private void ShowInterstial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();
        }

    }
    /**
     * Saves the bitmap as a new MediaStore image titled "Title" and returns the Uri that
     * insertImage reports; each call adds another entry.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
