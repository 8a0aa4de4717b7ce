/*
 * Provides two shared Predicate instances that test WeakReference entries by passing each one to a
 * static LocationListenerTransport check; the selector fixed at construction picks which check
 * runs.
 */
package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

/**
 * Shared stateless predicates over WeakReference entries; selector chooses which
 * LocationListenerTransport check the test runs.
 */
public final class OOo implements Predicate {
    public static final OOo IS_CLEARED = new OOo(0);
    public static final OOo IS_CLEARED_OR_UNREGISTERED = new OOo(1);

    public final int selector;

    public OOo(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.selector) {
            case 0:
                return LocationManagerCompat.LocationListenerTransport.ooOoOoOO((WeakReference) obj);
            // Any selector other than 0 reaches this check, not only 1.
            default:
                return LocationManagerCompat.LocationListenerTransport.ܕ((WeakReference) obj);
        }
    }
}
