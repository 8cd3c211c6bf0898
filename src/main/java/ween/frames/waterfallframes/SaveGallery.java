/*
 * Shows the picture held in TempImageStore.bitmap full screen and writes it at once as a PNG into
 * the app's own external pictures folder, then toasts either the saved path or a failure message.
 */
package ween.frames.waterfallframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture that the editor captured into TempImageStore.bitmap and stores it as a PNG
 * file in the app's pictures folder.
 */
public class SaveGallery extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(TempImageStore.bitmap);
        setContentView(picture);

        // The current time in milliseconds gives each save a new file name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            TempImageStore.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }
}
