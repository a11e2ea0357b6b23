/*
 * Feeds SelectActivity's grid one square image per entry of the drawable id array it is given. The
 * grid asks getCount for the number of entries and getView for each cell; getItem returns the
 * drawable id itself and getItemId the position. A recycled cell keeps the size and scale type it
 * got when it was created, so only its drawable is set again.
 */
package banana.apps.dev.instaphotogrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of SelectActivity's grid: position i shows the drawable boxes[i].
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private int boxes[];

    public ImageAdapter(Context context, int boxes[]) {
        this.context = context;
        this.boxes = boxes;
    }

    @Override
    public int getCount() {
        return boxes.length;
    }

    @Override
    public Object getItem(int position) {
        return boxes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid passes back a cell this adapter made earlier, or null, so the cast holds as
        // long as only this adapter fills the grid.
        ImageView box = (ImageView) convertView;
        if (box == null) {
            box = new ImageView(context);
            // 96 density-independent pixels turned into pixels: on a density of 2.0 the cell is
            // 192 by 192 px.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            box.setLayoutParams(new AbsListView.LayoutParams(size, size));
            box.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Runs for new and reused cells alike, so a reused cell never shows the drawable of its
        // old position.
        box.setImageResource(boxes[position]);
        return box;
    }
}
