package ween.frames.waterfallframes.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    private static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Decodes the photo file with the smallest power-of-two sample size that makes it fit inside
     * width by height. A 4000x3000 photo for a 1080x1920 screen is sampled by 4 to 1000x750.
     * Returns null when the path is null or the file can't be read as an image.
     */
    public Bitmap loadBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = 1;
        while (options.outWidth / inSampleSize > width || options.outHeight / inSampleSize > height) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
