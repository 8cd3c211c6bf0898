package ween.frames.waterfallframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the editor on the photo given as -Dphoto, as the app's caller does. Its name
 * does not end in Test, so the suite skips it; run it with
 * mvn test -Dtest=StartEditor -Dphoto=some.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class StartEditor {

    @Test
    public void start() {
        Intent intent = new Intent().putExtra("path", System.getProperty("photo"));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        Bitmap photo = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivframe)).getDrawable()).getBitmap();
        System.out.println("The editor is up, showing a photo of " + photo.getWidth() + "x" + photo.getHeight());
    }
}
