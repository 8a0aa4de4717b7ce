/*
 * Gives an SDK error as code:message text, or defaultText when the error is null.
 */
package com.adcore.util;

import com.adlib.core.ErrorUtils;
import com.xiaomi.ad.mediation.MMAdError;

public class ErrorFormatter {
    public static String format(MMAdError error, String defaultText) {
        return ErrorUtils.toMessage(error, defaultText);
    }
}
