/*
 * Drives the photo editor through Robolectric by clicking, touching and idling its views as a user
 * would, then reads the outcome back from views by id. Each test starts from a fresh editor opened
 * on a solid 1200x800 photo, so the expected sizes and pixel colours follow from that photo.
 */
package ween.frames.waterfallframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ween.frames.waterfallframes.adapters.TextImageAdapter;
import ween.frames.waterfallframes.util.BitmapLoader;
import ween.weenStickerData.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private EditActivity editor;
    private ImageView photo;

    @Before
    public void openEditor() throws IOException {
        editor = Screens.openEditor(1200, 800);
        photo = editor.findViewById(R.id.ivframe);
    }

    /**
     * Returns the bitmap behind the photo view's drawable; the effect test compares these by
     * identity, so a different object means the picture was replaced.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void thePhotoShowsFittedToTheScreen() {
        // The screen is 320 px wide, so the 1200x800 photo is sampled by 4.
        assertEquals(300, shown().getWidth());
        assertEquals(200, shown().getHeight());
        // getPixel returns ARGB, while the photo was written without alpha, so the expected value
        // is PHOTO_RGB made opaque.
        assertEquals(0xff000000 | Screens.PHOTO_RGB, shown().getPixel(10, 10));
    }

    @Test
    public void theLoaderKeepsAPhotoThatFitsAndGivesNullForNoPath() throws IOException {
        // A 200x100 photo already fits the 320x470 bounds, so its width stays 200; a null path
        // yields null.
        assertEquals(200, BitmapLoader.getInstance().loadBitmap(Screens.photoFile(200, 100).getPath(), 320, 470).getWidth());
        assertNull(BitmapLoader.getInstance().loadBitmap(null, 320, 470));
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoFingersZoomAndTurnIt() {
        Screens.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        Screens.touch(photo, MotionEvent.ACTION_MOVE, 30, 50);
        Screens.touch(photo, MotionEvent.ACTION_UP, 30, 50);
        float[] origin = {0, 0};
        // Mapping the origin reads the matrix translation: the drag from (10,10) to (30,50) is an
        // offset of (20,40).
        photo.getImageMatrix().mapPoints(origin);
        assertEquals(20, origin[0], 1e-3);
        assertEquals(40, origin[1], 1e-3);

        Screens.touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is shifted into the action, so the second finger joins at (200,100); the
        // fingers start 100 px apart along x.
        Screens.touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        // The fingers end twice as far apart and a quarter turn round.
        Screens.touch(photo, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        float[] unit = {1, 0};
        // mapVectors ignores translation, so the earlier drag has no effect here; the finger
        // vector went from (100,0) to (0,200), and the unit x vector maps to (0,2).
        photo.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 1e-3);
        assertEquals(2, unit[1], 1e-3);
    }

    @Test
    public void theSecondFramePutsItsFrameOverThePhotoAndTheFirstTakesItOff() {
        editor.findViewById(R.id.icframe).performClick();
        // Idling lets the shared selection list lay out its items before they are counted and
        // clicked.
        Screens.idle();
        RecyclerView frames = editor.findViewById(R.id.rvselect);
        View frame = editor.findViewById(R.id.rlend);
        assertEquals(2, frames.getChildCount());
        frames.getChildAt(1).performClick();
        // The second item puts a 500-px-wide bitmap behind the frame view; the first sets the
        // background back to none.
        assertEquals(500, ((BitmapDrawable) frame.getBackground()).getBitmap().getWidth());
        frames.getChildAt(0).performClick();
        assertNull(frame.getBackground());
    }

    @Test
    public void anEffectTintsThePhotoAfter100msAndNoEffectGivesItBack() {
        Bitmap untinted = shown();
        editor.findViewById(R.id.iceffect).performClick();
        Screens.idle();
        RecyclerView effects = editor.findViewById(R.id.rvselect);
        effects.getChildAt(1).performClick();
        // Right after the click the old bitmap is still shown, so the tint is not applied during
        // the click.
        assertSame(untinted, shown());
        Screens.idleFor(100);
        // The photo's colour multiplied by the effect's solid #ff9040.
        assertEquals(Color.rgb(0x80, 0xc0 * 0x90 / 255, 0xff * 0x40 / 255), shown().getPixel(10, 10));

        effects.getChildAt(0).performClick();
        Screens.idleFor(100);
        // No effect brings back the very bitmap held before tinting.
        assertSame(untinted, shown());
    }

    @Test
    public void eachStickerListShowsAloneAndAddsItsOwnSticker() {
        RelativeLayout photoLayout = editor.findViewById(R.id.rlphoto);
        int[] buttons = {R.id.icabc, R.id.icanimal, R.id.icsticky};
        int[] lists = {R.id.listabc, R.id.listanimal, R.id.liststicker};
        int[] colours = {0xffd32f2f, 0xff388e3c, 0xff1976d2};
        for (int i = 0; i < 3; i++) {
            editor.findViewById(buttons[i]).performClick();
            Screens.idle();
            for (int list : lists) {
                // Only the list whose button was clicked is visible, and the shared selection list
                // is hidden meanwhile.
                assertEquals(list == lists[i], editor.findViewById(list).getVisibility() == View.VISIBLE);
            }
            assertEquals(View.GONE, editor.findViewById(R.id.rvselect).getVisibility());
            Screens.tapItem(editor.findViewById(lists[i]), 0);
            // Each tap appends a sticker, so the sticker from the i-th list sits at child 2 + i.
            StickerView sticker = (StickerView) photoLayout.getChildAt(2 + i);
            Bitmap picture = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
            assertEquals(colours[i], picture.getPixel(64, 64));
        }
    }

    @Test
    public void aListScrollsUnderAFingerAndATapGivesTheItemUnderIt() {
        editor.findViewById(R.id.icabc).performClick();
        HorizontalListView list = editor.findViewById(R.id.listabc);
        // Ten copies of one asset give more items than fit, so the list can scroll.
        list.setAdapter(new TextImageAdapter(editor, new ArrayList<String>(Collections.nCopies(10, "text_01.png"))));
        Screens.idle();
        final int[] tapped = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped[0] = position;
            }
        });
        // Items are as wide as the 72 px list is high.
        Screens.touch(list, MotionEvent.ACTION_DOWN, 200, 30);
        Screens.touch(list, MotionEvent.ACTION_MOVE, 100, 30);
        Screens.touch(list, MotionEvent.ACTION_UP, 100, 30);
        Screens.idle();
        assertEquals(-100, list.getChildAt(0).getLeft());
        Screens.touch(list, MotionEvent.ACTION_DOWN, 10, 30);
        Screens.touch(list, MotionEvent.ACTION_UP, 10, 30);
        // After the 100 px scroll, screen x 10 is content x 110; with 72 px items, item 1 spans 72
        // to 144, so it is tapped.
        assertEquals(1, tapped[0]);
    }

    @Test
    public void theTextButtonOpensTheTextScreenWithTheEditorsValues() {
        editor.findViewById(R.id.ictext).performClick();
        // The text screen is started for a result with request code 100, and its extras carry the
        // editor's current values.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);
        assertEquals("", request.intent.getStringExtra("text"));
        assertEquals(Color.WHITE, request.intent.getIntExtra("tColor", 0));
        assertEquals(200, request.intent.getIntExtra("wi", 0));
    }

    @Test
    public void backLeavesTheEditor() {
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }
}
