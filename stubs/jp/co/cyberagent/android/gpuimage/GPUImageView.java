// Stand-in for GPUImage's view (it renders with OpenGL ES, which this host lacks): shows the
// image, scaled to fit inside, with the current filter applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GPUImageView extends ImageView {

    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            gpuImage.image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + uri, e);
        }
        requestRender();
    }

    public void setFilter(GPUImageToneCurveFilter filter) {
        gpuImage.filter = filter;
    }

    public void requestRender() {
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
