/*
 * Stand-in for the effects library's GPUImageView, with only what EditActivity calls: no GPU is
 * used, and the view draws nothing. It holds a GPUImage that applies the filter on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageView extends View {

    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void setFilter(GPUImageFilterGroup filter) {
        gpuImage.setFilter(filter);
    }

    /**
     * Asks for a new render.
     */
    public void requestRender() {
        invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
