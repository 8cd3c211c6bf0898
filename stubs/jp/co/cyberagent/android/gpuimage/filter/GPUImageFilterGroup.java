/*
 * Stand-in for the effects library's filter group, with only what EditActivity calls: filters
 * added with addFilter apply in the order they were added.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup {

    private final List<GPUImageMultiplyBlendFilter> filters = new ArrayList<GPUImageMultiplyBlendFilter>();

    public void addFilter(GPUImageMultiplyBlendFilter filter) {
        filters.add(filter);
    }

    public Bitmap apply(Bitmap image) {
        Bitmap result = image;
        for (GPUImageMultiplyBlendFilter filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
