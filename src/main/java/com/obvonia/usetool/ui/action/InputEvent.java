/*
 * Exposes a keyboard item's action type, label and value by reading them from the wrapped
 * properties object on every call. Nothing is copied at construction, so each getter reflects the
 * object's state when it is called.
 */
package com.obvonia.usetool.ui.action;

import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

public class InputEvent {
    private final KeyboardItemProperties properties;

    public InputEvent(KeyboardItemProperties properties) {
        this.properties = properties;
    }

    public KeyboardItemProperties.ActionType getActionType() {
        return properties.getType();
    }

    public String getLabel() {
        return properties.getLabel();
    }

    public String getValue() {
        return properties.getValue();
    }
}
