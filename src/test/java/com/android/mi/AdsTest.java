/*
 * Runs the game activity's ad flows under Robolectric: reward video, interstitial, native banner,
 * floating icon, splash, the callback wrappers, and switches read from a JSON config stored in
 * shared preferences. Outcomes are read from messages sent to the Unity player, counted as a
 * difference from before the action so that startup messages don't matter, from views found on
 * screen, and from the controller's floating popup fields. The main looper is idled to let delayed
 * loads, video playback and dismissals run.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adlib.core.DisplayUtils;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.MiAdCallback;
import com.unity3d.player.UnityPlayer;
import com.wc.ads.AdController;
import com.wc.ads.CallbackWrapper;
import com.wc.ads.CloseButtonView;
import com.wc.ads.CloseIconView;
import com.wc.ads.DedupAdCallback;
import com.wc.ads.FloatingAdPopup;
import com.wc.ads.FloatingAdView;
import com.wc.ads.FullScreenAdLoader;
import com.wc.ads.NativeFeedView;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The shared controller instance, read for its floating popup and view after the activity
     * starts.
     */
    private final AdController controller = AdController.Holder.INSTANCE;

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The config is written before the activity is built so that startup already sees it; null
     * leaves stored preferences as they are. The 100 ms idle lets the startup ads load and show.
     */
    private static GameActivity game(String config) {
        if (config != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences(Gs.PREFS, Context.MODE_PRIVATE)
                    .edit().putString(AdController.CONFIG_KEY, config).commit();
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(100);
        return game;
    }

    /**
     * Counts exact matches only; the tests compare this count with one taken before the action.
     */
    private static int sent(String message) {
        return Collections.frequency(UnityPlayer.getSentMessages(), message);
    }

    /**
     * Depth-first search that keeps a view only if isShown is true, meaning it and every ancestor
     * are visible and attached, so a removed or hidden ad is not found.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static <T extends View> List<T> find(GameActivity game, Class<T> type) {
        return find(game.getWindow().getDecorView(), type, new ArrayList<>());
    }

    /**
     * Returns the first TextView whose text equals the string exactly, or null.
     */
    private static View text(View root, String text) {
        return com.android.mi.StartFlowTest.findText(root, text);
    }

    @Test
    public void rewardVideoThatCompletesRewardsOnce() {
        GameActivity game = game(null);
        int rewards = sent(".(1)");
        int failures = sent(".(0)");
        game.ShowRewardAd();
        idle(100);
        View decor = game.getWindow().getDecorView();
        assertNotNull(text(decor, "AD"));
        // After the full video length the Close button ends the ad: the AD label is gone, one
        // ".(1)" is added and no ".(0)".
        idle(MMFullScreenInterstitialAd.VIDEO_MS);
        text(decor, "Close").performClick();
        assertNull(text(decor, "AD"));
        assertEquals(rewards + 1, sent(".(1)"));
        assertEquals(failures, sent(".(0)"));
    }

    @Test
    public void rewardVideoClosedEarlyOrNotLoadedFails() {
        GameActivity game = game(null);
        int failures = sent(".(0)");
        game.ShowRewardAd();
        // Closing after 1000 ms, before the video length has passed, must produce one failure and
        // no reward.
        idle(1000);
        text(game.getWindow().getDecorView(), "Close").performClick();
        idle(MMFullScreenInterstitialAd.VIDEO_MS);
        assertEquals(failures + 1, sent(".(0)"));

        // With no reward position id the next request fails at once: the failure count goes up a
        // second time and the reward count stays unchanged.
        Constans.DEFAULT_RewardVideo_POSITION_ID = null;
        int rewards = sent(".(1)");
        game.ShowRewardAd();
        idle(100);
        assertEquals(failures + 2, sent(".(0)"));
        assertEquals(rewards, sent(".(1)"));
    }

    @Test
    public void interstitialFallsBackToTheSupplyPosition() {
        GameActivity game = game(null);
        // The interstitial still shows with its default position id cleared, which the test name
        // attributes to a fallback position.
        Constans.DEFAULT_INTERSTIAL_POSITION_ID = null;
        game.showInterstitial();
        idle(100);
        assertNotNull(text(game.getWindow().getDecorView(), "AD"));
    }

    @Test
    public void bannerShowsAtTheBottomReportsClicksAndCloses() {
        GameActivity game = game(null);
        List<NativeFeedView> banners = find(game, NativeFeedView.class);
        assertEquals(1, banners.size());
        NativeFeedView banner = banners.get(0);
        assertNotNull(text(banner, "Placeholder ad"));
        // The banner's third ancestor is the holder whose layout gravity places it at the bottom
        // of the screen.
        View bottom = (View) banner.getParent().getParent().getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);

        find(banner, CloseIconView.class, new ArrayList<>()).get(0).performClick();
        assertTrue(find(game, NativeFeedView.class).isEmpty());

        // Calling init again brings up a fresh banner, which is then clicked.
        MiAdManager.getInstance().init(game, 80, 75);
        idle(100);
        ShadowLog.clear();
        find(game, NativeFeedView.class).get(0).performClick();
        // The click is expected in the log under the empty tag with a message starting "ad type 1
        // action 4", and the banner must then leave the screen.
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.startsWith("ad type 1 action 4")));
        assertTrue("a click takes the banner off", find(game, NativeFeedView.class).isEmpty());
    }

    @Test
    public void floatingIconStandsAtTheRightEdgeDragsClosesAndGoesWhenTapped() {
        Constans.DEFAULT_BANNER_POSITION_ID = null; // the icon has a position id of its own
        GameActivity game = game(null);
        FloatingAdPopup popup = controller.floatingPopup;
        assertTrue(popup.isShowing());
        assertEquals(DisplayUtils.dp2px(game, 80), popup.getWidth());
        View decor = game.getWindow().getDecorView();
        // Falls back to the display width when the decor view has not been measured yet.
        int width = decor.getWidth() > 0 ? decor.getWidth() : game.getResources().getDisplayMetrics().widthPixels;
        // The popup is 80 dp wide and starts 79 dp from the right edge, so 1 dp of it lies past
        // the edge.
        assertEquals(width - DisplayUtils.dp2px(game, 79), popup.posX);
        assertTrue(popup.posY > 0);

        FloatingAdView view = (FloatingAdView) controller.floatingView;
        int x = popup.posX;
        int y = popup.posY;
        long now = SystemClock.uptimeMillis();
        // A finger going from (10, 10) to (-90, 60) moves by -100 in x and +50 in y, and the popup
        // must move by exactly that.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -90, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -90, 60, 0));
        assertEquals(x - 100, popup.posX);
        assertEquals(y + 50, popup.posY);

        // The close button dismisses the popup and clears the controller's reference to it.
        find(view, CloseButtonView.class, new ArrayList<>()).get(0).performClick();
        assertFalse(popup.isShowing());
        assertNull(controller.floatingPopup);

        MiAdManager.getInstance().init(game, 80, 75);
        idle(100);
        popup = controller.floatingPopup;
        // Tapping the icon of a newly created popup must dismiss it rather than leave an empty
        // popup showing.
        controller.floatingView.performClick();
        assertFalse("no empty popup after a tap", popup.isShowing());
    }

    @Test
    public void splashShowsAndGoesWhenSkipped() {
        GameActivity game = game(null);
        View content = game.findViewById(android.R.id.content);
        assertNotNull(text(content, "SPLASH AD"));
        text(content, "Skip").performClick();
        assertNull(text(content, "SPLASH AD"));
    }

    @Test
    public void noAdIsRequestedBeforeTheOnlineStartTime() {
        // A start-time check that returns false blocks every ad: no banner, icon or splash
        // appears, and a reward request fails at once without any idling.
        StartActivity.onlineStartTimeCallback = () -> false;
        GameActivity game = game(null);
        int failures = sent(".(0)");
        assertTrue(find(game, NativeFeedView.class).isEmpty());
        assertNull(controller.floatingPopup);
        assertNull(text(game.getWindow().getDecorView(), "SPLASH AD"));
        game.ShowRewardAd();
        assertEquals(failures + 1, sent(".(0)"));
    }

    /**
     * Feeds each code to the wrapper in order and returns the recording list; delivered is null
     * when the wrapper does not record into it.
     */
    private static List<Integer> through(AdCallback wrapper, List<Integer> delivered, int... results) {
        for (int result : results) {
            wrapper.result(result);
        }
        return delivered;
    }

    private static AdCallback recorder(List<Integer> delivered) {
        return new AdCallback() {
            @Override
            public void result(int code) {
                delivered.add(code);
            }
        };
    }

    @Test
    public void callbackWrappersPassTheRewardOnceAndAFailureAfterAnEnd() {
        List<Integer> a = new ArrayList<>();
        // The second 6 is dropped, so 1, 5, 6, 6, 2 comes out as 1, 5, 6, 2.
        assertEquals(List.of(1, 5, 6, 2), through(new CallbackWrapper(recorder(a)), a, 1, 5, 6, 6, 2));
        List<Integer> b = new ArrayList<>();
        // A 3 arriving after a 2 is preceded by an added 8.
        assertEquals(List.of(1, 2, 8, 3), through(new CallbackWrapper(recorder(b)), b, 1, 2, 3));
        List<Integer> c = new ArrayList<>();
        // DedupAdCallback adds a 6 before the 4; with 7, 3, 6 it adds an 8 before the 3 and drops
        // the trailing 6.
        assertEquals(List.of(1, 6, 4, 2), through(new DedupAdCallback(recorder(c)), c, 1, 4, 2));
        List<Integer> d = new ArrayList<>();
        assertEquals(List.of(7, 8, 3), through(new DedupAdCallback(recorder(d)), d, 7, 3, 6));

        List<String> answers = new ArrayList<>();
        MiAdCallback game = new MiAdCallback() {
            @Override
            public void onFailed() {
                answers.add("failed");
            }

            @Override
            public void onSuccess() {
                answers.add("success");
            }
        };
        // The codes 1, 6, 2, 8 must produce exactly one success followed by one failure.
        through(game, null, 1, 6, 2, 8);
        assertEquals(List.of("success", "failed"), answers);
    }

    @Test
    public void configWithheldCloseKeepsTheAds() {
        // With smallClose and closeDisabled [1, 9], closing does not remove the ads: the banner
        // stays and the popup keeps showing. The filter skips the floating icon's CloseButtonView
        // so that the banner's icon is the one clicked.
        GameActivity game = game("{\"enabled\":true,\"smallClose\":true,\"closeDisabled\":[1,9]}");
        find(game, CloseIconView.class).stream().filter(v -> !(v instanceof CloseButtonView)).findFirst().get().performClick();
        assertEquals(1, find(game, NativeFeedView.class).size());
        find(controller.floatingView, CloseButtonView.class, new ArrayList<>()).get(0).performClick();
        assertTrue(controller.floatingPopup.isShowing());
    }

    @Test
    public void configFilterKeepsTheShownBannerAndReuseTheShownIcon() {
        // With filter, minWeight and reuse set, a second init keeps the same banner view and the
        // same popup object, but the icon gets a new ad.
        GameActivity game = game("{\"enabled\":true,\"filter\":[1],\"minWeight\":5,\"reuse\":true}");
        NativeFeedView banner = find(game, NativeFeedView.class).get(0);
        FloatingAdPopup popup = controller.floatingPopup;
        Object firstIconAd = ((FloatingAdView) controller.floatingView).ad;

        MiAdManager.getInstance().init(game, 80, 75);
        idle(100);
        assertEquals(Collections.singletonList(banner), find(game, NativeFeedView.class));
        assertSame(popup, controller.floatingPopup);
        assertNotSame(firstIconAd, ((FloatingAdView) controller.floatingView).ad);

        // A kept banner can still be closed by its own icon.
        find(banner, CloseIconView.class, new ArrayList<>()).get(0).performClick();
        assertTrue(find(game, NativeFeedView.class).isEmpty());
    }

    @Test
    public void configExpiryCheckTurnsAnExpiredAdIntoAFailure() {
        GameActivity game = game("{\"checkExpired\":true}");
        List<Integer> delivered = new ArrayList<>();
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd(new MMAdConfig("p", game));
        // The clock moves 1000 ms past the ad's expiry time before the loaded callback receives
        // the ad.
        idle(MMFullScreenInterstitialAd.EXPIRES_AFTER_MS + 1000);
        new FullScreenAdLoader(controller, "p", new CallbackWrapper(recorder(delivered)), game, "reward", false, 5)
                .onFullScreenInterstitialAdLoaded(ad);
        // An expired ad with checkExpired set is delivered as 3 followed by 8.
        assertEquals(List.of(3, 8), delivered);
    }
}
