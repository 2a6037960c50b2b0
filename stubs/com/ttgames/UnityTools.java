/*
 * Stand-in for the game host's (Unity's) UnityTools: only the one field that Banner reads by
 * reflection, the RelativeLayout that each game activity offers for the banner.
 */
package com.ttgames;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class UnityTools {
    public static HashMap<Activity, RelativeLayout> LAYOUTS = new HashMap<>();
}
