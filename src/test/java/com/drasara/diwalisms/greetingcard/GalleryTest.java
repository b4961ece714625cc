/*
 * Robolectric tests, in native graphics mode, for the gallery reached from CenterActivity: the
 * start screen's permission request and links, the MainActivity hub, AlbumActivity's photo grid
 * and GalleryPreview, and the Bin and HiddenActivity grids with their previews. Album photos are
 * files made by MediaStoreProvider.png under DCIM and added to its media store, while bin and
 * hidden photos are files put straight into the ChangeConstants folders, which every test starts
 * with empty. AsyncTask work runs inline unless a test swaps the executor. The static lists
 * AlbumActivity.imageList, Bin.list and HiddenActivity.h_list are read directly to know which
 * photo sits at which index.
 */
package com.drasara.diwalisms.greetingcard;

import static com.drasara.diwalisms.greetingcard.Screens.idle;
import static com.drasara.diwalisms.greetingcard.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.drasara.diwalisms.greetingcard.gallery.helper.ChangeConstants;
import com.drasara.diwalisms.greetingcard.gallery.helper.Function;
import com.drasara.diwalisms.greetingcard.gallery.helper.MapComparator;
import com.drasara.diwalisms.greetingcard.gallery.ui.AlbumActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.Bin;
import com.drasara.diwalisms.greetingcard.gallery.ui.Bin_P_Acitvity;
import com.drasara.diwalisms.greetingcard.gallery.ui.CenterActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.GalleryPreview;
import com.drasara.diwalisms.greetingcard.gallery.ui.HiddenActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.MainActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.hidden_P_Acitvity;
import com.drasara.diwalisms.greetingcard.ui.PrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The gallery from CenterActivity: its hub, photos, preview, bin and hidden photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * assertArrayEquals compares in order, so the write permission must come first, as the start
     * screen asks for it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered afresh for each test, since JUnit builds a new instance per test method; album
     * adds photos to it and the delete test counts them.
     */
    private final MediaStoreProvider media = MediaStoreProvider.register();
    /**
     * Album photos land in the DCIM folder of the test's external storage; the delete test checks
     * that a photo leaves it.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Before
    public void emptyFolders() {
        // Only files directly inside each folder are removed; listFiles returns null for a folder
        // that does not exist yet, which the loop guard skips.
        for (String dir : new String[]{ChangeConstants.Dir_bin, ChangeConstants.Dir_hidden, ChangeConstants.Dir_restore, ChangeConstants.Dir_unhidden}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        // Runs each AsyncTask's background work at once on the calling thread, so loads finish
        // inside the call that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns the intent the tap started, taken off the queue, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startAsksForStorageThenWaitsForTheAdAndOpensTheGallery() {
        CenterActivity center = open(CenterActivity.class, new Intent(app, CenterActivity.class));
        center.findViewById(R.id.llstart).performClick();
        // The tap asks for both storage permissions under request code 2000, and Robolectric also
        // records the request as a started activity with the permission action.
        ShadowActivity.PermissionsRequest request = shadowOf(center).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(center).getNextStartedActivity().getAction());

        // The user allows both; the same tap goes on to the gallery.
        shadowOf(app).grantPermissions(STORAGE);
        // Both grant results are 0, PackageManager.PERMISSION_GRANTED; the result is delivered by
        // hand because no system dialog answers in the test.
        center.onRequestPermissionsResult(2000, STORAGE, new int[]{0, 0});
        // The wait dialog is up before idle and gone after it, and by then MainActivity has been
        // started.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idle();
        assertFalse(wait.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void rateAndPrivacyAndMoreAppsFromTheStartScreen() {
        CenterActivity center = open(CenterActivity.class, new Intent(app, CenterActivity.class));
        View privacy = center.findViewById(R.id.prv1);
        // At the narrow 360dp width, the label beside the privacy icon, the second child of its
        // parent, must keep to one line and be no wider than the icon.
        TextView word = (TextView) ((ViewGroup) privacy.getParent()).getChildAt(1);
        assertEquals(1, word.getLineCount());
        assertTrue(word.getWidth() <= privacy.getWidth());

        assertEquals(Uri.parse("market://details?id=com.drasara.diwalisms.greetingcard"), clickFor(center, R.id.rate1).getData());
        assertEquals(PrivacyActivity.class.getName(), clickFor(center, R.id.prv1).getComponent().getClassName());
        assertEquals("play.google.com", clickFor(center, R.id.more1).getData().getHost());

        // A null active network means no connection: privacy and more apps then start nothing, and
        // privacy shows the no-connection toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(null, clickFor(center, R.id.prv1));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, clickFor(center, R.id.more1));

        // Opened directly, the privacy screen shows its policy text.
        PrivacyActivity policy = open(PrivacyActivity.class, new Intent(app, PrivacyActivity.class));
        assertTrue(text(policy, R.id.txtPrivcy).startsWith("Privacy Policy"));
    }

    @Test
    public void hubOpensPhotosHiddenAndBin() {
        MainActivity hub = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The hub's title is the gallery_name string, and its three entries start the photo grid,
        // the hidden grid and the bin.
        assertEquals(app.getString(R.string.gallery_name), hub.getTitle());
        assertEquals(AlbumActivity.class.getName(), clickFor(hub, R.id.photos).getComponent().getClassName());
        assertEquals(HiddenActivity.class.getName(), clickFor(hub, R.id.hidden_photos).getComponent().getClassName());
        assertEquals(Bin.class.getName(), clickFor(hub, R.id.recycle_bin).getComponent().getClassName());
    }

    /** Photos taken at the given times (seconds), shown in AlbumActivity. */
    private AlbumActivity album(long... times) throws IOException {
        // Each photo file is named after the time it is registered with, so photo300.png carries
        // time 300.
        for (int i = 0; i < times.length; i++) {
            media.addImage(MediaStoreProvider.png(camera, "photo" + times[i] + ".png", 40 + i, 30), times[i]);
        }
        return open(AlbumActivity.class, new Intent(app, AlbumActivity.class));
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Reads the names in the list's own order, so a test can check the sort the album applied.
        for (HashMap<String, String> image : AlbumActivity.imageList) {
            paths.add(new File(image.get("path")).getName());
        }
        return paths;
    }

    @Test
    public void photosListEveryImageNewestFirstAndOpenTheTappedOne() throws IOException {
        // The times go in as 100, 300, 200 and must come out newest first, 300, 200, 100, whatever
        // order they were added in.
        AlbumActivity album = album(100, 300, 200);
        assertEquals(Arrays.asList("photo300.png", "photo200.png", "photo100.png"), paths());
        GridView grid = album.findViewById(R.id.galleryGridView);
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 in that order is photo200, whose preview shows its name without the
        // extension.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        GalleryPreview preview = open(GalleryPreview.class, shadowOf(album).getNextStartedActivity());
        assertEquals("photo200", text(preview, R.id.i_name));
    }

    @Test
    public void mapComparatorOrdersByNumberNotText() {
        List<HashMap<String, String>> images = new ArrayList<>();
        // As text, descending order would be 9, 20, 100; compared as numbers it is 100, 20, 9. The
        // asserts check both ends, and ascending order puts 9 first.
        for (String time : new String[]{"9", "100", "20"}) {
            images.add(Function.mappingInbox("n" + time, "/p/" + time, time, Function.converToTime(time), null));
        }
        images.sort(new MapComparator("timestamp", "dsc"));
        assertEquals("100", images.get(0).get("timestamp"));
        assertEquals("9", images.get(2).get("timestamp"));
        images.sort(new MapComparator("timestamp", "asc"));
        assertEquals("9", images.get(0).get("timestamp"));
    }

    private GalleryPreview preview(int position) {
        // The "id" extra is the photo's index in AlbumActivity.imageList, 0 being the newest.
        return open(GalleryPreview.class, new Intent(app, GalleryPreview.class).putExtra("id", position));
    }

    private static void menu(int item) {
        // Calls the latest popup's item listener directly with the chosen item, as a tap on that
        // menu row would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    @Test
    public void swipeRefreshKeepsThePhotosShownUntilTheNewListIsIn() throws Exception {
        AlbumActivity album = album(100, 200);
        List<Runnable> loads = new ArrayList<>();
        // From here on, AsyncTask work is held in loads instead of running, so the refreshes below
        // stay pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // SwipeRefreshLayout keeps its refresh listener in a private field with no getter, so it
        // is read by reflection and called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener swipe = (SwipeRefreshLayout.OnRefreshListener) listener.get(album.findViewById(R.id.re));
        swipe.onRefresh();
        swipe.onRefresh();
        // Two refreshes are pending, yet the shown list still holds the two earlier photos.
        assertEquals(Arrays.asList("photo200.png", "photo100.png"), paths());

        // A third photo added before the loads run must show up, and running both queued loads
        // must leave three entries, not one set per load.
        media.addImage(MediaStoreProvider.png(camera, "photo300.png", 40, 30), 300);
        for (Runnable load : loads) {
            load.run();
        }
        idle();
        assertEquals(Arrays.asList("photo300.png", "photo200.png", "photo100.png"), paths());
        assertEquals(3, ((GridView) album.findViewById(R.id.galleryGridView)).getCount());
    }

    @Test
    public void previewSwipesAndShowsDetails() throws IOException {
        // Three bytes that do not decode as an image are registered at time 50, so the broken file
        // sorts last, at index 2, after photo200 and photo100.
        File broken = new File(camera, "broken.png");
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[]{1, 2, 3});
        }
        media.addImage(broken, 50);
        album(100, 200);
        GalleryPreview preview = preview(0);
        ((ViewPager) preview.findViewById(R.id.i_page)).setCurrentItem(1);
        idle();
        // After one swipe from index 0, photo200, the name shown is photo100.
        assertEquals("photo100", text(preview, R.id.i_name));

        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("photo100.png", ((TextView) details.findViewById(R.id.f_name)).getText().toString());
        // The dialog's name, dimensions, path and date are checked for photo100, and the date must
        // match converToTime for the same time.
        assertEquals("30x40", ((TextView) details.findViewById(R.id.f_d)).getText().toString());
        assertEquals(new File(camera, "photo100.png").getPath(), ((TextView) details.findViewById(R.id.f_p)).getText().toString());
        assertEquals(Function.converToTime("100"), ((TextView) details.findViewById(R.id.f_dt)).getText().toString());

        // A file that does not decode as an image has no dimensions, and no app to open it with.
        ((ViewPager) preview.findViewById(R.id.i_page)).setCurrentItem(2);
        idle();
        assertEquals("broken", text(preview, R.id.i_name));
        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.details);
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.f_d)).getText().toString());
        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.o_w);
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    /** The bytes that the app receiving the share reads from the stream it is granted. */
    private static byte[] shared(Activity activity) throws IOException {
        // The started intent wraps the actual send intent in EXTRA_INTENT, and the image Uri is
        // read back through the resolver as the receiving app would read it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    /** The colour of the photo on the pager's current page, once it is loaded. */
    private static int shownColour(Activity activity, int pager) throws InterruptedException {
        ViewPager pages = activity.findViewById(pager);
        // Polls up to 100 times, sleeping 20 ms and idling between tries, about two seconds in
        // all, for a photo that loads late.
        for (int wait = 0; wait < 100; wait++) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ImageView image = pages.getChildAt(i).findViewById(R.id.GalleryPreviewImg);
                // The page on screen is the child whose left edge equals the pager's horizontal
                // scroll; its image must hold a decoded bitmap before its top-left pixel is read.
                if (image.getLeft() == pages.getScrollX() && image.getDrawable() instanceof BitmapDrawable) {
                    return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
                }
            }
            Thread.sleep(20);
            idle();
        }
        throw new AssertionError("no photo on the current page");
    }

    /** Back on a grid of more photos than fit: it holds the given count and scrolls to its end. */
    private static void backOnGrid(Activity activity, int grid, int count) {
        // Back on the grid, selecting the last cell must bring it into view: with 10 cells,
        // position 9 must end up as the last visible one.
        Screens.back();
        GridView cells = activity.findViewById(grid);
        assertEquals(count, cells.getCount());
        cells.setSelection(count - 1);
        idle();
        assertEquals(count - 1, cells.getLastVisiblePosition());
    }

    @Test
    public void deleteMovesThePhotoToTheBinAndShowsThePreviousOrTheNextOne() throws Exception {
        // Twelve photos, newest first, put photo1200 at index 0 and photo1100 at index 1, where
        // the preview opens.
        AlbumActivity album = album(100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200);
        GalleryPreview preview = preview(1);
        preview.findViewById(R.id.t_del).performClick();
        idle();
        assertTrue(new File(ChangeConstants.Dir_bin, "photo1100.png").exists());
        assertFalse(new File(camera, "photo1100.png").exists());
        // Deleting moves the file from DCIM into the bin and drops the media store count from 12
        // to 11.
        assertEquals(11, media.count("images"));
        // With a photo before it, the preview falls back to that previous one, photo1200.
        assertEquals("photo1200", text(preview, R.id.i_name));
        assertEquals("Put In Recycle Bin.", ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.t_del).performClick();
        idle();
        // photo1200 was at index 0 with none before it, so the next one, photo1000, is shown, and
        // the pixels on screen must be that photo's colour.
        assertEquals("photo1000", text(preview, R.id.i_name));
        assertEquals(MediaStoreProvider.colour("photo1000.png"), shownColour(preview, R.id.i_page));
        // Two deletes leave 10 photos on the album grid.
        backOnGrid(album, R.id.galleryGridView, 10);
    }

    /**
     * The last photo gone, the preview hands over to the hub, which opens over it; its pager is
     * laid out once more, as a photo still loading does.
     */
    private static void hubOpensOver(Activity preview, int pager) {
        // The preview must already be finishing and must have started the hub.
        assertTrue(preview.isFinishing());
        open(MainActivity.class, shadowOf(preview).getNextStartedActivity());
        preview.findViewById(pager).requestLayout();
        idle();
    }

    @Test
    public void hideMovesThePhotoAndShowsTheOneThatMovedUp() throws Exception {
        album(100, 200);
        GalleryPreview preview = preview(0);
        preview.findViewById(R.id.t_menu).performClick();
        // Hiding index 0, photo200, moves it into the hidden folder; photo100 moves up to index 0
        // and is shown.
        menu(R.id.hidden);
        assertTrue(new File(ChangeConstants.Dir_hidden, "photo200.png").exists());
        assertEquals("photo100", text(preview, R.id.i_name));
        assertEquals(MediaStoreProvider.colour("photo100.png"), shownColour(preview, R.id.i_page));

        preview.findViewById(R.id.t_menu).performClick();
        // Hiding photo100 as well empties the album, so the preview must hand over to the hub.
        menu(R.id.hidden);
        assertTrue(new File(ChangeConstants.Dir_hidden, "photo100.png").exists());
        hubOpensOver(preview, R.id.i_page);
    }

    @Test
    public void shareAndOpenWithSendThePhoto() throws IOException {
        album(100);
        GalleryPreview preview = preview(0);
        byte[] photo = Files.readAllBytes(new File(camera, "photo100.png").toPath());
        preview.findViewById(R.id.t_share).performClick();
        // The share button and the menu's share entry must both send the photo file byte for byte.
        assertArrayEquals(photo, shared(preview));
        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.share);
        assertArrayEquals(photo, shared(preview));

        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.o_w);
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open-with views the photo through a content Uri with the media authority rather than a
        // file path.
        assertEquals("media", view.getData().getAuthority());
    }

    /** Files put in a folder, as earlier deletes or hides left them: more than a grid shows. */
    private static void files(String dir, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            // Names run p100, p101 and so on, alternating .png and .jpg: with 3 files, p100.png,
            // p101.jpg, p102.png.
            MediaStoreProvider.png(new File(dir), "p" + (100 + i) + (i % 2 == 0 ? ".png" : ".jpg"), 20, 20);
        }
    }

    @Test
    public void binListsItsPhotosThenDeletesAndRestores() throws Exception {
        files(ChangeConstants.Dir_bin, 20);
        Bin bin = open(Bin.class, new Intent(app, Bin.class));
        GridView grid = bin.findViewById(R.id.bin_g);
        // All 20 files show, more than one screen of the grid holds.
        assertEquals(20, grid.getAdapter().getCount());

        grid.getChildAt(0).performClick();
        Bin_P_Acitvity binPreview = open(Bin_P_Acitvity.class, shadowOf(bin).getNextStartedActivity());
        // This is a copy, so the order from before the delete stays readable after it.
        List<File> before = new ArrayList<>(Bin.list);
        binPreview.findViewById(R.id.t_del).performClick();
        assertFalse(before.get(0).exists());
        // replaceAll strips everything from the first dot on, so a file p101.jpg shows as p101.
        assertEquals(before.get(1).getName().replaceAll("\\..*", ""), text(binPreview, R.id.i_name));
        assertEquals(MediaStoreProvider.colour(before.get(1).getName()), shownColour(binPreview, R.id.i_pager));

        // In the bin preview the t_share button restores: the file moves into the restore folder
        // and leaves the bin, and the following photo is shown.
        binPreview.findViewById(R.id.t_share).performClick();
        assertTrue(new File(ChangeConstants.Dir_restore, before.get(1).getName()).exists());
        assertFalse(before.get(1).exists());
        assertEquals(MediaStoreProvider.colour(before.get(2).getName()), shownColour(binPreview, R.id.i_pager));
        // Of the 20, one deleted and one restored leave 18.
        backOnGrid(bin, R.id.bin_g, 18);
    }

    @Test
    public void hiddenListsItsPhotosThenDeletesAndUnhides() throws Exception {
        files(ChangeConstants.Dir_hidden, 20);
        HiddenActivity hidden = open(HiddenActivity.class, new Intent(app, HiddenActivity.class));
        GridView grid = hidden.findViewById(R.id.bin_g);
        assertEquals(20, grid.getAdapter().getCount());

        grid.getChildAt(0).performClick();
        hidden_P_Acitvity hiddenPreview = open(hidden_P_Acitvity.class, shadowOf(hidden).getNextStartedActivity());
        List<File> before = new ArrayList<>(HiddenActivity.h_list);
        hiddenPreview.findViewById(R.id.t_del).performClick();
        // Deleting the first hidden file removes it outright.
        assertFalse(before.get(0).exists());
        // The photo that moved up to index 0 is the one shown, not the one after it.
        assertEquals(before.get(1).getName().replaceAll("\\..*", ""), text(hiddenPreview, R.id.i_name));
        assertEquals(MediaStoreProvider.colour(before.get(1).getName()), shownColour(hiddenPreview, R.id.i_pager));

        // In the hidden preview t_share unhides, moving the file into the unhidden folder, and the
        // next one takes its place.
        hiddenPreview.findViewById(R.id.t_share).performClick();
        assertTrue(new File(ChangeConstants.Dir_unhidden, before.get(1).getName()).exists());
        assertEquals(before.get(2).getName().replaceAll("\\..*", ""), text(hiddenPreview, R.id.i_name));
        assertEquals(MediaStoreProvider.colour(before.get(2).getName()), shownColour(hiddenPreview, R.id.i_pager));
        // One deleted and one unhidden leave 18 of the 20.
        backOnGrid(hidden, R.id.bin_g, 18);
    }

    @Test
    public void previewsComingBackBeforeTheirGridsClose() {
        // So they do after the process was killed: the grids have not read their lists yet.
        Bin.list = null;
        HiddenActivity.h_list = null;
        AlbumActivity.imageList.clear();
        // With no list to page through, each preview must finish at once.
        assertTrue(open(Bin_P_Acitvity.class, new Intent(app, Bin_P_Acitvity.class)).isFinishing());
        assertTrue(open(hidden_P_Acitvity.class, new Intent(app, hidden_P_Acitvity.class)).isFinishing());
        assertTrue(open(GalleryPreview.class, new Intent(app, GalleryPreview.class)).isFinishing());
    }

    @Test
    public void binAndHiddenShowEmptyWhenTheirFolderCannotBeMade() throws IOException {
        // A file where each folder should be, so that it can be neither made nor read.
        File[] places = {new File(ChangeConstants.Dir_bin), new File(ChangeConstants.Dir_hidden)};
        try {
            for (File place : places) {
                // emptyFolders has already cleared the folder, so delete removes the folder
                // itself, and createNewFile returning true confirms that a plain file now stands
                // in its place.
                place.delete();
                assertTrue(place.createNewFile());
            }
            // Both grids must open and show no cells.
            assertEquals(0, ((GridView) open(Bin.class, new Intent(app, Bin.class)).findViewById(R.id.bin_g)).getCount());
            assertEquals(0, ((GridView) open(HiddenActivity.class, new Intent(app, HiddenActivity.class)).findViewById(R.id.bin_g)).getCount());
        } finally {
            // The plain files must go, or later tests would find files where their folders belong;
            // emptyFolders only clears a folder's contents.
            for (File place : places) {
                place.delete();
            }
        }
    }

    @Test
    public void theLastPhotoLeavingTheBinOrHiddenPreviewOpensTheHub() throws IOException {
        // There is a single bin file, so deleting it empties the bin and its preview hands over to
        // the hub.
        files(ChangeConstants.Dir_bin, 1);
        Bin bin = open(Bin.class, new Intent(app, Bin.class));
        ((GridView) bin.findViewById(R.id.bin_g)).getChildAt(0).performClick();
        Bin_P_Acitvity binPreview = open(Bin_P_Acitvity.class, shadowOf(bin).getNextStartedActivity());
        binPreview.findViewById(R.id.t_del).performClick();
        hubOpensOver(binPreview, R.id.i_pager);

        files(ChangeConstants.Dir_hidden, 1);
        HiddenActivity hidden = open(HiddenActivity.class, new Intent(app, HiddenActivity.class));
        ((GridView) hidden.findViewById(R.id.bin_g)).getChildAt(0).performClick();
        hidden_P_Acitvity hiddenPreview = open(hidden_P_Acitvity.class, shadowOf(hidden).getNextStartedActivity());
        // Unhiding the single hidden file, p100.png, lands it in the unhidden folder and empties
        // the hidden list.
        hiddenPreview.findViewById(R.id.t_share).performClick();
        assertTrue(new File(ChangeConstants.Dir_unhidden, "p100.png").exists());
        hubOpensOver(hiddenPreview, R.id.i_pager);
    }
}
