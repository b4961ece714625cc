/*
 * Robolectric tests that open HomeActivity, tap its menu entries and check the screens they start:
 * the greeting card grid and gallery, the messages per language, the status rows, the information
 * screen with its ad dialog, the dates, and the share and rate entries. Each test gets a new
 * HomeActivity from the field initializer and ends with Screens.closeAll. Several tests pass the
 * intent that click returns to Screens.open to build the next screen. They then read its views
 * through small helpers that find the page a pager or list currently shows.
 */
package com.drasara.diwalisms.greetingcard;

import static com.drasara.diwalisms.greetingcard.Screens.idle;
import static com.drasara.diwalisms.greetingcard.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.drasara.diwalisms.greetingcard.gallery.util.PreferenceUtil;
import com.drasara.diwalisms.greetingcard.ui.CalenderActivity;
import com.drasara.diwalisms.greetingcard.ui.Diwali_Information;
import com.drasara.diwalisms.greetingcard.ui.FullStatusActivity;
import com.drasara.diwalisms.greetingcard.ui.GalleryView;
import com.drasara.diwalisms.greetingcard.ui.GreetingCardActivity;
import com.drasara.diwalisms.greetingcard.ui.HomeActivity;
import com.drasara.diwalisms.greetingcard.ui.SmsCategoryActivity;
import com.drasara.diwalisms.greetingcard.ui.StatusActivity;

import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Diwali part, from HomeActivity's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DiwaliTest {

    /**
     * JUnit builds a new instance for every test method, so this initializer opens a separate
     * HomeActivity for each test.
     */
    private final HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Clicks a home entry and returns the intent it started. */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        idle();
        // getNextStartedActivity hands back the next intent started from home and removes it from
        // the queue, so each click returns its own intent, or null when the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    @Test
    public void homeMenuOpensEachScreen() {
        idle();
        // Each click consumes one started intent, so the five checks read the five taps' intents
        // in turn.
        assertEquals(GreetingCardActivity.class.getName(), click(R.id.tv_greetingcard).getComponent().getClassName());
        assertEquals(SmsCategoryActivity.class.getName(), click(R.id.tv_message).getComponent().getClassName());
        assertEquals(StatusActivity.class.getName(), click(R.id.tv_stauts).getComponent().getClassName());
        assertEquals(Diwali_Information.class.getName(), click(R.id.tvdiwali_info).getComponent().getClassName());
        assertEquals(CalenderActivity.class.getName(), click(R.id.tvDiwaliDates).getComponent().getClassName());
    }

    @Test
    public void greetingCardOpensTheSameCardAndPagesThroughAll() {
        GreetingCardActivity grid = open(GreetingCardActivity.class, click(R.id.tv_greetingcard));
        RecyclerView cards = grid.findViewById(R.id.rvGreetings);
        // The grid holds 50 cards in two staggered columns, and the gallery pager below must hold
        // the same 50.
        assertEquals(50, cards.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) cards.getLayoutManager()).getSpanCount());

        // Tapping the card at adapter position 3 must pass 3 as the "index" extra, which the
        // gallery then opens on.
        cards.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("index", -1));

        GalleryView gallery = open(GalleryView.class, intent);
        ViewPager pager = gallery.findViewById(R.id.vpGallery);
        assertEquals(50, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // Resource names count from 1 while positions count from 0, so position 3 shows
        // diwali_greetings_4 and, after the move, position 4 shows diwali_greetings_5.
        assertEquals(R.drawable.diwali_greetings_4, shownCard(gallery, pager));

        pager.setCurrentItem(4);
        idle();
        assertEquals(R.drawable.diwali_greetings_5, shownCard(gallery, pager));
    }

    private static int shownCard(FragmentActivity activity, ViewPager pager) {
        // The fragment manager also holds the pager's neighbouring pages, so the page is picked by
        // its "index" argument matching the current item, and the drawable's source resource is
        // read from its shadow.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("index") == pager.getCurrentItem()) {
                ImageView card = page.getView().findViewById(R.id.ivGreetings);
                return shadowOf(card.getDrawable()).getCreatedFromResId();
            }
        }
        // Resource ids are never 0, so no expected card matches when no page is found.
        return 0;
    }

    /**
     * Native graphics mode makes bitmaps decode with real pixels, which the colour comparison
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheCardOnScreenAsAnImage() throws IOException {
        MediaStoreProvider.register();
        // The gallery opens at index 7 and then moves to 8, so the share must follow the page on
        // screen rather than the starting extra; index 8 is card diwali_greetings_9.
        GalleryView gallery = open(GalleryView.class, new Intent(home, GalleryView.class).putExtra("index", 7));
        ((ViewPager) gallery.findViewById(R.id.vpGallery)).setCurrentItem(8);
        idle();
        gallery.findViewById(R.id.ivShare).performClick();

        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Bitmap sent;
        // The stream extra is a content Uri, read back through the resolver as the receiving app
        // would read it.
        try (InputStream in = gallery.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            sent = BitmapFactory.decodeStream(in);
        }
        int card = BitmapFactory.decodeResource(gallery.getResources(), R.drawable.diwali_greetings_9).getPixel(0, 0);
        int pixel = sent.getPixel(0, 0);
        // Only the top-left pixels are compared, and the summed red, green and blue differences
        // must stay under 24; a pixel off by 5 in each channel, 15 in all, still passes.
        assertTrue(Math.abs(Color.red(card) - Color.red(pixel)) + Math.abs(Color.green(card) - Color.green(pixel))
                + Math.abs(Color.blue(card) - Color.blue(pixel)) < 24);
    }

    @Test
    public void messagesListEachLanguageAndPageThroughTheTappedOne() {
        SmsCategoryActivity sms = open(SmsCategoryActivity.class, click(R.id.tv_message));
        ViewPager languages = sms.findViewById(R.id.sms_pager);
        String[] titles = {"English", "Hindi", "Gujarati", "Marathi"};
        // The arrays line up with the titles by page: page 2, Gujarati, must list as many rows as
        // diwali_gujratri has.
        int[] arrays = {R.array.diwali_english, R.array.diwali_hindi, R.array.diwali_gujratri, R.array.diwali_marathi};
        for (int page = 0; page < titles.length; page++) {
            assertEquals(titles[page], languages.getAdapter().getPageTitle(page));
            languages.setCurrentItem(page);
            idle();
            ListView list = shownList(sms, languages);
            assertEquals(array(arrays[page]).length, list.getAdapter().getCount());
        }

        languages.setCurrentItem(1);
        idle();
        ListView hindi = shownList(sms, languages);
        // performItemClick takes a row view, the position and the row id; a row freshly built for
        // position 2 is passed as the tapped one.
        hindi.performItemClick(hindi.getAdapter().getView(2, null, hindi), 2, 2);
        FullStatusActivity full = open(FullStatusActivity.class, shadowOf(sms).getNextStartedActivity());
        // The tapped language's title carries over, and the full pager opens on the tapped row
        // with every Hindi message behind it.
        assertEquals("Hindi", full.getTitle());
        ViewPager messages = full.findViewById(R.id.status_pager);
        assertEquals(array(R.array.diwali_hindi).length, messages.getAdapter().getCount());
        assertEquals(2, messages.getCurrentItem());
        assertEquals(array(R.array.diwali_hindi)[2], pageText(messages));

        messages.setCurrentItem(3);
        idle();
        assertEquals(array(R.array.diwali_hindi)[3], pageText(messages));
    }

    private static ListView shownList(FragmentActivity activity, ViewPager pager) {
        // For a position the pager already holds, FragmentPagerAdapter.instantiateItem returns the
        // existing fragment, so this reads the list on screen without building a new page.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.list1);
    }

    /** The text of the page the pager shows, as its adapter builds it. */
    private static String pageText(ViewPager pager) {
        // Passing a fresh ViewPager as the container keeps whatever the adapter adds out of the
        // pager under test.
        View page = (View) pager.getAdapter().instantiateItem(new ViewPager(pager.getContext()), pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.tv_custompager)).getText().toString();
    }

    @Test
    public void statusesShowInColouredRows() {
        StatusActivity status = open(StatusActivity.class, click(R.id.tv_stauts));
        ListView list = status.findViewById(R.id.status_list);
        String[] texts = array(R.array.status_list);
        String[] colours = array(R.array.quote_color);
        assertEquals(texts.length, list.getAdapter().getCount());
        for (int row = 0; row < texts.length; row++) {
            TextView text = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_stauts);
            assertEquals(texts[row], text.getText().toString());
            // Colours repeat down the rows: with five colours, row 7 takes colours[7 % 5], the
            // third one. The text view's background must be a ColorDrawable of that colour.
            assertEquals(Color.parseColor(colours[row % colours.length]), ((ColorDrawable) text.getBackground()).getColor());
        }
    }

    @Test
    public void informationShowsTheAdDialogAtMostFourTimes() {
        PreferenceUtil prefs = PreferenceUtil.getInstance(home);
        // Starting the counter at 3 leaves room for one more dialog: the first tap shows it and
        // raises the count to 4, and the second finds the limit reached.
        prefs.setFAdsShown(3);
        Intent info = click(R.id.tvdiwali_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(4, prefs.getFAdsShown());
        // The stand-in's load answers "no fill", which closes the dialog.
        assertFalse(dialog.isShowing());

        // Clearing the shadow's record means that any dialog found next came from the second tap.
        ShadowDialog.reset();
        click(R.id.tvdiwali_info);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(4, prefs.getFAdsShown());

        // The first tap still started the information screen despite the dialog, and that intent
        // opens it here.
        Diwali_Information screen = open(Diwali_Information.class, info);
        assertTrue(((TextView) screen.findViewById(R.id.tvDiwaliInfo)).getText().toString().contains("festival of lights"));
    }

    @Test
    public void datesFollowThePickedYear() {
        CalenderActivity dates = open(CalenderActivity.class, click(R.id.tvDiwaliDates));
        Spinner years = dates.findViewById(R.id.spin);
        ListView days = dates.findViewById(R.id.listview);
        // Before any pick, the spinner shows a preset year, and row 2 already holds its date text.
        assertEquals("2020", years.getSelectedItem());
        assertEquals("15th-Nov (Sun)", dayText(days, 2));

        String[][] expected = {{"0", "11th-Nov (Wed)"}, {"3", "7th-Nov (Wed)"}, {"8", "12th-Nov (Sun)"}};
        for (String[] year : expected) {
            // The first string of each pair is a spinner position; every year still lists 6 rows,
            // and row 2's text must follow the pick.
            years.setSelection(Integer.parseInt(year[0]));
            idle();
            assertEquals(6, days.getAdapter().getCount());
            assertEquals(year[1], dayText(days, 2));
        }
        // Row 2's label is compared exactly, trailing spaces included.
        assertEquals("Diwali:           ", ((TextView) days.getAdapter().getView(2, null, days).findViewById(R.id.textView2)).getText());
    }

    private static String dayText(ListView days, int row) {
        return ((TextView) days.getAdapter().getView(row, null, days).findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Intent share = click(R.id.tvShareapp);
        // Share app sends plain text whose body is the store page for this package.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.drasara.diwalisms.greetingcard",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrSaysItCannot() {
        // With activity checking on, Robolectric refuses to start an intent that nothing resolves,
        // so the first tap records no start and must show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.tvRateus));
        assertEquals("Can't load play store", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drasara.diwalisms.greetingcard"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Main";
        // Registering a resolver for the market intent lets the second tap start it, and the
        // started intent must carry the same market Uri.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals(market.getData(), click(R.id.tvRateus).getData());
    }
}
