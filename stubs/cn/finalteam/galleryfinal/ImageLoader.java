// Replacement for GalleryFinal (not served by any registry reachable here): draws the picker's
// thumbnails; the app hands in its own implementation.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
