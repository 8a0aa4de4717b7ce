package androidx.core.location;

/**
 * Deferred call that forwards the captured transport, listener and string to a
 * LocationListenerTransport method; selector 0 picks the first, every other value the second.
 */
public final class oOoOo0 implements Runnable {
    public final int selector;
    public final LocationManagerCompat.LocationListenerTransport transport;
    public final LocationListenerCompat listener;
    public final String provider;

    public oOoOo0(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, String provider, int selector) {
        this.selector = selector;
        this.transport = locationListenerTransport;
        this.listener = locationListenerCompat;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // There is no invalid selector: any value other than 0 falls through to default.
        switch (this.selector) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.o0oOOooo(this.transport, this.listener, this.provider);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.OOo(this.transport, this.listener, this.provider);
                return;
        }
    }
}
