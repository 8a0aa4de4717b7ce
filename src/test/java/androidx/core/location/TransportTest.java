/*
 * Drives location and GNSS transports by calling their callbacks directly, with listeners that
 * record each delivery as a string in the events list. The direct executor runs every task on the
 * calling thread, so each delivery is already in events when the next line asserts. The tests
 * check that events arrive in call order while registered and that nothing arrives after
 * unregister. The weak-reference predicates and the emoji font loader are checked the same way.
 */
package androidx.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.location.GnssStatus;
import android.location.Location;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Runs the task inline, which keeps delivery synchronous and in order.
     */
    private final Executor direct = Runnable::run;

    /**
     * Each callback adds one entry naming its provider, count or request code, so the order and
     * the arguments of deliveries can be compared as one list.
     */
    private final LocationListenerCompat listener = new LocationListenerCompat() {
        @Override
        public void onLocationChanged(Location location) {
            events.add("location " + location.getProvider());
        }

        @Override
        public void onLocationChanged(List<Location> locations) {
            events.add("locations " + locations.size());
        }

        @Override
        public void onFlushComplete(int requestCode) {
            events.add("flush " + requestCode);
        }

        @Override
        public void onProviderEnabled(String provider) {
            events.add("enabled " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            events.add("disabled " + provider);
        }
    };

    /**
     * The status entry carries no detail, so only the number of status calls is checked.
     */
    private final GnssStatusCompat.Callback callback = new GnssStatusCompat.Callback() {
        @Override
        public void onStarted() {
            events.add("started");
        }

        @Override
        public void onStopped() {
            events.add("stopped");
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            events.add("fix " + ttffMillis);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatusCompat status) {
            events.add("status");
        }
    };

    @Test
    public void locationEventsReachTheListenerUntilUnregistered() {
        LocationManagerCompat.LocationListenerTransport transport = new LocationManagerCompat.LocationListenerTransport(listener, direct);
        transport.onLocationChanged(new Location("gps"));
        transport.onLocationChanged(Collections.singletonList(new Location("gps")));
        transport.onFlushComplete(7);
        transport.onProviderEnabled("gps");
        transport.onProviderDisabled("net");
        // Five direct calls give five entries in call order: a single location, a list of one,
        // flush code 7, enabled gps, disabled net.
        assertEquals(List.of("location gps", "locations 1", "flush 7", "enabled gps", "disabled net"), events);

        // Built while the transport is still registered but run only after unregister, so it
        // checks that work already queued does not reach the listener.
        Runnable late = new ooOoOoOO(transport, listener, new Location("gps"));
        transport.unregister();
        late.run();
        new oOoOo0(transport, listener, "gps", 0).run();
        new ooO0OO00(transport, listener, 1).run();
        transport.onLocationChanged(new Location("gps"));
        // The count stays at 5: neither the queued runnables nor a direct call made after
        // unregister may add an entry.
        assertEquals(5, events.size());
    }

    @Test
    public void predicatesTellClearedAndUnregisteredTransports() {
        LocationManagerCompat.LocationListenerTransport transport = new LocationManagerCompat.LocationListenerTransport(listener, direct);
        WeakReference<LocationManagerCompat.LocationListenerTransport> live = new WeakReference<>(transport);
        // A reference created with null acts like one whose referent has already been collected.
        WeakReference<LocationManagerCompat.LocationListenerTransport> cleared = new WeakReference<>(null);
        assertFalse(OOo.IS_CLEARED.test(live));
        assertFalse(OOo.IS_CLEARED_OR_UNREGISTERED.test(live));
        assertTrue(OOo.IS_CLEARED.test(cleared));
        transport.unregister();
        // Unregistering does not clear the weak reference, so IS_CLEARED stays false while the
        // combined predicate turns true.
        assertFalse("still referenced", OOo.IS_CLEARED.test(live));
        assertTrue("unregistered", OOo.IS_CLEARED_OR_UNREGISTERED.test(live));
    }

    @Test
    public void gnssEventsReachTheCallbackOnlyOnTheRegisteredExecutor() {
        LocationManagerCompat.PreRGnssStatusTransport preR = new LocationManagerCompat.PreRGnssStatusTransport(callback);
        preR.register(direct);
        preR.onStarted();
        preR.onFirstFix(300);
        preR.onSatelliteStatusChanged(new GnssStatus.Builder().build());
        preR.onStopped();
        // The executor here is a separately created lambda, not direct, and the final list has no
        // entry for it, so a task bound to another executor must not reach the callback.
        new oO000oo(preR, Runnable::run, 0).run();

        LocationManagerCompat.GpsStatusTransport gps = new LocationManagerCompat.GpsStatusTransport(callback);
        gps.register(direct);
        // Registered on direct, this adds "fix 400", and the wrapped null status that follows adds
        // "status".
        new ooO0OO00(gps, direct, 400).run();
        new ooOoOoOO(gps, direct, GnssStatusCompat.wrap(null)).run();
        gps.unregister();
        // After unregister the 500 ms first fix adds nothing, leaving six entries in all.
        new ooO0OO00(gps, direct, 500).run();
        assertEquals(List.of("started", "fix 300", "status", "stopped", "fix 400", "status"), events);
    }

    @Test
    public void emojiLoaderCreatesItsMetadataOnItsExecutor() {
        List<Typeface> loaded = new ArrayList<>();
        FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader =
                new FontRequestEmojiCompatConfig.FontRequestMetadataLoader("sans-serif", direct, loaded::add);
        // Each run with 0 and then with 1 hands one typeface to loaded::add, giving two entries,
        // of which the first must be non-null.
        new androidx.emoji2.text.ooO0OO00(loader, 0).run();
        new androidx.emoji2.text.ooO0OO00(loader, 1).run();
        assertEquals(2, loaded.size());
        assertNotNull(loaded.get(0));
    }
}
