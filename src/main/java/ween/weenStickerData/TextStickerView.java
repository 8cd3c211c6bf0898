package ween.weenStickerData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ween.frames.waterfallframes.TextActivity;

/**
 * A styled text on the photo, shown as the text screen showed it: a background picture or colour
 * behind the text, which has its font, colour, opacity, shadow and texture or gradient fill.
 */
public class TextStickerView extends DraggableView {

    public interface TextStickerListener extends DraggableView.Listener {
    }

    private final ImageView background;
    private final TextView text;

    public TextStickerView(Context context) {
        super(context, new ImageView(context));
        background = (ImageView) getChildAt(0);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        addView(text, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextInfo(TextInfo info) {
        text.setText(info.getText());
        text.setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.getFontName()));
        // textAlpha is a percentage; it goes into the colour's alpha, so the background keeps its own.
        text.setTextColor((info.getTextColor() & 0xffffff) | (info.getTextAlpha() * 255 / 100) << 24);
        text.setShadowLayer(info.getShadowProgress(), 0, 0, info.getShadowColor());

        background.setImageBitmap(null);
        background.setBackgroundColor(Color.TRANSPARENT);
        if (info.getBgColor() != 0) {
            background.setBackgroundColor(info.getBgColor());
        } else if (!info.getBgDrawable().equals("0")) {
            background.setImageBitmap(TextActivity.loadAssetBitmap(getContext(), info.getBgDrawable()));
        }
        background.setAlpha(info.getBgAlpha() / 255f);

        String fill = info.getTextGradientImage();
        Shader shader = null;
        if (!fill.equals("0")) {
            // Textures repeat both ways; gradients repeat across and clamp down, as on the text screen.
            Bitmap image = TextActivity.loadAssetBitmap(getContext(), fill);
            shader = new BitmapShader(image, Shader.TileMode.REPEAT,
                    fill.startsWith("gradient/") ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT);
            text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        text.getPaint().setShader(shader);
        text.invalidate();

        place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    public void setTextStickerListener(TextStickerListener listener) {
        setListener(listener);
    }
}
