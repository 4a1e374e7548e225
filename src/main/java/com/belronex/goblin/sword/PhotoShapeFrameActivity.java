package com.belronex.goblin.sword;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.belronex.goblin.sword.bost.ArrayListForCheckBOSTCatagory;
import com.belronex.goblin.sword.bost.ArrayListForCheckBOSTItem;
import com.belronex.goblin.sword.bost.ImageAdepterForBOSTCatagory;
import com.belronex.goblin.sword.bost.ImageAdepterForBOSTItem;
import com.belronex.goblin.sword.edit.FilterActivity;
import com.belronex.goblin.sword.gellery_action.GlideImageLoader;
import com.belronex.goblin.sword.gellery_action.GlidePauseOnScrollListener;
import com.belronex.goblin.sword.new_sticker.StickerView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements the color picker listener so that the color chosen from the background panel's picker
 * arrives in onColorSelected.
 */
public class PhotoShapeFrameActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener
{
    /**
     * Full-screen backdrop image; tapping it is how the user drops focus from every sticker.
     */
    ImageView blurLayer;
    FrameLayout stickerLayout;
    /**
     * Card icons; the with-text icon of a tab plays its jump animation when that tab is opened,
     * and the without-text icon plays when the tab is closed or another tab takes over.
     */
    ImageView stickerWithoutTextImage, stickerWithTextImage;
    ImageView backgroundWithoutTextImage, backgroundWithTextImage;
    ImageView overlayWithoutTextImage, overlayWithTextImage;
    /**
     * For each tab, the select card is visible while that tab's panel is open and the unselect
     * card while it is closed; the click handlers leave at most one of select cards 1 to 3
     * visible.
     */
    LinearLayout unselectCard3,unselectCard4;

    /**
     * Holds the last color returned by the picker.
     */
    int selectedColor=0;
    /**
     * True after a plain color was set as background, reset to false once a gallery photo is
     * loaded there instead.
     */
    Boolean colorChanged=false;
    /**
     * Four separate Animation objects from the same resource, so two icons can jump at once
     * without sharing one animation's running state.
     */
    Animation stickerAnim,cardAnim,backgroundAnim,overlayAnim;

    /**
     * Shown only while the item grid is open; it takes the user back to the category grid of the
     * open tab.
     */
    private ImageView backButton;
    /**
     * blurImage is the background layer behind the masked photo; it receives the blurred photo, a
     * gallery photo, a preset background or a solid color.
     */
    ImageView backgroundImage, foregroundImage, blurImage,overlayImage;
    /**
     * Shows the main photo with tiled loading, so large files can be panned and zoomed without
     * decoding the whole image at full size.
     */
    SubsamplingScaleImageView mainImage;
    MaskableFrameLayout maskLayout;
    /**
     * The layout drawn into a bitmap when saving, so everything inside it ends up in the file.
     */
    RelativeLayout fullImageLayout;
    Integer maskResId, backgroundResId, foregroundResId;
    /**
     * File path of the current main photo; replaced when a new photo is picked and read again by
     * the Edit and Set as blur background options.
     */
    String photoPath;
    /**
     * Request code for picking a background photo from the gallery; backgroundPickCallback acts
     * only on this code.
     */
    private static int PICK_REQUEST_CODE = 150;
    /**
     * Both grids are shared by the three panels; whichever load method ran last owns their
     * adapters and click listeners.
     */
    private TwoWayGridView categoryGrid, itemGrid;
    /**
     * Backing lists for the grid adapters; each is cleared and refilled on every load and cleared
     * again in onResume, onPause and after a text sticker arrives.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> bgCategories = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> bgItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> overlayCategories = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> overlayItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> stickerCategories = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> stickerItems = new ArrayList<ArrayListForCheckBOSTItem>();
    LinearLayout selectCard1, selectCard2, selectCard3, selectCard4;
    LinearLayout unselectCard1, unselectCard2;
    /**
     * Scratch fields reused by the loops that build the lists; only the objects already added to a
     * list matter.
     */
    ArrayListForCheckBOSTCatagory bgCategory;
    ArrayListForCheckBOSTItem bgItem;
    ArrayListForCheckBOSTCatagory overlayCategory;
    ArrayListForCheckBOSTItem overlayItem;
    ArrayListForCheckBOSTCatagory stickerCategory;
    ArrayListForCheckBOSTItem stickerItem;
    TextView idText;
    Toolbar toolbar;
    /**
     * Receives each GalleryFinal result; only its first entry is read.
     */
    private List<PhotoInfo> selectedPhotos;
    ThemeConfig themeConfig;
    FunctionConfig functionConfig;
    ImageLoader imageLoader;
    GlidePauseOnScrollListener scrollListener;
    CoreConfig galleryConfig;
    /**
     * Request code for replacing the main photo, set to 1000 in onCreate and checked in
     * mainPickCallback.
     */
    Integer galleryRequestCode;
    /**
     * Every sticker view currently on screen; stickers are added when created and removed by their
     * delete listener, and focus clearing and touch hit testing walk this list.
     */
    List<StickerView> stickers = new ArrayList<>();
    /**
     * Set to true only just before saveImage leaves the screen; while false, the back key opens
     * the save-or-exit dialog.
     */
    Boolean saved=false;
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Screen height in pixels, read once in onCreate and used to turn raw touch coordinates into
     * sticker layout coordinates.
     */
    int screenHeight;

    /**
     * Shows the full-screen ad only if it has finished loading; otherwise nothing is shown and no
     * retry is made.
     */
    private void showInterstitial()
    {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature request has to come before setContentView, as Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_shape_frame);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Goblin Sword Editor");
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        // Views must be bound before setupClickListeners, which attaches listeners to these
        // fields.
        bindViews();
        setupClickListeners();

        // The Path extra is required; without it, new File(photoPath) below fails with a
        // NullPointerException.
        photoPath = getIntent().getStringExtra("Path");
        Log.e("PATH1", photoPath);

        // Each of the three resource extras is optional and is applied only when the intent
        // carries it.
        if(getIntent().hasExtra("Mask"))
        {
            maskResId = getIntent().getIntExtra("Mask", 0);
            maskLayout.setMask(getResources().getDrawable(maskResId));
        }
        if(getIntent().hasExtra("Forground"))
        {
            foregroundResId = getIntent().getIntExtra("Forground", 0);
            foregroundImage.setImageDrawable(getResources().getDrawable(foregroundResId));
        }
        if(getIntent().hasExtra("Background"))
        {
            backgroundResId = getIntent().getIntExtra("Background", 0);
            backgroundImage.setImageDrawable(getResources().getDrawable(backgroundResId));
        }

        blurLayer=(ImageView) findViewById(R.id.BackgroundBlurLayer);
        // The backdrop uses the same shared background drawable that the gallery theme below uses.
        blurLayer.setImageResource(AllStaticData.BackgroundImage);
        blurLayer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearStickerFocus();
            }
        });

        galleryRequestCode=1000;
        // The main photo is loaded at full quality into the tiled view, while Picasso makes a
        // blurred copy, with radius 5 and sampling 5, for the background layer.
        mainImage.setImage(ImageSource.uri(Uri.fromFile(new File(photoPath))));
        // NO_CACHE skips Picasso's memory cache, so a later load of the same path decodes the file
        // again instead of reusing a cached bitmap.
        Picasso.with(getApplicationContext()).load(new File(photoPath)).transform(new BlurTransformation(getApplicationContext(),5,5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(blurImage);

        adView=(AdView)findViewById(R.id.adView);
        // One ad request serves both the banner and the interstitial; the interstitial loads now
        // so that it is ready when the screen finishes.
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstial));
        interstitialAd.loadAd(adRequest);

        // All panels start closed; onResume repeats this reset each time the screen comes back.
        selectCard1.setVisibility(View.GONE);
        selectCard2.setVisibility(View.GONE);
        selectCard3.setVisibility(View.GONE);
        selectCard4.setVisibility(View.GONE);

        selectedPhotos = new ArrayList<>();
        selectedPhotos.clear();

        // Gallery theme used each time GalleryFinal is set up before a pick.
        themeConfig = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setTitleBarTextColor(getResources().getColor(R.color.transpent))
                .setCropControlColor(getResources().getColor(R.color.transpent))
                .setTitleBarBgColor(getResources().getColor(R.color.transpent))
                .setTitleBarTextColor(getResources().getColor(R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();

        imageLoader = new GlideImageLoader();
        scrollListener = new GlidePauseOnScrollListener(false, true);
        // Gallery options for both pick flows: camera, edit, crop, rotate and preview are on,
        // edits don't overwrite the source file and cropping is not forced.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();


        stickerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        cardAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        backgroundAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        overlayAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        // A long press on the main photo opens the option menu with index 0, the only index used
        // on this screen.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
            public void onLongPress(MotionEvent e)
            {
                ShowAlertDialogWithListview(0);
            }
        });

        mainImage.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // When the detector does not report the event as handled, the image view's own
                // touch handling still runs, so panning and zooming keep working.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires the back button and the eight cards; the cards' visibility is the only record of which
     * tab is open.
     */
    private void setupClickListeners()
    {
        // Picks the panel from whichever select card is visible and reloads that panel's
        // categories, as the item list it leaves is cleared on the next category tap.
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (selectCard1.getVisibility() == View.VISIBLE)
                {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    loadBackgroundCategories();
                }

                else if (selectCard2.getVisibility() == View.VISIBLE)
                {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    loadOverlayCategories();
                }
                else if (selectCard3.getVisibility() == View.VISIBLE)
                {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    loadStickerCategories();
                }
            }
        });

        // Closes the background tab: every unselect card is shown again and both grids are hidden.
        selectCard1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backgroundWithoutTextImage.startAnimation(backgroundAnim);
                selectCard1.setVisibility(View.GONE);
                unselectCard1.setVisibility(View.VISIBLE);
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Closes the overlay tab the same way as the background tab.
        selectCard2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                overlayWithoutTextImage.startAnimation(overlayAnim);
                selectCard2.setVisibility(View.GONE);
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Closes the sticker tab the same way as the background tab.
        selectCard3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                stickerWithoutTextImage.startAnimation(stickerAnim);
                selectCard3.setVisibility(View.GONE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Opens the background tab: jump animations play on any other open tab's icon, the
        // category grid is filled with background categories and every other tab is closed.
        unselectCard1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (selectCard2.getVisibility() == View.VISIBLE){overlayWithoutTextImage.startAnimation(overlayAnim);}
                if (selectCard3.getVisibility() == View.VISIBLE){stickerWithoutTextImage.startAnimation(stickerAnim);}
                backgroundWithTextImage.startAnimation(backgroundAnim);
                unselectCard1.setVisibility(View.GONE);
                selectCard1.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                loadBackgroundCategories();
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                selectCard2.setVisibility(View.GONE);
                selectCard3.setVisibility(View.GONE);
                selectCard4.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Opens the overlay tab with the same steps as the background tab, loading overlay
        // categories.
        unselectCard2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                overlayWithoutTextImage.startAnimation(overlayAnim);
                if (selectCard1.getVisibility() == View.VISIBLE){backgroundWithoutTextImage.startAnimation(backgroundAnim);}
                if (selectCard3.getVisibility() == View.VISIBLE){stickerWithoutTextImage.startAnimation(stickerAnim);}
                overlayWithTextImage.startAnimation(overlayAnim);
                unselectCard2.setVisibility(View.GONE);
                selectCard2.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                loadOverlayCategories();
                unselectCard1.setVisibility(View.VISIBLE);
                unselectCard3.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                selectCard1.setVisibility(View.GONE);
                selectCard3.setVisibility(View.GONE);
                selectCard4.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Opens the sticker tab with the same steps, loading sticker categories.
        unselectCard3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                stickerWithTextImage.startAnimation(stickerAnim);
                if (selectCard1.getVisibility() == View.VISIBLE){backgroundWithoutTextImage.startAnimation(backgroundAnim);}
                if (selectCard2.getVisibility() == View.VISIBLE){overlayWithoutTextImage.startAnimation(overlayAnim);}
                unselectCard3.setVisibility(View.GONE);
                selectCard3.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                loadStickerCategories();
                unselectCard2.setVisibility(View.VISIBLE);
                unselectCard1.setVisibility(View.VISIBLE);
                unselectCard4.setVisibility(View.VISIBLE);
                selectCard2.setVisibility(View.GONE);
                selectCard1.setVisibility(View.GONE);
                selectCard4.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // The text card waits for its jump animation to end before opening the text screen;
        // setAnimationListener replaces the previous listener, so repeated taps still leave one
        // end handler.
        unselectCard4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                unselectCard4.startAnimation(cardAnim);
                cardAnim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                        // Hides the item grid only when both grids are showing; otherwise grid
                        // visibility is left as it is.
                        if (itemGrid.getVisibility() == View.VISIBLE && categoryGrid.getVisibility() == View.VISIBLE)
                        {
                            itemGrid.setVisibility(View.GONE);
                            backButton.setVisibility(View.GONE);
                            categoryGrid.setVisibility(View.VISIBLE);
                        }
                        unselectCard2.setVisibility(View.VISIBLE);
                        unselectCard3.setVisibility(View.VISIBLE);
                        unselectCard1.setVisibility(View.VISIBLE);
                        selectCard2.setVisibility(View.GONE);
                        selectCard3.setVisibility(View.GONE);
                        selectCard1.setVisibility(View.GONE);
                        // Opens the text screen for request code 1; its returned bitmap becomes a
                        // sticker in onActivityResult.
                        getsText();
                        clearStickerFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
            }
        });
    }

    /**
     * Looks up every view used by the screen; it must run after setContentView, or each lookup
     * returns null.
     */
    private void bindViews()
    {
        backgroundImage = (ImageView) findViewById(R.id.Background);
        foregroundImage = (ImageView) findViewById(R.id.Forground);
        maskLayout = (MaskableFrameLayout) findViewById(R.id.MaskLayout);

        mainImage = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        blurImage = (ImageView) findViewById(R.id.img_blur);

        overlayImage = (ImageView) findViewById(R.id.Overlay);

        categoryGrid = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        itemGrid = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);

        fullImageLayout= (RelativeLayout) findViewById(R.id.rlout_full_img);
        backButton = (ImageView) findViewById(R.id.back);

        selectCard1 = (LinearLayout) findViewById(R.id.card_view_select1);
        selectCard2 = (LinearLayout) findViewById(R.id.card_view_select2);
        selectCard3 = (LinearLayout) findViewById(R.id.card_view_select3);
        selectCard4 = (LinearLayout) findViewById(R.id.card_view_select4);

        unselectCard1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        unselectCard2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        unselectCard3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        unselectCard4 = (LinearLayout) findViewById(R.id.card_view_unselect4);

        blurLayer=(ImageView) findViewById(R.id.BackgroundBlurLayer);
        stickerLayout = (FrameLayout)findViewById(R.id.StickerLayout);

        stickerWithoutTextImage =(ImageView) findViewById(R.id.ImageWithoutTextSticker);
        stickerWithTextImage =(ImageView) findViewById(R.id.ImageWithTextSticker);
        backgroundWithoutTextImage =(ImageView) findViewById(R.id.ImageWithoutTextBackground);
        backgroundWithTextImage =(ImageView) findViewById(R.id.ImageWithTextBackground);
        overlayWithoutTextImage =(ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        overlayWithTextImage =(ImageView) findViewById(R.id.ImageWithTextOverlay);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Adds the save menu, whose item is handled as R.id.save below.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow closes the screen directly, without the save-or-exit dialog that the
            // back key shows.
            case android.R.id.home:
                finish();
                return false;

            case R.id.save:
                saveImage();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the composed picture, opens the share screen and closes this one; on a failure the
     * screen stays open.
     */
    private void saveImage()
    {
        // Focus is cleared first so no sticker is left marked as focused when the layout is drawn.
        clearStickerFocus();

        try
        {
            // fullImageLayout must already be laid out; with zero width or height,
            // Bitmap.createBitmap throws.
            Bitmap bitmap = viewToBitmap(fullImageLayout);
            // Save this bitmap to a file.
            Date date = new Date();
            // The name changes once per second, so two saves within the same second share a name
            // and the later one overwrites the earlier file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String filename = sdf.format(date) + ".jpeg";
            String path= Environment.getExternalStorageDirectory()+"/GoblinSwordEditor/" + filename;
            // The GoblinSwordEditor folder is made here if it is missing. If the file still can't
            // be opened, FileNotFoundException is caught, a message says nothing was saved and the
            // screen stays open.
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            File imageFile = new File(path);
            // The media scanner broadcast makes the new file show up in gallery apps without
            // waiting for a rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // saved is set before the screen closes, and the share screen gets both the full path
            // and the bare file name.
            saved=true;
            Intent intent=new Intent(getApplicationContext(),ShareActivitySingle.class);
            intent.putExtra("ImagePath",path);
            intent.putExtra("FileName",filename);
            startActivity(intent);
            finish();
            // The interstitial is shown after finish, on top of the share screen that was just
            // started.
            showInterstitial();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // A file that can't be opened leaves the screen open with this message, and the share
            // screen is not started.
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
        }

        catch (IOException e)
        {
            // A failure while writing or closing is only logged; no message is shown and the share
            // step is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, 4 bytes per pixel; for example,
     * a 1080 by 1080 layout takes 1080 × 1080 × 4 = 4,665,600 bytes.
     */
    public Bitmap viewToBitmap(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Handles results by request code: 1 is a text sticker bitmap, 10 is a new background image
     * URI and 11 is the edited main photo URI; anything not RESULT_OK is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode==RESULT_OK)
        {
            if(requestCode==1)

            {
                if(resultCode==RESULT_OK)
                {
                    clearStickerFocus();
                    // The text screen returns its image as encoded bytes under Bitmap;
                    // decodeByteArray returns null when they can't be decoded, and then no sticker
                    // is added.
                    byte[] byteArray = data.getByteArrayExtra("Bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if(bitmap!=null)
                    {
                        // The new sticker spans the sticker layout and is registered in stickers,
                        // so focus clearing and hit testing can reach it.
                        final StickerView sticker = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        stickerLayout.addView(sticker, layoutParams);
                        sticker.setWaterMark(bitmap);
                        stickers.add(sticker);
                        // Removing a deleted sticker from the list keeps focus clearing and hit
                        // testing from touching a view that is gone.
                        sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener()
                        {
                            @Override
                            public void onDelete(StickerView stickerView)
                            {
                                if (stickers.contains(stickerView)) {
                                    stickers.remove(stickerView);
                                }
                            }
                        });
                    }

                    // After a text sticker, all tabs are closed and the lists cleared, whether or
                    // not a bitmap was decoded.
                    unselectCard1.setVisibility(View.VISIBLE);
                    unselectCard2.setVisibility(View.VISIBLE);
                    unselectCard3.setVisibility(View.VISIBLE);
                    unselectCard4.setVisibility(View.VISIBLE);

                    bgItems.clear();
                    bgCategories.clear();
                    overlayItems.clear();
                    overlayCategories.clear();
                    stickerItems.clear();
                    stickerCategories.clear();
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.GONE);

                }
            }

            else if(requestCode==10)
            {

                if(resultCode==RESULT_OK)
                {
                    // The old drawable is dropped first so the new URI is set on an empty view.
                    Uri selectedImage=Uri.parse(data.getStringExtra("ImageUri"));
                    blurImage.setImageDrawable(null);
                    blurImage.setImageURI(selectedImage);
                }
            }

            else if(requestCode==11)
            {

                if(resultCode==RESULT_OK)
                {
                    // The edited photo replaces the main image, but photoPath keeps pointing at
                    // the file the edit started from.
                    Uri selectedImage=Uri.parse(data.getStringExtra("ImageUri"));
                    mainImage.setVisibility(View.VISIBLE);
                    mainImage.setImage(ImageSource.uri(selectedImage));
                }
            }
        }

    }
    
    /**
     * Until the picture has been saved, the back key only opens the dialog, and one of its buttons
     * decides whether the screen closes.
     */
    @Override
    public void onBackPressed()
    {
        if(!saved)
        {

            // The warning dialog offers Save or Exit; Save writes the file and then turns the same
            // dialog into a success dialog that offers sharing.
            new SweetAlertDialog(PhotoShapeFrameActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog)
                        {
                            // Repeats the capture and file naming of saveImage, so the same
                            // once-per-second naming rule applies.
                            clearStickerFocus();
                            Bitmap bitmap = viewToBitmap(fullImageLayout);
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String savedPath = Environment.getExternalStorageDirectory() + "/GoblinSwordEditor/" + sdf.format(date) + ".jpeg";
                            FileOutputStream out = null;
                            try
                            {
                                // Creates the folder if it is missing; if the file still can't be
                                // opened, the dialog stays as it is and nothing is written.
                                new File(savedPath).getParentFile().mkdirs();
                                out = new FileOutputStream(savedPath);
                            }
                            catch (FileNotFoundException e)
                            {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Reached only when the stream opened, so out is not null here.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try
                            {
                                // A failed close is only logged; the success dialog below is still
                                // shown.
                                out.close();
                            }

                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                            File imageFile = new File(savedPath);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(imageFile);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // The dialog is reused and switched to its success style instead of
                            // opening a second dialog.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog)
                                        {
                                            // Share passes only the full path to the share screen,
                                            // without the file name that saveImage also sends.
                                            sDialog.cancel();
                                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent.putExtra("ImagePath", savedPath);
                                            startActivity(intent);
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog)
                                        {
                                            // Not now closes the screen without sharing; the file
                                            // is already written.
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sDialog)
                        {
                            // Exit closes without saving; the composition is lost.
                            finish();
                            showInterstitial();
                        }
                    })
                    .show();
        }
    }

    /**
     * Menu positions decide the action: 0 Edit, 1 Change, 2 Set as blur background, 3 Rotate, so
     * the list order and the switch must change together; actions 0 to 2 run only when Index is 0,
     * while rotate runs for any index.
     */
    public void ShowAlertDialogWithListview(int Index)
    {

        final List<String> ListItems = new ArrayList<>();
        ListItems.add("Edit");
        ListItems.add("Change");
        ListItems.add("Set as blur background");
        ListItems.add("Rotate");
        // AlertDialog.Builder.setItems takes a CharSequence array, hence the copy out of the list.
        final CharSequence[] items = ListItems.toArray(new String[ListItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoShapeFrameActivity.this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item)
            {
                switch(item)
                {
                    case 0:
                        if(Index==0)
                        {
                            // Sends the current photo path to the filter screen; the edited image
                            // comes back under request code 11.
                            Intent in = new Intent(getApplicationContext(), FilterActivity.class);
                            in.putExtra("image",photoPath);
                            startActivityForResult(in, 11);
                        }

                        break;
                    case 1:
                        if(Index==0)
                        {
                            // GalleryFinal is set up again before each pick because the two pick
                            // flows use different callbacks and request codes.
                            galleryConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryConfig);
                            GalleryFinal.openGallerySingle(galleryRequestCode, functionConfig, mainPickCallback);
                        }

                        break;
                    case 2:
                        if(Index==0)
                        {
                            blurImage.setImageDrawable(null);
                            // Rebuilds the blurred background from photoPath, so after a photo
                            // change it blurs the new photo.
                            Picasso.with(getApplicationContext()).load(new File(photoPath)).transform(new BlurTransformation(getApplicationContext(),5,5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(blurImage);
                        }
                        break;

                    case 3:
                        // Turns the photo a quarter turn clockwise and wraps around; for example,
                        // 270 + 90 = 360 and 360 % 360 = 0.
                        mainImage.setOrientation((mainImage.getOrientation() + 90) % 360);
                        break;
                }}
        });
        builder.create().show();
    }

    /**
     * Opens the text screen for result code 1 with a fade transition in place of the default one.
     */
    public void getsText()
    {
        Intent intenttext = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intenttext, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Fills the category grid with background categories and binds both grids to background
     * actions; positions 0 and 1 are actions, not lists.
     */
    private void loadBackgroundCategories()
    {
        bgCategories.clear();
        bgItems.clear();

        for (int a = 0; a < AllStaticData.RBackgtoundCatagoryThumb.length; a++)
        {
            bgCategory = new ArrayListForCheckBOSTCatagory();
            bgCategory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[a]);
            bgCategory.setType(true);
            // Each category's ID is its index as text, so the first gets "0" and the next "1".
            bgCategory.setID("" + a);
            bgCategories.add(bgCategory);
        }
        categoryGrid.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), bgCategories));

        // The category click listener is set again on each load, replacing the listener of
        // whichever panel was loaded before.
        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {

            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {
                idText=(TextView) v.findViewById(R.id.IDText);
                // The item list is cleared before each category is handled, so items never pile up
                // across categories.
                bgItems.clear();

                // Position 0 picks a background photo from the gallery; the result arrives in
                // backgroundPickCallback.
                if (position == 0)
                {
                    galleryConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(galleryConfig);
                    GalleryFinal.openGallerySingle(PICK_REQUEST_CODE, functionConfig, backgroundPickCallback);
                }

                else if (position == 1)
                {
                    // Position 1 opens the color picker at black with dialog id 0; the chosen
                    // color arrives in onColorSelected.
                    ColorPickerDialogFragment frag = ColorPickerDialogFragment
                            .newInstance(
                                    0,
                                    null,
                                    null,
                                    Color.BLACK,
                                    true);

                    frag.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.Theme_AppCompat_Light_Dialog);

                    frag.show(getFragmentManager(), "d");
                }


                else if (position == 2)
                {
                    // Position 2 lists the first set of preset backgrounds, then swaps the
                    // category grid for the item grid and shows the back button.
                    for (int a = 0; a < AllStaticData.RBackgtoundOneThumb.length; a++)
                    {
                        bgItem = new ArrayListForCheckBOSTItem();
                        bgItem.setID("0");
                        bgItem.setType(true);
                        bgItem.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[a]);
                        bgItem.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[a]);
                        bgItems.add(bgItem);
                    }
                    categoryGrid.setVisibility(View.GONE);
                    itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), bgItems));
                    itemGrid.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                }

                else if (position == 3)
                {
                    // Position 3 lists the second set of preset backgrounds and shows the item
                    // grid.
                    for (int b = 0; b < AllStaticData.RBackgtoundTwoThumb.length; b++)
                    {
                        bgItem = new ArrayListForCheckBOSTItem();
                        bgItem.setID("1");
                        bgItem.setType(true);
                        bgItem.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[b]);
                        bgItem.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[b]);
                        bgItems.add(bgItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), bgItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A background item click shows that item's full-size drawable on the background layer,
        // drawn over any solid color set before.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {
                // Every item built here has type true, so the drawable is always applied for these
                // lists.
                if (bgItems.get(position).getType())
                {
                    blurImage.setImageDrawable(null);
                    blurImage.setImageResource(bgItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Fills the category grid with overlay categories; position 0 removes the overlay and the
     * other positions open item lists.
     */
    private void loadOverlayCategories()
    {
        overlayCategories.clear();
        overlayItems.clear();

        for (int a = 0; a < AllStaticData.ROverlayCatagoryThumb.length; a++)
        {
            overlayCategory = new ArrayListForCheckBOSTCatagory();
            overlayCategory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[a]);
            overlayCategory.setType(true);
            overlayCategory.setID("" + a);
            overlayCategories.add(overlayCategory);
        }
        categoryGrid.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), overlayCategories));

        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {
                idText=(TextView) v.findViewById(R.id.IDText);
                overlayItems.clear();
                if (position == 0)
                {
                    // Position 0 shows the none drawable instead of an overlay.
                    overlayImage.setImageResource(R.drawable.none);
                }

                else if (position == 1)
                {
                    // Position 1 lists the first overlay set; the item grid switches over during
                    // the first pass of the loop.
                    for (int a = 0; a < AllStaticData.ROverlayOneThumb.length; a++)
                    {
                        overlayItem = new ArrayListForCheckBOSTItem();
                        overlayItem.setID("0");
                        overlayItem.setType(true);
                        overlayItem.setDrawableThumb(AllStaticData.ROverlayOneThumb[a]);
                        overlayItem.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[a]);
                        overlayItems.add(overlayItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), overlayItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }

                else if (position == 2)
                {
                    // Position 2 lists the second overlay set.
                    for (int b = 0; b < AllStaticData.ROverlayTwoThumb.length; b++)
                    {
                        overlayItem = new ArrayListForCheckBOSTItem();
                        overlayItem.setID("1");
                        overlayItem.setType(true);
                        overlayItem.setDrawableThumb(AllStaticData.ROverlayTwoThumb[b]);
                        overlayItem.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[b]);
                        overlayItems.add(overlayItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), overlayItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // An overlay item click puts its full-size drawable on the overlay layer, replacing the
        // previous overlay.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {
                if (overlayItems.get(position).getType())
                {
                    overlayImage.setImageResource(overlayItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Fills the category grid with sticker categories; each of positions 0 to 4 opens a different
     * sticker set.
     */
    private void loadStickerCategories()
    {
        stickerCategories.clear();
        stickerItems.clear();

        for (int a = 0; a < AllStaticData.RStickerCatagoryThumb.length; a++)
        {
            stickerCategory = new ArrayListForCheckBOSTCatagory();
            stickerCategory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[a]);
            stickerCategory.setType(true);
            stickerCategory.setID("" + a);
            stickerCategories.add(stickerCategory);
        }
        categoryGrid.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), stickerCategories));

        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {
                idText=(TextView) v.findViewById(R.id.IDText);
                stickerItems.clear();
                // Each sticker position builds its item list from its own pair of thumbnail and
                // full-size arrays, which must have equal lengths.
                if (position == 0)
                {
                    for (int a = 0; a < AllStaticData.RStickerOneThumb.length; a++)
                    {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("0");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerOneThumb[a]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerOneOrignal[a]);
                        stickerItems.add(stickerItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), stickerItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("1","1");
                    }
                }

                else if (position == 1)
                {
                    for (int b = 0; b < AllStaticData.RStickerTwoThumb.length; b++)
                    {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerTwoThumb[b]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[b]);
                        stickerItems.add(stickerItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), stickerItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("2","2");
                    }
                }

                else if (position == 2)
                {
                    for (int c = 0; c < AllStaticData.RStickerThreeThumb.length; c++)
                    {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("2");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerThreeThumb[c]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerThreeOrignal[c]);
                        stickerItems.add(stickerItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), stickerItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("3","3");
                    }
                }

                else if (position == 3)
                {
                    for (int c = 0; c < AllStaticData.RStickerFourThumb.length; c++)
                    {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("2");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerFourThumb[c]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerFourOrignal[c]);
                        stickerItems.add(stickerItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), stickerItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("4","4");
                    }
                }
                else if (position == 4)
                {
                    for (int c = 0; c < AllStaticData.RStickerFiveThumb.length; c++)
                    {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("2");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerFiveThumb[c]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerFiveOrignal[c]);
                        stickerItems.add(stickerItem);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), stickerItems));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("5","5");
                    }
                }
            }
        });

        // A sticker item click adds a new sticker each time, so tapping the same item twice puts
        // two copies on the picture.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                clearStickerFocus();

                final StickerView sticker = new StickerView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP , R.id.StickerLayout);
                stickerLayout.addView(sticker, layoutParams);
                // The full-size sticker resource is decoded on the main thread when the item is
                // tapped.
                sticker.setWaterMark(BitmapFactory.decodeResource(getResources(), stickerItems.get(position).getDrawableOrignal()));
                stickers.add(sticker);

                // The delete listener keeps stickers in step with the views on screen.
                sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener()
                {
                    @Override
                    public void onDelete(StickerView stickerView)
                    {
                        if (stickers.contains(stickerView)) {
                            stickers.remove(stickerView);
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles the gallery pick for the background: the first chosen photo is loaded onto the
     * background layer without blur.
     */
    private GalleryFinal.OnHanlderResultCallback backgroundPickCallback=new GalleryFinal.OnHanlderResultCallback()
    {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
        {
            selectedPhotos.clear();
            selectedPhotos.addAll(resultList);
            String path= selectedPhotos.get(0).getPhotoPath();

            // Acts only on the background request code.
            if (requestCode == PICK_REQUEST_CODE && resultList != null)
            {
                // Picasso loads the photo in the background and sets it on blurImage when it is
                // ready.
                Picasso.with(getApplicationContext()).load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE).into(blurImage);
                // A gallery photo replaces the picked color as background, so the color flag is
                // reset.
                colorChanged=false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failed or cancelled pick only shows GalleryFinal's message; the background stays
            // as it was.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the gallery pick that replaces the main photo and updates photoPath, so later edits
     * and blurs use the new file.
     */
    private GalleryFinal.OnHanlderResultCallback mainPickCallback=new GalleryFinal.OnHanlderResultCallback()
    {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
        {
            selectedPhotos.clear();
            selectedPhotos.addAll(resultList);
            selectedPhotos.get(0).getPhotoPath();

            // Acts only on the request code set in onCreate.
            if (requestCode == galleryRequestCode && resultList != null)
            {
                photoPath= selectedPhotos.get(0).getPhotoPath();
                mainImage.setVisibility(View.VISIBLE);
                // recycle releases the tiles of the old image before the new source is set.
                mainImage.recycle();
                mainImage.setImage(ImageSource.uri(photoPath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Runs after onActivityResult when the screen comes back, closing every tab and clearing the
     * lists so no panel is left half open.
     */
    @Override
    protected void onResume()
    {
        unselectCard1.setVisibility(View.VISIBLE);
        unselectCard2.setVisibility(View.VISIBLE);
        unselectCard3.setVisibility(View.VISIBLE);
        unselectCard4.setVisibility(View.VISIBLE);

        selectCard1.setVisibility(View.GONE);
        selectCard2.setVisibility(View.GONE);
        selectCard3.setVisibility(View.GONE);
        selectCard4.setVisibility(View.GONE);

        bgItems.clear();
        bgCategories.clear();
        overlayItems.clear();
        overlayCategories.clear();
        stickerItems.clear();
        stickerCategories.clear();

        itemGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);

        // super.onResume is called after the reset, so the reset is already in place when the base
        // class runs.
        super.onResume();
    }

    /**
     * Does the same reset as onResume when the screen leaves the foreground, such as when the text
     * or filter screen opens.
     */
    @Override
    protected void onPause()
    {
        unselectCard1.setVisibility(View.VISIBLE);
        unselectCard2.setVisibility(View.VISIBLE);
        unselectCard3.setVisibility(View.VISIBLE);
        unselectCard4.setVisibility(View.VISIBLE);

        selectCard1.setVisibility(View.GONE);
        selectCard2.setVisibility(View.GONE);
        selectCard3.setVisibility(View.GONE);
        selectCard4.setVisibility(View.GONE);

        bgItems.clear();
        bgCategories.clear();
        overlayItems.clear();
        overlayCategories.clear();
        stickerItems.clear();
        stickerCategories.clear();

        itemGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);

        super.onPause();
    }

    /**
     * The background drawable is cleared so the chosen color, set as the view's background, is
     * what shows.
     */
    @Override
    public void onColorSelected(int dialogId, int color)
    {
        blurImage.setImageDrawable(null);
        blurImage.setBackgroundColor(color);
        selectedColor = color;
        colorChanged = true;
    }
    /**
     * Required by the picker interface; nothing needs to happen when the picker closes.
     */
    @Override
    public void onDialogDismissed(int dialogId)
    {
    }

    /**
     * Unfocuses every registered sticker; a sticker gains focus again only through the hit test in
     * dispatchTouchEvent.
     */
    private void clearStickerFocus()
    {
        for (StickerView stickerView : stickers)
        {
            stickerView.setFocusable(false);
        }
    }

    /**
     * On each touch down, focuses the sticker under the finger and brings it to the front before
     * the event reaches any view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = (int) ev.getX();
            // Converts screen y to sticker layout y, treating the layout as centred vertically on
            // the screen; for example, a screen height of 1920 and a layout height of 1080 give
            // 960 − 540 = 420, so a touch at y = 600 becomes 180.
            int y = (int) ev.getY() - (screenHeight / 2 - stickerLayout.getHeight() / 2);

            // The loop does not stop at the first hit, so when stickers overlap, the last matching
            // sticker in the list ends up focused and in front.
            for (StickerView stickerView : stickers)
            {
                if (stickerView.getContentRect().contains(x, y))
                {
                    clearStickerFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();
                }
            }
        }

        // The event is always passed on, so stickers and other views still get their normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }
}
