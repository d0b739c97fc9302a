/*
 * The server's list answer, with Content items in output.
 */
package com.prilano.services.model;

public class Contents extends Result<Content> {
}
