/*
 * Tests the photo crop and edit flow reached from the gallery preview's popup menu, with
 * Robolectric's native graphics so that bitmaps hold real pixels. Each photo test writes a 40 by
 * 30 PNG, indexes it in the in-memory media provider, opens the album and then the preview, and
 * picks Crop or Edit. Crop runs the uCrop screen by hand and feeds its result back. Edit opens
 * EditActivity, whose effect strip, text stickers and save are checked through its static frame
 * and TextActivity's static fields. The last test drives TextActivity's font, colour and alignment
 * controls directly.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import static com.drasara.diwalisms.greetingcard.Screens.idle;
import static com.drasara.diwalisms.greetingcard.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasara.diwalisms.greetingcard.MediaStoreProvider;
import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.Screens;
import com.drasara.diwalisms.greetingcard.gallery.helper.CustomTextView;
import com.drasara.diwalisms.greetingcard.gallery.helper.Effects;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Crop and edit, from GalleryPreview's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh provider with an empty
     * table.
     */
    private final MediaStoreProvider media = MediaStoreProvider.register();

    @After
    public void close() {
        Screens.closeAll();
    }

    /** A 40 x 30 photo in Photos, opened in the preview. */
    private GalleryPreview preview(String name) throws IOException {
        // The photo is 40 wide and 30 high, filled with one colour and dated 100.
        File photo = MediaStoreProvider.png(new File(Environment.getExternalStorageDirectory(), "DCIM"), name, 40, 30);
        media.addImage(photo, 100);
        // Any AsyncTask the screens start then runs to its end on the calling thread, inside
        // open().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(AlbumActivity.class, new Intent(app, AlbumActivity.class));
        return open(GalleryPreview.class, new Intent(app, GalleryPreview.class));
    }

    private static GalleryPreview menu(GalleryPreview preview, int item) {
        // Opens the popup from t_menu and calls its item listener with the chosen item; the
        // preview is returned so calls can be chained.
        preview.findViewById(R.id.t_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return preview;
    }

    /** Runs the crop screen the preview started and hands its result back. */
    private ShadowActivity crop(GalleryPreview preview) {
        // The preview must have started the crop screen for a result, with uCrop's request code.
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // Only create() is run; the result code and intent the crop screen has set by then go to
        // the preview's result handling.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).create().get();
        shadowOf(preview).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        return shadowOf(cropper);
    }

    @Test
    public void cropMakesACentredSquareAndShowsIt() throws IOException {
        GalleryPreview preview = menu(preview("wide.png"), R.id.crop);
        ShadowActivity cropper = crop(preview);
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        Uri output = UCrop.getOutput(cropper.getResultIntent());
        Bitmap square = BitmapFactory.decodeFile(output.getPath());
        // The side of the square is the shorter edge, so 40 by 30 gives 30 by 30.
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());

        // After a good crop the preview starts a screen whose data is the crop's output uri.
        Intent result = shadowOf(preview).getNextStartedActivity();
        assertEquals(output, result.getData());
        ResultActivity shown = open(ResultActivity.class, result);
        assertNotNull(((ImageView) shown.findViewById(R.id.result_image)).getDrawable());
    }

    @Test
    public void cropOfAPhotoThatIsGoneReportsTheError() throws IOException {
        GalleryPreview preview = preview("gone.png");
        // The file is deleted after its row was added, so the row still points to a path that no
        // longer exists.
        new File(Environment.getExternalStorageDirectory(), "DCIM/gone.png").delete();
        ShadowActivity cropper = crop(menu(preview, R.id.crop));
        assertEquals(UCrop.RESULT_ERROR, cropper.getResultCode());
        // The toast shows the message of the error that uCrop put into the result intent.
        assertEquals(UCrop.getError(cropper.getResultIntent()).getMessage(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the 20 numbers of the view's colour matrix, or null when it has no filter; any
     * filter present is taken to be a ColorMatrixColorFilter.
     */
    private static float[] matrix(ImageView view) {
        if (view.getColorFilter() == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void theTwentyTwoEffectPreviewsAllLookDifferent() throws IOException {
        GalleryPreview preview = menu(preview("strip.png"), R.id.edit);
        EditActivity editor = open(EditActivity.class, shadowOf(preview).getNextStartedActivity());
        RecyclerView strip = editor.findViewById(R.id.effect_list);
        RecyclerView.Adapter adapter = strip.getAdapter();
        Set<String> looks = new HashSet<>();
        for (int n = 0; n < adapter.getItemCount(); n++) {
            // Each item is bound to a new holder made by the adapter, so items that are off screen
            // are checked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, 0);
            adapter.bindViewHolder(holder, n);
            looks.add(Arrays.toString(matrix(holder.itemView.findViewById(R.id.erv_effect))));
        }
        // Twenty-two different strings, one of them "null", mean that one item has no filter and
        // the other 21 have matrices that all differ.
        assertEquals(22, looks.size());
        assertTrue(looks.contains("null"));
    }

    private static void touch(CustomTextView sticker, int action, float x, float y) {
        // Down time and event time are both now and the meta state is 0; dispatchTouchEvent lets
        // the sticker's own touch handling run.
        sticker.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Types a text in TextActivity, opened from the editor, and presses OK. */
    private CustomTextView addText(EditActivity editor, String text) {
        editor.findViewById(R.id.edit_text).performClick();
        TextActivity texts = open(TextActivity.class, shadowOf(editor).getNextStartedActivity());
        ((EditText) texts.findViewById(R.id.ed_text)).setText(text);
        // OK must finish the text screen, and the idle that follows lets the editor add the
        // sticker.
        texts.findViewById(R.id.btn_ok).performClick();
        assertTrue(texts.isFinishing());
        idle();
        // The new sticker is taken as the last child of the editor's static frame.
        return (CustomTextView) EditActivity.frl.getChildAt(EditActivity.frl.getChildCount() - 1);
    }

    @Test
    public void editAppliesAnEffectAddsTextStickersAndSaves() throws IOException {
        GalleryPreview preview = menu(preview("edit.png"), R.id.edit);
        EditActivity editor = open(EditActivity.class, shadowOf(preview).getNextStartedActivity());
        RecyclerView effects = editor.findViewById(R.id.effect_list);
        assertEquals(22, effects.getAdapter().getItemCount());
        ImageView picture = editor.findViewById(R.id.edit_image);
        // Position 2 is compared with Effects.applyEffect2 applied to a bare ImageView. The
        // matrices are compared as strings, so a null on either side still compares.
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        ImageView sample = new ImageView(app);
        Effects.applyEffect2(sample);
        assertEquals(Arrays.toString(matrix(sample)), Arrays.toString(matrix(picture)));

        // frl is static and can already hold other children, so counts are taken relative to this
        // start.
        int before = EditActivity.frl.getChildCount();
        CustomTextView first = addText(editor, "Happy");
        CustomTextView second = addText(editor, "Diwali");
        assertEquals(before + 2, EditActivity.frl.getChildCount());
        // The sticker added last is the one in edit mode.
        assertSame(second, TextActivity.mCurrentView);

        // A tap on the sticker that is not being edited moves edit mode to it.
        float left = (EditActivity.frl.getWidth() - TextActivity.textBitmap.getWidth()) / 2f;
        // left and top are the corner of a sticker bitmap centred in the frame. Both stickers
        // start there and overlap, so the events are sent to first directly.
        float top = (EditActivity.frl.getHeight() - TextActivity.textBitmap.getHeight()) / 2f;
        touch(first, MotionEvent.ACTION_DOWN, left + 5, top + 5);
        touch(first, MotionEvent.ACTION_UP, left + 5, top + 5);
        assertSame(first, TextActivity.mCurrentView);

        // Dragged 40 px right, its delete handle goes along.
        touch(first, MotionEvent.ACTION_DOWN, left + 5, top + 5);
        touch(first, MotionEvent.ACTION_MOVE, left + 45, top + 5);
        touch(first, MotionEvent.ACTION_UP, left + 45, top + 5);
        // After the 40 px move this tap lands on the sticker's new top-left corner (left + 40,
        // top); the sticker leaving the frame shows that the delete handle was hit there.
        touch(first, MotionEvent.ACTION_DOWN, left + 40, top);
        assertEquals(before + 1, EditActivity.frl.getChildCount());
        assertEquals(-1, EditActivity.frl.indexOfChild(first));

        editor.findViewById(R.id.edit_save).performClick();
        // The toast reads "Saved to " followed by the path, which is turned back into a file.
        File saved = new File(ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edited"), saved.getParentFile());
        // The saved image is as wide as the frame, so the frame is drawn at its own size.
        assertEquals(EditActivity.frl.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void textScreenSetsFontColourAndAlignment() {
        TextActivity texts = open(TextActivity.class, new Intent(app, TextActivity.class));
        EditText text = texts.findViewById(R.id.ed_text);
        // This button shows the font list.
        texts.findViewById(R.id.btn_ed_text).performClick();
        RecyclerView fonts = texts.findViewById(R.id.rsv_text);
        assertTrue(fonts.isShown());
        idle();
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // assertSame needs the very Typeface object that ResourcesCompat returns for font2.
        assertSame(ResourcesCompat.getFont(texts, R.font.font2), text.getTypeface());

        texts.findViewById(R.id.btn_color).performClick();
        // Opening the colours hides the font list.
        assertTrue(!fonts.isShown());
        RecyclerView colours = texts.findViewById(R.id.rsv_color);
        idle();
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Colour row 3 sets colour c4 on the text.
        assertEquals(texts.getColor(R.color.c4), text.getCurrentTextColor());

        View align = texts.findViewById(R.id.btn_line);
        // The label beside the align button, its parent's second child, reads the align string.
        assertEquals(texts.getString(R.string.align), ((TextView) ((ViewGroup) align.getParent()).getChildAt(1)).getText().toString());
        // Each press moves to the next alignment: centre, right, then left. The mask drops the
        // vertical gravity bits, so only the horizontal part is compared.
        int[] cycle = {Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT};
        for (int gravity : cycle) {
            texts.findViewById(R.id.btn_line).performClick();
            assertEquals(gravity, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }
}
