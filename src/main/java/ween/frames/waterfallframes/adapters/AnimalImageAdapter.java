package ween.frames.waterfallframes.adapters;

import android.content.Context;

import java.util.ArrayList;

import ween.weenStickerData.AssetListAdapter;

/**
 * Shows each picture of the animals/ assets as a thumbnail.
 */
public class AnimalImageAdapter extends AssetListAdapter {

    public AnimalImageAdapter(Context context, ArrayList<String> names) {
        super(context, names, "animals");
    }
}
