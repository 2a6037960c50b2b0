/*
 * Checks BigTools' reading of the manifest's meta-data and XiaomiInitTools' init bookkeeping.
 * Manifest values are changed at runtime by editing the meta-data bundle inside Robolectric's
 * package manager. BigTools sees each edit, so it reads the bundle on every call.
 */
package com.peldafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.ads.XiaomiInitTools;
import com.peldafen.sdk.util.BigTools;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ToolsTest extends PluginTest {
    @Test
    public void manifestSettingsFollowTheirRules() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest names ".GameActivity": a leading dot is relative to the package.
        assertEquals("com.ttgames.GameActivity", BigTools.getOriginalActivity(app).getClassName());
        assertEquals("TT Games", BigTools.getAppName(app));
        assertFalse(BigTools.isDebug(app));

        // Edits the installed package's meta-data in place, so later BigTools calls see the new
        // values without reinstalling.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.ttgames").applicationInfo.metaData;
        metaData.putString("peldafen_act", "com.other.Main");
        // A blank value counts as not debug.
        metaData.putString("peldafen_debug", "  ");
        assertEquals("com.other.Main", BigTools.getOriginalActivity(app).getClassName());
        assertFalse(BigTools.isDebug(app));
        // Any non-blank value turns debug on, even the text "false", which gives true.
        metaData.putString("peldafen_debug", "false");
        assertTrue(BigTools.isDebug(app));
    }

    @Test
    public void failedInitIsRetriedOnTheNextCall() {
        List<String> results = new ArrayList<>();
        IMediationConfigInitListener listener = new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed(int errorCode) {
                results.add("failed");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // An empty app id fails: the listener gets "failed" and isInited stays false.
        XiaomiInitTools.init(app, "", listener);
        assertFalse(XiaomiInitTools.isInited());
        // The failure left no state behind, so this call initialises and reports success.
        XiaomiInitTools.init(app, Constants.APPID, listener);
        assertTrue(XiaomiInitTools.isInited());
        // Once initialised, even an app id that the SDK would refuse is not sent again.
        XiaomiInitTools.init(app, "", listener);
        // The three listener calls in order; the last "success" comes from the already-initialised
        // path.
        assertEquals(List.of("failed", "success", "success"), results);
    }
}
