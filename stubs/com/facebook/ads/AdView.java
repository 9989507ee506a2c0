package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt here): a
 * plain grey placeholder that says "Ad" once loaded.
 */
public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /**
     * Fetches nothing, unlike Audience Network's loadAd; it only sets the placeholder text.
     */
    public void loadAd() {
        setText("Ad");
    }
}
