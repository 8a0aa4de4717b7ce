package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds a transport, a second object and a payload as plain Objects; the constructor that was
 * called sets ʎ, and ʎ decides the casts in run.
 */
public final class ooOoOoOO implements Runnable {
    public final int ʎ;
    public final Object ܕ;
    public final Object ooO0OO00;
    public final Object ooOoOoOO;

    public ooOoOoOO(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.ʎ = 0;
        this.ܕ = gpsStatusTransport;
        this.ooO0OO00 = executor;
        this.ooOoOoOO = gnssStatusCompat;
    }

    /**
     * ʎ is 2 here and 1 in the List constructor, so the case order in run does not follow the
     * constructor order.
     */
    public ooOoOoOO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        this.ʎ = 2;
        this.ܕ = locationListenerTransport;
        this.ooO0OO00 = locationListenerCompat;
        this.ooOoOoOO = location;
    }

    public ooOoOoOO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.ʎ = 1;
        this.ܕ = locationListenerTransport;
        this.ooO0OO00 = locationListenerCompat;
        this.ooOoOoOO = list;
    }

    public ooOoOoOO(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.ʎ = 3;
        this.ܕ = preRGnssStatusTransport;
        this.ooO0OO00 = executor;
        this.ooOoOoOO = gnssStatus;
    }

    @Override
    public final void run() {
        // Each constructor sets ʎ together with matching field types, and all fields are final, so
        // these casts line up with what was stored.
        switch (this.ʎ) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.ܕ((LocationManagerCompat.GpsStatusTransport) this.ܕ, (Executor) this.ooO0OO00, (GnssStatusCompat) this.ooOoOoOO);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.ʎ((LocationManagerCompat.LocationListenerTransport) this.ܕ, (LocationListenerCompat) this.ooO0OO00, (List) this.ooOoOoOO);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.oOoOo0((LocationManagerCompat.LocationListenerTransport) this.ܕ, (LocationListenerCompat) this.ooO0OO00, (Location) this.ooOoOoOO);
                return;
            default:
                // The GnssStatus constructor sets ʎ to 3, which lands in this default branch.
                LocationManagerCompat.PreRGnssStatusTransport.ܕ((LocationManagerCompat.PreRGnssStatusTransport) this.ܕ, (Executor) this.ooO0OO00, (GnssStatus) this.ooOoOoOO);
                return;
        }
    }
}
