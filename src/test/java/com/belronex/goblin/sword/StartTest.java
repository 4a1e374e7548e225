/*
 * Checks the launcher screen: setting it up creates the GoblinSwordEditor folder on external
 * storage, and each of its two buttons opens the photo picker and forwards the picked path. The
 * frame button sends it to PhotoShapeFrameActivity as "Path"; the filter button sends it to
 * FilterActivity as "image" with module 1. With no photo on storage, the picker is never opened
 * and the screen shows the picker's failure message as a toast.
 */
package com.belronex.goblin.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import com.belronex.goblin.sword.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherMakesTheSaveFolderAndOpensEditorOrFilterOnThePickedPhoto() throws Exception {
        // A second photo puts more than one entry in the grid, so pick must find the right one by
        // path.
        TestSupport.photo("a", Color.RED, 40, 30);
        String path = TestSupport.photo("b", Color.BLUE, 40, 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GoblinSwordEditor").isDirectory());

        main.findViewById(R.id.frame_photo).performClick();
        // The picker is started from the application context, so pick reads it from the
        // application, and only the editor intent that follows lands on the activity.
        TestSupport.pick(path);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoShapeFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("Path"));

        main.findViewById(R.id.filter_photo).performClick();
        TestSupport.pick(path);
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(path, filter.getStringExtra("image"));
        // The default 0 ensures the check fails unless the screen set module to 1.
        assertEquals(1, filter.getIntExtra("module", 0));
    }

    @Test
    public void aPickWithNoPhotoToastsItsMessage() {
        // This test writes no photo, so the picker finds nothing and openGallerySingle reports
        // failure instead of opening.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frame_photo).performClick();
        assertEquals("No photo found on this device", ShadowToast.getTextOfLatestToast());
    }
}
