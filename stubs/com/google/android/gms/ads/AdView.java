/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt here):
 * a banner view that a layout inflates. There is no ad network, so every load reports
 * onAdFailedToLoad, posted to the main looper as a real load answers later.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
