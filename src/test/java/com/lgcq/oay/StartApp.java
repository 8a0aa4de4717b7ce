/*
 * Drives the app under Robolectric with native graphics. start() builds the launcher activity and
 * advances the main looper alongside wall-clock time through run(). It can click the shown
 * btn_enter view up to three times, then builds whichever activity the launcher started. It then
 * prints the attached windows sorted by window type, each window's visible view tree through
 * print(), and the last Unity messages. The same sorted list goes to screenshot(), which sizes the
 * bitmap from the first window, so the sort must come before the screenshot.
 */
package com.lgcq.oay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity), lets the
 * main looper run, prints what the screen shows and writes it to target/screen.png. Run by the
 * README's start command; -Dstart.agree=true presses each dialog's button on the way to the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its window is
        // attached before the looper runs.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Three seconds means 30 steps of 100 ms each.
        run(3);
        // The property is read on every pass, so with it unset the loop body never runs. Each pass
        // clicks at most once and waits a second after a click; a pass that finds no shown button
        // does nothing.
        for (int i = 0; Boolean.getBoolean("start.agree") && i < 3; i++) {
            View enter = find(R.id.btn_enter);
            if (enter != null) {
                enter.performClick();
                run(1);
            }
        }
        Activity game = activity;
        // Only the first activity the launcher started is followed; if it started none, game stays
        // the launcher activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // The target class is loaded by name and must be an Activity, or asSubclass throws.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            game = Robolectric.buildActivity(type, next).setup().get();
            // Without -Dstart.seconds this runs 4 seconds, which is 40 steps.
            run(Integer.getInteger("start.seconds", 4));
        }
        System.out.println("== activity " + game.getClass().getName() + (game.isFinishing() ? " (finishing)" : ""));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Lower window types come first, so the activity's base window normally leads. List.sort
        // is stable, so windows of equal type, such as dialogs, keep their attach order.
        windows.sort(Comparator.comparingInt(w -> ((WindowManager.LayoutParams) w.getLayoutParams()).type));
        for (View window : windows) {
            System.out.println("== window " + window.getClass().getSimpleName() + " " + window.getWidth() + "x" + window.getHeight());
            print(window, "  ");
        }
        List<String> messages = UnityPlayer.getSentMessages();
        // The list holds at most the last three messages; Math.max keeps a short list whole, for
        // example size 2 gives subList(0, 2).
        System.out.println("== Unity player received " + messages.size() + " messages (kept), the last: " + messages.subList(Math.max(0, messages.size() - 3), messages.size()));
        screenshot(windows, new File("target/screen.png"));
        System.out.println("== screen written to target/screen.png");
    }

    /** Lets the main looper and real time (the game's timer thread) run side by side. */
    private static void run(int seconds) throws InterruptedException {
        // Each step sleeps 100 ms of real time and then advances the paused main-looper clock by
        // the same 100 ms. This lets threads that use real time and main-looper tasks make
        // progress at about the same rate.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View find(int id) {
        // Windows are searched in attach order and the first match that is shown wins. isShown
        // also needs every ancestor to be visible, so a button inside a hidden dialog is skipped.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A GONE or INVISIBLE view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup) || view.getClass().getName().startsWith("com.")) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(List<View> windows, File file) throws Exception {
        // Needs at least one window, and the base must have a non-zero size, or createBitmap
        // throws.
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            int x = params.x;
            int y = params.y;
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // The dim is painted over everything drawn so far, before this window is drawn. For
            // example, dimAmount 0.5 gives alpha (int) 127.5 = 127.
            if (window != base && params.dimAmount > 0 && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            // Bottom gravity ignores params.y, for example 1920 - 600 = 1320. Center gives (1920 -
            // 600) / 2 = 660, and any other gravity keeps params.y.
            if (vertical == Gravity.BOTTOM) {
                y = base.getHeight() - window.getHeight();
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                y = (base.getHeight() - window.getHeight()) / 2;
            }
            if ((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                x = (base.getWidth() - window.getWidth()) / 2;
            }
            // save and restore keep each window's offset from adding onto the next one's.
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
