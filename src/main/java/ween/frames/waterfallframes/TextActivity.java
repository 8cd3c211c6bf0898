/*
 * Lets the user compose styled text and hands the result back to the calling activity as its
 * result. onCreate binds the views and lists asset folders into pickers, then posts restoreData so
 * the intent's extras are applied after the views exist; when OK is pressed, getExtras packs the
 * current state back into a bundle. Style state lives in fields that every listener shares: colors
 * as ints, asset choices as paths with "0" meaning none, and three seek bars that set text
 * opacity, shadow radius and background opacity. A global layout listener watches the soft
 * keyboard and switches between it and the tool panel last chosen through onClick.
 */
package ween.frames.waterfallframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import ween.weenStickerData.AssetListAdapter;
import ween.weenStickerData.AutoFitEditText;
import ween.weenStickerData.ColorPickerDialog;
import ween.weenStickerData.FontListAdapter;
import ween.weenStickerData.PaletteBar;

@SuppressLint("NewApi")
public class TextActivity extends Activity implements OnClickListener,OnSeekBarChangeListener
{

	/**
	 * Names listed from the assets folders "gradient", "textures" and "fonts"; each entry is a
	 * bare file name, so users of it prefix the folder.
	 */
	String[] tempStrgradient,tempStrTextures, tempFontStr;
	/**
	 * "textures" or "gradient" while a shader fill picked from that list is on the text, else
	 * empty; the txt_texture and txt_gradient buttons clear the fill only when it matches.
	 */
	String selectedCategory="";
	private String text="";

	/**
	 * alpha holds the restored "tAlpha" value for seekBar1; bgAlpha is on the 0–255 scale that
	 * seekBar3 turns into view alpha by dividing by 255.
	 */
	private int alpha, textColor = Color.parseColor("#4149b6"), shadowColor = Color.parseColor("#7641b6"), bgAlpha = 255;
	private AutoFitEditText auto_fit_text_view;
	/**
	 * shadowProg is the restored shadow radius fed to seekBar2; bgColor 0 stands for no background
	 * color, so restoreData paints it only when nonzero.
	 */
	private int shadowProg = 5, bgColor = 0;
	private RelativeLayout lay_below;
	private String fontPath = "";
	private Typeface typeface;
	private RelativeLayout texturesLayout;
	private ImageButton btn_ok;
	private ImageButton btn_back;

	private RelativeLayout lay_txtfont;
	private RelativeLayout lay_txtcolor;
	private RelativeLayout lay_txtshadow;
	private RelativeLayout lay_txtbg;

	private RelativeLayout font_grid_rel;
	private RelativeLayout color_rel;
	private RelativeLayout shadow_rel;
	private RelativeLayout bg_rel;

	private TextView hint_txt;
	private RelativeLayout rltextures;
	
	private RelativeLayout laykeyboard;
	private ImageView ic_kb;

	/**
	 * Asset path of the background image, such as "txtbg/<name>", or "0" when none is set; each
	 * background picker clears the color when it sets a path, and clears the path when it sets a
	 * color.
	 */
	private String bgDrawable = "0";
	/**
	 * Asset path of the texture or gradient shader on the text, or "0" after a fill is cleared;
	 * getExtras sends it as "txtgrtimg".
	 */
	private String gradPath = "0";
	
	private GridView gridView;
	private ImageView lay_back_txt;
    ImageButton ib_texture, ib_gradient;
private SeekBar seekBar1, seekBar2, seekBar3;

	private Bundle extras;

	private InputMethodManager imm;
	/**
	 * Set false by the layout listener once it sees the keyboard; while it is false, a layout with
	 * the keyboard hidden reopens selectedView's panel, and a keyboard tab click sets it back to
	 * true.
	 */
	boolean isKeyboardShowing = true;
	private boolean kbVisible = true;
	int progressChangedValue = 100;
	/**
	 * Hex forms of the last text and shadow colors set by applycolor; shadowColorStr stays empty
	 * until a shadow color is applied, and until then the shadow bar uses a fixed fallback color.
	 */
	String txtcolor="", shadowColorStr = "";
	/**
	 * The last tool tab clicked; it starts as the font tab and is what the layout listener clicks
	 * again when the keyboard closes.
	 */
	View selectedView;
	int lastProgress = 0;
	int lastValue = 0;

	/**
	 * applyTo 1 sets the text color and 2 the shadow color; any other value changes nothing.
	 * Colors go through a hex string and back, so 0xFF4149B6 becomes "ff4149b6" and parses from
	 * "#ff4149b6" to the same ARGB value.
	 */
	private void applycolor(int p_nColour, int applyTo) {
		if (applyTo == 1) { 
			textColor = p_nColour;
			txtcolor = Integer.toHexString(p_nColour);
			// The paint's shader is cleared first because a texture or gradient shader would
			// otherwise paint over the new text color.
			auto_fit_text_view.getPaint().setShader(null);
			auto_fit_text_view.setTextColor(Color.parseColor("#" + txtcolor));
			return;
		}
		if (applyTo == 2) {
			shadowColor = p_nColour;
			// Offsets of 0 keep the shadow centered under the glyphs, so the radius alone sets its
			// size.
			int progress = seekBar2.getProgress();
			shadowColorStr = Integer.toHexString(p_nColour);
			auto_fit_text_view.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowColorStr));
		}
	}

	/**
	 * Shows the hint label only while the field is empty, checked on every text change.
	 */
	class EditTextWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (s.length() == 0) {
				hint_txt.setVisibility(View.VISIBLE);
			} else {
				hint_txt.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	// The keyboard counts as shown when the visible frame is more than 128dp shorter than the root view.
	private boolean isKeyboardVisible(final View rootView) {

		// At a density of 2.0 the limit is 256 pixels: a root bottom of 1920 and a visible frame
		// bottom of 1100 give a gap of 820 and count as the keyboard shown, while a gap of 100
		// does not.
		final int EstimatedKeyboardDP = 128;

		final Rect r = new Rect();

		rootView.getWindowVisibleDisplayFrame(r);

		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		int heightDiff = rootView.getBottom() - r.bottom;

		return heightDiff > dm.density * EstimatedKeyboardDP;
	}

	/**
	 * Runs on every layout pass of the text view's tree and is the only place where the keyboard
	 * state is detected.
	 */
	class KeyboardVisibilityListener implements OnGlobalLayoutListener{

		@Override
		public void onGlobalLayout() {

			// INVISIBLE keeps the panel area's space in the layout while the keyboard is up.
			if (isKeyboardVisible(auto_fit_text_view.getRootView())) { // Check For Soft Keyboard view is Visible ?
				lay_below.setVisibility(View.INVISIBLE);
				highlightLayer(R.id.laykeyboard);
				isKeyboardShowing = false;
			} else if (!isKeyboardShowing) {
				// performClick goes through onClick, which shows that tab's panel again and hides
				// the keyboard.
				highlightLayer(selectedView.getId());
				selectedView.performClick();
			}
		}

	}

	/**
	 * Posted on lay_back_txt from onCreate, so it runs after onCreate returns with every listener
	 * already set; restoreData's seek bar changes then reach onProgressChanged, and the text view
	 * may already have a size for tiling.
	 */
	class PostCreateRunnable implements Runnable {

		@Override
		public void run() {
			restoreData();// Restore the values passed in with the intent
			// Clicking the keyboard tab last highlights it and asks for the soft keyboard, so the
			// editor opens ready for typing.
			laykeyboard.performClick();
		}

	}

	/**
	 * Returns the entry names directly under the given assets folder, without the folder prefix.
	 */
	private String[] listAssets(String sFolder) throws IOException {
		AssetManager assetManager = getAssets();
		return assetManager.list(sFolder);
	}

	// Loads a bitmap from the given asset path, or returns null if it cannot be opened
	public static Bitmap loadAssetBitmap(Context context,
			String assetPath) {
		// Returns null when the asset cannot be opened, since the IOException is swallowed, and
		// also when BitmapFactory cannot decode the data.
		Bitmap bitmapImage = null;
		AssetManager mngr = context.getAssets();
		InputStream inputStreamImg;
		try {
			inputStreamImg = mngr.open(assetPath);
			bitmapImage = BitmapFactory.decodeStream(inputStreamImg);
			inputStreamImg.close();
		} catch (IOException e) {

		}
		return bitmapImage;
	} 

	/**
	 * Fills the font grid from the names under assets/fonts; tapping an entry builds
	 * "fonts/<name>", which is also the fontName value that getExtras returns.
	 */
	private void setupFontPicker() {
		try {
			tempFontStr = listAssets("fonts");
		} catch (IOException e) {
			e.printStackTrace();
		}

		final FontListAdapter adapter = new FontListAdapter(TextActivity.this,new ArrayList<String>(Arrays.asList(tempFontStr)));

		gridView = (GridView) findViewById(R.id.font_gridview);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) 
			{

				fontPath = "fonts/" + adapter.getFontName(position);
				// The current Editable is set back after the typeface change, so the view lays out
				// its text again in the new font.
				Editable ed = auto_fit_text_view.getText();
				auto_fit_text_view.setTypeface(Typeface.createFromAsset(getAssets(),fontPath));
				auto_fit_text_view.setText(ed);
				auto_fit_text_view.invalidate();
			}
		});
	}

	/**
	 * Reads the keys that getExtras writes, with defaults equal to the field initializers except
	 * tAlpha, which defaults to 100; it does nothing when the intent has no extras.
	 */
	private void restoreData() {
		extras =  getIntent().getExtras();

		if (extras != null) {
			text =  extras.getString("text", "");
			fontPath = extras.getString("fontName", "");
			textColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
			alpha = extras.getInt("tAlpha", 100);
			shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
			shadowProg = extras.getInt("shadowProg", 5);
			bgDrawable = extras.getString("bgDrawable", "0");
			gradPath = extras.getString("txtgrtimg", "0");
			
			bgColor = extras.getInt("bgColor", 0);
			
			bgAlpha = extras.getInt("bgAlpha", 255);

			/*************************** For text ********************************/
			auto_fit_text_view.setText(text);
			/*************************** For Seekbar 1 ***************************/
			seekBar1.setProgress(alpha);

			/*************************** For Seekbar 2 ***************************/
			seekBar2.setProgress(shadowProg);

			/*************************** For Text Color & Shadow Color ***************************/
			applycolor(textColor, 1);
			// The shadow is applied after seekBar2 has its restored value, because applycolor
			// reads the radius from that bar; the text color call also drops any shader fill.
			applycolor(shadowColor, 2);

			/*************************** For Background ***************************/
			if (!bgDrawable.equals("0")) {
				// bgDrawable is the txtbg asset path that BackgroundItemClickListener saved.
				lay_back_txt.setImageBitmap(createTiledBitmap(this, bgDrawable, auto_fit_text_view.getWidth(), auto_fit_text_view.getHeight()));
	    		lay_back_txt.setVisibility(View.VISIBLE);
				lay_back_txt.postInvalidate();
				lay_back_txt.requestLayout();
			}
			
			// 0 means no color here, so a caller that passes transparent black leaves the
			// background unchanged.
			if(bgColor != 0){
				lay_back_txt.setBackgroundColor(bgColor);
	    		lay_back_txt.setVisibility(View.VISIBLE);
			}

			/*************************** For opacity ***************************/
			seekBar3.setProgress(bgAlpha);

			// An empty or unknown fontPath makes createFromAsset throw, and the catch keeps the
			// view's current typeface.
			try {
				auto_fit_text_view.setTypeface(Typeface.createFromAsset(getAssets(),fontPath));
			}catch(Exception e){}
		}
	}

	/**
	 * Repeats the asset's image in both directions until it fills a targetWidth by targetHeight
	 * bitmap; both sizes must be above zero.
	 */
	private Bitmap createTiledBitmap(Context context,String assetPath,int targetWidth,int targetHeight) {

		// With a 100×40 tile and a 300×100 target, the REPEAT shader draws three columns and two
		// and a half rows, cut off at the bottom edge.
		Rect rect = new Rect(0, 0,targetWidth,targetHeight);
		Paint paint = new Paint();
		Bitmap bitmap = loadAssetBitmap(context, assetPath);

		Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		paint.setShader(shader);
		Bitmap bitmapTarget = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapTarget);
		canvas.drawRect(rect, paint);// rect is the shape drawn.
		return bitmapTarget;
	}
	
	/**
	 * Reuses the incoming extras when there are any, so keys this class does not write go back to
	 * the caller unchanged; every style key is overwritten with the current state.
	 */
	private Bundle getExtras() {

		if(extras == null){
			extras = new Bundle();
		}

		text = auto_fit_text_view.getText().toString().trim().replace("\n", " "); // trim and replace line breaks with spaces
		// For example "  Hi\nthere " is stored as "Hi there", while the field itself keeps its
		// line breaks.
		extras.putString("text", text);
		extras.putString("fontName", fontPath);

		extras.putInt("tColor", textColor);

		// Opacities and the shadow radius come from the bars rather than the fields, so they
		// reflect the last change; tAlpha is on seekBar1's own scale and bgAlpha on 0–255.
		extras.putInt("tAlpha", seekBar1.getProgress());

		extras.putInt("shadowColor", shadowColor);

		extras.putInt("shadowProg", seekBar2.getProgress());

		extras.putString("bgDrawable", bgDrawable);

		extras.putString("txtgrtimg", gradPath);
		
		extras.putInt("bgColor", bgColor);
		
		extras.putInt("bgAlpha", seekBar3.getProgress());

		return extras;

	}

	/**
	 * Each branch sets the icons of all six tabs, and only the matched tab gets its selected
	 * drawable; an id that matches no tab leaves the icons as they are.
	 */
	public void highlightLayer(int v) {
		
		if(v == R.id.laykeyboard) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		if (v == R.id.lay_txtfont) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbxml);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		
		if (v == R.id.lay_txtcolor) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbxml);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		if (v == R.id.lay_txtshadow) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbxml);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		if (v == R.id.lay_txtbg) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbxml);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
		}
		if (v == R.id.lay_textures) {
			laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbxml);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
			texturesLayout.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg2_1);
		}
	}
	
	/**
	 * Only delegates, which finishes without setResult, so the caller sees RESULT_CANCELED, the
	 * same as with the back button.
	 */
	@Override
	public void onBackPressed() {		
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) 
    {
		int id = v.getId();
		if (id == R.id.btn_back) 
        {
				// Closing here without setResult returns RESULT_CANCELED and discards the edits.
				finish();
		}
		else if (id == R.id.btn_ok) 
        {
				// Blank or whitespace-only text is refused with a toast; otherwise the packed
				// bundle goes back with RESULT_OK.
				if (auto_fit_text_view.getText().toString().trim().length() > 0) 
                {
					Intent i = new Intent();
					Bundle data = getExtras();
					i.putExtras(data);
					setResult(RESULT_OK, i);
					finish();
				} 
                else 
                {
					Toast.makeText(TextActivity.this, getResources().getString(R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
				}
		}
		else if (id == R.id.ic_kb || id == R.id.laykeyboard) 
        {
                // Setting isKeyboardShowing back to true stops the layout listener from reopening
                // the last panel while the user types.
                kbVisible = true;
                isKeyboardShowing = true;
                highlightLayer(v.getId());
				imm.showSoftInput(auto_fit_text_view, 0);
		}
		else if (id == R.id.lay_txtfont) 
        {
				// Each panel tab shows only its own panel out of the five, records itself in
				// selectedView and hides the keyboard; the four panel-tab branches below follow
				// the same pattern.
				highlightLayer(v.getId());
				selectedView = v;
				font_grid_rel.setVisibility(View.VISIBLE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.GONE);
				rltextures.setVisibility(View.GONE);

				lay_below.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if (id == R.id.lay_txtcolor) 
        {
				highlightLayer(v.getId());
				selectedView = v;
				font_grid_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.VISIBLE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.GONE);
				rltextures.setVisibility(View.GONE);

				lay_below.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if (id == R.id.lay_txtshadow) 
        {
				highlightLayer(v.getId());
				selectedView = v;
				font_grid_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.VISIBLE);
				bg_rel.setVisibility(View.GONE);
				rltextures.setVisibility(View.GONE);

				lay_below.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if (id == R.id.lay_txtbg) 
        {
				highlightLayer(v.getId());
				selectedView = v;
				
				font_grid_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.VISIBLE);
				rltextures.setVisibility(View.GONE);

				lay_below.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if (id == R.id.lay_textures) 
        {
				highlightLayer(v.getId());
				selectedView = v;
				
				font_grid_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.GONE);
				rltextures.setVisibility(View.VISIBLE);
				lay_below.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if (id == R.id.txt_gradient) 
        {
				// Acts only when a gradient fill is active, so this button cannot clear a texture;
				// it resets the fill to plain white through applycolor, which also records that as
				// the new text color.
				if(selectedCategory.equals("gradient")){
					selectedCategory = "";
					gradPath = "0";
	    			auto_fit_text_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					//set white color
	    			auto_fit_text_view.getPaint().setShader(null);
	    			applycolor(getResources().getColor(R.color.colorTextLibWhite), 1);
				}
		}
		else if (id == R.id.txt_texture) 
        {
				// Same as the gradient button, for the texture fill.
				if(selectedCategory.equals("textures")){
					selectedCategory = "";
					gradPath = "0";
	    			auto_fit_text_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					//set white color
	    			auto_fit_text_view.getPaint().setShader(null);
					applycolor(getResources().getColor(R.color.colorTextLibWhite), 1);
				}
		}
		else if (id == R.id.txt_bg_none) 
        {
				// Clears both background forms, image and color, so getExtras then reports "0" and
				// 0.
				lay_back_txt.setVisibility(View.GONE);
    			lay_back_txt.setImageBitmap(null);
				bgDrawable = "0";
                bgColor = 0;
                lay_back_txt.setBackgroundColor(bgColor);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// Views and listeners must exist before setupFontPicker and the posted restore, which
			// use them; an IOException from listing assets is only logged.
			initViews();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		setupFontPicker();

		// Deferred so that restoreData runs after onCreate completes; see PostCreateRunnable.
		lay_back_txt.post(new PostCreateRunnable());

		TextView tvNote = (TextView)findViewById(R.id.headertext);
		tvNote.setTypeface(typeface);
		
		// Registered last; the listener relies on selectedView, which initViews has already set.
		ViewTreeObserver viewTreeObserver = auto_fit_text_view.getViewTreeObserver();
		KeyboardVisibilityListener onGlobalLayoutListener = new KeyboardVisibilityListener();
		viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	private void initViews() throws IOException {
		gridView = (GridView) findViewById(R.id.font_gridview);
		auto_fit_text_view = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);
		lay_back_txt = (ImageView) findViewById(R.id.lay_back_txt);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_ok = (ImageButton) findViewById(R.id.btn_ok);
		hint_txt = (TextView) findViewById(R.id.hint_txt);
		lay_below = (RelativeLayout) findViewById(R.id.lay_below);
		laykeyboard = (RelativeLayout) findViewById(R.id.laykeyboard);
		lay_txtfont = (RelativeLayout) findViewById(R.id.lay_txtfont);
		lay_txtcolor = (RelativeLayout) findViewById(R.id.lay_txtcolor);
		lay_txtshadow = (RelativeLayout) findViewById(R.id.lay_txtshadow);
		lay_txtbg = (RelativeLayout) findViewById(R.id.lay_txtbg);
		texturesLayout = (RelativeLayout) findViewById(R.id.lay_textures);

		ib_gradient =  (ImageButton) findViewById(R.id.txt_gradient);
		ib_texture =  (ImageButton) findViewById(R.id.txt_texture);
		font_grid_rel = (RelativeLayout) findViewById(R.id.font_grid_rel);
		color_rel = (RelativeLayout) findViewById(R.id.color_rel);
		shadow_rel = (RelativeLayout) findViewById(R.id.shadow_rel);
		bg_rel = (RelativeLayout) findViewById(R.id.bg_rel);
		rltextures = (RelativeLayout) findViewById(R.id.rltextures);

		ic_kb = (ImageView) findViewById(R.id.ic_kb);

		// The default tab the layout listener reopens if the keyboard closes before any tab is
		// clicked.
		selectedView = lay_txtfont;
		ic_kb.setOnClickListener(this);

		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
		seekBar3 = (SeekBar) findViewById(R.id.seekBar3);

		// Set before the bar listeners are attached near the end of this method, so this call does
		// not change the text's alpha.
		seekBar1.setProgress(progressChangedValue);
		auto_fit_text_view.addTextChangedListener(new EditTextWatcher());
		findViewById(R.id.txt_bg_none).setOnClickListener(this);

		HorizontalListView hlvImg  = (HorizontalListView) findViewById(R.id.listview);
		// Each of the three asset folders (txtbg, textures, gradient) feeds a horizontal list; its
		// adapter gets the folder name, and the click listeners rebuild "<folder>/<name>" from the
		// clicked item.
		String[] listAssets = listAssets("txtbg");
		AssetListAdapter adapter = new AssetListAdapter(this,new ArrayList<String>(Arrays.asList(listAssets)), "txtbg");
		hlvImg.setAdapter(adapter);
		hlvImg.setOnItemClickListener(new BackgroundItemClickListener());

		findViewById(R.id.color_picker3).setOnClickListener(new BgColorClickListener());
		findViewById(R.id.color_picker2).setOnClickListener(new ShadowColorClickListener());
		findViewById(R.id.color_picker1).setOnClickListener(new TextColorClickListener());
		
		/*create text texture  list */
		HorizontalListView texListview  = (HorizontalListView) findViewById(R.id.lvtextures);
		tempStrTextures = listAssets("textures");
		AssetListAdapter adapterText = new AssetListAdapter(this,new ArrayList<String>(Arrays.asList(tempStrTextures)), "textures");
		texListview.setAdapter(adapterText);
		texListview.setOnItemClickListener(new TextureItemClickListener("textures"));
		
		/*create text gradient list */
		HorizontalListView lvgrad  = (HorizontalListView) findViewById(R.id.lvgradient);
		tempStrgradient = listAssets("gradient");
		AssetListAdapter adaptergrad = new AssetListAdapter(this,new ArrayList<String>(Arrays.asList(tempStrgradient)), "gradient");
		lvgrad.setAdapter(adaptergrad);
		lvgrad.setOnItemClickListener(new TextureItemClickListener("gradient"));
		
		PaletteBar paletteBar = (PaletteBar) findViewById(R.id.palate_rel);
		paletteBar.setListener(new PaletteBar.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int p_nColour) {
				// A chosen palette color replaces any background image; the text's fill stays.
				bgDrawable = "0";
    			bgColor = p_nColour;
    			lay_back_txt.setImageBitmap(null);
    			lay_back_txt.setBackgroundColor(bgColor);
    			lay_back_txt.setVisibility(View.VISIBLE);
    		}
		});
		
		PaletteBar shadowPal = (PaletteBar) findViewById(R.id.palate_shadow);
		shadowPal.setListener(new PaletteBar.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int p_nColour) {
				applycolor(p_nColour, 2);
			}
		});
        PaletteBar textPal = (PaletteBar) findViewById(R.id.palate_color);
		textPal.setListener(new PaletteBar.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int p_nColour) {
				applycolor(p_nColour, 1);
			}
		});
		//***************************** View Listener *********************************** // 

		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		laykeyboard.setOnClickListener(this);
		lay_txtfont.setOnClickListener(this);
		lay_txtcolor.setOnClickListener(this);
		lay_txtshadow.setOnClickListener(this);
		lay_txtbg.setOnClickListener(this);
		texturesLayout.setOnClickListener(this);
		ib_gradient.setOnClickListener(this);
		ib_texture.setOnClickListener(this);
		// The bars are wired only after seekBar1 got its start value; the seekBar2.setProgress(5)
		// that follows does fire onProgressChanged, and with no shadow color chosen yet the
		// radius-5 shadow uses the fallback color.
		seekBar1.setOnSeekBarChangeListener(this);
		seekBar2.setOnSeekBarChangeListener(this);
		seekBar3.setOnSeekBarChangeListener(this);

		// ***************************seekbar2 default value****************************
		seekBar2.setProgress(5);

        // Asks for the keyboard for the text field; the posted keyboard-tab click in
        // PostCreateRunnable asks again after the restore.
        imm.showSoftInput(auto_fit_text_view,0);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
    {
		// A change on any bar is stored in progressChangedValue and lastProgress.
		progressChangedValue = progress;
		lastProgress = progress;
		int id = seekBar.getId();
		if (id == R.id.seekBar1) // Text opacity seekbar
        {
				// A progress of 50 on a bar with max 100 gives alpha 0.5.
				auto_fit_text_view.setAlpha(seekBar.getProgress()/(float)seekBar.getMax());
		}
		else if (id == R.id.seekBar2) // Shadow size seekbar
        {
				// The radius equals the progress; until a shadow color is applied, shadowColorStr
				// is empty and the fixed "#fdab52" is used.
				auto_fit_text_view.setShadowLayer(progress, 0, 0, Color.parseColor(shadowColorStr.equals("") ? "#fdab52" : "#" + shadowColorStr));
		}
		else if (id == R.id.seekBar3) // Background opacity seekbar
        {
				// Treats the bar as 0–255, so progress 128 gives the background view an alpha of
				// about 0.5.
				lay_back_txt.setAlpha(progress/255f);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Picks a background image from assets/txtbg; it records "txtbg/<name>" in bgDrawable and
	 * drops bgColor, so only the image is returned.
	 */
	class BackgroundItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			lay_back_txt.setVisibility(View.VISIBLE);
			String assets = arg0.getItemAtPosition(position).toString();
			bgDrawable = "txtbg/"+assets;
            bgColor = 0;
            lay_back_txt.setBackgroundColor(bgColor);
			// The image is shown as decoded, not tiled, whereas restoreData tiles it to the text
			// view's size.
			Bitmap sketch = loadAssetBitmap(getApplicationContext(), "txtbg/" + assets);
			lay_back_txt.setImageBitmap(sketch);
		}

	}
	// Fills the text with a texture or gradient image picked from the assets
	class TextureItemClickListener implements OnItemClickListener  
	{
		/**
		 * "textures" or "gradient", fixed for each list; any other value makes clicks do nothing.
		 */
		String type;
		TextureItemClickListener(String str) 
		{
			type = str;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,long arg3) 
		{
			if(type.equals("textures")) 
			{
				selectedCategory = type;
				String assets = arg0.getItemAtPosition(position).toString();
				Bitmap sketch = loadAssetBitmap(getApplicationContext(), type + "/" + assets);
				gradPath = type + "/" + assets;
				// REPEAT on both axes tiles the texture across the whole text.
				BitmapShader shader = new BitmapShader(sketch,Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				auto_fit_text_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				auto_fit_text_view.getPaint().setShader(shader);
				
			}
			else if(type.equals("gradient")) 
			{
				selectedCategory = type;
				String assets = arg0.getItemAtPosition(position).toString();
				Bitmap sketch = loadAssetBitmap(getApplicationContext(), type + "/" + assets);
				gradPath = type + "/" + assets;
				// The gradient repeats across, and CLAMP extends its top and bottom rows beyond
				// the image, so a vertical gradient covers text of any height.
				BitmapShader shader = new BitmapShader(sketch,Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
				auto_fit_text_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				auto_fit_text_view.getPaint().setShader(shader);
			}	
			
		}

	}
	/**
	 * Opens a picker seeded with the current text color; a pick goes through applycolor, which
	 * also clears any shader fill, and a cancel changes nothing.
	 */
	class TextColorClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            new ColorPickerDialog(TextActivity.this, textColor, new TextColorPickedListener()).showDialog();
        }

        class TextColorPickedListener implements ColorPickerDialog.OnColorPickedListener
        {
            @Override
            public void onCancelled(ColorPickerDialog dialog) {

            }

            @Override
            public void onColorSelected(ColorPickerDialog dialog,int color) {
                applycolor(color,1);
            }
        }
    }
    /**
     * Same for the shadow color; the chosen color keeps the radius set on seekBar2.
     */
    class ShadowColorClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            new ColorPickerDialog(TextActivity.this, shadowColor, new ShadowColorPickedListener()).showDialog();
        }

        class ShadowColorPickedListener implements ColorPickerDialog.OnColorPickedListener
        {
            @Override
            public void onCancelled(ColorPickerDialog dialog) {

            }

            @Override
            public void onColorSelected(ColorPickerDialog dialog,int color) {
                applycolor(color,2);
            }
        }
    }
    /**
     * The picker is seeded with bgColor, which is 0 when no background color has been set.
     */
    class BgColorClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Choosing a color here clears the drawable path and keeps the text's fill, the same
            // as the palette.
            new ColorPickerDialog(TextActivity.this, bgColor, new BgColorPickedListener()).showDialog();
        }

        class BgColorPickedListener implements ColorPickerDialog.OnColorPickedListener
        {

            @Override
            public void onCancelled(ColorPickerDialog dialog) {

            }

            @Override
            public void onColorSelected(ColorPickerDialog dialog, int color) {
                bgDrawable = "0";
                bgColor = color;
                lay_back_txt.setImageBitmap(null);
                lay_back_txt.setBackgroundColor(bgColor);
                lay_back_txt.setVisibility(View.VISIBLE);
            }
        }
    }
}
