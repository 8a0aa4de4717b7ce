package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Deferred call on the captured transport and executor; ʎ 0 runs the first PreRGnssStatusTransport
 * method, any other value the second.
 */
public final class oO000oo implements Runnable {
    public final int ʎ;
    public final LocationManagerCompat.PreRGnssStatusTransport ܕ;
    public final Executor ooO0OO00;

    public oO000oo(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.ʎ = i;
        this.ܕ = preRGnssStatusTransport;
        this.ooO0OO00 = executor;
    }

    @Override
    public final void run() {
        switch (this.ʎ) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.ʎ(this.ܕ, this.ooO0OO00);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ooOoOoOO(this.ܕ, this.ooO0OO00);
                return;
        }
    }
}
