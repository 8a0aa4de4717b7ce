/*
 * Checks the Unity-based game screens and their helpers under Robolectric: the layout of the
 * player view, lifecycle calls reaching the player and the background music, the BackgroundMusic
 * singleton, Loading, toasts, the quit paths, Helper's messages to the game, LimitCount, and the
 * Aldatro activity. Before each test the BackgroundMusic singleton is cleared and
 * ShadowMediaPlayer returns a 60-second track for every source so that players can prepare and
 * play. The music's private player is read by reflection to check looping and position.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Aldatro.AldatroActivity;
import com.Aldatro.AldatroJava;
import com.fi.wrapper.fiJavaWrapper;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Before
    public void freshMusic() throws Exception {
        // Clearing the static field makes getInstance build a new BackgroundMusic, so a player
        // from an earlier test doesn't leak in.
        Field instance = BackgroundMusic.class.getDeclaredField("backgroundMusic");
        instance.setAccessible(true);
        instance.set(null, null);
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so players become
        // ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastMessage() {
        List<String> messages = UnityPlayer.getSentMessages();
        // Fails with an index error if no message has been sent yet.
        return messages.get(messages.size() - 1);
    }

    private static MediaPlayer player(BackgroundMusic music) throws Exception {
        Field field = BackgroundMusic.class.getDeclaredField("mBackgroundMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(music);
    }

    @Test
    public void openingFillsTheScreenWithThePlayerAndTheTimerTalksToIt() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        View player = content.getChildAt(0);
        assertSame(game.mUnityPlayer, player);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertSame(game, UnityPlayer.currentActivity);
        // The player view must be the first child of the content view, fill it, and have only one
        // child of its own.
        assertEquals("the splash image is hidden, so no splash view", 1, game.mUnityPlayer.getChildCount());

        BackgroundMusic.getInstance(game).playBackgroundMusic("bgm.ogg", true);
        idle(3000);
        // After 3000 ms of idling, the music started here must no longer be playing.
        assertFalse("on splash hide the game's own (hidden) music replaces it", BackgroundMusic.getInstance(game).isBackgroundMusicPlaying());

        int before = UnityPlayer.getSentMessages().size();
        // Thread.sleep lets real time pass, which idleFor does not, before idling runs whatever
        // work has been posted.
        Thread.sleep(1300);
        idle(100);
        assertTrue(UnityPlayer.getSentMessages().size() > before || before == 1000);
    }

    @Test
    public void pauseResumeAndDestroyReachTheMusicAndThePlayer() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        BackgroundMusic music = BackgroundMusic.getInstance(game);
        music.playBackgroundMusic("bgm.ogg", true);

        controller.pause();
        assertTrue(game.mUnityPlayer.isPaused());
        assertTrue(music.isPaused());
        controller.resume();
        assertFalse(game.mUnityPlayer.isPaused());
        assertTrue(music.isBackgroundMusicPlaying());

        // Destroy stops the music and leaves its volume at 0.
        controller.pause().stop().destroy();
        assertTrue(game.mUnityPlayer.isDestroyed());
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void backgroundMusicPlaysLoopsAndIsControlled() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        BackgroundMusic music = BackgroundMusic.getInstance(game);
        music.playBackgroundMusic("bgm.ogg", true);
        assertTrue(music.isBackgroundMusicPlaying());
        assertTrue(player(music).isLooping());
        // EMULATE makes calls made in the wrong player state behave as on a device instead of
        // being ignored or failing the test.
        shadowOf(player(music)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        music.pauseBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        // A rewind from paused plays again from position 0.
        music.rewindBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());
        assertEquals(0, player(music).getCurrentPosition());
        idle(1000);
        // After 1000 ms of play, a second rewind must also bring the position back to 0.
        music.rewindBackgroundMusic();
        idle(0);
        assertEquals("rewind while playing restarts the track", 0, player(music).getCurrentPosition());
        music.setBackgroundVolume(0.3f);
        assertEquals(0.3f, music.getBackgroundVolume(), 0.001f);
        music.stopBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        // A stop leaves the music marked paused, and resume must then play it again.
        assertTrue(music.isPaused());
        music.resumeBackgroundMusic();
        assertTrue("resume after stop plays again", music.isBackgroundMusicPlaying());
    }

    @Test
    public void missingAssetLeavesNoPlayer() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        BackgroundMusic music = BackgroundMusic.getInstance(game);
        music.playBackgroundMusic("missing.ogg", true);
        // A missing asset leaves no player, and a later resume must not start one.
        assertNull(player(music));
        music.resumeBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void loadingFindsNoPlayerFieldSoShowAddsNothing() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int children = decor.getChildCount();
        Loading.getInstance().show();
        idle(100);
        // Showing the loading view must add no child to the decor.
        assertEquals(children, decor.getChildCount());
        Loading.getInstance().hide();
    }

    @Test
    public void hintShowsAToast() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.ShowHint();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backKeyOrTheGamesQuitFromItsOwnThreadEndsTheGame() throws InterruptedException {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());

        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(100);
        // AD_QuitGame runs on its own thread; join waits for it, and idle(0) runs what it posted
        // to the main looper before the check.
        Thread unity = new Thread(other::AD_QuitGame);
        unity.start();
        unity.join();
        idle(0);
        assertTrue(other.isFinishing());
    }

    @Test
    public void playerActivityQuitsOnASecondPressWithinTwoSeconds() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(5000);
        // The first press is at 5000 ms and the second 2500 ms later, which does not finish but
        // shows a toast; a third press 1000 ms after that finishes the activity.
        activity.AD_QuitGame();
        idle(2500);
        activity.AD_QuitGame();
        assertFalse("presses 2.5 s apart", activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        idle(1000);
        activity.AD_QuitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helperHandsTheAdResultToTheGame() {
        // A result of 1 is sent to the game as ".(1)" and a result of 0 as ".(0)".
        Helper.setADCallback(1);
        assertEquals(".(1)", lastMessage());
        Helper.setADCallback(0);
        assertEquals(".(0)", lastMessage());
    }

    @Test
    public void limitCountCountsLimitsAndPasses() throws InterruptedException {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The third count of "a" returns true, while "b" starts a count of its own.
        LimitCount limits = new LimitCount(50, 3, 1);
        assertFalse(limits.count("a"));
        assertFalse(limits.count("a"));
        assertTrue(limits.count("a"));
        assertFalse(limits.count("b"));

        assertFalse(limits.limit("a"));
        assertFalse(limits.limit("a"));
        // After an 80 ms sleep, the limit check on the same key turns true.
        Thread.sleep(80);
        assertTrue(limits.limit("a"));
        assertFalse("the install-time field's name is hidden", limits.pass());
    }

    @Test
    public void aldatroShowsThePlayerAndTalksToTheGame() {
        AldatroActivity activity = Robolectric.buildActivity(AldatroActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        // After Init, the CMP popup sends its Done callback to the game, the FCM token is empty
        // and the start timestamp is 0.
        AldatroJava.Init("token", "game");
        AldatroJava.ShowGoogleCMPPopup();
        assertEquals("[Aldatro].GooleCMPCallback(Done)", lastMessage());
        assertEquals("", fiJavaWrapper.getFcmTokeForAldatroAnalytic());
        assertEquals(0, AldatroActivity.getApplicationStartTimestamp());
    }
}
