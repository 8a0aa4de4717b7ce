package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

/**
 * Shared stateless predicates over WeakReference entries; ʎ chooses which
 * LocationListenerTransport check the test runs.
 */
public final class OOo implements Predicate {
    public static final OOo ܕ = new OOo(0);
    public static final OOo ooO0OO00 = new OOo(1);

    public final int ʎ;

    public OOo(int i) {
        this.ʎ = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.ʎ) {
            case 0:
                return LocationManagerCompat.LocationListenerTransport.ooOoOoOO((WeakReference) obj);
            default:
                return LocationManagerCompat.LocationListenerTransport.ܕ((WeakReference) obj);
        }
    }
}
