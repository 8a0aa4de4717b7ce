package com.xiaomi.ad.mediation;

/** Stand-in for the ad network SDK's error (see MMAdSdk). */
public class MMAdError {
    public static final int NOT_INITIALIZED = 1001;
    public static final int NO_POSITION = 1002;
    public static final int NO_ACTIVITY = 1003;

    public final int errorCode;
    public final String errorMessage;
    public final String externalErrorCode;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.externalErrorCode = String.valueOf(errorCode);
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
