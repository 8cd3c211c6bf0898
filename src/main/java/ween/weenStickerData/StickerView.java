/*
 * Puts an ImageView into DraggableView as its content, then fills and places it from a
 * StickerInfo.
 */
package ween.weenStickerData;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture sticker on the photo.
 */
public class StickerView extends DraggableView {

    public interface StickerListener extends DraggableView.Listener {
    }

    private final ImageView image;

    public StickerView(Context context) {
        super(context, new ImageView(context));
        // DraggableView adds the content first, so it is child 0.
        image = (ImageView) getChildAt(0);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setComponentInfo(StickerInfo info) {
        // Each call replaces both the picture and the whole placement.
        image.setImageBitmap(info.getBitmap());
        place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    public void setStickerListener(StickerListener listener) {
        setListener(listener);
    }
}
