/*
 * Reuses the thumbnail list of StickerRecyclerAdapter but makes each item a square whose side is
 * the given height in pixels, and passes taps on to an EffectClickListener.
 */
package ween.frames.waterfallframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The effect thumbnails, each height by height, reporting a tap with the tapped effect's path.
 */
public class EffectAdapter extends StickerRecyclerAdapter {

    public interface EffectClickListener {
        void onEffectClick(View view, String data);
    }

    private final int height;

    public EffectAdapter(String[] paths, Context context, int height) {
        super(paths, context);
        this.height = height;
    }

    public void setEffectClickListener(final EffectClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                listener.onEffectClick(view, data);
            }
        });
    }

    @Override
    RecyclerView.LayoutParams itemLayoutParams() {
        // Both sides take the height, so a strip 120 px tall shows thumbnails 120 by 120.
        return new RecyclerView.LayoutParams(height, height);
    }
}
