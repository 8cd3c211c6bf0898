/*
 * Builds one edit with a frame, an effect, a sticker and a text, presses save, then opens the
 * gallery screen from the intent the editor started. The captured bitmap, handed over through
 * TempImageStore, must have the photo layout's size, be the one the gallery shows, and be written
 * as the only file in the pictures directory, announced by a toast.
 */
package ween.frames.waterfallframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ween.weenStickerData.DraggableView;

@RunWith(RobolectricTestRunner.class)
public class SaveGalleryTest {

    @Test
    public void saveShowsTheCapturedPictureAndStoresItAtItsSize() throws IOException {
        EditActivity editor = Screens.openEditor(640, 480);
        RecyclerView list = editor.findViewById(R.id.rvselect);
        editor.findViewById(R.id.icframe).performClick();
        Screens.idle();
        // The same selection list holds frames now and effects after the next button, so child 1
        // is first a frame, then an effect.
        list.getChildAt(1).performClick();
        editor.findViewById(R.id.iceffect).performClick();
        Screens.idle();
        list.getChildAt(1).performClick();
        // The effect lands only after 100 ms, so the clock is advanced before more layers are
        // added.
        Screens.idleFor(100);
        editor.findViewById(R.id.icsticky).performClick();
        Screens.idle();
        Screens.tapItem(editor.findViewById(R.id.liststicker), 0);
        editor.findViewById(R.id.ictext).performClick();
        // Hands the started text screen's intent back with an OK result carrying the text "Hi",
        // which adds a text sticker without running that screen.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("text", "Hi"));
        Screens.idle();

        editor.findViewById(R.id.save).performClick();
        ViewGroup photoLayout = editor.findViewById(R.id.rlphoto);
        for (int i = 2; i < 4; i++) {
            DraggableView sticker = (DraggableView) photoLayout.getChildAt(i);
            // Children 2 and 3 are the sticker and the text; their delete controls must be gone
            // once save runs, so they stay out of the capture.
            assertEquals(View.GONE, sticker.getChildAt(sticker.getChildCount() - 1).getVisibility());
        }
        Bitmap captured = TempImageStore.bitmap;
        assertEquals(photoLayout.getWidth(), captured.getWidth());
        assertEquals(photoLayout.getHeight(), captured.getHeight());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveGallery.class.getName(), next.getComponent().getClassName());
        SaveGallery gallery = Robolectric.buildActivity(SaveGallery.class, next).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // Identity, not only size: the gallery shows the very bitmap the editor captured.
        assertSame(captured, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        File[] saved = gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap stored = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(captured.getWidth(), stored.getWidth());
        assertEquals(captured.getHeight(), stored.getHeight());
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
