/*
 * Draws a translucent black disc over the whole view and a white cross inside the padded area.
 * Padding shrinks only the cross, not the disc.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A drawn close mark: a white cross on a dark round ground. */
public class CloseIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // Half the smaller padded side, so the cross spans a square of side 2r. For example, a 48
        // px view with 12 px padding all round gives r = 12 and a 24 px cross on a 24 px-radius
        // disc.
        float r = Math.min(w, h) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(150, 0, 0, 0));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        // The style stays FILL here, which does not matter because a line is always drawn as a
        // stroke of the paint's width.
        paint.setColor(Color.WHITE);
        // A quarter of r but never under 2 px, so r = 12 gives a 3 px stroke.
        paint.setStrokeWidth(Math.max(2, r / 4));
        canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
        canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
    }
}
