/*
 * Lists font file names under the fonts/ assets. Each row is a centred sample "Abc" at 22 sp,
 * drawn in the typeface loaded from that file, and each item and id are the name and the position.
 */
package ween.weenStickerData;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each font of the fonts/ assets as a sample text in its own face.
 */
public class FontListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> fontNames;

    public FontListAdapter(Context context, ArrayList<String> fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    /**
     * Gives the same name as getItem, already typed as a String.
     */
    public String getFontName(int position) {
        return fontNames.get(position);
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fontNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView sample = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        sample.setText("Abc");
        sample.setTextSize(22);
        sample.setGravity(Gravity.CENTER);
        // The typeface is loaded from the assets anew on every getView call.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames.get(position)));
        return sample;
    }
}
