/*
 * Lets the user build a single text label in a TextView, setting its words through an input
 * dialog, its color through a color picker dialog and its typeface from a list of bundled asset
 * fonts, then hand it back as an image. On save, the TextView is rendered to a bitmap, encoded as
 * PNG and returned to the caller as a byte array in the Bitmap extra with RESULT_OK. The home
 * button finishes without setting a result.
 */
package com.belronex.goblin.sword;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

public class TextFormatActivity extends AppCompatActivity
        implements ColorPickerDialogFragment.ColorPickerDialogListener {

    Toolbar toolbar;
    AdView adView;
    TextView textFormat;
    LinearLayout colorLayout, fontLayout;
    ImageView backgroundView;
    /**
     * Last color from the picker and asset name of the last font chosen; they stay 0 and null
     * until the user picks. Both are written here but are not part of the saved result.
     */
    int textColor = 0;
    String fontPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add text");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        backgroundView=(ImageView)findViewById(R.id.BackgroundBlurLayer);
        backgroundView.setImageResource(AllStaticData.BackgroundImage);
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //add text
        textFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(TextFormatActivity.this);
                final View promptView = inflater.inflate(R.layout.dialog_add_text, null);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TextFormatActivity.this);
                alertDialogBuilder.setView(promptView);
                alertDialogBuilder.setTitle("Add text");
                final EditText editText = (EditText) promptView.findViewById(R.id.add_txt);
                // The dialog starts with the label's current text, so OK with no change keeps the
                // label as it was.
                editText.setText(textFormat.getText().toString());

                // setup a dialog window
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                textFormat.setText(editText.getText().toString());
                            }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                }
                            });
                AlertDialog alertD = alertDialogBuilder.create();
                alertD.show();
            }
        });
        //color picker
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "color", Toast.LENGTH_LONG).show();
                // Opens the picker with dialog id 0 and black as the starting color. The chosen
                // color arrives through onColorSelected, which this activity implements as the
                // picker's listener.
                ColorPickerDialogFragment frag = ColorPickerDialogFragment
                        .newInstance(0, null, null, Color.BLACK, true);
                frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                frag.show(getFragmentManager(), "d");
            }
        });

        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog_slct = new Dialog(TextFormatActivity.this);
                dialog_slct.setContentView(R.layout.dialog_txt_font);
                ListView lv_style = (ListView) dialog_slct.findViewById(R.id.list_style);
                // mFontStyle and mFontRID are parallel arrays: row i shows thumbnail i and applies
                // asset font i. Both must keep the same length and order, and the row count comes
                // from mFontRID.
                final String mFontStyle[] = new String[]{
                        "font_abc_1.ttf",
                        "font_abc_2.ttf",
                        "font_abc_3.otf",
                        "font_abc_4.otf",
                        "font_abc_5.ttf",
                        "font_abc_6.ttf",
                        "font_abc_7.ttf",
                        "font_abc_8.ttf"};
                final Integer[] mFontRID = new Integer[]{
                        R.drawable.font_abc_thumb_1,
                        R.drawable.font_abc_thumb_2,
                        R.drawable.font_abc_thumb_3,
                        R.drawable.font_abc_thumb_4,
                        R.drawable.font_abc_thumb_5,
                        R.drawable.font_abc_thumb_6,
                        R.drawable.font_abc_thumb_7,
                        R.drawable.font_abc_thumb_8};
                TextFormatFontListAdapter adapter= new TextFormatFontListAdapter(TextFormatActivity.this, mFontRID);
                lv_style.setAdapter(adapter);
                lv_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position indexes the font names directly. createFromAsset loads
                        // the file from the app assets on each pick, and cancelling the dialog
                        // here ends the selection.
                        fontPath = mFontStyle[position];
                        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),mFontStyle[position]);
                        textFormat.setTypeface(font, Typeface.NORMAL);
                        dialog_slct.cancel();
                    }
                });
                dialog_slct.show();
            }
        });
    }

    private void initViews() {
        textFormat = (TextView)findViewById(R.id.txt_format);
        colorLayout = (LinearLayout)findViewById(R.id.lout_txt_color);
        fontLayout = (LinearLayout)findViewById(R.id.lout_txt_font);
        backgroundView = (ImageView)findViewById(R.id.BackgroundBlurLayer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text_format, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Renders the label from its drawing cache. PNG is lossless, so the quality value 100 has
        // no effect. The caller receives the encoded bytes under Bitmap and must decode them
        // itself.
        if (id == R.id.action_save) {
            Intent returnIntent = new Intent();
            textFormat.setDrawingCacheEnabled(true);
            textFormat.buildDrawingCache();
            Bitmap bitmap = textFormat.getDrawingCache();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            returnIntent.putExtra("Bitmap", stream.toByteArray());
            setResult(RESULT_OK, returnIntent);
            finish();
        }
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        textFormat.setTextColor(color);
        textColor = color;
    }

    @Override
    public void onDialogDismissed(int dialogId) { }
}
