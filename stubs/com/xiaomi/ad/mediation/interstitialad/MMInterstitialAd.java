/*
 * Stand-in for the ad service (com.xiaomi.ad.mediation), which no registry here serves: only the
 * members that the plug-in calls, answering from their input. No network.
 */
package com.xiaomi.ad.mediation.interstitialad;

import android.app.Dialog;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.Placeholder;

public class MMInterstitialAd {
    private final MMAdConfig config;

    MMInterstitialAd(MMAdConfig config) {
        this.config = config;
    }

    /** Shows the placeholder in a dialog over the config's activity; closing the dialog dismisses the ad. */
    public void show(AdInsertActionListener listener) {
        Dialog dialog = new Dialog(config.getActivity());
        View view = Placeholder.view(dialog.getContext(), "广告", Placeholder.INTERSTITIAL);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
        view.post(listener::onAdShow);
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
