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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Jobs 10 to 16, 19 and 20: the gallery from CenterActivity, its hub, photos, preview, bin and
 * hidden photos.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private final MediaStoreProvider media = MediaStoreProvider.register();
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Before
    public void emptyFolders() {
        for (String dir : new String[]{ChangeConstants.Dir_bin, ChangeConstants.Dir_hidden, ChangeConstants.Dir_restore, ChangeConstants.Dir_unhidden}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startAsksForStorageThenWaitsForTheAdAndOpensTheGallery() {
        CenterActivity center = open(CenterActivity.class, new Intent(app, CenterActivity.class));
        center.findViewById(R.id.llstart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(center).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(center).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(STORAGE);
        center.findViewById(R.id.llstart).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idle();
        assertFalse(wait.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAndPrivacyAndMoreAppsFromTheStartScreen() {
        CenterActivity center = open(CenterActivity.class, new Intent(app, CenterActivity.class));
        assertEquals(Uri.parse("market://details?id=com.drasara.diwalisms.greetingcard"), clickFor(center, R.id.rate1).getData());
        assertEquals(PrivacyActivity.class.getName(), clickFor(center, R.id.prv1).getComponent().getClassName());
        assertEquals("play.google.com", clickFor(center, R.id.more1).getData().getHost());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(null, clickFor(center, R.id.prv1));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, clickFor(center, R.id.more1));

        PrivacyActivity privacy = open(PrivacyActivity.class, new Intent(app, PrivacyActivity.class));
        assertTrue(text(privacy, R.id.txtPrivcy).startsWith("Privacy Policy"));
    }

    @Test
    public void hubOpensPhotosHiddenAndBin() {
        MainActivity hub = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(AlbumActivity.class.getName(), clickFor(hub, R.id.photos).getComponent().getClassName());
        assertEquals(HiddenActivity.class.getName(), clickFor(hub, R.id.hidden_photos).getComponent().getClassName());
        assertEquals(Bin.class.getName(), clickFor(hub, R.id.recycle_bin).getComponent().getClassName());
    }

    /** Photos taken at the given times (seconds), shown in AlbumActivity. */
    private AlbumActivity album(long... times) throws IOException {
        for (int i = 0; i < times.length; i++) {
            media.addImage(MediaStoreProvider.png(camera, "photo" + times[i] + ".png", 40 + i, 30), times[i]);
        }
        return open(AlbumActivity.class, new Intent(app, AlbumActivity.class));
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (HashMap<String, String> image : AlbumActivity.imageList) {
            paths.add(new File(image.get("path")).getName());
        }
        return paths;
    }

    @Test
    public void photosListEveryImageNewestFirstAndOpenTheTappedOne() throws IOException {
        AlbumActivity album = album(100, 300, 200);
        assertEquals(Arrays.asList("photo300.png", "photo200.png", "photo100.png"), paths());
        GridView grid = album.findViewById(R.id.galleryGridView);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        GalleryPreview preview = open(GalleryPreview.class, shadowOf(album).getNextStartedActivity());
        assertEquals("photo200", text(preview, R.id.i_name));
    }

    @Test
    public void mapComparatorOrdersByNumberNotText() {
        List<HashMap<String, String>> images = new ArrayList<>();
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
        return open(GalleryPreview.class, new Intent(app, GalleryPreview.class).putExtra("id", position));
    }

    private static void menu(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    @Test
    public void previewSwipesAndShowsDetails() throws IOException {
        album(100, 200);
        GalleryPreview preview = preview(0);
        ((ViewPager) preview.findViewById(R.id.i_page)).setCurrentItem(1);
        idle();
        assertEquals("photo100", text(preview, R.id.i_name));

        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("photo100.png", ((TextView) details.findViewById(R.id.f_name)).getText().toString());
        assertEquals("30x40", ((TextView) details.findViewById(R.id.f_d)).getText().toString());
        assertEquals(new File(camera, "photo100.png").getPath(), ((TextView) details.findViewById(R.id.f_p)).getText().toString());
        assertEquals(Function.converToTime("100"), ((TextView) details.findViewById(R.id.f_dt)).getText().toString());
    }

    @Test
    public void deleteMovesThePhotoToTheBinAndShowsThePreviousOne() throws IOException {
        album(100, 200, 300);
        GalleryPreview preview = preview(1);
        preview.findViewById(R.id.t_del).performClick();
        idle();
        assertTrue(new File(ChangeConstants.Dir_bin, "photo200.png").exists());
        assertFalse(new File(camera, "photo200.png").exists());
        assertEquals(2, media.count("images"));
        assertEquals(Arrays.asList("photo300.png", "photo100.png"), paths());
        assertEquals("photo300", text(preview, R.id.i_name));
        assertEquals("Put In Recycle Bin.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideMovesThePhotoAndShowsTheOneThatMovedUp() throws IOException {
        album(100, 200);
        GalleryPreview preview = preview(0);
        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.hidden);
        assertTrue(new File(ChangeConstants.Dir_hidden, "photo200.png").exists());
        assertEquals("photo100", text(preview, R.id.i_name));

        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.hidden);
        assertTrue(new File(ChangeConstants.Dir_hidden, "photo100.png").exists());
        // The last photo gone, the preview hands over to the hub.
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareAndOpenWithSendThePhoto() throws IOException {
        album(100);
        GalleryPreview preview = preview(0);
        preview.findViewById(R.id.t_share).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(new File(camera, "photo100.png").getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        preview.findViewById(R.id.t_menu).performClick();
        menu(R.id.o_w);
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("media", view.getData().getAuthority());
    }

    /** Files put in a folder, as earlier deletes or hides left them. */
    private static void files(String dir, String... names) throws IOException {
        for (String name : names) {
            MediaStoreProvider.png(new File(dir), name, 20, 20);
        }
    }

    @Test
    public void binListsItsPhotosThenDeletesAndRestores() throws IOException {
        files(ChangeConstants.Dir_bin, "a.png", "b.jpg");
        Bin bin = open(Bin.class, new Intent(app, Bin.class));
        GridView grid = bin.findViewById(R.id.bin_g);
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(0).performClick();
        Bin_P_Acitvity binPreview = open(Bin_P_Acitvity.class, shadowOf(bin).getNextStartedActivity());
        File first = Bin.list.get(0);
        File second = Bin.list.get(1);
        binPreview.findViewById(R.id.t_del).performClick();
        assertFalse(first.exists());
        assertEquals(second.getName().replaceAll("\\..*", ""), text(binPreview, R.id.i_name));

        binPreview.findViewById(R.id.t_share).performClick();
        assertTrue(new File(ChangeConstants.Dir_restore, second.getName()).exists());
        assertFalse(second.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(binPreview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenListsItsPhotosThenDeletesAndUnhides() throws IOException {
        files(ChangeConstants.Dir_hidden, "a.png", "b.png", "c.png");
        HiddenActivity hidden = open(HiddenActivity.class, new Intent(app, HiddenActivity.class));
        GridView grid = hidden.findViewById(R.id.bin_g);
        assertEquals(3, grid.getAdapter().getCount());

        grid.getChildAt(0).performClick();
        hidden_P_Acitvity hiddenPreview = open(hidden_P_Acitvity.class, shadowOf(hidden).getNextStartedActivity());
        List<File> before = new ArrayList<>(HiddenActivity.h_list);
        hiddenPreview.findViewById(R.id.t_del).performClick();
        assertFalse(before.get(0).exists());
        // The photo that moved up to index 0 is the one shown, not the one after it.
        assertEquals(before.get(1).getName().replace(".png", ""), text(hiddenPreview, R.id.i_name));

        hiddenPreview.findViewById(R.id.t_share).performClick();
        assertTrue(new File(ChangeConstants.Dir_unhidden, before.get(1).getName()).exists());
        assertEquals(before.get(2).getName().replace(".png", ""), text(hiddenPreview, R.id.i_name));
    }
}
