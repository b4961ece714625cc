/*
 * Drives the gallery's video screens in Robolectric against the in-memory media provider. Each
 * test seeds four videos, three in bucket "1" (Trips) and one in bucket "2" (Family), then opens
 * the hub and the Trips card. The tests check the list's sort orders, its name filter, the chain
 * of playback, the row menu and the actions on a multi-selection. Helpers read row names from
 * laid-out view holders, build the options menu on demand, type into the search view and wait for
 * the background filter, and click views by their visible text.
 */
package com.drasara.diwalisms.greetingcard;

import static com.drasara.diwalisms.greetingcard.Screens.idle;
import static com.drasara.diwalisms.greetingcard.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.gallery.model.MediaQuery;
import com.drasara.diwalisms.greetingcard.gallery.model.VideoItem;
import com.drasara.diwalisms.greetingcard.gallery.ui.MainActivity;
import com.drasara.diwalisms.greetingcard.gallery.ui.videolist_activity;
import com.drasara.diwalisms.greetingcard.gallery.ui.videoplayer_activity;
import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The videos: a folder card of the gallery's hub, its video list, the player and the row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own provider and an
     * empty table.
     */
    private final MediaStoreProvider media = MediaStoreProvider.register();

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Writes a 16-byte file under Movies/<bucket> and registers it with the given metadata. The
     * stored size is the argument, not the file's real length, so the size orders depend only on
     * the numbers below.
     */
    private void video(String bucketId, String bucket, String name, long date, long durationMs, long size) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        media.addVideo(file, bucketId, bucket, date, durationMs, size);
    }

    @Before
    public void videos() throws IOException {
        // In Trips the dates are beach 300, arrival 200, Camp 100; durations Camp 9000, beach
        // 5000, arrival 1000; sizes arrival 300, beach 200, Camp 100. Camp's capital letter checks
        // that name orders ignore case.
        video("1", "Trips", "beach.mp4", 300, 5000, 200);
        video("1", "Trips", "Camp.mp4", 100, 9000, 100);
        video("1", "Trips", "arrival.mp4", 200, 1000, 300);
        video("2", "Family", "home.mp4", 400, 2000, 50);
        // Sort code 0 lists the newest first, the order the first assertions expect.
        PreferenceUtil.getInstance(app).saveSortOrder(0);
    }

    /** The hub, then the Trips card. */
    private videolist_activity trips() {
        MainActivity hub = open(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView folders = hub.findViewById(R.id.folder_list);
        // Two buckets give two folder cards, and Trips is at position 1 with its three videos.
        assertEquals(2, folders.getAdapter().getItemCount());
        View card = folders.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Trips", ((TextView) card.findViewById(R.id.gallery_title)).getText());
        assertEquals("3", ((TextView) card.findViewById(R.id.gallery_count)).getText());
        // The click only records the started intent; open() then checks that the intent targets
        // the list screen and starts it.
        card.findViewById(R.id.card_view).performClick();
        return open(videolist_activity.class, shadowOf(hub).getNextStartedActivity());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this relies
     * on every row fitting on screen.
     */
    private static List<String> names(videolist_activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static Menu menu(videolist_activity activity) {
        // A new menu is filled by the activity on each call, so its checked states show what the
        // activity holds now.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void folderListsItsVideosInEachSortOrderAndFiltersByName() throws Exception {
        videolist_activity trips = trips();
        assertEquals("Trips", trips.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("beach.mp4", "arrival.mp4", "Camp.mp4"), names(trips));

        // Menu ids appear in the order of their saved sort codes, and orders[i] is the row order
        // expected for code i. Code 2 gives Camp 9000, beach 5000, arrival 1000 by duration. Code
        // 6 gives arrival 300, beach 200, Camp 100 by size.
        int[] items = {R.id.dnf, R.id.dof, R.id.dulf, R.id.dusf, R.id.faz, R.id.fza, R.id.slf, R.id.ssf};
        String[][] orders = {
                {"beach.mp4", "arrival.mp4", "Camp.mp4"}, {"Camp.mp4", "arrival.mp4", "beach.mp4"},
                {"Camp.mp4", "beach.mp4", "arrival.mp4"}, {"arrival.mp4", "beach.mp4", "Camp.mp4"},
                {"arrival.mp4", "beach.mp4", "Camp.mp4"}, {"Camp.mp4", "beach.mp4", "arrival.mp4"},
                {"arrival.mp4", "beach.mp4", "Camp.mp4"}, {"Camp.mp4", "beach.mp4", "arrival.mp4"}};
        // Counting down from code 7 makes the first pick differ from the saved code 0, so each
        // check of the saved code shows the pick was stored.
        for (int code = orders.length - 1; code >= 0; code--) {
            trips.onOptionsItemSelected(menu(trips).findItem(items[code]));
            idle();
            assertEquals(Arrays.asList(orders[code]), names(trips));
            assertEquals(code, PreferenceUtil.getInstance(app).getSortOrder());
        }

        // Picking code 5 and then opening the hub and the card again shows that both the checked
        // item and the Z to A order come back from the saved preference.
        trips.onOptionsItemSelected(menu(trips).findItem(R.id.fza));
        videolist_activity again = trips();
        assertTrue(menu(again).findItem(R.id.fza).isChecked());
        assertEquals(Arrays.asList(orders[5]), names(again));

        // The filter works on a thread of its own; the rows on screen change only once it publishes.
        RecyclerView.Adapter<?> rows = ((RecyclerView) again.findViewById(R.id.recv)).getAdapter();
        // performFiltering is protected, so it is reached by reflection and run directly on the
        // test thread; its result is discarded and never published.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        perform.invoke(((Filterable) rows).getFilter(), "C");
        assertEquals(3, rows.getItemCount());
        search(again, "C");
        // "C" keeps Camp and beach but drops arrival, which shows matching ignores case; the kept
        // rows stay in Z to A order.
        assertEquals(Arrays.asList("Camp.mp4", "beach.mp4"), names(again));
        search(again, "");
        assertEquals(3, names(again).size());
    }

    private static void search(videolist_activity activity, String query) throws InterruptedException {
        // setQuery with submit false only changes the text, and the assertions after each call
        // show that this change alone drives the filter.
        SearchView search = (SearchView) menu(activity).findItem(R.id.search).getActionView();
        search.setQuery(query, false);
        // The filter runs on its own thread and hands its result to the main looper.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms of real sleep plus one second of looper time each give the
            // filter thread time to post and the main looper time to deliver the result.
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void tapPlaysFromThatVideoOnThenTheNext() throws IOException {
        videolist_activity trips = trips();
        RecyclerView rows = trips.findViewById(R.id.recv);
        // In date order, row 1 is arrival.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(trips).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("position", -1));

        videoplayer_activity player = open(videoplayer_activity.class, play);
        VideoView video = player.findViewById(R.id.video_view);
        assertTrue(shadowOf(video).getVideoPath().endsWith("arrival.mp4"));
        assertEquals("arrival.mp4", player.getTitle());
        // When arrival ends, playback moves to Camp at position 2; when that last video ends, the
        // player finishes instead of going on.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(video).getVideoPath().endsWith("Camp.mp4"));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    private static void rowMenu(videolist_activity activity, int row, int item) {
        RecyclerView rows = activity.findViewById(R.id.recv);
        // Tapping the row's extra view opens its popup, and the popup's item listener is then
        // called directly with the chosen item.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.extra).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /**
     * Presses the positive button of the newest dialog, then idles so that the delete and the list
     * refresh it starts get to run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void rowMenuSharesShowsPropertiesAndDeletesThoughAFilterIsOn() throws Exception {
        videolist_activity trips = trips();
        rowMenu(trips, 0, R.id.share);
        // The share goes out wrapped in a chooser, whose EXTRA_INTENT is the share intent itself.
        Intent share = shadowOf(trips).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals("beach.mp4", share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream uri is opened through the resolver; 16 is the number of bytes video() wrote.
        try (InputStream in = trips.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(16, in.readAllBytes().length);
        }

        rowMenu(trips, 0, R.id.properties);
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("beach.mp4", ((TextView) properties.findViewById(R.id.name)).getText());
        // beach lasts 5000 ms, which is shown as 00:05.
        assertEquals("00:05", ((TextView) properties.findViewById(R.id.duration)).getText());
        assertTrue(((TextView) properties.findViewById(R.id.location)).getText().toString().endsWith("Trips/beach.mp4"));

        // With this filter, row 0 is beach, the only name that contains "each".
        search(trips, "each");
        rowMenu(trips, 0, R.id.delete);
        confirm();
        // Deleting from the filtered list leaves it empty; clearing the filter shows the other two
        // in date order.
        assertEquals(0, names(trips).size());
        search(trips, "");
        assertEquals(Arrays.asList("arrival.mp4", "Camp.mp4"), names(trips));
        // Three of the four video rows remain, Family's included, and the provider's delete has
        // removed beach's file.
        assertEquals(3, media.count("video"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Movies/Trips/beach.mp4").exists());
    }

    /** Long press on the first row, a tap on the others, then an action of the selection bar. */
    private static void select(videolist_activity activity, String action, int... rows) {
        RecyclerView list = activity.findViewById(R.id.recv);
        // rows[0] must be given: its long press starts the selection, and each later row is added
        // by a plain tap.
        list.findViewHolderForAdapterPosition(rows[0]).itemView.performLongClick();
        idle();
        for (int i = 1; i < rows.length; i++) {
            list.findViewHolderForAdapterPosition(rows[i]).itemView.performClick();
        }
        // The action is found anywhere in the window by its shown text, such as Play or Delete.
        clickText(activity.getWindow().getDecorView(), action);
        idle();
    }

    /**
     * A depth-first walk clicks the first shown TextView whose text equals the given text, and the
     * true it returns stops the walk.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        // The loop condition also guards the cast, so a leaf that is not a ViewGroup ends the
        // search with false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void longPressSelectsSeveralToPlayOrDeleteThoughAFilterIsOn() throws InterruptedException {
        videolist_activity trips = trips();
        // In date order, rows 0 and 2 are beach and Camp, and the list in the play intent keeps
        // them in that order.
        select(trips, "Play", 0, 2);
        List<VideoItem> played = (List<VideoItem>) shadowOf(trips).getNextStartedActivity().getSerializableExtra("list");
        assertEquals("beach.mp4", played.get(0).getDISPLAY_NAME());
        assertEquals("Camp.mp4", played.get(1).getDISPLAY_NAME());

        // "c" keeps beach and Camp, which then sit at rows 0 and 1.
        search(trips, "c");
        assertEquals(Arrays.asList("beach.mp4", "Camp.mp4"), names(trips));
        select(trips, "Delete", 0, 1);
        confirm();
        assertEquals(0, names(trips).size());
        search(trips, "");
        assertEquals(Arrays.asList("arrival.mp4"), names(trips));
        // Reading bucket 1 with sort code 0 through MediaQuery shows the rows are gone from the
        // provider, not only from the screen.
        List<VideoItem> left = new MediaQuery(app).getAllVideo("1", 0);
        assertEquals(1, left.size());
        assertEquals("arrival.mp4", left.get(0).getDISPLAY_NAME());
        // Only arrival.mp4 remains in Trips' folder on disk.
        assertEquals(Arrays.asList("arrival.mp4"), Arrays.asList(new File(Environment.getExternalStorageDirectory(), "Movies/Trips").list()));
    }
}
