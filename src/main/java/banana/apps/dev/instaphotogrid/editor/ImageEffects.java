/*
 * Offers a row of effect thumbnails for the shared source photo, previews the chosen effect live
 * through a GPUImage view, and lets a seek bar tune its strength. onCreate passes a bundled sample
 * image to EffectRenderer for the thumbnail list, binds entries 0 to 22 to views and starts
 * loading an interstitial ad. A thumbnail tap does two things: applyEffectAt swaps in a
 * magenta-bordered copy to mark the selection and restores the previously marked one, and
 * loadFilter asks FilterLoader for effect index + 1, whose callback installs the filter and
 * redraws. Save copies the filtered image into the static resultBitmap and finishes; back shows
 * the ad first when one has loaded.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import banana.apps.dev.instaphotogrid.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Also acts as the seek bar's listener, so intensity changes arrive in onProgressChanged.
 */
public class ImageEffects extends Activity implements SeekBar.OnSeekBarChangeListener {
    ImageView saveButton;
    ImageView thumbnail1;
    ImageView thumbnail2;
    ImageView thumbnail3;
    ImageView thumbnail4;
    ImageView thumbnail5;
    ImageView thumbnail6;
    ImageView thumbnail7;
    ImageView thumbnail8;
    ImageView thumbnail9;
    ImageView thumbnail10;
    ImageView thumbnail11;
    ImageView thumbnail12;
    ImageView thumbnail13;
    ImageView thumbnail14;
    ImageView thumbnail15;
    ImageView thumbnail16;
    ImageView thumbnail17;
    ImageView thumbnail18;
    ImageView thumbnail19;
    ImageView thumbnail20;
    ImageView thumbnail21;
    ImageView thumbnail22;
    /**
     * View for list entry 22. It is bound between thumbnails 6 and 7 in bindThumbnails but keeps
     * index 22 and effect number 23.
     */
    ImageView sepiaThumbnail;
    /**
     * Its progress is passed to filterHolder, so it has an effect only after a thumbnail tap has
     * installed a filter.
     */
    SeekBar intensitySeekBar;
    /**
     * setupAds replaces this with a fresh instance on each call, so after an ad is closed the
     * field points at a newly loading ad.
     */
    InterstitialAd interstitialAd;
    /**
     * Drawing helpers rebuilt on every applyEffect call; they keep only the state of the last
     * highlight drawn.
     */
    private Canvas effectCanvas;
    private Paint effectPaint;
    private float cornerRadius;
    private Rect effectRect;
    private RectF effectRectF;
    /**
     * Highlighted bitmap currently shown on the selected thumbnail view.
     */
    Bitmap selectedBitmap;
    /**
     * Static and overwritten by every applyEffect call, so it holds the most recent highlight
     * drawn here.
     */
    public static Bitmap effectBitmap = null;
    /**
     * Static, so the saved image stays reachable after finish(). It starts as an ARGB_8888 copy of
     * the source, and Save replaces it with the filtered image.
     */
    static Bitmap resultBitmap;
    /**
     * Sample image decoded from the effect_image drawable. Thumbnails are built from it, not from
     * the user's photo.
     */
    Bitmap effectImage;
    static Bitmap inputBitmap = null;
    /**
     * Index of the highlighted thumbnail in thumbnailBitmaps, or -1 when none is highlighted.
     */
    int selectedIndex = -1;
    /**
     * Filter currently installed on gpuImage; it is null until the first FilterLoader callback
     * reaches setFilter.
     */
    private GPUImageFilter gpuFilter;
    /**
     * Wraps gpuFilter so the seek bar can adjust it. It is rebuilt only when setFilter installs a
     * new filter.
     */
    private FilterLoader.FilterHolder filterHolder;
    private GPUImage gpuImage;
    ArrayList<ImageView> thumbnailViews = new ArrayList<ImageView>(23);
    /**
     * The initial capacity of 23 covers the 22 numbered thumbnails plus sepia. bindThumbnails
     * reads entries 0 to 22, so the list must hold at least 23 bitmaps by then.
     */
    ArrayList<Bitmap> thumbnailBitmaps = new ArrayList<Bitmap>(23);

    // Replaces the filter only when none is set or the new one is of another type.
    private void setFilter(GPUImageFilter filter) {
        // Tapping a second effect of the same class keeps the current instance and its holder, so
        // the intensity already set on it stays. A null filter is installed only while none is
        // set.
        if (gpuFilter == null
                || (filter != null && !gpuFilter.getClass().equals(filter.getClass()))) {
            gpuFilter = filter;
            gpuImage.setFilter(gpuFilter);
            filterHolder = new FilterLoader.FilterHolder(gpuFilter);
        }
    }

    private void setImage(Bitmap image) {
        gpuImage.setImage(image);
    }

    /**
     * Maps a thumbnail index to its view. 0 to 21 give thumbnail1 to thumbnail22, 22 gives
     * sepiaThumbnail, and any other value falls back to thumbnail1; for example, getThumbnail(9)
     * returns thumbnail10.
     */
    private ImageView getThumbnail(int index) {
        switch (index) {
            case 0:
                return thumbnail1;
            case 1:
                return thumbnail2;
            case 2:
                return thumbnail3;
            case 3:
                return thumbnail4;
            case 4:
                return thumbnail5;
            case 5:
                return thumbnail6;
            case 6:
                return thumbnail7;
            case 7:
                return thumbnail8;
            case 8:
                return thumbnail9;
            case 9:
                return thumbnail10;
            case 10:
                return thumbnail11;
            case 11:
                return thumbnail12;
            case 12:
                return thumbnail13;
            case 13:
                return thumbnail14;
            case 14:
                return thumbnail15;
            case 15:
                return thumbnail16;
            case 16:
                return thumbnail17;
            case 17:
                return thumbnail18;
            case 18:
                return thumbnail19;
            case 19:
                return thumbnail20;
            case 20:
                return thumbnail21;
            case 21:
                return thumbnail22;
            case 22:
                return sepiaThumbnail;
        }
        // Reached for indexes outside 0 to 22. applyEffectAt skips the call entirely while
        // selectedIndex is -1.
        return thumbnail1;
    }

    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the inst_placement string resource.
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        // Registers one device as a test device for this request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C148131BCF3CD5622929C350DC49AFA").build();
        // Loading starts here, and onBackPressed shows the ad only once isLoaded() reports true.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Each view i shows thumbnailBitmaps entry i, and a tap on it highlights index i and loads
     * effect number i + 1. For example, thumbnail5 marks index 4 and loads effect 5.
     */
    private void bindThumbnails() {
        // Binding thumbnails, image views, bitmaps and attaching onclick listeners.
        thumbnail1 = (ImageView) findViewById(R.id.one);
        thumbnail1.setImageBitmap(thumbnailBitmaps.get(0));
        thumbnail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is drawn first and does not depend on the filter load.
                applyEffectAt(0);
                loadFilter(1);
            }
        });

        thumbnail2 = (ImageView) findViewById(R.id.two);
        thumbnail2.setImageBitmap(thumbnailBitmaps.get(1));
        thumbnail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(1);
                loadFilter(2);
            }
        });

        thumbnail3 = (ImageView) findViewById(R.id.three);
        thumbnail3.setImageBitmap(thumbnailBitmaps.get(2));
        thumbnail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(2);
                loadFilter(3);
            }
        });

        thumbnail4 = (ImageView) findViewById(R.id.four);
        thumbnail4.setImageBitmap(thumbnailBitmaps.get(3));
        thumbnail4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(3);
                loadFilter(4);
            }
        });

        thumbnail5 = (ImageView) findViewById(R.id.five);
        thumbnail5.setImageBitmap(thumbnailBitmaps.get(4));
        thumbnail5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(4);
                loadFilter(5);
            }
        });

        thumbnail6 = (ImageView) findViewById(R.id.six);
        thumbnail6.setImageBitmap(thumbnailBitmaps.get(5));
        thumbnail6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(5);
                loadFilter(6);
            }
        });

        // Sepia is bound out of numeric order but still uses entry 22 and effect 23, the last slot
        // of the list.
        sepiaThumbnail = (ImageView) findViewById(R.id.sepia);
        sepiaThumbnail.setImageBitmap(thumbnailBitmaps.get(22));
        sepiaThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(22);
                loadFilter(23);
            }
        });

        thumbnail7 = (ImageView) findViewById(R.id.seven);
        thumbnail7.setImageBitmap(thumbnailBitmaps.get(6));
        thumbnail7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(6);
                loadFilter(7);
            }
        });

        thumbnail8 = (ImageView) findViewById(R.id.eight);
        thumbnail8.setImageBitmap(thumbnailBitmaps.get(7));
        thumbnail8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(7);
                loadFilter(8);
            }
        });

        thumbnail9 = (ImageView) findViewById(R.id.nine);
        thumbnail9.setImageBitmap(thumbnailBitmaps.get(8));
        thumbnail9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(8);
                loadFilter(9);
            }
        });

        thumbnail10 = (ImageView) findViewById(R.id.ten);
        thumbnail10.setImageBitmap(thumbnailBitmaps.get(9));
        thumbnail10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(9);
                loadFilter(10);
            }
        });

        thumbnail11 = (ImageView) findViewById(R.id.image11);
        thumbnail11.setImageBitmap(thumbnailBitmaps.get(10));
        thumbnail11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(10);
                loadFilter(11);
            }
        });

        thumbnail12 = (ImageView) findViewById(R.id.image12);
        thumbnail12.setImageBitmap(thumbnailBitmaps.get(11));
        thumbnail12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(11);
                loadFilter(12);
            }
        });

        thumbnail13 = (ImageView) findViewById(R.id.image13);
        thumbnail13.setImageBitmap(thumbnailBitmaps.get(12));
        thumbnail13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(12);
                loadFilter(13);
            }
        });

        thumbnail14 = (ImageView) findViewById(R.id.image14);
        thumbnail14.setImageBitmap(thumbnailBitmaps.get(13));
        thumbnail14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(13);
                loadFilter(14);
            }
        });

        thumbnail15 = (ImageView) findViewById(R.id.image15);
        thumbnail15.setImageBitmap(thumbnailBitmaps.get(14));
        thumbnail15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(14);
                loadFilter(15);
            }
        });

        thumbnail16 = (ImageView) findViewById(R.id.image16);
        thumbnail16.setImageBitmap(thumbnailBitmaps.get(15));
        thumbnail16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(15);
                loadFilter(16);
            }
        });

        thumbnail17 = (ImageView) findViewById(R.id.image17);
        thumbnail17.setImageBitmap(thumbnailBitmaps.get(16));
        thumbnail17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(16);
                loadFilter(17);
            }
        });

        thumbnail18 = (ImageView) findViewById(R.id.image18);
        thumbnail18.setImageBitmap(thumbnailBitmaps.get(17));
        thumbnail18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(17);
                loadFilter(18);
            }
        });

        thumbnail19 = (ImageView) findViewById(R.id.image19);
        thumbnail19.setImageBitmap(thumbnailBitmaps.get(18));
        thumbnail19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(18);
                loadFilter(19);
            }
        });

        thumbnail20 = (ImageView) findViewById(R.id.image20);
        thumbnail20.setImageBitmap(thumbnailBitmaps.get(19));
        thumbnail20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(19);
                loadFilter(20);
            }
        });

        thumbnail21 = (ImageView) findViewById(R.id.image21);
        thumbnail21.setImageBitmap(thumbnailBitmaps.get(20));
        thumbnail21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(20);
                loadFilter(21);
            }
        });

        // Last numbered thumbnail: index 21, effect 22.
        thumbnail22 = (ImageView) findViewById(R.id.image22);
        thumbnail22.setImageBitmap(thumbnailBitmaps.get(21));
        thumbnail22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffectAt(21);
                loadFilter(22);
            }
        });
    }

    // Draws the bitmap inset by 3 px over a magenta background to mark it as selected.
    protected Bitmap applyEffect(Bitmap frame) {
        // The new ARGB_8888 bitmap has the frame's size. For a 100 x 100 thumbnail the inset rect
        // is (3, 3, 97, 97), leaving a 3 px border on each side.
        effectBitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(),
                Bitmap.Config.ARGB_8888);
        effectCanvas = new Canvas(effectBitmap);
        effectPaint = new Paint();
        effectRect = new Rect(3, 3, frame.getWidth() - 3, frame.getHeight() - 3);
        effectRectF = new RectF(effectRect);
        effectPaint.setAntiAlias(true);
        effectCanvas.drawARGB(255, 255, 0, 255);
        // The rounded rect is drawn with a default Paint, which fills in black, so transparent
        // pixels of the thumbnail show black rather than magenta.
        effectCanvas.drawRoundRect(effectRectF, cornerRadius, cornerRadius, effectPaint);
        // Source and destination are the same rect, so the centre of the thumbnail is copied
        // unscaled and its outer 3 px are covered by the magenta border.
        effectCanvas.drawBitmap(frame, effectRect, effectRect, effectPaint);
        return effectBitmap;
    }

    /**
     * Save goes through captureResult, which also finishes the activity.
     */
    protected void saveAndFinish() {
        captureResult();
    }

    /**
     * Highlights thumbnail index 0 to 22 and restores the previously highlighted one to its plain
     * bitmap. Any other index changes nothing.
     */
    protected void applyEffectAt(int index) {
        // A tap on the highlighted thumbnail has no other one to restore.
        if (index == selectedIndex) {
            // Clearing the selection here makes a repeated tap redraw the highlight without
            // restoring the same view to plain, so the thumbnail stays marked instead of toggling
            // off.
            selectedIndex = -1;
        }
        if (index == 0) {
            // Example: with index 3 selected, a tap on index 0 marks thumbnail1, restores
            // thumbnail4 to thumbnailBitmaps entry 3 and leaves selectedIndex at 0.
            selectedBitmap = applyEffect(thumbnailBitmaps.get(0));
            thumbnail1.setImageBitmap(selectedBitmap);
            // The new highlight is set before the restore. Because selectedIndex cannot equal
            // index at this point, the restore never overwrites it.
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));
            }
            selectedIndex = index;
        } else if (index == 1) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(1));
            thumbnail2.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));
            }
            selectedIndex = index;

        } else if (index == 2) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(2));
            thumbnail3.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));
            }
            selectedIndex = index;

        } else if (index == 3) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(3));
            thumbnail4.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));
            }
            selectedIndex = index;

        } else if (index == 4) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(4));
            thumbnail5.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;

        } else if (index == 5) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(5));
            thumbnail6.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 6) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(6));
            thumbnail7.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 7) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(7));
            thumbnail8.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 8) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(8));
            thumbnail9.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 9) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(9));
            thumbnail10.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 10) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(10));
            thumbnail11.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 11) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(11));
            thumbnail12.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 12) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(12));
            thumbnail13.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 13) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(13));
            thumbnail14.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 14) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(14));
            thumbnail15.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 15) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(15));
            thumbnail16.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 16) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(16));
            thumbnail17.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 17) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(17));
            thumbnail18.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 18) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(18));
            thumbnail19.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 19) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(19));
            thumbnail20.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 20) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(20));
            thumbnail21.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 21) {
            selectedBitmap = applyEffect(thumbnailBitmaps.get(21));
            thumbnail22.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        } else if (index == 22) {
            // Index 22 is the sepia slot, so the highlight goes on sepiaThumbnail, matching
            // getThumbnail(22).
            selectedBitmap = applyEffect(thumbnailBitmaps.get(22));
            sepiaThumbnail.setImageBitmap(selectedBitmap);
            if (selectedIndex != -1) {
                getThumbnail(selectedIndex).setImageBitmap(
                        thumbnailBitmaps.get(selectedIndex));

            }
            selectedIndex = index;
        }
    }

    protected void captureResult() {
        // Replaces the static result with the image rendered through the installed filter, then
        // closes the screen. Leaving by back skips this step, so resultBitmap stays the unfiltered
        // copy from onCreate.
        resultBitmap = gpuImage.getBitmapWithFilterApplied();
        finish();
    }

    protected void loadFilter(int index) {
        // Effect numbers run from 1 to 23 as passed by bindThumbnails. The callback installs the
        // filter first, so the requested render uses it.
        FilterLoader.loadFilter(index, this, new FilterLoader.FilterLoadCallback() {
            @Override
            public void onFilterLoaded(GPUImageFilter filter) {
                setFilter(filter);
                gpuImage.requestRender();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When interstitialAd.isLoaded() holds, the listener's onAdClosed() callback finishes the
        // activity after setupAds requests a new ad; this method does not. Otherwise standard back
        // handling runs and finish() is called as well.
        if (interstitialAd.isLoaded()) {
            // The listener is attached just before show(), so closing this ad is what triggers the
            // reload and finish.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // setupAds replaces interstitialAd with a new instance and starts loading it
                    // before the activity finishes.
                    setupAds();
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageeffcts);
        // Ad loading starts at creation, so an ad can be ready by the time back is pressed.
        setupAds();

        intensitySeekBar = (SeekBar) findViewById(R.id.Bar_progress);
        intensitySeekBar.setOnSeekBarChangeListener(this);

        saveButton = (ImageView) findViewById(R.id.save);

        // The GL surface and scale type are set before setImage, so the source photo is drawn into
        // the configured view and fitted inside it.
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        effectImage = BitmapFactory.decodeResource(getResources(), R.drawable.effect_image);
        setImage(PhotoEditor.sourceBitmap);
        // This copy is forced to ARGB_8888 while keeping the source's mutability. It stays the
        // result if the user leaves without saving.
        resultBitmap = PhotoEditor.sourceBitmap.copy(Bitmap.Config.ARGB_8888, PhotoEditor.sourceBitmap
                .isMutable());
        // gpuFilter is still null here, since setFilter only runs after a thumbnail tap. The list
        // must be filled before bindThumbnails reads entries 0 to 22.
        EffectRenderer.renderThumbnails(effectImage, gpuFilter, thumbnailBitmaps);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        // Must follow renderThumbnails, because each view takes its bitmap from thumbnailBitmaps.
        bindThumbnails();
        // The on-screen back control goes through onBackPressed, so it gets the same ad handling
        // as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // filterHolder stays null until the first filter is installed. Until then the progress is
        // dropped and only a redraw happens.
        if (filterHolder != null) {
            filterHolder.adjust(progress);
        }
        // The redraw runs on every change, so the preview follows the slider.
        gpuImage.requestRender();
    }

    /**
     * Required by the listener interface; nothing is done when a drag starts or ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
