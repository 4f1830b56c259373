/*
 * Linear membership test over a string array.
 */
package com.zeus.core.impl.utils;

public class StringUtils {

    /**
     * Whether the array holds the string.
     */
    public static boolean contain(String[] array, String value) {
        // A null array, a null value or null entries all give false without throwing.
        if (array != null) {
            for (String item : array) {
                if (item != null && item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
