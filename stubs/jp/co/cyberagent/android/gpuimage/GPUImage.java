/*
 * Stand-in for the effects library's GPUImage, with only what EditActivity calls: the image and
 * its filter, applied on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilterGroup filter;

    void setImage(Bitmap image) {
        this.image = image;
    }

    void setFilter(GPUImageFilterGroup filter) {
        this.filter = filter;
    }

    /**
     * The image with the current filter applied, or the image itself when no filter is set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return filter == null ? image : filter.apply(image);
    }
}
