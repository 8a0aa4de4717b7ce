/*
 * Converts dp to pixels via DisplayUtil.applyDimension, truncating toward zero, so 1.5 px becomes
 * 1.
 */
package com.adlib.core;

import android.content.Context;
import android.util.TypedValue;

import com.lgcq.oay.DisplayUtil;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
