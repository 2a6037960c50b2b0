/*
 * Stand-in for the ad service (com.xiaomi.ad.mediation), which no registry here serves: only the
 * members that the plug-in calls, answering from their input. No network.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The placeholder that every loaded ad shows: one solid block with a word on it.
 */
public class Placeholder {
    public static final int FEED = 0xFF1565C0;
    public static final int INTERSTITIAL = 0xFF2E7D32;
    public static final int BANNER = 0xFF6A1B9A;

    /** A load for an empty code id fails; any other code id gets one ad. */
    public static MMAdError loadError(String codeid) {
        return TextUtils.isEmpty(codeid) ? new MMAdError(-1, "no ad for an empty code id") : null;
    }

    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setText(word);
        return view;
    }
}
