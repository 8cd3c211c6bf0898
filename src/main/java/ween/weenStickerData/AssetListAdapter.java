/*
 * Backs a classic AdapterView such as HorizontalListView. The count comes from the name list and
 * each id equals its position. getView loads the bitmap at folder/name from the assets into an
 * ImageView.
 */
package ween.weenStickerData;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import ween.frames.waterfallframes.TextActivity;

/**
 * Shows each named asset of one folder as a thumbnail. getItem gives the name alone, without the
 * folder.
 */
public class AssetListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> names;
    private final String folder;

    public AssetListAdapter(Context context, ArrayList<String> names, String folder) {
        this.context = context;
        this.names = names;
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an ImageView.
        ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Four density-independent pixels, so 8 px on a screen of density 2.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        thumbnail.setPadding(padding, padding, padding, padding);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Folder "animals" and name "cat.png" give the asset path "animals/cat.png".
        thumbnail.setImageBitmap(TextActivity.loadAssetBitmap(context, folder + "/" + names.get(position)));
        return thumbnail;
    }
}
