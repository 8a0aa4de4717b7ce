/*
 * Returns a new StringBuilder starting with the given text; a null start throws
 * NullPointerException.
 */
package com.adlib.core;

public class TextUtil {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
