/*
 * Stand-in for the ad service (com.xiaomi.ad.mediation), which no registry here serves: only the
 * members that the plug-in calls, answering from their input. No network.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "error " + errorCode);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
