// Stand-in for GPUImage's tone curve filter (the real one is an OpenGL shader): reads a Photoshop
// .acv curve file and maps each pixel through its curves on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter {

    /** Composite, red, green and blue lookup tables; identity until a curve file is read. */
    private final int[][] curves = new int[4][256];

    public GPUImageToneCurveFilter() {
        for (int[] curve : curves) {
            for (int i = 0; i < 256; i++) {
                curve[i] = i;
            }
        }
    }

    /**
     * Big-endian 16-bit values: version, number of curves, then for each curve its point count
     * and that many (output, input) pairs; straight lines join the points.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort();
        int count = in.readShort();
        for (int c = 0; c < count; c++) {
            int points = in.readShort();
            int[] outputs = new int[points];
            int[] inputs = new int[points];
            for (int p = 0; p < points; p++) {
                outputs[p] = in.readShort();
                inputs[p] = in.readShort();
            }
            if (c < 4) {
                fill(curves[c], inputs, outputs);
            }
        }
    }

    private static void fill(int[] curve, int[] inputs, int[] outputs) {
        for (int x = 0; x < 256; x++) {
            int p = 0;
            while (p < inputs.length - 1 && inputs[p + 1] < x) {
                p++;
            }
            int y;
            if (x <= inputs[0]) {
                y = outputs[0];
            } else if (p == inputs.length - 1) {
                y = outputs[p];
            } else {
                y = outputs[p] + (outputs[p + 1] - outputs[p]) * (x - inputs[p]) / (inputs[p + 1] - inputs[p]);
            }
            curve[x] = Math.max(0, Math.min(255, y));
        }
    }

    Bitmap apply(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = curves[0][curves[1][(p >> 16) & 0xFF]];
            int g = curves[0][curves[2][(p >> 8) & 0xFF]];
            int b = curves[0][curves[3][p & 0xFF]];
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
