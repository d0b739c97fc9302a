/*
 * Holds the message text of an action's answer, such as a borrow.
 */
package com.prilano.services.model;

public class ResponseApi {
    private String message;

    public String getMessage() {
        return message;
    }
}
