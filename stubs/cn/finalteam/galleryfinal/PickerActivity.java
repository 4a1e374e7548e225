// Replacement for GalleryFinal (not served by any registry reachable here): the picker screen, a
// grid of the photos under DCIM and Pictures, drawn through the configured ImageLoader.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerActivity extends Activity {

    /**
     * This stub walks only the DCIM and Pictures folders and keeps names ending in .jpg, .jpeg or
     * .png, sorted by path, unlike GalleryFinal, which lists the device's photos from the
     * MediaStore.
     */
    static List<String> findPhotos() {
        List<String> photos = new ArrayList<>();
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), photos);
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), photos);
        Collections.sort(photos);
        return photos;
    }

    private static void collect(File dir, List<String> photos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, photos);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CoreConfig config = GalleryFinal.coreConfig;
        final int size = (int) (96 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        if (config.themeConfig != null) {
            grid.setBackground(config.themeConfig.previewBg);
        }
        grid.setAdapter(new ArrayAdapter<String>(this, 0, findPhotos()) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(getContext());
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                config.imageLoader.displayImage(PickerActivity.this, getItem(position), image, new ColorDrawable(Color.GRAY), size, size);
                return image;
            }
        });
        if (config.pauseOnScrollListener != null) {
            config.pauseOnScrollListener.setActivity(this);
            grid.setOnScrollListener(config.pauseOnScrollListener);
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                finish();
                GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode,
                        new ArrayList<>(Collections.singletonList(new PhotoInfo(path))));
            }
        });
        setContentView(grid);
    }
}
