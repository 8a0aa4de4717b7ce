/*
 * The same text as ErrorFormatter: code and message joined by a colon, else defaultText.
 */
package com.adcore.util;

import com.adlib.core.ErrorUtils;
import com.xiaomi.ad.mediation.MMAdError;

public class ErrorUtil {
    public static String describe(MMAdError error, String defaultText) {
        return ErrorUtils.toMessage(error, defaultText);
    }
}
