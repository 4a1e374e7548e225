/*
 * Robolectric tests that open PhotoShapeFrameActivity on a generated 200×100 red photo with the
 * Mask extra, then drive its cards, sticker gestures, long-press menu, save menu item and back-key
 * dialogs. open blocks until the main image reports ready and the blur layer holds a bitmap, since
 * every test reads those. The tests read the activity's own fields (mainImage, blurImage,
 * overlayImage, maskLayout, stickerLayout, stickers, screenHeight). They lean on TestSupport to
 * make photos, tap grid cells, answer the picker, render views and run frames. Colours are
 * compared with TestSupport.near rather than with exact equality.
 */
package com.belronex.goblin.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.belronex.goblin.sword.edit.FilterActivity;
import com.belronex.goblin.sword.new_sticker.StickerView;
import com.jess.ui.TwoWayGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    String path;
    PhotoShapeFrameActivity editor;
    /**
     * The editor's two grids: each card shows its choices in categories, and picking a set shows
     * that set's entries in items.
     */
    TwoWayGridView categories, items;

    @Before
    public void open() throws Exception {
        path = TestSupport.photo("photo", Color.RED, 200, 100);
        // This is the same "Path" key that MainActivity uses; R.drawable.st_1_1 is passed as the
        // mask.
        editor = Robolectric.buildActivity(PhotoShapeFrameActivity.class,
                new Intent().putExtra("Path", path).putExtra("Mask", R.drawable.st_1_1)).setup().get();
        categories = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTCatagory);
        items = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTItem);
        TestSupport.waitFor(editor, () -> editor.mainImage.isReady() && TestSupport.hasBitmap(editor.blurImage));
    }

    /**
     * Valid only while the blur layer shows a bitmap drawable; a chosen colour goes to its
     * background instead.
     */
    Bitmap blurBitmap() {
        return ((BitmapDrawable) editor.blurImage.getDrawable()).getBitmap();
    }

    @Test
    public void thePhotoIsMaskedOverItsBlurredCopy() {
        assertEquals(200, editor.mainImage.getSWidth());
        // The blur copy is a fifth of the photo's size: 200 wide gives 40, and the reblur later
        // turns an 80-wide photo into 16, so (20, 10) is the blur's centre.
        assertEquals(40, blurBitmap().getWidth());
        assertTrue(TestSupport.near(Color.RED, blurBitmap().getPixel(20, 10)));
        Bitmap masked = TestSupport.render(editor.maskLayout);
        int cx = masked.getWidth() / 2, cy = masked.getHeight() / 2;
        assertTrue(TestSupport.near(Color.RED, masked.getPixel(cx, cy)));
        // Inside the photo but outside the star-shaped mask.
        assertEquals(0, Color.alpha(masked.getPixel(cx - 90, cy + 45)));
    }

    @Test
    public void backgroundCardFillsTheBackgroundLayer() throws Exception {
        // Card 1 is the background card; its category order follows AllStaticData: 0 gallery, 1
        // colour, 2 set one, 3 set two.
        editor.findViewById(R.id.card_view_unselect1).performClick();
        TestSupport.tap(categories, 2);
        assertEquals(View.VISIBLE, items.getVisibility());
        TestSupport.tap(items, 1);
        assertTrue(TestSupport.near(0xFF4FC3F7, blurBitmap().getPixel(5, 5)));

        // back hides the items grid and shows the categories again.
        editor.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, items.getVisibility());
        TestSupport.tap(categories, 3);
        TestSupport.tap(items, 0);
        assertTrue(TestSupport.near(0xFFF48FB1, blurBitmap().getPixel(5, 5)));

        TestSupport.tap(categories, 1);
        // The colour dialog is a fragment tagged "d"; pending transactions are run so that it can
        // be found and its view exists.
        editor.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        // Setting slider child 2 to 200 and clicking button child 5 yields rgb(200, 0, 0), so that
        // slider drives red and the others stay at 0.
        ViewGroup sliders = (ViewGroup) picker.getView();
        ((SeekBar) sliders.getChildAt(2)).setProgress(200);
        ((Button) sliders.getChildAt(5)).performClick();
        // A chosen colour lands on the blur layer's background, not on its image.
        assertEquals(Color.rgb(200, 0, 0), ((ColorDrawable) editor.blurImage.getBackground()).getColor());

        // Category 0 asks the picker for a file; the new blur bitmap keeps the source's 60 px
        // width rather than a fifth of it.
        String other = TestSupport.photo("other", Color.YELLOW, 60, 60);
        TestSupport.tap(categories, 0);
        TestSupport.pick(other);
        TestSupport.waitFor(editor, () -> TestSupport.hasBitmap(editor.blurImage) && blurBitmap().getWidth() == 60);
        assertTrue(TestSupport.near(Color.YELLOW, blurBitmap().getPixel(30, 30)));
    }

    @Test
    public void overlayCardSetsAndClearsTheOverlay() {
        // Card 2 is the overlay card; set one, item 1 becomes the overlay image.
        editor.findViewById(R.id.card_view_unselect2).performClick();
        TestSupport.tap(categories, 2);
        TestSupport.tap(items, 1);
        Bitmap overlay = ((BitmapDrawable) editor.overlayImage.getDrawable()).getBitmap();
        assertTrue(TestSupport.near(0xFF2196F3, overlay.getPixel(5, 5)));

        editor.findViewById(R.id.back).performClick();
        // Category 0 is the no-overlay choice: it still sets a bitmap, fully transparent at (0,
        // 0).
        TestSupport.tap(categories, 0);
        overlay = ((BitmapDrawable) editor.overlayImage.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(overlay.getPixel(0, 0)));
    }

    MotionEvent touch(int action, float x, float y) {
        // The activity's hit test shifts window positions by the centred sticker layout's offset.
        float top = editor.screenHeight / 2 - editor.stickerLayout.getHeight() / 2;
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y + top, 0);
    }

    /**
     * Only one MOVE, straight to the target, so a drag's offset, scale ratio and angle all come
     * from a single step.
     */
    void drag(float fromX, float fromY, float toX, float toY) throws Exception {
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        TestSupport.frame(editor);
    }

    @Test
    public void stickersAreAddedFocusedMovedScaledAndDeleted() throws Exception {
        // Card 3 is the sticker card; category 4 is the fifth set, and each item tap adds one
        // sticker.
        editor.findViewById(R.id.card_view_unselect3).performClick();
        TestSupport.tap(categories, 4);
        TestSupport.tap(items, 0);
        TestSupport.frame(editor);
        StickerView first = editor.stickers.get(0);
        RectF start = first.getContentRect();
        // Dragging from the content centre focuses the sticker and moves it 80 px left, checked to
        // within 1 px.
        drag(start.centerX(), start.centerY(), start.centerX() - 80, start.centerY());
        assertTrue(first.isFocusable());
        assertEquals(start.left - 80, first.getContentRect().left, 1);

        TestSupport.tap(items, 1);
        TestSupport.frame(editor);
        StickerView second = editor.stickers.get(1);
        assertEquals(2, editor.stickerLayout.getChildCount());
        // The first sticker has moved away, so the old centre now lies only on the second, which
        // takes focus while the first loses it: one focused sticker at a time.
        drag(start.centerX(), start.centerY(), start.centerX(), start.centerY());
        assertTrue(second.isFocusable());
        assertFalse(first.isFocusable());
        // A tap above the composition is not taken by a sticker: it reaches the backdrop, which clears focus.
        drag(160, -25, 160, -25);
        // Runs queued main-thread work before the focus check.
        ShadowLooper.idleMainLooper();
        assertFalse(second.isFocusable());

        RectF moved = first.getContentRect();
        drag(moved.centerX(), moved.centerY(), moved.centerX(), moved.centerY());
        assertTrue(first.isFocusable());
        assertFalse(second.isFocusable());
        // Starting on the bottom-right corner hits the scale handle, and pulling it 24 px further
        // out must grow the width past 1.4 times.
        drag(moved.right, moved.bottom, moved.right + 24, moved.bottom + 24);
        assertTrue(first.getContentRect().width() > moved.width() * 1.4f);

        RectF grown = first.getContentRect();
        // A down and up on the top-left corner, the delete handle, removes the sticker from the
        // layout and from the activity's list, leaving the second sticker at index 0.
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, grown.left, grown.top));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, grown.left, grown.top));
        assertEquals(1, editor.stickers.size());
        assertEquals(second, editor.stickers.get(0));
        assertEquals(1, editor.stickerLayout.getChildCount());
    }

    @Test
    public void textCardOpensTheTextScreenAndItsResultBecomesASticker() throws Exception {
        // Card 4 starts TextFormatActivity for a result instead of showing a grid.
        editor.findViewById(R.id.card_view_unselect4).performClick();
        TestSupport.waitFor(editor, () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), started.intent.getComponent().getClassName());

        // A 30×10 PNG stands for the text screen's result; it comes back as one sticker exactly 30
        // px wide, unscaled.
        Bitmap text = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        text.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        TestSupport.frame(editor);
        assertEquals(1, editor.stickers.size());
        assertEquals(30, editor.stickers.get(0).getContentRect().width(), 0);

        // Bytes that don't decode as an image add no sticker.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", new byte[]{1, 2, 3}));
        assertEquals(1, editor.stickers.size());
    }

    /** Holds a finger on the photo and taps the option at this position of the dialog. */
    void longPress(int option) throws Exception {
        // Resetting ShadowDialog makes getLatestDialog return only the long-press dialog; waiting
        // for it while the finger is down lets the long-press delay pass.
        ShadowDialog.reset();
        editor.mainImage.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0));
        TestSupport.waitFor(editor, () -> ShadowDialog.getLatestDialog() != null);
        editor.mainImage.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, option, option);
    }

    @Test
    public void longPressRotatesEditsChangesAndReblursThePhoto() throws Exception {
        // Option 3 rotates the photo by 90 degrees each time.
        longPress(3);
        assertEquals(90, editor.mainImage.getOrientation());
        longPress(3);
        assertEquals(180, editor.mainImage.getOrientation());

        // Option 0 opens FilterActivity on the current path; its "ImageUri" result, a file URI
        // string, replaces the photo, here with a 120-wide one.
        longPress(0);
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(path, edit.intent.getStringExtra("image"));
        String filtered = TestSupport.photo("filtered", Color.BLUE, 120, 100);
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(new File(filtered)).toString()));
        TestSupport.waitFor(editor, () -> editor.mainImage.isReady() && editor.mainImage.getSWidth() == 120);

        String changed = TestSupport.photo("changed", Color.GREEN, 80, 100);
        // Option 1 picks a replacement photo through the gallery.
        longPress(1);
        TestSupport.pick(changed);
        TestSupport.waitFor(editor, () -> editor.mainImage.isReady() && editor.mainImage.getSWidth() == 80);

        // Option 2 rebuilds the blur from the current photo: 80×100 gives 16×20, whose centre is
        // (8, 10).
        longPress(2);
        TestSupport.waitFor(editor, () -> TestSupport.hasBitmap(editor.blurImage) && blurBitmap().getWidth() == 16);
        assertTrue(TestSupport.near(Color.GREEN, blurBitmap().getPixel(8, 10)));
    }

    @Test
    public void saveWritesTheCompositionAnnouncesItAndOpensTheShareScreen() throws Exception {
        File folder = TestSupport.saveFolder();
        editor.findViewById(R.id.card_view_unselect1).performClick();
        TestSupport.tap(categories, 2);
        TestSupport.tap(items, 0);
        TestSupport.frame(editor);
        shadowOf(editor).clickMenuItem(R.id.save);

        // Reads the first file, so the folder must hold only this save.
        File saved = folder.listFiles()[0];
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(TestSupport.near(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
        // Corner (3, 3) lies outside the photo and shows background set one, item 0, so the saved
        // file includes the background layer.
        assertTrue(TestSupport.near(0xFF8BC34A, picture.getPixel(3, 3)));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the saved file's URI.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
        // The share screen gets the saved path as "ImagePath", and the editor closes.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getPath(), share.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
    }

    SweetAlertDialog backKey() {
        editor.onBackPressed();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backKeyExitsWithoutAFileOrSavesThenShares() throws Exception {
        File folder = TestSupport.saveFolder();
        backKey().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(1, folder.listFiles().length);
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(folder.listFiles()[0].getPath(), share.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backKeyExitLeavesNoFile() {
        File folder = TestSupport.saveFolder();
        backKey().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void backKeySaveMakesTheFolderWhenItIsMissing() {
        File folder = new File(Environment.getExternalStorageDirectory(), "GoblinSwordEditor");
        assertFalse(folder.exists());
        backKey().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(1, folder.listFiles().length);
    }
}
