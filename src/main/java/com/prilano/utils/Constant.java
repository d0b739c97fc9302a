package com.prilano.utils;

/**
 * Implemented by the activities; it holds no members.
 */
public interface Constant {
}
