package ween.frames.waterfallframes;

import android.graphics.Bitmap;

/**
 * Hands pictures between the screens: the editor's photo, then the captured picture that
 * SaveGallery stores, and the asset name of the last sticker picked.
 */
public class TempImageStore {
    public static Bitmap bitmap;
    public static String path;
}
