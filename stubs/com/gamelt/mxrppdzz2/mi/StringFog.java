package com.gamelt.mxrppdzz2.mi;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the class that the string-hiding build step generates. It decodes nothing: the
 * bytes are read as text and the key is not used, so hidden strings stay hidden.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
