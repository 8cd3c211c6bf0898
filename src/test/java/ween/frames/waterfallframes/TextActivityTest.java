/*
 * Tests the text screen, where a text is typed and styled and handed back to its caller as intent
 * extras. Each test opens it with an empty intent; open can reopen it with extras, such as those
 * from resultOf, to check what is restored. Controls are driven as a user would, and results are
 * read from the edit field and the background view.
 */
package ween.frames.waterfallframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import ween.weenStickerData.AutoFitEditText;
import ween.weenStickerData.PaletteBar;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity screen;
    private AutoFitEditText edit;
    private ImageView background;

    /**
     * Builds the screen, idles for posted layout and caches the edit field and background view; a
     * later call replaces all three.
     */
    private void open(Intent intent) {
        screen = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        Screens.idle();
        edit = screen.findViewById(R.id.auto_fit_edit_text);
        background = screen.findViewById(R.id.lay_back_txt);
    }

    @Before
    public void openEmpty() {
        open(new Intent());
    }

    /**
     * Idling after the click runs posted work, so a panel or list is ready for the next step.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * A touch on the palette at that fraction of its width; its nine colours lie 1/8 apart.
     */
    private static void pick(PaletteBar palette, float fraction) {
        // x picks the colour at that fraction of the bar's width, 0 giving the first of the nine
        // and 1 the last.
        Screens.touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() * fraction, 5);
    }

    /**
     * Sets the text, presses OK and returns the result's extras; the screen is finishing
     * afterwards.
     */
    private Bundle resultOf(String text) {
        edit.setText(text);
        click(R.id.btn_ok);
        return shadowOf(screen).getResultIntent().getExtras();
    }

    @Test
    public void typingHidesTheHintAndEmptyingTheTextShowsIt() {
        View hint = screen.findViewById(R.id.hint_txt);
        edit.setText("a");
        assertEquals(View.GONE, hint.getVisibility());
        edit.setText("");
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void okWithOnlySpacesWarnsAndStaysAndWithATextReturnsIt() {
        // Three spaces count as no text: OK shows the warning and leaves the screen open.
        edit.setText("   ");
        click(R.id.btn_ok);
        assertEquals(screen.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Outer spaces are trimmed and the newline becomes a space.
        assertEquals("a b", resultOf(" a\nb ").getString("text"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsNothing() {
        click(R.id.btn_back);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void eachTabShowsItsPanelAndTheKeyboardHidesThemTillItCloses() {
        int[] tabs = {R.id.lay_txtfont, R.id.lay_txtcolor, R.id.lay_txtshadow, R.id.lay_txtbg, R.id.lay_textures};
        int[] panels = {R.id.font_grid_rel, R.id.color_rel, R.id.shadow_rel, R.id.bg_rel, R.id.rltextures};
        int[] lit = {R.drawable.textlib_text1, R.drawable.textlib_tcolor1, R.drawable.textlib_tshadow1,
                R.drawable.textlib_tbg1, R.drawable.textlib_tbg2_1};
        View below = screen.findViewById(R.id.lay_below);
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            // Any tab opens the panel area and shows only its own panel.
            assertEquals(View.VISIBLE, below.getVisibility());
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, screen.findViewById(panels[j]).getVisibility());
            }
            // The chosen tab's first child switches to its lit image, while the keyboard tab keeps
            // its idle one.
            assertEquals(lit[i], tabImage(tabs[i]));
            assertEquals(R.drawable.textlib_kbxml, tabImage(R.id.laykeyboard));
        }

        // The keyboard tab asks for the keyboard; once it takes the bottom of the window the panels hide.
        click(R.id.laykeyboard);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // A display 250 px shorter plus a global layout pass presents the keyboard as taking the
        // bottom of the window.
        display.setHeight(height - 250);
        edit.getViewTreeObserver().dispatchOnGlobalLayout();
        // Panels turn INVISIBLE rather than GONE, and the keyboard tab lights.
        assertEquals(View.INVISIBLE, below.getVisibility());
        assertEquals(R.drawable.textlib_kb1, tabImage(R.id.laykeyboard));
        display.setHeight(height);
        edit.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, below.getVisibility());
        // When the keyboard goes, the last open panel, textures, shows again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rltextures).getVisibility());
    }

    private int tabImage(int tab) {
        // Reads the resource id the background of the tab's first child was created from.
        return shadowOf(((ViewGroup) screen.findViewById(tab)).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFontFromTheGridChangesTheFace() {
        GridView fonts = screen.findViewById(R.id.font_gridview);
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        assertEquals("fonts/impact.ttf", shadowOf(edit.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void coloursComeFromThePalettesAndFromTheDialogsUnlessCancelled() {
        click(R.id.lay_txtcolor);
        pick((PaletteBar) screen.findViewById(R.id.palate_color), 1 / 8f);
        // 1/8 on the text palette gives red, 2/8 on the shadow palette yellow and 5/8 on the
        // background palette blue.
        assertEquals(Color.RED, edit.getCurrentTextColor());
        click(R.id.lay_txtshadow);
        pick((PaletteBar) screen.findViewById(R.id.palate_shadow), 2 / 8f);
        assertEquals(Color.YELLOW, edit.getShadowColor());
        click(R.id.lay_txtbg);
        pick((PaletteBar) screen.findViewById(R.id.palate_rel), 5 / 8f);
        assertEquals(Color.BLUE, ((ColorDrawable) background.getBackground()).getColor());

        int[] pickers = {R.id.color_picker1, R.id.color_picker2, R.id.color_picker3};
        for (int picker : pickers) {
            click(picker);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Child 1 of each dialog's view is its palette, where 3/8 is green.
            pick((PaletteBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1), 3 / 8f);
            // The shadow picker is cancelled, so the shadow stays yellow while text and background
            // take green.
            dialog.getButton(picker == R.id.color_picker2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
        assertEquals(Color.GREEN, edit.getCurrentTextColor());
        assertEquals(Color.YELLOW, edit.getShadowColor());
        assertEquals(Color.GREEN, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void theSeekBarsSetTextOpacityShadowSizeAndBackgroundOpacity() {
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(50);
        ((SeekBar) screen.findViewById(R.id.seekBar2)).setProgress(12);
        ((SeekBar) screen.findViewById(R.id.seekBar3)).setProgress(51);
        // Text opacity is a percentage, so 50 gives alpha 0.5.
        assertEquals(0.5f, edit.getAlpha(), 1e-3);
        assertEquals(12, edit.getShadowRadius(), 0);
        // No shadow colour picked yet: the fallback colour.
        assertEquals(0xfffdab52, edit.getShadowColor());
        // Background opacity runs to 255, so 51 gives 51 / 255 = 0.2.
        assertEquals(0.2f, background.getAlpha(), 1e-3);
    }

    @Test
    public void aBackgroundPictureFromTheListIsClearedByNone() {
        click(R.id.lay_txtbg);
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.listview), 0);
        assertEquals(View.VISIBLE, background.getVisibility());
        // The first picture of the list shows behind the text; its corner pixel is checked.
        assertEquals(0xfffff59d, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        click(R.id.txt_bg_none);
        assertEquals(View.GONE, background.getVisibility());
        // None hides the view and leaves a drawable with no bitmap.
        assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());
        // "0" is the value TextStickerView reads as no background picture.
        assertEquals("0", resultOf("a").getString("bgDrawable"));
    }

    @Test
    public void aBackgroundPictureChosenBeforeIsTiledOverTheTextWhenReopened() {
        click(R.id.lay_txtbg);
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.listview), 0);
        // Reopening with the returned extras brings the picture back, its bitmap as wide as the
        // edit field.
        open(new Intent().putExtras(resultOf("a")));
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(edit.getWidth(), ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTextureOrGradientFillsTheTextASecondTapOnItsButtonRemovesItAndTheBackgroundColourStays() {
        click(R.id.lay_txtbg);
        pick((PaletteBar) screen.findViewById(R.id.palate_rel), 5 / 8f);
        click(R.id.lay_textures);
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.lvtextures), 0);
        assertTrue(edit.getPaint().getShader() instanceof BitmapShader);
        // The gradient button leaves a texture alone.
        click(R.id.txt_gradient);
        assertTrue(edit.getPaint().getShader() instanceof BitmapShader);
        // A second tap on the texture button removes the fill and leaves the text white.
        click(R.id.txt_texture);
        assertNull(edit.getPaint().getShader());
        assertEquals(Color.WHITE, edit.getCurrentTextColor());

        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.lvgradient), 0);
        assertTrue(edit.getPaint().getShader() instanceof BitmapShader);
        Bundle result = resultOf("a");
        // The path starts with gradient/, which TextStickerView repeats across and clamps down.
        assertEquals("gradient/gradient_01.png", result.getString("txtgrtimg"));
        // The blue picked before the fill is still returned as the background colour.
        assertEquals(Color.BLUE, result.getInt("bgColor"));

        // A background colour chosen after the fill keeps the fill too.
        open(new Intent());
        click(R.id.lay_textures);
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.lvgradient), 0);
        click(R.id.lay_txtbg);
        pick((PaletteBar) screen.findViewById(R.id.palate_rel), 5 / 8f);
        assertEquals("gradient/gradient_01.png", resultOf("a").getString("txtgrtimg"));
    }

    @Test
    public void theValuesPassedInAreRestored() {
        Bundle values = new Bundle();
        values.putString("text", "Hi");
        values.putString("fontName", "fonts/impact.ttf");
        values.putInt("tColor", Color.RED);
        values.putInt("tAlpha", 40);
        values.putInt("shadowColor", Color.BLUE);
        values.putInt("shadowProg", 7);
        values.putInt("bgColor", Color.GREEN);
        values.putInt("bgAlpha", 51);
        open(new Intent().putExtras(values));
        assertEquals("Hi", edit.getText().toString());
        assertEquals("fonts/impact.ttf", shadowOf(edit.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(Color.RED, edit.getCurrentTextColor());
        // tAlpha 40 is a percentage, giving 0.4; bgAlpha 51 gives 51 / 255 = 0.2.
        assertEquals(0.4f, edit.getAlpha(), 1e-3);
        assertEquals(7, edit.getShadowRadius(), 0);
        assertEquals(Color.BLUE, edit.getShadowColor());
        assertEquals(Color.GREEN, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0.2f, background.getAlpha(), 1e-3);
    }

    @Test
    public void theTextShrinksToFitAndGrowsBack() {
        float full = edit.getTextSize();
        edit.setText("Six\nlines\nof\ntext\nare\ntoo high");
        // Six lines overflow the field, so the text size is lowered.
        assertTrue(edit.getTextSize() < full);
        edit.setText("Hi");
        // A short text brings the size back to exactly where it started.
        assertEquals(full, edit.getTextSize(), 0);
    }
}
