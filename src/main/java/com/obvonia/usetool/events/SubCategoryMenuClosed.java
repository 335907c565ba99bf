/*
 * Event with no fields; its type alone carries the meaning.
 */
package com.obvonia.usetool.events;

public class SubCategoryMenuClosed {
    public SubCategoryMenuClosed(){
    }
}
