/*
 * Shows an image in a GPUImageView and lets the user apply tone-curve filters chosen from packs,
 * then either saves the filtered bitmap to external storage or hands it back to the caller. The
 * image arrives as a file path under "image" or as a Uri string under "ImageUri", and the "module"
 * extra picks the mode. Tapping a pack in packGrid fills mSelectedPack and gridView and hides
 * packGrid; tapping a filter then reads its curve file from assets, and the back icon reverses
 * that swap. The menu action renders the bitmap with the filter applied and writes it as a JPEG.
 */
package com.belronex.goblin.sword.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.belronex.goblin.sword.AllStaticData;
import com.belronex.goblin.sword.R;
import com.belronex.goblin.sword.ShareActivitySingle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity extends AppCompatActivity {

    GPUImageView gpuImageView;
    GPUImageToneCurveFilter toneCurveFilter;
    /**
     * Reassigned on every filter tap and closed right after the curve is read from it.
     */
    InputStream curveStream = null;
    ImageView backIcon;
    private TwoWayGridView gridView;
    private TwoWayGridView packGrid;
    /**
     * Asset paths of the curve files for the chosen pack, index-aligned with the thumbnails shown
     * in gridView; null until a pack is tapped.
     */
    public String mSelectedPack[];
    Uri imageUri;
    /**
     * Mode flag: 1 saves to a timestamped file and opens the share screen, while 0 writes a temp
     * file and returns its Uri as the result; it stays 0 when the intent has no module extra.
     */
    Integer module = 0;
    AdView adView;
    ImageView backgroundBlurLayer;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so these two calls come ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Image Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views can only be looked up after setContentView, which is why initViews runs here.
        initViews();


        if(getIntent().hasExtra("image")){
            String Path = getIntent().getStringExtra("image");
            Log.e("Path",Path);
            // This local variable shadows the imageUri field, so the field is set only in the else
            // branch.
            Uri imageUri = Uri.fromFile(new File(Path));

            gpuImageView.setImage(imageUri);
        }else{
            imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
            Log.e("ImageUri",""+imageUri);

            gpuImageView.setImage(imageUri);
        }

        if(getIntent().hasExtra("module")){
            // The default of 1 is never used because hasExtra is checked first.
            module = getIntent().getIntExtra("module",1);
        }

        backgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        /*For Admob advertisement banner*/
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Returns from a pack's filter list to the pack list, reversing the swap done in
        // setupPackGrid.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packGrid.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                backIcon.setVisibility(View.GONE);
            }
        });



        gridView.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView parent, View view, int position, long id) {
                // A new filter is built for each tap, so curves from an earlier choice are not
                // carried over.
                toneCurveFilter = new GPUImageToneCurveFilter();
                try {
                    // The same position indexes mSelectedPack, so each pack's curve array must be
                    // at least as long as its thumbnail array.
                    curveStream = getApplicationContext().getAssets().open(mSelectedPack[position]);
                    toneCurveFilter.setFromCurveFileInputStream(curveStream);
                    curveStream.close();
                } catch (IOException e) {
                }
                // If the asset could not be read, the filter is still set, holding whatever curves
                // it had when built.
                gpuImageView.setFilter(toneCurveFilter);
                // Asks the view to draw again so the new filter shows at once.
                gpuImageView.requestRender();
            }
        });

        setupPackGrid();
    }

    private void initViews() {
        gpuImageView = (GPUImageView) findViewById(R.id.img);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        backIcon = (ImageView)findViewById(R.id.ic_back_filter);
        gridView = (TwoWayGridView) findViewById(R.id.gridview);
        packGrid = (TwoWayGridView) findViewById(R.id.gridview1);
        backgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);
    }


    /**
     * Binds the pack thumbnails and, on a tap, loads that pack's curve paths and thumbnails; for
     * example, position 2 selects mFilterPack3 and mThumbIdsPack3.
     */
    private void setupPackGrid() {
        //Fill id for the Pack selection list and set their selection listeners
        packGrid.setAdapter(new ImageAdapter(this, AllStaticData.mPackIds));
        packGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView parent, View view, int position, long id) {

                // Only positions 0 to 7 are mapped; any other position keeps the previous pack and
                // adapter but still swaps the grids below.
                if (position == 0) {
                    mSelectedPack = AllStaticData.mFilterPack1;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack1));
                }
                else if (position == 1) {
                    mSelectedPack = AllStaticData.mFilterPack2;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack2));
                }
                else if (position == 2) {
                    mSelectedPack = AllStaticData.mFilterPack3;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack3));
                }
                else if (position == 3) {
                    mSelectedPack = AllStaticData.mFilterPack4;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack4));
                }
                else if (position == 4) {
                    mSelectedPack = AllStaticData.mFilterPack5;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack5));
                }
                else if (position == 5) {
                    mSelectedPack = AllStaticData.mFilterPack6;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack6));
                }
                else if (position == 6) {
                    mSelectedPack = AllStaticData.mFilterPack7;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack7));
                }
                else if (position == 7) {
                    mSelectedPack = AllStaticData.mFilterPack8;
                    gridView.setAdapter(new ImageAdapter(FilterActivity.this, AllStaticData.mThumbIdsPack8));
                }

                packGrid.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Module 1 shows the save menu and every other value shows the filter menu, whose done
        // item is handled only when module is 0.
        if(module == 1){
            getMenuInflater().inflate(R.menu.save, menu);
        }else{
            getMenuInflater().inflate(R.menu.filter, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FileOutputStream fOut = null;

        int id = item.getItemId();

        if(module == 1){
            if (id == R.id.save) {
                // Renders the loaded image through the current filter into a new bitmap for
                // saving.
                Bitmap bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                /*  Save Photo in Sdcard */
                Date d=new Date();
                // The timestamp names the file to the second, so two saves within one second write
                // to the same file.
                SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                // The GoblinSwordEditor folder is made here if it is missing.
                String path = Environment.getExternalStorageDirectory() + "/GoblinSwordEditor/" + s.format(d) + ".jpeg";
                try {
                    // mkdirs creates every missing parent folder; its result is ignored, and a
                    // folder that still cannot be made surfaces as the FileNotFoundException
                    // below.
                    new File(path).getParentFile().mkdirs();
                    fOut = new FileOutputStream(path);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
                    return true;
                }
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File imagefile = new File(path);


                // Broadcast it so it shows up in the photos.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(imagefile));
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + imagefile.getAbsolutePath(), Toast.LENGTH_LONG).show();

                // The share screen receives the absolute path under ImagePath, and finish removes
                // this screen so going back does not return to the editor.
                Intent intentShare = new Intent(getApplicationContext(), ShareActivitySingle.class);
                intentShare.putExtra("ImagePath", path);
                startActivity(intentShare);
                finish();



            }else if(id == android.R.id.home){
                // Up navigation closes the screen without saving, in either mode.
                finish();
            }
        }else if(module == 0){
            if(id == R.id.action_done){
                Bitmap bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                // Module 0 always writes to the same hidden folder and file name, so each done
                // overwrites the previous temp.jpg.
                String path = Environment.getExternalStorageDirectory()+File.separator+".photoshapetemp";

                File file = new File(path);
                // mkdir makes only this one folder, not its parents, and its result is ignored.
                if (!file.exists()) {
                    file.mkdir();
                }

                File filePath = new File(path+File.separator+"temp.jpg");

                try {
                    fOut = new FileOutputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
                    return true;
                }

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri = Uri.fromFile(filePath);

                Intent resultIntent = new Intent();
                // The result uses the same ImageUri key this activity reads as input, so a caller
                // can pass it straight back in.
                resultIntent.putExtra("ImageUri",uri.toString());
                setResult(RESULT_OK,resultIntent);
                finish();

                return true;
            }else if(id == android.R.id.home){
                finish();
            }
        }

        // Reached when no branch above returned, including after a save in module 1, so the
        // framework decides the return value.
        return super.onOptionsItemSelected(item);
    }
}
