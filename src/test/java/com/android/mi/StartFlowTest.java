/*
 * Covers the launch flow under Robolectric. On a first launch a privacy dialog, a login dialog and
 * a prevention dialog appear in turn, each closed through its btn_enter button; only after the
 * last one does StartActivity start GameActivity and finish. A stored agreement skips all dialogs,
 * and the game screen's floating entry reopens the privacy dialog without ending the game.
 * Helper's static application field is cleared before each test, so Helper.isInitialized reflects
 * only the current test. findText is package-visible and also used by AdsTest.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.game.BallBlast.GameActivity;
import com.game.privacy.LoginDialog;
import com.game.privacy.PreventionDialog;
import com.game.privacy.PrivacyDialog;
import com.lgcq.oay.R;
import com.math.test.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Before
    public void helperNotStarted() throws Exception {
        Field application = Helper.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
    }

    /**
     * Checks the exact class of the newest dialog and that it is showing, clicks enter, and idles
     * the looper so that the dismissal and any next dialog run before checking that it has closed.
     */
    private static Dialog enter(Class<? extends Dialog> expected) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getClass());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchShowsTermsThenLoginThenPreventionThenGame() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog sits at the bottom of its window, and its enter button is 44 dp tall
        // once converted to pixels.
        assertEquals(Gravity.BOTTOM, privacy.getWindow().getAttributes().gravity);
        int height = privacy.findViewById(R.id.btn_enter).getLayoutParams().height;
        assertEquals(PrivacyDialog.dp2Px(44, privacy.getContext()), height);
        assertFalse("the helper waits for consent", Helper.isInitialized());

        enter(PrivacyDialog.class);
        // Accepting the privacy terms is what initializes the helper.
        assertTrue(Helper.isInitialized());
        enter(LoginDialog.class);
        // No activity starts after the login dialog; the game starts only after the prevention
        // dialog.
        assertNull(shadowOf(start.get()).getNextStartedActivity());
        enter(PreventionDialog.class);

        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void laterLaunchRunsTheCallbackAndStartsTheGame() {
        // Stores the consent flag before launch, and the test then expects no dialog, an
        // initialized helper and a direct start of the game.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Helper.isInitialized());
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingEntryOnTheGameScreenOpensTheTermsAgain() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The entry is found by the text of its string resource rather than by an id.
        View entry = findText(game.findViewById(android.R.id.content), game.getString(R.string.privacy_float));
        entry.performClick();
        enter(PrivacyDialog.class);
        assertFalse(game.isFinishing());
        // Accepting from the game screen leaves the game running and does not initialize the
        // helper that was reset before the test.
        assertFalse(Helper.isInitialized());
    }

    /**
     * Depth-first; returns the first TextView whose text matches exactly, or null. contentEquals
     * compares any CharSequence, so styled text still matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
