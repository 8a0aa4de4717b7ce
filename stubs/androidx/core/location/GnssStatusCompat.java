package androidx.core.location;

import android.location.GnssStatus;

/** Stand-in for androidx.core's GnssStatusCompat: wraps a platform GnssStatus. */
public final class GnssStatusCompat {
    public final GnssStatus status;

    private GnssStatusCompat(GnssStatus status) {
        this.status = status;
    }

    public static GnssStatusCompat wrap(GnssStatus status) {
        return new GnssStatusCompat(status);
    }

    /** What a GNSS status listener is told. */
    public abstract static class Callback {
        public void onStarted() {
        }

        public void onStopped() {
        }

        public void onFirstFix(int ttffMillis) {
        }

        public void onSatelliteStatusChanged(GnssStatusCompat status) {
        }
    }
}
