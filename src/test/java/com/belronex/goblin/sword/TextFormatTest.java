/*
 * Walks TextFormatActivity through its three controls and its save. Tapping the text opens a
 * dialog whose OK sets the text; the colour row opens the picker fragment tagged "d", whose
 * sliders set the text colour; the font row opens a list of eight typefaces. Save must return the
 * drawn text view as PNG bytes in the "Bitmap" extra with RESULT_OK and finish the screen.
 */
package com.belronex.goblin.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Test
    public void textColourAndFontComeBackAsPngBytes() throws Exception {
        TextFormatActivity screen = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        TextView text = (TextView) screen.findViewById(R.id.txt_format);

        text.performClick();
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.add_txt)).setText("Goblin");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's text reaches the view only after the main looper runs what was posted.
        ShadowLooper.idleMainLooper();
        assertEquals("Goblin", text.getText().toString());

        screen.findViewById(R.id.lout_txt_color).performClick();
        // Without running the pending transaction the fragment tagged "d" is not attached and has
        // no view to reach.
        screen.getFragmentManager().executePendingTransactions();
        // Child 5 is OK only when the alpha slider is shown: swatch, alpha, red, green, blue, OK.
        // So red goes to 0 and green to 255, and Color.GREEN also needs alpha 255 and blue 0 from
        // the starting colour.
        ViewGroup picker = (ViewGroup) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("d")).getView();
        ((SeekBar) picker.getChildAt(2)).setProgress(0);
        ((SeekBar) picker.getChildAt(3)).setProgress(255);
        ((Button) picker.getChildAt(5)).performClick();
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        Typeface before = text.getTypeface();
        screen.findViewById(R.id.lout_txt_font).performClick();
        ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_style);
        assertEquals(8, fonts.getAdapter().getCount());
        // Any of the eight entries would do; picking 3 must give the view a different Typeface
        // object.
        fonts.performItemClick(null, 3, 3);
        assertTrue(text.getTypeface() != before);

        // Laying out gives the text view its width, which the saved picture must match.
        TestSupport.frame(screen);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] png = shadowOf(screen).getResultIntent().getByteArrayExtra("Bitmap");
        Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(text.getWidth(), drawn.getWidth());
        boolean green = false;
        // Only the middle row is scanned, and one exactly green pixel on it is enough to show the
        // text was drawn in the chosen colour.
        for (int x = 0; x < drawn.getWidth(); x++) {
            green |= drawn.getPixel(x, drawn.getHeight() / 2) == Color.GREEN;
        }
        assertTrue(green);
        // Saving also finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
