/*
 * Runs the photo editing screen: the picked image is shown in a touchable image view that can be
 * dragged, pinch-scaled and rotated, and a toolbar switches between frame, effect, text-art,
 * animal and sticker pickers. Frames and effects share one horizontal RecyclerView and the
 * itemPaths field, and are reloaded from assets each time their button is pressed; the other three
 * pickers use separate list views filled once in onCreate. Chosen pictures become StickerView
 * children of photoLayout, and text comes back from TextActivity as a TextStickerView. Selection
 * is tracked through the sticker listener callbacks so that only the touched item shows its
 * border. Saving hides all borders, captures photoLayout into TempImageStore.bitmap and hands off
 * to SaveGallery.
 */
package ween.frames.waterfallframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;

import ween.frames.waterfallframes.adapters.AnimalImageAdapter;
import ween.frames.waterfallframes.adapters.EffectAdapter;
import ween.frames.waterfallframes.adapters.StickerAdapter;
import ween.frames.waterfallframes.adapters.StickerRecyclerAdapter;
import ween.frames.waterfallframes.adapters.TextImageAdapter;
import ween.frames.waterfallframes.util.BitmapLoader;
import ween.frames.waterfallframes.util.ScreenHelper;
import ween.weenStickerData.StickerInfo;
import ween.weenStickerData.StickerView;
import ween.weenStickerData.TextInfo;
import ween.weenStickerData.TextStickerView;

public class EditActivity extends Activity implements View.OnTouchListener, TextStickerView.TextStickerListener, StickerView.StickerListener {

    /**
     * Current transform of the photo view; each move rebuilds it from savedMatrix, which holds the
     * transform captured when the gesture started, so changes never pile up across move events.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * 0 means idle, 1 a one-finger drag and 2 a two-finger scale and rotate; onTouch sets it on
     * down and pointer events and reads it on move.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1f;
    private float startAngle = 0;
    private float currentAngle = 0;
    /**
     * Filled on the second finger down and cleared on every up; onTouch only checks whether it is
     * null before applying rotation.
     */
    private float[] lastPoints = null;

    /**
     * This default name means no effect, and applyEffect sets an empty filter group for it.
     */
    public String selectedEffect = "thumb_effect_00001";
    /**
     * When true, the next text result from TextActivity updates the last child of photoLayout
     * instead of adding a new text view; onActivityResult resets it to false after any OK result
     * for request 100.
     */
    boolean editingText = false;

    /**
     * Angle of the line from the second pointer to the first, in degrees from -180 to 180 as given
     * by atan2; onTouch rotates by the difference from the angle saved at pointer down.
     */
    private float getAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Uses the system display density and ignores the context; with density 3, 70 dp gives 210 px,
     * and the cast truncates any fraction.
     */
    public static int dpToPx(Context context, int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Decodes an asset in two passes: bounds only, then pixels with a power-of-two sample size so
     * the result is not much larger than dstSize. Returns null if the second open fails, and null
     * as well if decoding runs out of memory.
     */
    public static Bitmap loadScaledBitmap(Context context, final int[] dstSize, final String imagePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.HONEYCOMB) {
            // Older platforms: ask for native pixel allocation when available
            try {
                // The field is looked up by reflection, and any failure is swallowed so decoding
                // continues with default options.
                final Field inNativeAllocField = BitmapFactory.Options.class.getField("inNativeAlloc");
                inNativeAllocField.setBoolean(options, true);
            } catch (Exception e) {
            }

        }
        // First pass reads only the bounds to choose a sample size
        options.inJustDecodeBounds = true;
        // Keeps the decoder from applying density scaling, so the bounds pass reports the asset's
        // own pixel size.
        options.inScaled = false;

        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        try {
            is = assetManager.open(imagePath);
            BitmapFactory.decodeStream(is, null, options);
            // The stream is closed here because the pixel pass needs to open the asset again from
            // the start.
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        final int originWidth = options.outWidth;
        final int originHeight = options.outHeight;
        int inSampleSize = 1;
        // Doubles the sample size while both halved sides still exceed the target; for a 2000x1500
        // asset and 500x500, 1000 and 750 pass at 1, giving 2, then 1000/2 = 500 is not over 500,
        // so it stops at 2 and decodes about 1000x750.
        if (originHeight > dstSize[1] || originWidth > dstSize[0]) {
            final int halfWidth = originWidth / 2;
            final int halfHeight = originHeight / 2;
            while (halfHeight / inSampleSize > dstSize[1]
                    && halfWidth / inSampleSize > dstSize[0]) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(imagePath);
            // This second pass uses the computed sample size and returns real pixels, since
            // inJustDecodeBounds is now false.
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
        }
        try {
            is.close();
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {

        }
        return bitmap;
    }


    int densityDp;

    /**
     * Places a 140 dp square centred in photoLayout: with width 1080 and density 3, posX = 540 -
     * 210 = 330 and width 420. The new view is added with its border visible and this activity as
     * listener, so touches go through onTouchDown.
     */
    private void addSticker(int resid, Bitmap bp) {

        StickerInfo sticker = new StickerInfo();
        sticker.setPosX(photoLayout.getWidth() / 2 - dpToPx(this, 70));
        sticker.setPosY(photoLayout.getHeight() / 2 - dpToPx(this, 70));
        sticker.setWidth(dpToPx(this, 140));
        sticker.setHeight(dpToPx(this, 140));
        sticker.setRotation(0.0f);
        sticker.setResId(resid);
        sticker.setBitmap(bp);
        sticker.setColorType("colored");
        sticker.setType("STICKER");
        StickerView sv = new StickerView(EditActivity.this);
        sv.setComponentInfo(sticker);
        photoLayout.addView(sv);
        sv.setStickerListener(this);
        sv.setBorderVisibility(true);
    }

    /**
     * Stores the average of the first two pointers in the given point; onTouch scales about this
     * point.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Paths containing frame_00000 clear the background; any other thumbnail path has thumb_
     * removed to find the full frame asset, which is decoded with sampling toward 500x500.
     */
    private void setFrameBackground(String path) {
        if (path.contains("frame_00000")) {
            endLayout.setBackgroundDrawable(null);
        } else {
            endLayout.setBackgroundDrawable(new BitmapDrawable(loadScaledBitmap(this, new int[]{500, 500}, path.replace("thumb_", ""))));
        }
    }

    private ImageView frameImage;

    /**
     * Euclidean distance between the first two pointers in pixels; pointers 30 and 40 apart on
     * each axis give 50.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    String[] itemPaths;
    StickerRecyclerAdapter frameAdapter;
    RelativeLayout endLayout;
    EffectAdapter effectAdapter;

    HorizontalListView textList;
    String[] textNames;
    TextImageAdapter textAdapter;

    HorizontalListView animalList;
    String[] animalNames;
    AnimalImageAdapter animalAdapter;

    HorizontalListView stickerList;
    String[] stickerNames;
    StickerAdapter stickerAdapter;

    private String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    /**
     * Lists the frames asset folder, keeps only names containing thumb_ and prefixes them with the
     * folder, then gives a new adapter to the shared selectList. itemPaths is overwritten here and
     * again by loadEffects, so it holds whichever list was loaded last; if listing fails the field
     * keeps its previous value.
     */
    private void loadFrames() {
        try {
            itemPaths = getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (itemPaths != null) {
            List<String> pictureList = new ArrayList<String>();
            for (String item : itemPaths) {
                if (item.contains("thumb_")) {
                    pictureList.add("frames/" + item);
                }
            }
            itemPaths = new String[pictureList.size()];
            itemPaths = pictureList.toArray(itemPaths);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            selectList.setLayoutManager(llm);
            frameAdapter = new StickerRecyclerAdapter(itemPaths, EditActivity.this);
            selectList.setAdapter(frameAdapter);
            setFrameListener();
        }
    }

    /**
     * Only thumbnails whose path contains thumb_frame_ change the background; other clicks are
     * ignored.
     */
    private void setFrameListener() {
        frameAdapter.setOnItemClickListener(new StickerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                if (data.contains("thumb_frame_")) {
                    setFrameBackground(data);
                }
            }
        });
    }

    /**
     * Same filtering as loadFrames on the effects folder; the adapter is given the list's current
     * height in pixels.
     */
    private void loadEffects() {
        try {
            itemPaths = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (itemPaths != null) {
            List<String> pictureList = new ArrayList<String>();
            for (String item : itemPaths) {
                if (item.contains("thumb_")) {
                    pictureList.add("effects/" + item);
                }
            }
            itemPaths = new String[pictureList.size()];
            itemPaths = pictureList.toArray(itemPaths);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            selectList.setLayoutManager(llm);
            effectAdapter = new EffectAdapter(itemPaths, this, selectList.getHeight());
            selectList.setAdapter(effectAdapter);
            setEffectListener();
        }
    }

    /**
     * Each click stores the thumbnail path in selectedEffect and reapplies the effect on the GPU
     * view straight away.
     */
    private void setEffectListener() {
        effectAdapter.setEffectClickListener(new EffectAdapter.EffectClickListener() {
            @Override
            public void onEffectClick(View view, String data) {
                selectedEffect = data;
                applyEffect();
            }
        });
    }

    /**
     * Builds a filter group, sets it on gpuImageView and shows the rendered result in frameImage.
     * The displayed bitmap is posted to the main thread after 100 ms, and any exception leaves the
     * current image unchanged.
     */
    private void applyEffect() {
        try {
            boolean oneEffect = false;
            GPUImageFilterGroup groupFilter = new GPUImageFilterGroup();
            // Any effect other than thumb_effect_00001 adds one filter. thumb_effect_00001 takes
            // the else branch, which sets the empty group.
            if (!selectedEffect.contains("thumb_effect_00001")) {
                oneEffect = true;
                GPUImageMultiplyBlendFilter effect = new GPUImageMultiplyBlendFilter();
                // Maps the thumbnail to the blend texture by dropping thumb_ and changing jpg to
                // png, so effects/thumb_effect_00003.jpg becomes effects/effect_00003.png, decoded
                // with sampling toward 512x512.
                effect.setBitmap(loadScaledBitmap(this, new int[]{512, 512}, selectedEffect.replace("thumb_", "").replace("jpg", "png")));
                groupFilter.addFilter(effect);
            }
            if (oneEffect) {
                gpuImageView.setFilter(groupFilter);
                gpuImageView.requestRender();
                // The filtered bitmap is read inside the delayed runnable, after requestRender has
                // been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameImage.setImageBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied());
                    }
                }, 100);
            } else {
                // The empty group replaces the last effect's filter. Read here, before the delay,
                // whereas the filtered branch reads it inside the runnable.
                gpuImageView.setFilter(groupFilter);
                final Bitmap originBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameImage.setImageBitmap(originBitmap);
                    }
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts TextActivity with request code 100, matching the case handled in onActivityResult. Y
     * places a 200 dp box centred vertically, and no X is sent. The interstitial is shown and
     * another is loaded for later use.
     */
    private void openTextEditor() {
        Intent intent = new Intent(EditActivity.this, TextActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("Y", (photoLayout.getHeight() / 2) - dpToPx(this, 100));
        bun.putInt("wi", dpToPx(this, 200));
        bun.putInt("he", dpToPx(this, 200));
        bun.putString("text", "");
        bun.putString("fontName", "");
        bun.putInt("tColor", Color.WHITE);
        bun.putInt("tAlpha", 100);
        bun.putInt("shadowColor", Color.BLACK);
        bun.putInt("shadowProg", 5);
        bun.putInt("bgDrawable", 0);
        bun.putInt("bgColor", Color.BLACK);
        bun.putInt("bgAlpha", 0);
        bun.putFloat("rotation", 0.0f);
        bun.putString("view", "mosaic");
        intent.putExtras(bun);
        startActivityForResult(intent, 100);
        adManager.showInterstitial();
        adManager.loadInterstitial(this);
    }

    /**
     * Renders photoLayout with its current children, including the frame background and stickers,
     * into a bitmap through the view drawing cache, then disables the cache again.
     */
    public Bitmap captureBitmap() {
        photoLayout.setDrawingCacheEnabled(true);
        photoLayout.refreshDrawableState();
        photoLayout.buildDrawingCache();
        Bitmap bmScreen = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.RGB_565);
        bmScreen = Bitmap.createBitmap(photoLayout.getDrawingCache());
        photoLayout.setDrawingCacheEnabled(false);
        return bmScreen;
    }


    /**
     * Switching to a different view hides every border first, so only the sticker that handles the
     * touch can show its own.
     */
    @Override
    public void onTouchDown(View view) {

        if (view != selectedView) {
            hideAllBorders();
            selectedView = view;
        }
    }

    /**
     * Only the gone state changes the selection, and borders are left as they are.
     */
    @Override
    public void onStateChanged(View view, String caller) {
        if (caller.equals("gone")) {
            if (view != selectedView) {
                selectedView = view;
            }
        }
    }

    @Override
    public void onTouchUp(View currentView) {
    }

    View selectedView;

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    /**
     * Walks the direct children of photoLayout and turns off borders on both text and picture
     * stickers; other child types are skipped.
     */
    public void hideAllBorders() {
        for (int i = 0; i < photoLayout.getChildCount(); i++) {
            View v = photoLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;
                sticker.setBorderVisibility(false);
            }
            if (v instanceof StickerView) {
                StickerView sticker = (StickerView) v;
                sticker.setBorderVisibility(false);
            }

        }
    }


    ImageButton saveButton;
    ImageButton backButton;
    RelativeLayout photoLayout;
    ImageView frameButton;
    ImageView abcButton;
    AdManager adManager;

    /**
     * For an OK result from the text editor, rebuilds a TextInfo from the returned extras, falling
     * back to defaults for any missing key. A missing X places the text at 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        Bundle bun = data.getExtras();
                        TextInfo info = new TextInfo();
                        info.setPosX(bun.getInt("X", 0));
                        info.setPosY(bun.getInt("Y", 0));
                        info.setWidth(bun.getInt("wi", dpToPx(EditActivity.this, 200)));
                        info.setHeight(bun.getInt("he", dpToPx(EditActivity.this, 200)));
                        info.setText(bun.getString("text", ""));
                        info.setFontName(bun.getString("fontName", ""));
                        info.setTextColor(bun.getInt("tColor", Color.parseColor("#4149b6")));
                        info.setTextAlpha(bun.getInt("tAlpha", 100));
                        info.setShadowColor(bun.getInt("shadowColor", Color.parseColor("#7641b6")));
                        info.setShadowProgress(bun.getInt("shadowProg", 5));
                        info.setBgColor(bun.getInt("bgColor", Color.TRANSPARENT));
                        info.setBgDrawable(bun.getString("bgDrawable", "0"));
                        info.setTextGradientImage(bun.getString("txtgrtimg", "0"));
                        info.setBgAlpha(bun.getInt("bgAlpha", 255));
                        info.setRotation(bun.getFloat("rotation", 0.0f));


                        // Adds a new text view with its border shown, or, when editing, updates
                        // the last child of photoLayout, which the cast requires to be a
                        // TextStickerView.
                        if (editingText == false) {
                            TextStickerView text = new TextStickerView(this);
                            photoLayout.addView(text);
                            text.setTextInfo(info);
                            text.setTextStickerListener(this);
                            text.setBorderVisibility(true);
                        } else {
                            TextStickerView text = (TextStickerView) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
                            text.setTextInfo(info);
                        }
                    }
                    editingText = false;
                    break;

            }
        }
    }

    /**
     * Loads the picked image, wires every toolbar button and picker list, and starts loading the
     * first interstitial.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        adManager = new AdManager();
        adManager.loadInterstitial(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        densityDp = ScreenHelper.getDensity(EditActivity.this);


        // The image path comes from the launching intent and is decoded to fit the screen size;
        // this one bitmap feeds both the visible image view and the GPU view that effects render
        // from.
        TempImageStore.bitmap = BitmapLoader.getInstance().loadBitmap(getIntent().getStringExtra("path"), screenWidth, screenHeight);

        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls Activity.onBackPressed directly, so it does the same thing as the system
                // back key in this activity.
                EditActivity.super.onBackPressed();
            }
        });
        frameImage = (ImageView) findViewById(R.id.ivframe);

        frameImage.setImageBitmap(TempImageStore.bitmap);
        // This activity's onTouch casts the touched view to ImageView, so it must only be attached
        // to image views.
        frameImage.setOnTouchListener(this);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuview);
        gpuImageView.setImage(TempImageStore.bitmap);

        frameButton = (ImageView) findViewById(R.id.icframe);
        selectList = (RecyclerView) findViewById(R.id.rvselect);
        // Gives the shared picker an initial horizontal layout; loadFrames and loadEffects replace
        // the manager each time they run.
        selectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        endLayout = (RelativeLayout) findViewById(R.id.rlend);
        effectButton = (ImageView) findViewById(R.id.iceffect);
        abcButton = (ImageView) findViewById(R.id.icabc);
        animalButton = (ImageView) findViewById(R.id.icanimal);
        stickerButton = (ImageView) findViewById(R.id.icsticky);
        textButton = (ImageView) findViewById(R.id.ictext);
        saveButton = (ImageButton) findViewById(R.id.save);
        textList = (HorizontalListView) findViewById(R.id.listabc);
        animalList = (HorizontalListView) findViewById(R.id.listanimal);
        stickerList = (HorizontalListView) findViewById(R.id.liststicker);
        photoLayout = (RelativeLayout) findViewById(R.id.rlphoto);

        try {
            // These name arrays are indexed by click position in the list listeners below, so they
            // must stay in the same order as the lists given to the adapters.
            textNames = listAssets("texts");
            animalNames = listAssets("animals");
            stickerNames = listAssets("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each toolbar button makes one picker visible and hides the other three, so only one
        // picker is on screen at a time.
        frameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectList.setVisibility(View.VISIBLE);
                textList.setVisibility(View.GONE);
                animalList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                loadFrames();
            }
        });
        effectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEffects();
                selectList.setVisibility(View.VISIBLE);
                textList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                animalList.setVisibility(View.GONE);
            }
        });
        abcButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                textList.setVisibility(View.VISIBLE);
                animalList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                selectList.setVisibility(View.GONE);
            }
        });
        // The adapter receives a copy of the names, and the click listener below indexes textNames
        // by position.
        textAdapter = new TextImageAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(textNames)));
        textList.setAdapter(textAdapter);
        textList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The chosen name is stored in TempImageStore.path; the asset is decoded at
                    // full size without sampling, and any failure is swallowed, so nothing is
                    // added.
                    TempImageStore.path = textNames[i];
                    InputStream ims = getAssets().open("texts/" + TempImageStore.path);
                    Bitmap bp = BitmapFactory.decodeStream(ims);
                    ims.close();
                    addSticker(0, bp);

                } catch (Exception e) {
                }
            }
        });

        animalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animalList.setVisibility(View.VISIBLE);
                selectList.setVisibility(View.GONE);
                textList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
            }
        });
        // Same pattern as the text-art list, reading from the animals asset folder.
        animalAdapter = new AnimalImageAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(animalNames)));
        animalList.setAdapter(animalAdapter);
        animalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    TempImageStore.path = animalNames[i];
                    InputStream ims = getAssets().open("animals/" + TempImageStore.path);
                    Bitmap bp = BitmapFactory.decodeStream(ims);
                    ims.close();
                    addSticker(0, bp);

                } catch (Exception e) {
                }

            }
        });
        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerList.setVisibility(View.VISIBLE);
                textList.setVisibility(View.GONE);
                animalList.setVisibility(View.GONE);
                selectList.setVisibility(View.GONE);
            }
        });
        // Same pattern again for the stickers asset folder.
        stickerAdapter = new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(stickerNames)));
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    TempImageStore.path = stickerNames[i];
                    InputStream ims = getAssets().open("stickers/" + TempImageStore.path);
                    Bitmap bp = BitmapFactory.decodeStream(ims);
                    ims.close();
                    addSticker(0, bp);

                } catch (Exception e) {
                }
            }
        });
        textButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openTextEditor();
            }
        });
        // Borders are hidden before capture so they do not show in the saved image; the result
        // goes to SaveGallery through TempImageStore, and this activity finishes.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                TempImageStore.bitmap = captureBitmap();
                Intent intent = new Intent(EditActivity.this, SaveGallery.class);
                startActivity(intent);
                finish();
                adManager.showInterstitial();
            }
        });
    }

    private ImageView effectButton;
    private ImageView animalButton;
    private ImageView stickerButton;
    GPUImageView gpuImageView;
    RecyclerView selectList;
    private ImageView textButton;

    /**
     * Handles gestures on the photo view: one finger drags, two fingers scale about their midpoint
     * and rotate about the view centre. Every touch hides the sticker borders, and the new matrix
     * is applied on each event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideAllBorders();
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                lastPoints = null;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                lastPoints = null;
                break;
            // Lifting either finger returns to idle, so moving the remaining finger does nothing
            // until a new first touch.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                lastPoints = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = getSpacing(event);
                // Pointers 10 px or closer do not start scaling; the mode stays at 1, so movement
                // keeps dragging.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                lastPoints = new float[4];
                lastPoints[0] = event.getX(0);
                lastPoints[1] = event.getX(1);
                lastPoints[2] = event.getY(0);
                lastPoints[3] = event.getY(1);
                startAngle = getAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {

                    // Translation is measured from where the finger first went down, applied to
                    // the transform saved at that moment.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

                } else if (touchMode == 2 && event.getPointerCount() == 2) {
                    float newDist2 = getSpacing(event);
                    matrix.set(savedMatrix);
                    // Scale is the new spacing over the spacing at pointer down: 100 px growing to
                    // 150 px gives 1.5. Spacing of 10 px or less skips scaling for that event.
                    if (newDist2 > 10f) {
                        float scale = newDist2 / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (lastPoints != null) {
                        currentAngle = getAngle(event);
                        float angle = currentAngle - startAngle;
                        // Rotation uses the centre of the view rather than the finger midpoint
                        // used for scaling.
                        matrix.postRotate(angle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        // Setting the matrix on every event, even idle ones, keeps the view in step with the
        // fields; returning true keeps the rest of the gesture coming to this listener.
        view.setImageMatrix(matrix);
        return true;
    }

}
