package androidx.core.location;

/**
 * Deferred call that forwards the captured transport, listener and string to a
 * LocationListenerTransport method; ʎ 0 picks the first, every other value the second.
 */
public final class oOoOo0 implements Runnable {
    public final int ʎ;
    public final LocationManagerCompat.LocationListenerTransport ܕ;
    public final LocationListenerCompat ooO0OO00;
    public final String ooOoOoOO;

    public oOoOo0(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, String str, int i) {
        this.ʎ = i;
        this.ܕ = locationListenerTransport;
        this.ooO0OO00 = locationListenerCompat;
        this.ooOoOoOO = str;
    }

    @Override
    public final void run() {
        // There is no invalid selector: any value other than 0 falls through to default.
        switch (this.ʎ) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.o0oOOooo(this.ܕ, this.ooO0OO00, this.ooOoOoOO);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.OOo(this.ܕ, this.ooO0OO00, this.ooOoOoOO);
                return;
        }
    }
}
