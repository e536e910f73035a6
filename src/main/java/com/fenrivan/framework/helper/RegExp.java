/*
 * Replaces every match of regex in input with replacement.
 */
package com.fenrivan.framework.helper;

public class RegExp {
    public static String replace(String input, String regex, String replacement) {
        return input.replaceAll(regex, replacement);
    }
}
