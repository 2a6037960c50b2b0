/*
 * Stand-in for the ad service (com.xiaomi.ad.mediation), which no registry here serves: only the
 * members that the plug-in calls, answering from their input. No network.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.Placeholder;

public class MMBannerAd {
    private final MMAdConfig config;
    private FrameLayout frame;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Adds a frame whose first child is the ad: the placeholder with the ad's own close mark on
     * it. It reports shown once laid out, and dismissed when the mark is tapped.
     */
    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getContainer();
        FrameLayout ad = new FrameLayout(container.getContext());
        ad.addView(Placeholder.view(container.getContext(), "广告", Placeholder.BANNER),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView close = Placeholder.view(container.getContext(), "×", Placeholder.BANNER);
        close.setOnClickListener(v -> listener.onAdDismissed());
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        frame = new FrameLayout(container.getContext());
        frame.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frame.post(listener::onAdShow);
    }

    public void destroy() {
        if (frame != null) {
            config.getContainer().removeView(frame);
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
