/*
 * Builds a privacy dialog that cannot be dismissed, sized from values held by PrivacyManager. The
 * constructor sets the enter button height, then posts a check that caps the scroll area at half
 * the screen height once it has been laid out. The show listener applies the configured gravity
 * and stretches the window across the shorter screen side.
 */
package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lgcq.oay.DisplayUtil;
import com.lgcq.oay.R;

/**
 * @Description: 隐私协议对话框
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        // Skipped when the layout has no enter button; the configured height is in dp and is
        // converted to pixels.
        if (null != findViewById(R.id.btn_enter)) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.btn_enter).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = dp2Px(PrivacyManager.getInstance().getDialogEnterBtnHeight(), getContext());
            }
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Posted so it runs after layout, when getHeight returns a measured value; the layout must
        // contain dialogScrollView because post is called on the lookup result directly.
        findViewById(R.id.dialogScrollView).post(new Runnable() {
            @Override
            public void run() {
                View viewById = findViewById(R.id.dialogScrollView);
                if (viewById != null) {
                    int height = viewById.getHeight();
                    int screenHeight = ScreenUtils.getScreenHeight(getContext());
                    // On a 1920-pixel screen a 1200-pixel scroll view is cut to 960, while a
                    // 900-pixel one is left as it is.
                    if (height > (screenHeight / 2)) {
                        int maxHeight = screenHeight / 2;
                        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                        if (layoutParams == null) {
                            // Fallback params when none are set: full width, and the height is
                            // replaced just below.
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.height = maxHeight;
                        viewById.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = getWindow();
                window.setGravity(PrivacyManager.getInstance().getDialogGravity());
                window.getDecorView().setPadding(0, 0, 0, 0);
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                if (screenWidth > screenHeight) {
                    screenWidth = screenHeight;
                }
                // Takes the full shorter side, not six sevenths of it, with height wrapping the
                // content.
                getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * dp转px
     */
    public static int dp2Px(float dp, Context context) {
        // Truncates the converted float to int, so fractional pixels are dropped.
        return (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
