/*
 * Scales layout sizes from a design screen to the device, using the ratio of the screen's short
 * side to 1080 pixels. SCALE is fixed once, from the system display, when the class loads.
 * getScaleSize reads the given activity's metrics on every call. relayoutViewHierarchy applies a
 * factor to a whole view tree in place.
 */
package com.peldafen.sdk.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The ad layouts are drawn in pixels of a design screen whose short side is DESIGN_SIZE; these
 * helpers scale such sizes to the real screen.
 */
public class ViewUtils {
    private static final float DESIGN_SIZE = 1080f;
    public static final float SCALE = scale(Resources.getSystem().getDisplayMetrics());

    private static float scale(DisplayMetrics metrics) {
        // The short side over the design size: a 720x1280 screen gives 720/1080 ≈ 0.667, in
        // portrait or landscape alike.
        return Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_SIZE;
    }

    public static int getScaleSize(int size, Activity activity) {
        // Rounds to the nearest pixel: 650 on that screen gives round(433.3) = 433.
        return Math.round(size * scale(activity.getResources().getDisplayMetrics()));
    }

    /**
     * Scales fixed sizes, margins, paddings and text sizes of the view and all its children.
     */
    public static void relayoutViewHierarchy(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
            // and stay as they are, and 0 stays 0.
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * scale);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(Math.round(mp.leftMargin * scale), Math.round(mp.topMargin * scale),
                        Math.round(mp.rightMargin * scale), Math.round(mp.bottomMargin * scale));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize returns pixels, so the new size is set in pixel units to avoid a second
            // density conversion.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Values are changed in place, so calling this twice on the same tree scales it twice.
            for (int i = 0; i < group.getChildCount(); i++) {
                relayoutViewHierarchy(group.getChildAt(i), scale);
            }
        }
    }
}
