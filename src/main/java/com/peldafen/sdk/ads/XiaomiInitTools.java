/*
 * Wraps SDK initialisation with a static success flag. Once an init has succeeded, later calls
 * report onSuccess() at once without calling the SDK; until then each call starts a new init, and
 * a failure is passed on without setting the flag.
 */
package com.peldafen.sdk.ads;

import android.content.Context;

import com.peldafen.sdk.util.BigTools;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class XiaomiInitTools {
    private static boolean inited = false;

    public static void init(Context context, String appid, IMediationConfigInitListener listener) {
        if (inited) {
            listener.onSuccess();
            return;
        }
        // The SDK gets the application context and the app's label as its name, with debug and
        // staging off.
        MiMoNewSdk.init(context.getApplicationContext(), appid, BigTools.getAppName(context.getApplicationContext()), new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                inited = true;
                listener.onSuccess();
            }

            @Override
            public void onFailed(int i) {
                listener.onFailed(i);
            }
        });
    }

    public static boolean isInited() {
        return inited;
    }
}
