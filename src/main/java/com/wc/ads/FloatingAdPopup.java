/*
 * A PopupWindow sized from dp values, with a touch listener that drags it across the screen. On
 * touch-down the listener records the raw finger point and the current posX/posY. Once the finger
 * passes the system touch slop, each move places the window at that start plus the finger's offset
 * and writes the new place back into posX/posY. Until a drag starts the listener returns false, so
 * the touched view's own handling still sees the gesture.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.adlib.core.DisplayUtils;

/** The popup window that holds the floating icon ad, of the given size in dp; dragging moves it. */
public class FloatingAdPopup extends PopupWindow {
    public final Activity activity;
    public View contentView;
    /** Where the popup stands; -1 until placed. */
    public int posX = -1;
    public int posY = -1;

    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Moves are measured from these values, so posX/posY must already hold where
                    // the popup stands when a touch begins.
                    startX = posX;
                    startY = posY;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // The drag begins only past the slop distance. With a 24 px slop, an offset of
                    // dx 20 and dy 15 is 25 px, so dragging starts.
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        // The offset is truncated toward zero. A start of 100 with the finger 35.7
                        // px to the right gives 135.
                        posX = startX + (int) dx;
                        posY = startY + (int) dy;
                        // A width and height of -1 leave the popup's size as it is.
                        update(posX, posY, -1, -1);
                    }
                    return dragging;
                default:
                    // Up and cancel are consumed only after a drag, so a drag does not also end as
                    // a click.
                    return dragging;
            }
        }
    };

    public FloatingAdPopup(Activity activity, int widthDp, int heightDp) {
        super(DisplayUtils.dp2px(activity, widthDp), DisplayUtils.dp2px(activity, heightDp));
        this.activity = activity;
    }
}
