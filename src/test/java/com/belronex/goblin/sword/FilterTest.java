/*
 * Robolectric tests of FilterActivity on a uniform grey 110 photo, so that one pixel shows what
 * the chosen curve does. open starts the screen with the given intent, taps a pack in gridview1,
 * checks that the filter grid became visible and taps a filter there; shown reads the preview's
 * pixel at (5, 5). Without "module", the done item returns RESULT_OK with an "ImageUri" string for
 * the filtered file. With "module" 1, the save item writes into the GoblinSwordEditor folder and
 * opens ShareActivitySingle.
 */
package com.belronex.goblin.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belronex.goblin.sword.edit.FilterActivity;
import com.jess.ui.TwoWayGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * pack and filter are 0-based grid positions: pack 3, filter 0 is the first curve of
     * mFilterPack4.
     */
    FilterActivity open(Intent intent, int pack, int filter) {
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        TestSupport.tap((TwoWayGridView) screen.findViewById(R.id.gridview1), pack);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gridview).getVisibility());
        TestSupport.tap((TwoWayGridView) screen.findViewById(R.id.gridview), filter);
        return screen;
    }

    int shown(FilterActivity screen) {
        View image = screen.findViewById(R.id.img);
        return ((BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void doneReturnsTheImageFilteredAsItsCurveSays() throws Exception {
        String path = TestSupport.photo("grey", Color.rgb(110, 110, 110), 60, 40);
        FilterActivity screen = open(new Intent().putExtra("image", path), 0, 0);
        // bright.acv lifts 110 to 180 on the composite curve.
        assertTrue(TestSupport.near(Color.rgb(180, 180, 180), shown(screen)));

        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String uri = shadowOf(screen).getResultIntent().getStringExtra("ImageUri");
        // The URI is parsed back to a path; the result keeps the source's 60 px width and is
        // checked at its centre, (30, 20).
        Bitmap result = BitmapFactory.decodeFile(Uri.parse(uri).getPath());
        assertEquals(60, result.getWidth());
        assertTrue(TestSupport.near(Color.rgb(180, 180, 180), result.getPixel(30, 20)));
    }

    @Test
    public void moduleOneSavesIntoTheFolderAndOpensTheShareScreen() throws Exception {
        File folder = TestSupport.saveFolder();
        String path = TestSupport.photo("grey", Color.rgb(110, 110, 110), 60, 40);
        FilterActivity screen = open(new Intent().putExtra("image", path).putExtra("module", 1), 3, 0);
        shadowOf(screen).clickMenuItem(R.id.save);

        // Takes the first file in the folder, so the folder must hold only this save.
        File saved = folder.listFiles()[0];
        // invert.acv turns 110 into 145.
        assertTrue(TestSupport.near(Color.rgb(145, 145, 145), BitmapFactory.decodeFile(saved.getPath()).getPixel(30, 20)));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getPath(), share.getStringExtra("ImagePath"));
    }

    @Test
    public void moduleOneMakesTheFolderWhenItIsMissing() throws Exception {
        // Nothing has created the folder, since MainActivity didn't run, so the save has to make
        // it.
        File folder = new File(Environment.getExternalStorageDirectory(), "GoblinSwordEditor");
        assertFalse(folder.exists());
        String path = TestSupport.photo("grey", Color.rgb(110, 110, 110), 60, 40);
        FilterActivity screen = open(new Intent().putExtra("image", path).putExtra("module", 1), 3, 0);
        shadowOf(screen).clickMenuItem(R.id.save);
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void doneStaysWhenTheTempFileCannotBeWritten() throws Exception {
        // A plain file where the temp folder goes, so the folder can't be made.
        new File(Environment.getExternalStorageDirectory(), ".photoshapetemp").createNewFile();
        String path = TestSupport.photo("grey", Color.rgb(110, 110, 110), 60, 40);
        // With the temp folder blocked, done must keep the screen open and show a failure toast.
        FilterActivity screen = open(new Intent().putExtra("image", path), 0, 0);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertFalse(screen.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
