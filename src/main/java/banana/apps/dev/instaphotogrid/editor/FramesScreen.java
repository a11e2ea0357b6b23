/*
 * Lets the user pick a frame from a gallery and previews it on the shared source photo through a
 * GPUImage view. onCreate shows PhotoEditor.sourceBitmap in the GL surface and seeds editedBitmap
 * with an unfiltered copy. A gallery tap turns its position into a frame number and passes that to
 * FilterLoader; the callback installs the returned filter and requests a redraw. Apply reads the
 * filtered bitmap back from GPUImage into the static editedBitmap and finishes the activity.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;

import banana.apps.dev.instaphotogrid.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FramesScreen extends Activity {
    Button applyButton;
    /**
     * Resource id of the chosen frame drawable. Only gallery positions 3 to 24 set it, so
     * positions 0 to 2 leave the previous value in place.
     */
    public int frameResId;
    Gallery frameGallery;
    private GPUImageFilter gpuFilter;
    /**
     * Static, so the value stays reachable after this activity finishes. It holds the plain copy
     * from onCreate until Apply overwrites it with the filtered image.
     */
    public static Bitmap editedBitmap;
    FilterLoader.FilterHolder filterHolder;
    private GPUImage gpuImage;

    private void setPreviewBitmap(Bitmap image) {
        gpuImage.setImage(image);
    }

    private void setupGallery() {
        frameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Each position p from 0 to 24 loads frame number p + 1, so position 4 loads frame
                // 5 and records R.drawable.frame5. A position above 24 matches no branch and
                // changes nothing.
                if (position == 0)
                    applyFrame(1);
                else if (position == 1)
                    applyFrame(2);
                else if (position == 2)
                    applyFrame(3);
                else if (position == 3) {
                    frameResId = R.drawable.frame4;
                    applyFrame(4);
                } else if (position == 4) {
                    frameResId = R.drawable.frame5;
                    applyFrame(5);
                } else if (position == 5) {
                    frameResId = R.drawable.frame6;
                    applyFrame(6);
                } else if (position == 6) {
                    frameResId = R.drawable.frame7;
                    applyFrame(7);
                } else if (position == 7) {
                    frameResId = R.drawable.frame8;
                    applyFrame(8);
                } else if (position == 8) {
                    frameResId = R.drawable.frame9;
                    applyFrame(9);
                } else if (position == 9) {
                    frameResId = R.drawable.frame10;
                    applyFrame(10);
                } else if (position == 10) {
                    frameResId = R.drawable.frame11;
                    applyFrame(11);
                } else if (position == 11) {
                    frameResId = R.drawable.frame12;
                    applyFrame(12);
                } else if (position == 12) {
                    frameResId = R.drawable.frame13;
                    applyFrame(13);
                } else if (position == 13) {
                    frameResId = R.drawable.frame14;
                    applyFrame(14);
                } else if (position == 14) {
                    frameResId = R.drawable.frame15;
                    applyFrame(15);
                } else if (position == 15) {
                    frameResId = R.drawable.frame16;
                    applyFrame(16);
                } else if (position == 16) {
                    frameResId = R.drawable.frame17;
                    applyFrame(17);
                } else if (position == 17) {
                    frameResId = R.drawable.frame18;
                    applyFrame(18);
                } else if (position == 18) {
                    frameResId = R.drawable.frame19;
                    applyFrame(19);
                } else if (position == 19) {
                    frameResId = R.drawable.frame20;
                    applyFrame(20);
                } else if (position == 20) {
                    frameResId = R.drawable.frame21;
                    applyFrame(21);
                } else if (position == 21) {
                    frameResId = R.drawable.frame22;
                    applyFrame(22);
                } else if (position == 22) {
                    frameResId = R.drawable.frame23;
                    applyFrame(23);
                } else if (position == 23) {
                    frameResId = R.drawable.frame24;
                    applyFrame(24);
                } else if (position == 24) {
                    frameResId = R.drawable.frame25;
                    applyFrame(25);
                }
            }
        });
    }

    /**
     * The result is read first, so editedBitmap is set before the activity closes.
     */
    protected void applyAndFinish() {
        captureResult();
        finish();
    }

    protected void applyFrame(int index) {
        FilterLoader.loadFilter(index, this, new FilterLoader.FilterLoadCallback() {
            @Override
            public void onFilterLoaded(GPUImageFilter filter) {
                // The filter is installed before the render request, so the redraw uses the new
                // frame.
                setFilter(filter);
                gpuImage.requestRender();
            }
        });
    }

    protected void setFilter(GPUImageFilter filter) {
        // Any non-null filter replaces the current one, even one of the same type. A null filter
        // is taken only while none is set, so a null callback result never clears an installed
        // frame.
        if (gpuFilter == null || filter != null) {
            gpuFilter = filter;
            gpuImage.setFilter(gpuFilter);
            // A new holder wraps each installed filter, so it always matches gpuFilter.
            filterHolder = new FilterLoader.FilterHolder(gpuFilter);
        }
    }

    protected void captureResult() {
        // Overwrites the static field, replacing the copy made in onCreate.
        editedBitmap = gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        applyButton = (Button) findViewById(R.id.Apply_btn);
        frameGallery = (Gallery) findViewById(R.id.Overlay_Gal1);
        frameGallery.setAdapter(new FrameAdapter(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) frameGallery
                .getLayoutParams();
        // A negative left margin of half the display width shifts the gallery left, for example
        // -540 px on a 1080 px wide display. The other margins are kept as read from the layout.
        mlp.setMargins(-(dm.widthPixels / 2), mlp.topMargin, mlp.rightMargin,
                mlp.bottomMargin);
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // PhotoEditor.sourceBitmap must be non-null here, since the copy below calls methods on
        // it.
        setPreviewBitmap(PhotoEditor.sourceBitmap);
        // The copy keeps the source's config and mutability, so editedBitmap is a plain duplicate
        // if Apply is never pressed.
        editedBitmap = PhotoEditor.sourceBitmap.copy(PhotoEditor.sourceBitmap.getConfig(), PhotoEditor.sourceBitmap
                .isMutable());
        setupGallery();
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAndFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
