/*
 * One banner entry; Gson fills coverurl from the JSON key of that name.
 */
package com.prilano.services.model;

public class Banner {
    private String coverurl;

    public String getCoverurl() {
        return coverurl;
    }
}
