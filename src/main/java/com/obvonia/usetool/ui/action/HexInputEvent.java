/*
 * Wraps one hex string, set only by the constructor.
 */
package com.obvonia.usetool.ui.action;

public class HexInputEvent {
    private String hex;

    public HexInputEvent(String hex) {
        this.hex = hex;
    }

    public String getHex() {
        return hex;
    }
}
