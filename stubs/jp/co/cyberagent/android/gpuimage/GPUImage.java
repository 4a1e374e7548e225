// Stand-in for GPUImage's renderer (it needs OpenGL ES, which this host lacks): holds the image
// and the filter and applies the filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }

    Bitmap image;
    GPUImageToneCurveFilter filter;

    /** The image at its own size with the current filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter == null ? image.copy(Bitmap.Config.ARGB_8888, true) : filter.apply(image);
    }
}
