/*
 * Immutable event that carries one SuperCategoryType, set at construction and read back through
 * its getter; it holds no other state.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.converter.SuperCategoryType;

public class UpdateSubCategoryMenuStateEvent {
    private final SuperCategoryType superCategoryType;

    public UpdateSubCategoryMenuStateEvent(SuperCategoryType superCategoryType) {
        this.superCategoryType = superCategoryType;
    }

    public SuperCategoryType getSuperCategoryType() {
        return superCategoryType;
    }
}
