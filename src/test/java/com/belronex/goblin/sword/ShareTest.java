/*
 * Drives the two share screens and checks the intents they start rather than any real sharing. The
 * share helper taps a button and unwraps the chooser to the ACTION_SEND intent inside it. The
 * first test walks the four buttons of the single-image screen. The second opens the paged screen
 * on its second photo, shares it, then runs the edit round trip: FilterActivity is started for a
 * result, and the edited file's bytes must replace that page's file and show up after the screen
 * resumes.
 */
package com.belronex.goblin.sword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belronex.goblin.sword.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Each call consumes one started intent, so calls must follow clicks one for one; if the
     * button started nothing, the chooser is null and the assertion after it fails with a
     * NullPointerException.
     */
    Intent share(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void eachButtonSendsTheSavedImage() throws Exception {
        // A 30 by 20 red PNG under Pictures; the returned absolute path is what the screen must
        // share.
        String path = TestSupport.photo("saved", Color.RED, 30, 20);
        ShareActivitySingle screen = Robolectric.buildActivity(ShareActivitySingle.class,
                new Intent().putExtra("ImagePath", path)).setup().get();
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more};
        // Matched to the buttons by index; null for the last button means the send intent names no
        // package, so the chooser may offer any app.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            Intent send = share(screen, buttons[i]);
            // The stream must be the file: Uri of the very path the screen was given.
            assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(packages[i], send.getPackage());
        }
    }

    @Test
    public void pagesShareTheirOwnFileAndEditRewritesIt() throws Exception {
        String first = TestSupport.photo("first", Color.RED, 30, 20);
        // The widths 30, 40 and, later, 50 differ so that a page's bitmap width tells which file
        // it shows.
        String second = TestSupport.photo("second", Color.BLUE, 40, 20);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("FilePathStrings", new String[]{first, second}).putExtra("current", 1)).setup();
        ShareActivity screen = controller.get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Uri.fromFile(new File(second)), share(screen, R.id.more).getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(screen).clickMenuItem(R.id.action_edit);
        // Edit is expected to start FilterActivity for a result, handing it the page's file as a
        // Uri string.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(second)).toString(), edit.intent.getStringExtra("ImageUri"));
        String edited = TestSupport.photo("edited", Color.GREEN, 50, 20);
        // Feeding RESULT_OK back with the edited file's Uri triggers the screen's copy of that
        // file over the page's file.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(new File(edited)).toString()));
        // The second path must now hold byte for byte the 50 by 20 green PNG.
        assertArrayEquals(Files.readAllBytes(new File(edited).toPath()), Files.readAllBytes(new File(second).toPath()));

        // Pausing and resuming makes the screen reload its pages, and the frame lays out the pager
        // so its children exist.
        controller.pause().resume();
        TestSupport.frame(screen);
        List<Integer> widths = new ArrayList<>();
        // The pager holds only the pages it has built, so the check is on the set of widths, not
        // on a given child.
        for (int i = 0; i < pager.getChildCount(); i++) {
            widths.add(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }
        // Width 50 proves the edited image is shown; no width 40 proves the old second photo is
        // gone.
        assertTrue(widths.contains(50));
        assertFalse(widths.contains(40));
    }
}
