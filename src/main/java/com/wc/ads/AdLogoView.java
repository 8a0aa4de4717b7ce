/*
 * Draws a grey outlined frame spanning the view's width and the middle half of its height, with
 * "AD" centred inside it in grey fill. Every size follows the view's height.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A drawn ad mark: "AD" in a grey frame. */
public class AdLogoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdLogoView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is a twentieth of the height but at least 1 px, so a 40 px tall view gets a
        // 2 px outline.
        paint.setStrokeWidth(Math.max(1, h / 20));
        canvas.drawRect(1, h / 4, w - 1, h * 3 / 4, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(h / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("AD", w / 2, h / 2 + h / 9, paint);
    }
}
