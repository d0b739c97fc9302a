/*
 * The server's list answer, with Banner items in output.
 */
package com.prilano.services.model;

public class Banners extends Result<Banner> {
}
