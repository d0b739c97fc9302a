/*
 * The base node of the server's lists: an id, a title and a cover URL, which Gson fills from JSON
 * keys with the same names.
 */
package com.prilano.services.model;

public class News {
    private String nid;
    private String node_title;
    private String coverurl;

    public String getNid() {
        return nid;
    }

    public String getNode_title() {
        return node_title;
    }

    public String getCoverurl() {
        return coverurl;
    }
}
