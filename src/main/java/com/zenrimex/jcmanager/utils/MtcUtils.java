/*
 * Maps one DTMF character to its type by its position in DTMF_KEYS.
 */
package com.zenrimex.jcmanager.utils;

public class MtcUtils {
    /** DTMF keys in the order of their types: 0-9 are 0-9, * is 10, # is 11, A-D are 12-15. */
    private static final String DTMF_KEYS = "0123456789*#ABCD";

    /**
     * The DTMF type of a one-character key, -1 for anything else.
     */
    public static int getDtmfType(String key) {
        if (key == null || key.length() != 1) {
            return -1;
        }
        // Upper-casing lets "a" give 12; any other character gives indexOf's -1.
        return DTMF_KEYS.indexOf(Character.toUpperCase(key.charAt(0)));
    }
}
