/*
 * Static helpers that look up resources by name, read the app's manifest meta-data and hand
 * control from a splash screen to the app's real launcher activity. startOriginalActivity builds a
 * MAIN/LAUNCHER intent for the component that getOriginalActivity reads, starts it in a new task
 * and finishes the calling activity.
 */
package com.peldafen.sdk.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class BigTools {
    /**
     * Resources.getIdentifier returns 0 when no layout has this name.
     */
    public static int getLayoutId(Activity context, String xmlName) {
        return context.getResources().getIdentifier(xmlName, "layout", context.getPackageName());
    }

    /**
     * Same lookup for view ids; 0 likewise means not found.
     */
    public static int getId(Activity context, String id) {
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    /**
     * Reads the "peldafen_act" manifest meta-data value; a leading dot is taken relative to the
     * package, so ".Main" in package "a.b" gives "a.b.Main".
     */
    public static ComponentName getOriginalActivity(Context context) {
        try {

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key makes this line or startsWith throw, and the catch
            // turns that into null.
            String name = info.applicationInfo.metaData.getString("peldafen_act");
            if (name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            return new ComponentName(context.getPackageName(), name);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Returns the app's user-visible label, cast from the CharSequence the package manager
        // gives.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * Any non-blank "peldafen_debug" value, even "false", counts as debug; a missing value or an
     * error gives false.
     */
    public static boolean isDebug(Context context) {
        try {

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.applicationInfo.metaData.getString("peldafen_debug");
            boolean debug = false;
            if (name != null && !name.trim().equals("")) {
                debug = true;
            }
            return debug;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void startOriginalActivity(Activity activity) {
        final Intent intent = new Intent();

        ComponentName name = getOriginalActivity(activity);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // The component comes from the peldafen_act meta-data, and the action and category mark
        // the intent as a launcher entry.
        intent.setComponent(name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing right after the start removes the caller from the back stack, so Back does not
        // return to it.
        activity.finish();
    }

}
