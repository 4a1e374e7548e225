package com.belronex.goblin.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    String path;
    PhotoShapeFrameActivity editor;
    TwoWayGridView categories, items;

    @Before
    public void open() throws Exception {
        path = TestSupport.photo("photo", Color.RED, 200, 100);
        editor = Robolectric.buildActivity(PhotoShapeFrameActivity.class,
                new Intent().putExtra("Path", path).putExtra("Mask", R.drawable.st_1_1)).setup().get();
        categories = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTCatagory);
        items = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTItem);
        TestSupport.waitFor(editor, () -> editor.mainImage.isReady() && TestSupport.hasBitmap(editor.blurImage));
    }

    Bitmap blurBitmap() {
        return ((BitmapDrawable) editor.blurImage.getDrawable()).getBitmap();
    }

    @Test
    public void thePhotoIsMaskedOverItsBlurredCopy() {
        assertEquals(200, editor.mainImage.getSWidth());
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
        editor.findViewById(R.id.card_view_unselect1).performClick();
        TestSupport.tap(categories, 2);
        assertEquals(View.VISIBLE, items.getVisibility());
        TestSupport.tap(items, 1);
        assertTrue(TestSupport.near(0xFF4FC3F7, blurBitmap().getPixel(5, 5)));

        editor.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, items.getVisibility());
        TestSupport.tap(categories, 3);
        TestSupport.tap(items, 0);
        assertTrue(TestSupport.near(0xFFF48FB1, blurBitmap().getPixel(5, 5)));

        TestSupport.tap(categories, 1);
        editor.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        ViewGroup sliders = (ViewGroup) picker.getView();
        ((SeekBar) sliders.getChildAt(2)).setProgress(200);
        ((Button) sliders.getChildAt(5)).performClick();
        assertEquals(Color.rgb(200, 0, 0), ((ColorDrawable) editor.blurImage.getBackground()).getColor());

        String other = TestSupport.photo("other", Color.YELLOW, 60, 60);
        TestSupport.tap(categories, 0);
        TestSupport.pick(other);
        TestSupport.waitFor(editor, () -> TestSupport.hasBitmap(editor.blurImage) && blurBitmap().getWidth() == 60);
        assertTrue(TestSupport.near(Color.YELLOW, blurBitmap().getPixel(30, 30)));
    }

    @Test
    public void overlayCardSetsAndClearsTheOverlay() {
        editor.findViewById(R.id.card_view_unselect2).performClick();
        TestSupport.tap(categories, 2);
        TestSupport.tap(items, 1);
        Bitmap overlay = ((BitmapDrawable) editor.overlayImage.getDrawable()).getBitmap();
        assertTrue(TestSupport.near(0xFF2196F3, overlay.getPixel(5, 5)));

        editor.findViewById(R.id.back).performClick();
        TestSupport.tap(categories, 0);
        overlay = ((BitmapDrawable) editor.overlayImage.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(overlay.getPixel(0, 0)));
    }

    MotionEvent touch(int action, float x, float y) {
        // The activity's hit test shifts window positions by the centred sticker layout's offset.
        float top = editor.screenHeight / 2 - editor.stickerLayout.getHeight() / 2;
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y + top, 0);
    }

    void drag(float fromX, float fromY, float toX, float toY) throws Exception {
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        TestSupport.frame(editor);
    }

    @Test
    public void stickersAreAddedFocusedMovedScaledAndDeleted() throws Exception {
        editor.findViewById(R.id.card_view_unselect3).performClick();
        TestSupport.tap(categories, 4);
        TestSupport.tap(items, 0);
        TestSupport.frame(editor);
        StickerView first = editor.stickers.get(0);
        RectF start = first.getContentRect();
        drag(start.centerX(), start.centerY(), start.centerX() - 80, start.centerY());
        assertTrue(first.isFocusable());
        assertEquals(start.left - 80, first.getContentRect().left, 1);

        TestSupport.tap(items, 1);
        TestSupport.frame(editor);
        StickerView second = editor.stickers.get(1);
        assertEquals(2, editor.stickerLayout.getChildCount());
        drag(start.centerX(), start.centerY(), start.centerX(), start.centerY());
        assertTrue(second.isFocusable());
        assertFalse(first.isFocusable());

        RectF moved = first.getContentRect();
        drag(moved.centerX(), moved.centerY(), moved.centerX(), moved.centerY());
        assertTrue(first.isFocusable());
        assertFalse(second.isFocusable());
        drag(moved.right, moved.bottom, moved.right + 24, moved.bottom + 24);
        assertTrue(first.getContentRect().width() > moved.width() * 1.4f);

        RectF grown = first.getContentRect();
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, grown.left, grown.top));
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, grown.left, grown.top));
        assertEquals(1, editor.stickers.size());
        assertEquals(second, editor.stickers.get(0));
        assertEquals(1, editor.stickerLayout.getChildCount());
    }
}
