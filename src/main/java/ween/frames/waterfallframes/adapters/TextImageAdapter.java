package ween.frames.waterfallframes.adapters;

import android.content.Context;

import java.util.ArrayList;

import ween.weenStickerData.AssetListAdapter;

/**
 * Shows each picture of the texts/ assets as a thumbnail.
 */
public class TextImageAdapter extends AssetListAdapter {

    public TextImageAdapter(Context context, ArrayList<String> names) {
        super(context, names, "texts");
    }
}
