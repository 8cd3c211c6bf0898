/*
 * Holds a picture sticker's data in plain getters and setters that check nothing.
 * StickerView.setComponentInfo reads the bitmap, position, size and rotation from it.
 */
package ween.weenStickerData;

import android.graphics.Bitmap;

/**
 * A picture sticker's bitmap, place, size and rotation, as StickerView shows it.
 */
public class StickerInfo {

    /**
     * Left edge within the parent in pixels, passed to setX.
     */
    private float posX;
    private float posY;
    /**
     * Width in pixels, used as the view's layout width.
     */
    private int width;
    private int height;
    /**
     * In degrees, applied around the view's centre.
     */
    private float rotation;
    private int resId;
    /**
     * Shown scaled to fit inside the sticker, keeping its proportions.
     */
    private Bitmap bitmap;
    private String colorType;
    private String type;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
