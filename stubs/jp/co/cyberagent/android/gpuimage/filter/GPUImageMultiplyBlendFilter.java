/*
 * Stand-in for the effects library's multiply blend filter, with only what EditActivity calls:
 * each photo pixel is multiplied by the second image stretched over the photo, so a solid image
 * tints the photo with its colour.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageMultiplyBlendFilter {

    private Bitmap second;

    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    Bitmap apply(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        int[] tint = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(second, width, height, true).getPixels(tint, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int t = tint[i];
            pixels[i] = Color.argb(Color.alpha(p), Color.red(p) * Color.red(t) / 255,
                    Color.green(p) * Color.green(t) / 255, Color.blue(p) * Color.blue(t) / 255);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
