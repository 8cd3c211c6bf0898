package ween.frames.waterfallframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * Opens the screens and touches their views as a user would.
 */
final class Screens {

    static final int PHOTO_RGB = 0x80c0ff;

    /**
     * Opens the editor on a solid PNG photo of that size, as the app's caller does.
     */
    static EditActivity openEditor(int width, int height) throws IOException {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("path", photoFile(width, height).getPath())).setup().get();
        idle();
        return editor;
    }

    static File photoFile(int width, int height) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, PHOTO_RGB);
            }
        }
        ImageIO.write(image, "png", photo);
        return photo;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends one touch event to the view, with a pointer at each x, y pair.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A finger down and up on the middle of the list's item at that position.
     */
    static void tapItem(HorizontalListView list, int position) {
        View item = list.getChildAt(position);
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }
}
