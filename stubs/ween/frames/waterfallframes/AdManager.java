package ween.frames.waterfallframes;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad service: it loads and shows no ad, so the screens go on at
 * once.
 */
public class AdManager {

    public void loadInterstitial(Activity activity) {
    }

    public void showInterstitial() {
    }
}
