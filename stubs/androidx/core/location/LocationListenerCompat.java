package androidx.core.location;

import android.location.LocationListener;

/** Stand-in for androidx.core's LocationListenerCompat: a LocationListener. */
public interface LocationListenerCompat extends LocationListener {
}
