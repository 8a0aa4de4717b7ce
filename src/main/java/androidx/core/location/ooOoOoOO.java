package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds a transport, a second object and a payload as plain Objects; the constructor that was
 * called sets selector, and selector decides the casts in run.
 */
public final class ooOoOoOO implements Runnable {
    public final int selector;
    public final Object transport;
    public final Object executorOrListener;
    public final Object payload;

    public ooOoOoOO(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.selector = 0;
        this.transport = gpsStatusTransport;
        this.executorOrListener = executor;
        this.payload = gnssStatusCompat;
    }

    /**
     * selector is 2 here and 1 in the List constructor, so the case order in run does not follow the
     * constructor order.
     */
    public ooOoOoOO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        this.selector = 2;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.payload = location;
    }

    public ooOoOoOO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.selector = 1;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.payload = list;
    }

    public ooOoOoOO(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.selector = 3;
        this.transport = preRGnssStatusTransport;
        this.executorOrListener = executor;
        this.payload = gnssStatus;
    }

    @Override
    public final void run() {
        // Each constructor sets selector together with matching field types, and all fields are final, so
        // these casts line up with what was stored.
        switch (this.selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.ܕ((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.executorOrListener, (GnssStatusCompat) this.payload);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.ʎ((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, (List) this.payload);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.oOoOo0((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, (Location) this.payload);
                return;
            default:
                // The GnssStatus constructor sets selector to 3, which lands in this default branch.
                LocationManagerCompat.PreRGnssStatusTransport.ܕ((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.executorOrListener, (GnssStatus) this.payload);
                return;
        }
    }
}
