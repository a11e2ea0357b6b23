/*
 * Builds effect previews by running one picture through filters 1 to 23 of FilterLoader. It first
 * collects the filters through FilterLoader's callback, then has GPUImage render the picture once
 * per filter, and appends each result to the caller's list.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.graphics.Bitmap;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Renders the effect thumbnails that ImageEffects shows.
 */
public class EffectRenderer {

    /**
     * Adds to out one rendering of image per filter 1 to 23 of FilterLoader, in that order. The
     * filter argument (ImageEffects' current one, still null when it calls) is not used.
     */
    public static void renderThumbnails(Bitmap image, GPUImageFilter filter,
            final ArrayList<Bitmap> out) {
        // Sized for the 23 filters that the loop below collects.
        final ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(23);
        for (int i = 1; i <= 23; i++) {
            // loadFilter calls back before it returns, so filters is full and in index order
            // before the rendering starts; index 23 is sepia, and 24 and 25 are left out.
            FilterLoader.loadFilter(i, null, new FilterLoader.FilterLoadCallback() {
                @Override
                public void onFilterLoaded(GPUImageFilter loaded) {
                    filters.add(loaded);
                }
            });
        }
        // The listener gets one bitmap per filter and appends it to out, so out holds the
        // thumbnails in the order of the filters.
        GPUImage.getBitmapForMultipleFilters(image, filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap thumbnail) {
                        out.add(thumbnail);
                    }
                });
    }
}
