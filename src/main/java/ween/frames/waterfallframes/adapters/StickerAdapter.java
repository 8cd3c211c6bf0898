package ween.frames.waterfallframes.adapters;

import android.content.Context;

import java.util.ArrayList;

import ween.weenStickerData.AssetListAdapter;

/**
 * Shows each picture of the stickers/ assets as a thumbnail.
 */
public class StickerAdapter extends AssetListAdapter {

    public StickerAdapter(Context context, ArrayList<String> names) {
        super(context, names, "stickers");
    }
}
