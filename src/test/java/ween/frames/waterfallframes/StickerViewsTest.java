/*
 * Checks stickers on the photo: where a new one appears, dragging, deleting, which delete control
 * shows after a touch, and a styled text returned from the text screen. Each test opens a 640x480
 * photo, and new stickers are read as the photo layout's last child, since each addition is
 * appended.
 */
package ween.frames.waterfallframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ween.weenStickerData.DraggableView;
import ween.weenStickerData.StickerView;
import ween.weenStickerData.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerViewsTest {

    private EditActivity editor;
    private RelativeLayout photoLayout;

    @Before
    public void openEditor() throws IOException {
        editor = Screens.openEditor(640, 480);
        photoLayout = editor.findViewById(R.id.rlphoto);
    }

    private StickerView addSticker() {
        editor.findViewById(R.id.icsticky).performClick();
        Screens.idle();
        Screens.tapItem(editor.findViewById(R.id.liststicker), 0);
        Screens.idle();
        // The first item of the sticker list is tapped, and the newest child of the photo layout
        // is returned as the sticker it added.
        return (StickerView) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
    }

    /**
     * The delete control, the sticker's last child, shows with the border.
     */
    private static View deleteControl(DraggableView sticker) {
        return sticker.getChildAt(sticker.getChildCount() - 1);
    }

    @Test
    public void aStickerAppears140dpSquareInTheMiddleAndCanBeDraggedAndDeleted() {
        StickerView sticker = addSticker();
        assertEquals(140, sticker.getWidth());
        assertEquals(140, sticker.getHeight());
        assertEquals(photoLayout.getWidth() / 2 - 70, sticker.getX(), 0);
        // At the test's density 140 dp is 140 px, so centring subtracts 70 from half the layout's
        // width and height.
        assertEquals(photoLayout.getHeight() / 2 - 70, sticker.getY(), 0);
        assertEquals(View.VISIBLE, deleteControl(sticker).getVisibility());

        // Events go straight to the sticker, so coordinates are its own: (70,70) to (100,90) is a
        // move of (+30,+20), taking x from half the width minus 70 to minus 40 and y from minus 70
        // to minus 50.
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 70, 70);
        Screens.touch(sticker, MotionEvent.ACTION_MOVE, 100, 90);
        Screens.touch(sticker, MotionEvent.ACTION_UP, 100, 90);
        assertEquals(photoLayout.getWidth() / 2 - 40, sticker.getX(), 0);
        assertEquals(photoLayout.getHeight() / 2 - 50, sticker.getY(), 0);

        deleteControl(sticker).performClick();
        // Deleting hides the sticker; its presence in the layout is not checked.
        assertEquals(View.GONE, sticker.getVisibility());
    }

    @Test
    public void touchingOneStickerHidesTheOthersBordersAndTouchingThePhotoHidesAll() {
        StickerView first = addSticker();
        StickerView second = addSticker();
        Screens.touch(first, MotionEvent.ACTION_DOWN, 70, 70);
        assertEquals(View.VISIBLE, deleteControl(first).getVisibility());
        // A touch on one sticker shows its control and hides the other sticker's.
        assertEquals(View.GONE, deleteControl(second).getVisibility());

        // A touch on the photo view hides the controls of the stickers.
        Screens.touch(editor.findViewById(R.id.ivframe), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, deleteControl(first).getVisibility());
    }

    @Test
    public void aTextMadeOnTheTextScreenAppearsOnThePhotoWithItsStyle() {
        editor.findViewById(R.id.ictext).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The real text screen is built from the intent the editor sent, edited, confirmed, and
        // its result intent handed back to the editor.
        TextActivity textScreen = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        Screens.idle();
        ((EditText) textScreen.findViewById(R.id.auto_fit_edit_text)).setText("Hello");
        GridView fonts = textScreen.findViewById(R.id.font_gridview);
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        textScreen.findViewById(R.id.lay_txtbg).performClick();
        Screens.idle();
        Screens.tapItem(textScreen.findViewById(R.id.listview), 0);
        ((SeekBar) textScreen.findViewById(R.id.seekBar3)).setProgress(255);
        ((SeekBar) textScreen.findViewById(R.id.seekBar2)).setProgress(8);
        textScreen.findViewById(R.id.lay_textures).performClick();
        Screens.idle();
        Screens.tapItem(textScreen.findViewById(R.id.lvgradient), 0);
        textScreen.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());

        TextStickerView sticker = (TextStickerView) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
        TextView text = (TextView) sticker.getChildAt(1);
        assertEquals("Hello", text.getText().toString());
        assertEquals("fonts/impact.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        // TextStickerView packs alpha as textAlpha * 255 / 100, so opaque white means the
        // untouched text opacity came back as 100.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(8, text.getShadowRadius(), 0);
        assertEquals(Color.BLACK, text.getShadowColor());
        // The gradient chosen from the list fills the text through a BitmapShader.
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        ImageView background = (ImageView) sticker.getChildAt(0);
        assertEquals(0xfffff59d, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(1f, background.getAlpha(), 0);
        assertEquals(View.VISIBLE, deleteControl(sticker).getVisibility());
    }
}
