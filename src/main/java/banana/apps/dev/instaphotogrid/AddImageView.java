/*
 * An ImageView subclass that adds nothing and only passes both constructors through to ImageView.
 */
package banana.apps.dev.instaphotogrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for the promoted apps' icons on Photoshare.
 */
public class AddImageView extends ImageView {

    public AddImageView(Context context) {
        super(context);
    }

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
