/*
 * Wraps one content view, added first so it is child 0, with a delete control drawn above it at
 * the top left. place applies a position, size and rotation, and a finger then moves the view by
 * the change in raw screen coordinates. A touch selects the view by showing the border and the
 * delete control. The Listener hears of touch down, the first move, the end of a drag, touch up
 * and deletion.
 */
package ween.weenStickerData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * What StickerView and TextStickerView share: a view placed on the photo by its info's position,
 * size and rotation, dragged by a finger, with a selection border and a delete control.
 */
public abstract class DraggableView extends RelativeLayout {

    /**
     * The calls a sticker makes to the screen that holds it.
     */
    public interface Listener {
        void onTouchDown(View view);

        /**
         * The delete control calls this with "gone" after hiding the view.
         */
        void onStateChanged(View view, String caller);

        void onTouchUp(View view);

        /**
         * Called once per gesture, at its first move; onDragEnd follows at the up only if this was
         * called.
         */
        void onDragStart();

        void onDragEnd();
    }

    private final Paint borderPaint = new Paint();
    private final TextView deleteControl;
    private Listener listener;
    /**
     * Drives both the border drawing and the delete control's visibility.
     */
    private boolean borderVisible;
    private boolean dragging;
    /**
     * Raw screen coordinates of the previous event in the gesture.
     */
    private float lastX;
    private float lastY;

    DraggableView(Context context, View content) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.parseColor("#2196f3"));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        deleteControl = new TextView(context);
        deleteControl.setText("X");
        deleteControl.setTextColor(Color.WHITE);
        deleteControl.setGravity(Gravity.CENTER);
        deleteControl.setBackgroundColor(Color.parseColor("#d32f2f"));
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is hidden with GONE but stays in its parent.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onStateChanged(DraggableView.this, "gone");
                }
            }
        });
        int size = (int) (24 * density);
        // Added after the content, so it is drawn over it; with no layout rules it sits in the
        // top-left corner.
        addView(deleteControl, new LayoutParams(size, size));
        // Each new view starts unselected.
        setBorderVisibility(false);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the top-left corner within the parent, the size and the rotation in degrees.
     */
    void place(float x, float y, int width, int height, float rotation) {
        setLayoutParams(new LayoutParams(width, height));
        setX(x);
        setY(y);
        setRotation(rotation);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        deleteControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            // A stroke is centred on its path, so moving the edges in by half its width keeps the
            // whole border inside the view.
            float inset = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }

    /**
     * Screen coordinates are used, since the view's own ones move with it while it is dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStart();
                    }
                }
                // A move of the finger from raw x 300 to 320 moves the view 20 px right, whatever
                // its rotation.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (dragging) {
                        listener.onDragEnd();
                    }
                    listener.onTouchUp(this);
                }
                dragging = false;
                break;
        }
        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true;
    }
}
