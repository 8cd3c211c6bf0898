package ween.frames.waterfallframes.util;

import android.content.Context;

public class ScreenHelper {

    /**
     * The display's density in dpi, such as 160 for mdpi.
     */
    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
