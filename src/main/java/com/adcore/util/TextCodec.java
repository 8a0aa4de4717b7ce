/*
 * The same two AdUtils calls; parseNumber rounds half up, so "2.5" gives 3, bad input 0.
 */
package com.adcore.util;

import com.adlib.core.AdUtils;

public class TextCodec {
    public static String decode(byte[] data, byte[] key) {
        return AdUtils.decode(data, key);
    }

    public static int parseNumber(String weight) {
        return AdUtils.convertWeight(weight);
    }
}
