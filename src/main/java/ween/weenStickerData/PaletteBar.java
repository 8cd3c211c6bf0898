/*
 * Draws COLOURS as an even horizontal gradient sized to the view's width. colourAt works out the
 * same blend by hand, so the colour reported for a touch matches the colour drawn under it. Down
 * and move events report a colour; other actions are consumed without a report.
 */
package ween.weenStickerData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colours across its width, from white through the hues to black. A touch or a drag on
 * it reports the colour under the finger.
 */
public class PaletteBar extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int p_nColour);
    }

    /**
     * Red appears twice so the hues come full circle before the bar ends in black.
     */
    private static final int[] COLOURS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED, Color.BLACK};

    private final Paint paint = new Paint();
    private OnColorSelectedListener listener;

    public PaletteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The colour drawn at x: the bar's colours are evenly spaced and blended between.
     */
    int colourAt(float x) {
        // Clamped so a drag past either edge reports the end colour. With a width of 800, x 350
        // gives position 3.5, halfway from green to cyan: rgb(0, 255, 128).
        float position = Math.max(0f, Math.min(1f, x / getWidth())) * (COLOURS.length - 1);
        // At the right edge the position is 8; clamping the index to 7, with t of 1, gives black
        // without reading past the array.
        int index = Math.min((int) position, COLOURS.length - 2);
        float t = position - index;
        int from = COLOURS[index];
        int to = COLOURS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null positions space the colours evenly, as colourAt assumes.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLOURS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && listener != null) {
            listener.onColorSelected(colourAt(event.getX()));
        }
        return true;
    }
}
