package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner: a plain, empty view of the layouts. No ad is fetched or shown.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * destroy, pause and resume do nothing here, unlike the real banner's.
     */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
