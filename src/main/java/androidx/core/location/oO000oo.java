package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Deferred call on the captured transport and executor; selector 0 runs the first PreRGnssStatusTransport
 * method, any other value the second.
 */
public final class oO000oo implements Runnable {
    public final int selector;
    public final LocationManagerCompat.PreRGnssStatusTransport transport;
    public final Executor executor;

    public oO000oo(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int selector) {
        this.selector = selector;
        this.transport = preRGnssStatusTransport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.ʎ(this.transport, this.executor);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ooOoOoOO(this.transport, this.executor);
                return;
        }
    }
}
