/*
 * Stand-in for the effects library's filter group, with only what EditActivity calls: filters
 * added with a(d) apply in the order they were added.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final List<d> filters = new ArrayList<d>();

    public void a(d filter) {
        filters.add(filter);
    }

    Bitmap apply(Bitmap image) {
        Bitmap result = image;
        for (d filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
