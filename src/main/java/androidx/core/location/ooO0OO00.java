package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable class for three call shapes; each constructor fixes ʎ, so run only casts the Object
 * fields back to the types that constructor stored.
 */
public final class ooO0OO00 implements Runnable {
    public final int ʎ;
    public final Object ܕ;
    public final Object ooO0OO00;
    public final int ooOoOoOO;

    public ooO0OO00(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int i) {
        this.ʎ = 0;
        this.ܕ = gpsStatusTransport;
        this.ooO0OO00 = executor;
        this.ooOoOoOO = i;
    }

    public ooO0OO00(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int i) {
        this.ʎ = 1;
        this.ܕ = locationListenerTransport;
        this.ooO0OO00 = locationListenerCompat;
        this.ooOoOoOO = i;
    }

    public ooO0OO00(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.ʎ = 2;
        this.ܕ = preRGnssStatusTransport;
        this.ooO0OO00 = executor;
        this.ooOoOoOO = i;
    }

    @Override
    public final void run() {
        // 0 is GpsStatusTransport, 1 LocationListenerTransport, anything else
        // PreRGnssStatusTransport; the int argument is passed on unchanged.
        switch (this.ʎ) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.ʎ((LocationManagerCompat.GpsStatusTransport) this.ܕ, (Executor) this.ooO0OO00, this.ooOoOoOO);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.oO000oo((LocationManagerCompat.LocationListenerTransport) this.ܕ, (LocationListenerCompat) this.ooO0OO00, this.ooOoOoOO);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ooO0OO00((LocationManagerCompat.PreRGnssStatusTransport) this.ܕ, (Executor) this.ooO0OO00, this.ooOoOoOO);
                return;
        }
    }
}
