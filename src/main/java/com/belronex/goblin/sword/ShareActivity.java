/*
 * Shows a swipeable pager of image files passed in by the launching intent, and lets the user send
 * the visible image through share intents or open it in FilterActivity for editing. onCreate fills
 * the static path list from the intent extras and builds the pager. Each share button reads the
 * pager's current page to pick its file. An edit result overwrites that same file in place, and
 * onResume re-sets the adapter so the pages are redrawn from the files on disk.
 */
package com.belronex.goblin.sword;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.belronex.goblin.sword.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView facebookButton, instagramButton, whatsappButton, moreButton, backgroundView;
    AdView adView;
    ViewPager pager;
    ImagePagerAdapter pagerAdapter;
    Integer currentIndex;
    /**
     * Static, so the list is shared by every instance and outlives this activity, and onCreate
     * replaces it on each launch. Its indexes match pager positions, which is how every handler
     * maps the page on screen to a file.
     */
    static List<String> filePaths;
    static String[] fileNames;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // setup comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        backgroundView=(ImageView)findViewById(R.id.BackgroundBlurLayer);
        initViews();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        backgroundView=(ImageView)findViewById(R.id.BackgroundBlurLayer);
        backgroundView.setImageResource(AllStaticData.BackgroundImage);
        // Starting page, read from the intent and 0 when the extra is absent. It is applied to the
        // pager only after the adapter is set at the end of onCreate.
        currentIndex=getIntent().getIntExtra("current",0);
        // With an ImagePath extra the pager gets one more page than FilePathStrings holds: three
        // paths plus the extra image gives pages 0 to 3, with the extra image last. fileNames is
        // not extended.
        if (getIntent().hasExtra("ImagePath"))  {
            String textImageFilePath = getIntent().getStringExtra("ImagePath");
            // copied into a resizable list so the extra image can be appended
            filePaths=new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings")));
            filePaths.add(textImageFilePath);
            fileNames =getIntent().getStringArrayExtra("FileNameStrings");
        }
        else {
            // Arrays.asList gives a fixed-size list backed by the array, which works here because
            // nothing is added in this branch.
            filePaths=Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings"));
            fileNames =getIntent().getStringArrayExtra("FileNameStrings");
        }
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex=pager.getCurrentItem();
                // Uses the live pager position rather than currentIndex, so the file shared is the
                // one on screen.
                Uri imageUri = Uri.fromFile(new File(filePaths.get(pager.getCurrentItem())));
                String extraTextBody = "#"+getResources().getString(R.string.app_name);
                shareToFacebook("image/*", imageUri, extraTextBody);
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex=pager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(filePaths.get(pager.getCurrentItem())));
                String extraTextBody = "Made with #"+getResources().getString(R.string.app_name)+" android app";
                shareToInstagram("image/*", imageUri, extraTextBody);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex=pager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(filePaths.get(pager.getCurrentItem())));
                String extraTextBody = "Made with #"+getResources().getString(R.string.app_name)+" android app";
                shareToWhatsapp("image/*", imageUri, extraTextBody);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex=pager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(filePaths.get(pager.getCurrentItem())));
                String extraTextBody = "Made with #"+getResources().getString(R.string.app_name)+" android app";
                // Unlike the other buttons, no package is set, so the chooser offers every app
                // that accepts an image send.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, extraTextBody);
                startActivity(Intent.createChooser(share, "Share photo"));
            }
        });
        // The adapter and pager are wired after the listeners; the listeners only read pager when
        // clicked, and by then it is assigned.
        pagerAdapter = new ImagePagerAdapter(this, filePaths);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex, true);
    }

    private void initViews() {
        facebookButton = (ImageView) findViewById(R.id.facebook);
        instagramButton = (ImageView) findViewById(R.id.instagram);
        whatsappButton=(ImageView)findViewById(R.id.whatsapp);
        moreButton=(ImageView)findViewById(R.id.more);
        adView=(AdView)findViewById(R.id.adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * Handles the result of the edit started with request code 0 in onOptionsItemSelected. The
     * edited image at the returned ImageUri path is copied over the current page's file. Android
     * delivers this before onResume, which then rebuilds the pages from the files.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream in = null;
        OutputStream out = null;
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String imagePath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                try {
                    in = new BufferedInputStream(new FileInputStream(imagePath));
                    // The false append flag truncates the target first, so a shorter edited image
                    // leaves no stale trailing bytes.
                    out = new BufferedOutputStream(new FileOutputStream(filePaths.get(pager.getCurrentItem()),false));
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte
                    // image is written as 1024, 1024 and 452 bytes.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Edited image could not be saved", Toast.LENGTH_LONG).show();
                } finally {
                    // Closes the input stream and then the output stream, ignoring any IOException
                    // raised while closing.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {}
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
        }
        if (id == R.id.action_edit) {
            Intent intent = new Intent(ShareActivity.this, FilterActivity.class);
            Uri imageUri = Uri.fromFile(new File(filePaths.get(pager.getCurrentItem())));
            Log.e("ImageUri", "" + imageUri.toString());
            intent.putExtra("ImageUri", imageUri.toString());
            // Request code 0 is the value onActivityResult checks for. The result it reads must
            // carry an ImageUri extra.
            startActivityForResult(intent,0);
            currentIndex=pager.getCurrentItem();
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareToInstagram(String type, Uri imageUri, String extraTextBody) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, "Made with #"+getResources().getString(R.string.app_name)+" android app");
        // setPackage limits the send to that one app, so the chooser lists only its matching
        // activities.
        share.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(share,"Share to"));
    }

    private void shareToFacebook(String type, Uri imageUri, String extraTextBody) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, "Made with #"+getResources().getString(R.string.app_name)+" android app");
        share.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(share,"Share to"));
    }
    private void shareToWhatsapp(String type, Uri imageUri, String extraTextBody) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, extraTextBody);
        share.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(share,"Share to"));
    }

    /**
     * Runs on first start and on each return, including right after onActivityResult. Re-setting
     * the adapter forces every page to be rebuilt from its file. setCurrentItem then restores the
     * page that was showing before the adapter was re-set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentIndex=pager.getCurrentItem();
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex, true);
    }
}
