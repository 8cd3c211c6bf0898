/*
 * Builds the dialog's content on each showDialog call: a preview strip above a PaletteBar, each 48
 * dp tall. Every palette touch stores the colour in the shared field and repaints the preview. OK
 * hands that field to the listener, while the cancel button, back or a tap outside all reach
 * onCancelled through the cancel listener.
 */
package ween.weenStickerData;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A dialog that opens on a colour: the user picks another on a palette bar, whose colour shows
 * above it, and confirms it or cancels.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onCancelled(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private final Context context;
    private final OnColorPickedListener listener;
    /**
     * Starts as the given colour and keeps the last palette pick even after a cancel, so a later
     * showDialog opens on that pick.
     */
    private int colour;

    public ColorPickerDialog(Context context, int colour, OnColorPickedListener listener) {
        this.context = context;
        this.colour = colour;
        this.listener = listener;
    }

    public void showDialog() {
        // At density 3 this is 144 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(colour);
        content.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, height);
        PaletteBar palette = new PaletteBar(context, null);
        palette.setListener(new PaletteBar.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int p_nColour) {
                colour = p_nColour;
                preview.setBackgroundColor(colour);
            }
        });
        content.addView(palette, ViewGroup.LayoutParams.MATCH_PARENT, height);

        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the palette was never touched, this is the colour passed to the
                        // constructor.
                        listener.onColorSelected(ColorPickerDialog.this, colour);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel is used rather than dismiss, so the cancel listener runs and
                        // onCancelled is called.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancelled(ColorPickerDialog.this);
                    }
                })
                .show();
    }
}
