/*
 * The server's list answer, with News items in output.
 */
package com.prilano.services.model;

public class ArrayNews extends Result<News> {
}
