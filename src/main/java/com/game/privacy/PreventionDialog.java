/*
 * Builds the anti-addiction dialog from its layout, and a back press or an outside tap cannot
 * dismiss it. On show, the window is centred with no decor padding, and its width is six sevenths
 * of the shorter screen side so that landscape does not stretch it.
 */
package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lgcq.oay.DisplayUtil;
import com.lgcq.oay.R;

/**
 * @Description: 防沉迷对话框
 */
public class PreventionDialog extends Dialog {
    public PreventionDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_prevention);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = getWindow();
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                if (screenWidth > screenHeight) {
                    screenWidth = screenHeight;
                }
                // Integer steps: a 720-pixel side gives 720 / 7 = 102, times 6 = 612 pixels, with
                // height wrapping the content.
                getWindow().setLayout(screenWidth / 7 * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * dp转px
     */
    public static int dp2Px(float dp, Context context) {
        // The int cast truncates the dp conversion rather than rounding it.
        return (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
