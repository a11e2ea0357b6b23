/*
 * Makes the editor's filters by index and adjusts them from a seek bar. loadFilter builds a new
 * GPUImage filter for the index and hands it straight to a callback, so every call gives a fresh
 * instance with its default settings. FilterHolder wraps one such filter; each adjust call maps a
 * progress of 0 to 100 linearly onto a range chosen for that filter type and sets the value, so
 * the last progress wins and nothing accumulates. The index numbering is shared with
 * EffectRenderer, which takes indices 1 to 23 in order, so changing the order here changes which
 * thumbnail belongs to which filter.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.*;

/**
 * Gives the 25 filters of the editor by index (1 to 25), each of its own class, 23 being sepia.
 * FilterHolder maps the seek bar onto the adjustable value of a filter.
 */
public class FilterLoader {

    /**
     * Lets callers receive a filter through a callback; here it is always called at once, on the
     * caller's thread.
     */
    public interface FilterLoadCallback {
        void onFilterLoaded(GPUImageFilter filter);
    }

    /**
     * Hands filter index to the callback at once. The context is not needed for these filters.
     */
    public static void loadFilter(int index, Context context, FilterLoadCallback callback) {
        // Calls the callback exactly once, before returning, with a new filter on every call.
        callback.onFilterLoaded(createFilter(index));
    }

    /**
     * Any index outside 1 to 24, including 0, negatives and values above 25, falls to the default
     * and gives the sketch filter.
     */
    private static GPUImageFilter createFilter(int index) {
        switch (index) {
            case 1: return new GPUImageContrastFilter();
            case 2: return new GPUImageBrightnessFilter();
            case 3: return new GPUImageSaturationFilter();
            case 4: return new GPUImageGammaFilter();
            case 5: return new GPUImageHueFilter();
            case 6: return new GPUImageExposureFilter();
            case 7: return new GPUImagePixelationFilter();
            case 8: return new GPUImageGrayscaleFilter();
            case 9: return new GPUImageColorInvertFilter();
            case 10: return new GPUImageSharpenFilter();
            case 11: return new GPUImageEmbossFilter();
            case 12: return new GPUImagePosterizeFilter();
            case 13: return new GPUImageVignetteFilter();
            case 14: return new GPUImageHazeFilter();
            case 15: return new GPUImageMonochromeFilter();
            case 16: return new GPUImageOpacityFilter();
            case 17: return new GPUImageWhiteBalanceFilter();
            case 18: return new GPUImageHighlightShadowFilter();
            case 19: return new GPUImageCGAColorspaceFilter();
            case 20: return new GPUImageSwirlFilter();
            case 21: return new GPUImageBulgeDistortionFilter();
            case 22: return new GPUImageCrosshatchFilter();
            case 23: return new GPUImageSepiaFilter();
            case 24: return new GPUImageToonFilter();
            default: return new GPUImageSketchFilter(); // 25
        }
    }

    /**
     * Sets the filter's own adjustable value from a seek bar progress of 0 to 100. Filters with
     * no such value are left as they are.
     */
    public static class FilterHolder {
        /**
         * The filter that adjust changes in place; the holder makes no copy, so whoever renders
         * this filter sees each change.
         */
        private final GPUImageFilter filter;

        public FilterHolder(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Only the first instanceof that matches sets a value. Grayscale, colour invert, CGA
         * colour space and sketch (indices 8, 9, 19 and 25) match no branch, so progress has no
         * effect on them.
         */
        public void adjust(int progress) {
            GPUImageFilter f = filter;
            // Worked values: contrast at progress 50 becomes 1.0; white balance at 25 becomes 2000
            // + 6000 × 0.25 = 3500; posterize at 50 gives 25.5, which the int cast truncates to 25
            // colour levels.
            if (f instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) f).setContrast(range(progress, 0f, 2f));
            } else if (f instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) f).setBrightness(range(progress, -1f, 1f));
            } else if (f instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) f).setSaturation(range(progress, 0f, 2f));
            } else if (f instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) f).setGamma(range(progress, 0f, 2f));
            } else if (f instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) f).setHue(range(progress, 0f, 360f));
            } else if (f instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) f).setExposure(range(progress, -2f, 2f));
            } else if (f instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) f).setPixel(range(progress, 1f, 100f));
            } else if (f instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) f).setSharpness(range(progress, -4f, 4f));
            } else if (f instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) f).setIntensity(range(progress, 0f, 4f));
            } else if (f instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) f).setColorLevels((int) range(progress, 1f, 50f));
            } else if (f instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) f).setVignetteStart(range(progress, 0f, 1f));
            } else if (f instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) f).setDistance(range(progress, -0.3f, 0.3f));
            } else if (f instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) f).setIntensity(range(progress, 0f, 1f));
            } else if (f instanceof GPUImageOpacityFilter) {
                ((GPUImageOpacityFilter) f).setOpacity(range(progress, 0f, 1f));
            } else if (f instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) f).setTemperature(range(progress, 2000f, 8000f));
            } else if (f instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) f).setShadows(range(progress, 0f, 1f));
            } else if (f instanceof GPUImageSwirlFilter) {
                ((GPUImageSwirlFilter) f).setAngle(range(progress, 0f, 2f));
            } else if (f instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter) f).setScale(range(progress, -1f, 1f));
            } else if (f instanceof GPUImageCrosshatchFilter) {
                ((GPUImageCrosshatchFilter) f).setCrossHatchSpacing(range(progress, 0.01f, 0.06f));
            } else if (f instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) f).setIntensity(range(progress, 0f, 2f));
            } else if (f instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter) f).setThreshold(range(progress, 0f, 1f));
            }
        }

        /**
         * Linear interpolation: 0 gives start and 100 gives end. For brightness (-1 to 1), 50
         * gives 0. The value is not clamped, so a progress outside 0 to 100 gives a value outside
         * the range.
         */
        private static float range(int progress, float start, float end) {
            return start + (end - start) * progress / 100f;
        }
    }
}
