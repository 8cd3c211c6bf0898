/*
 * Builds one ImageView per asset path and decodes its bitmap through TextActivity.loadAssetBitmap
 * each time an item is bound. A tap calls the one optional listener with the path of the tapped
 * item. Layout params come from itemLayoutParams, which subclasses such as EffectAdapter override
 * to change the item size.
 */
package ween.frames.waterfallframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ween.frames.waterfallframes.TextActivity;

/**
 * Shows each asset path as a thumbnail and reports a tap with the tapped item's path.
 */
public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ThumbnailHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, String data);
    }

    /**
     * Holds nothing beyond the ImageView that is the item view.
     */
    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ThumbnailHolder(View itemView) {
            super(itemView);
        }
    }

    private final String[] paths;
    private final Context context;
    /**
     * When it is null, taps on items do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public StickerRecyclerAdapter(String[] paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Thumbnails fill the list's height and keep their own proportions.
     */
    RecyclerView.LayoutParams itemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(context);
        // With a wrapped width and a fixed height, this lets the view's width follow the bitmap's
        // proportions.
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setLayoutParams(itemLayoutParams());
        return new ThumbnailHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(TextActivity.loadAssetBitmap(context, paths[position]));
        // The click listener is replaced on each bind, and the position is read at tap time so it
        // matches the item's current place in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, paths[holder.getAdapterPosition()]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.length;
    }
}
