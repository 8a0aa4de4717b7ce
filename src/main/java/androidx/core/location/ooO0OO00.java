/*
 * Packages a pending call to one of three transport static methods as a Runnable so an executor
 * can run it later. Each constructor stores a transport, an executor or listener, and an int, and
 * fixes selector at 0, 1 or 2. The run method switches on selector and casts the Object fields
 * back to the types that constructor took.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable class for three call shapes; each constructor fixes selector, so run only casts the Object
 * fields back to the types that constructor stored.
 */
public final class ooO0OO00 implements Runnable {
    public final int selector;
    /**
     * Held as Object so one class can carry all three transport types; only run narrows it again.
     */
    public final Object transport;
    public final Object executorOrListener;
    /**
     * Passed unchanged as the last argument of whichever static method the selector picks.
     */
    public final int intArg;

    public ooO0OO00(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int intArg) {
        this.selector = 0;
        this.transport = gpsStatusTransport;
        this.executorOrListener = executor;
        this.intArg = intArg;
    }

    public ooO0OO00(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int intArg) {
        this.selector = 1;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.intArg = intArg;
    }

    public ooO0OO00(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int intArg) {
        this.selector = 2;
        this.transport = preRGnssStatusTransport;
        this.executorOrListener = executor;
        this.intArg = intArg;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.ʎ((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.executorOrListener, this.intArg);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.oO000oo((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, this.intArg);
                return;
            // The PreRGnssStatusTransport constructor's selector, 2, lands here, since no
            // constructor sets any other value.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ooO0OO00((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.executorOrListener, this.intArg);
                return;
        }
    }
}
