/*
 * Supplies FramesScreen's gallery with the 25 frame drawables in a fixed order, one fixed-size
 * image per position. getItem hands back the drawable id of the position and getItemId the
 * position itself, so a selected position maps straight to its frame. Views are reused when the
 * gallery offers an ImageView, and every property is set again on each call.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import banana.apps.dev.instaphotogrid.R;

/**
 * Adapter for FramesScreen's gallery: the 25 frames, frame1 to frame25, as fixed-size images.
 */
public class FrameAdapter extends BaseAdapter {
    /**
     * Position i shows frame i + 1; the array length sets getCount, so a new frame only needs an
     * entry here.
     */
    private static final int[] FRAMES = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16,
            R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24,
            R.drawable.frame25};
    /**
     * Used only to create new ImageViews when no reusable view is offered.
     */
    private final Context context;

    public FrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FRAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer.
        return FRAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Anything that is not an ImageView, null included, gets a new view instead of being cast.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                : new ImageView(context);
        view.setImageResource(FRAMES[position]);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // 150 by 150 raw pixels, not scaled by screen density, so frames look smaller on denser
        // screens.
        view.setLayoutParams(new Gallery.LayoutParams(150, 150));
        return view;
    }
}
