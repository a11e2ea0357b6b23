package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.List;

/**
 * Stand-in for the library's GPU renderer (GPUImage), whose real class waits forever for an
 * OpenGL thread. It keeps the picture and the filter, and hands back a copy of the picture; no GL.
 */
public class GPUImage {
    public enum ScaleType { CENTER_INSIDE }

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Nothing to draw without a GL surface. */
    public void requestRender() {
    }

    /**
     * The filter is stored but never applied, so the copy keeps the input's pixels, unlike the
     * library, where the filter changes them.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(image.getConfig(), image.isMutable());
    }

    /** Hands the listener one rendered copy of the bitmap per filter, in the filters' order. */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            GPUImage renderer = new GPUImage(null);
            renderer.setImage(bitmap);
            renderer.setFilter(filter);
            listener.response(renderer.getBitmapWithFilterApplied());
        }
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
