/*
 * Holds a single shared boolean constant, ENABLED, set to true.
 */
package com.obvonia.usetool;

public interface Constants {
    boolean ENABLED = true;
}
