package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the part of androidx.core's LocationManagerCompat that this app's location classes
 * call: the transports that hand location and GNSS events to a listener or callback on its executor.
 * An event reaches its listener only while the transport is still registered with the same listener
 * or executor; unregister() ends that.
 */
public final class LocationManagerCompat {
    private LocationManagerCompat() {
    }

    public static class LocationListenerTransport implements LocationListenerCompat {
        volatile LocationListenerCompat mListener;
        final Executor mExecutor;

        public LocationListenerTransport(LocationListenerCompat listener, Executor executor) {
            mListener = listener;
            mExecutor = executor;
        }

        public void unregister() {
            mListener = null;
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationListenerCompat listener = mListener;
            if (listener != null) {
                mExecutor.execute(new ooOoOoOO(this, listener, location));
            }
        }

        @Override
        public void onLocationChanged(List<Location> locations) {
            LocationListenerCompat listener = mListener;
            if (listener != null) {
                mExecutor.execute(new ooOoOoOO(this, listener, locations));
            }
        }

        @Override
        public void onFlushComplete(int requestCode) {
            LocationListenerCompat listener = mListener;
            if (listener != null) {
                mExecutor.execute(new ooO0OO00(this, listener, requestCode));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            LocationListenerCompat listener = mListener;
            if (listener != null) {
                mExecutor.execute(new oOoOo0(this, listener, provider, 0));
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            LocationListenerCompat listener = mListener;
            if (listener != null) {
                mExecutor.execute(new oOoOo0(this, listener, provider, 1));
            }
        }

        /** The reference is cleared. */
        static boolean ooOoOoOO(WeakReference<LocationListenerTransport> reference) {
            return reference.get() == null;
        }

        /** The reference is cleared, or its transport is unregistered. */
        static boolean ܕ(WeakReference<LocationListenerTransport> reference) {
            LocationListenerTransport transport = reference.get();
            return transport == null || transport.mListener == null;
        }

        static void o0oOOooo(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.mListener == listener) {
                listener.onProviderEnabled(provider);
            }
        }

        static void OOo(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.mListener == listener) {
                listener.onProviderDisabled(provider);
            }
        }

        static void oO000oo(LocationListenerTransport transport, LocationListenerCompat listener, int requestCode) {
            if (transport.mListener == listener) {
                listener.onFlushComplete(requestCode);
            }
        }

        static void ʎ(LocationListenerTransport transport, LocationListenerCompat listener, List<Location> locations) {
            if (transport.mListener == listener) {
                listener.onLocationChanged(locations);
            }
        }

        static void oOoOo0(LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
            if (transport.mListener == listener) {
                listener.onLocationChanged(location);
            }
        }
    }

    /** Hands GNSS events to a callback while registered with an executor. */
    public static class GpsStatusTransport {
        final GnssStatusCompat.Callback mCallback;
        volatile Executor mExecutor;

        public GpsStatusTransport(GnssStatusCompat.Callback callback) {
            mCallback = callback;
        }

        /**
         * Unlike androidx's GpsStatusTransport, which is a GpsStatus.Listener fed by a
         * LocationManager, this stub implements no platform listener, so no platform event reaches
         * it.
         */
        public void register(Executor executor) {
            mExecutor = executor;
        }

        public void unregister() {
            mExecutor = null;
        }

        static void ʎ(GpsStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onFirstFix(ttffMillis);
            }
        }

        static void ܕ(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onSatelliteStatusChanged(status);
            }
        }
    }

    /** Turns the platform's GnssStatus callbacks into GnssStatusCompat ones on the registered executor. */
    public static class PreRGnssStatusTransport extends GnssStatus.Callback {
        final GnssStatusCompat.Callback mCallback;
        volatile Executor mExecutor;

        public PreRGnssStatusTransport(GnssStatusCompat.Callback callback) {
            mCallback = callback;
        }

        public void register(Executor executor) {
            mExecutor = executor;
        }

        public void unregister() {
            mExecutor = null;
        }

        @Override
        public void onStarted() {
            Executor executor = mExecutor;
            if (executor != null) {
                executor.execute(new oO000oo(this, executor, 0));
            }
        }

        @Override
        public void onStopped() {
            Executor executor = mExecutor;
            if (executor != null) {
                executor.execute(new oO000oo(this, executor, 1));
            }
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            Executor executor = mExecutor;
            if (executor != null) {
                executor.execute(new ooO0OO00(this, executor, ttffMillis));
            }
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            Executor executor = mExecutor;
            if (executor != null) {
                executor.execute(new ooOoOoOO(this, executor, status));
            }
        }

        static void ʎ(PreRGnssStatusTransport transport, Executor executor) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onStarted();
            }
        }

        static void ooOoOoOO(PreRGnssStatusTransport transport, Executor executor) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onStopped();
            }
        }

        static void ooO0OO00(PreRGnssStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onFirstFix(ttffMillis);
            }
        }

        static void ܕ(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
            if (transport.mExecutor == executor) {
                transport.mCallback.onSatelliteStatusChanged(GnssStatusCompat.wrap(status));
            }
        }
    }
}
