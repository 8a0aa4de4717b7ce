/*
 * Forwards to AdUtils; normalizeWeight trims and rounds, so " 2.6" gives 3 and "abc" or null gives
 * 0.
 */
package com.adcore.util;

import com.adlib.core.AdUtils;

public class StringTool {
    public static String decode(byte[] data, byte[] key) {
        return AdUtils.decode(data, key);
    }

    public static int normalizeWeight(String weight) {
        return AdUtils.convertWeight(weight);
    }
}
