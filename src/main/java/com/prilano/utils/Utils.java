package com.prilano.utils;

/**
 * The signed-in user. This app has no sign-in, so each value is empty.
 */
public class Utils {

    /**
     * Sent as the uid query value in every request URL built here.
     */
    public static String getUid() {
        return "";
    }

    public static String getUserName() {
        return "";
    }

    public static String getUserEmail() {
        return "";
    }
}
