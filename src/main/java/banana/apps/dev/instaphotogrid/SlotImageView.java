/*
 * An ImageView that shows one bitmap, fills its parent in both directions and crops the bitmap
 * around its centre, keeping its aspect ratio.
 */
package banana.apps.dev.instaphotogrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The picture of a filled collage slot. It fills the slot it is added to.
 */
public class SlotImageView extends ImageView {

    public SlotImageView(Context context, Bitmap picture) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(picture);
    }
}
