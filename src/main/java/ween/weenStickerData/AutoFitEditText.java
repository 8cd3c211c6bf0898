package ween.weenStickerData;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText whose text size shrinks, from the size it was given down to 8 sp, until the text
 * fits inside the view, and grows back when the text gets shorter.
 */
public class AutoFitEditText extends EditText {

    private final float maxTextSize;
    private final float minTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // The constructor of TextView sets the text before maxTextSize is known.
        if (width <= 0 || height <= 0 || maxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && textHeight(paint, size, width) > height) {
            size -= 1;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private int textHeight(TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        return StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width).build().getHeight();
    }
}
