/*
 * Launcher screen: onCreate makes it full-screen, sets its backdrop, creates the save folder and
 * initialises GalleryFinal once, with Glide doing the loading. The two buttons each open the
 * single-photo picker with their own request code and share one callback, which routes the picked
 * path by that code. FRAME_REQUEST_CODE opens PhotoShapeFrameActivity with the path under "Path";
 * any other code opens FilterActivity with it under "image" and with "module" set to 1. A picker
 * failure only shows the library's message as a toast.
 */
package com.belronex.goblin.sword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.belronex.goblin.sword.edit.FilterActivity;
import com.belronex.goblin.sword.gellery_action.GlideImageLoader;
import com.belronex.goblin.sword.gellery_action.GlidePauseOnScrollListener;

import java.io.File;
import java.util.List;

/**
 * Launcher: picks one photo from the gallery and opens the editor or the filter screen on it.
 */
public class MainActivity extends AppCompatActivity {

    private static final int FRAME_REQUEST_CODE = 1;
    private static final int FILTER_REQUEST_CODE = 2;
    FunctionConfig functionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView; called later it would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setTitle(R.string.app_name);
        ((ImageView) findViewById(R.id.BackgroundBlurLayer)).setImageResource(AllStaticData.BackgroundImage);

        // Every save writes into this folder; it is made here, before the first save.
        new File(Environment.getExternalStorageDirectory(), "GoblinSwordEditor").mkdirs();

        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setPreviewBg(getResources().getDrawable(AllStaticData.BackgroundImage))
                .build();
        functionConfig = new FunctionConfig.Builder().build();
        // Global picker setup that both openGallerySingle calls depend on; the listener is built
        // with pauseOnScroll false and pauseOnFling true, so Glide loads pause during flings only.
        GalleryFinal.init(new CoreConfig.Builder(getApplicationContext(), new GlideImageLoader(), themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .build());

        findViewById(R.id.frame_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(FRAME_REQUEST_CODE, functionConfig, pickCallback);
            }
        });
        findViewById(R.id.filter_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(FILTER_REQUEST_CODE, functionConfig, pickCallback);
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback pickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // openGallerySingle allows one photo, so only the first entry is read.
            String path = resultList.get(0).getPhotoPath();
            Intent intent;
            if (requestCode == FRAME_REQUEST_CODE) {
                intent = new Intent(getApplicationContext(), PhotoShapeFrameActivity.class);
                intent.putExtra("Path", path);
            } else {
                // FilterTest shows that module 1 makes the filter screen's save item write into
                // the GoblinSwordEditor folder and then open the share screen.
                intent = new Intent(getApplicationContext(), FilterActivity.class);
                intent.putExtra("image", path);
                intent.putExtra("module", 1);
            }
            startActivity(intent);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
