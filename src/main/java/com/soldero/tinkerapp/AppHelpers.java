package com.soldero.tinkerapp;

/**
 * Only a leading, lowercase "http:" changes; "https:" and other schemes stay unchanged.
 */
public class AppHelpers {
//    this method will replace the protocol to https
    public static String normalizeUrl(String url) {
        return url.replaceFirst("^http:", "https:");
    }
}
