/*
 * Event with no data; receiving its type is the whole message.
 */
package com.obvonia.usetool.events;

public class GlobalHeightChangedEvent {
    public GlobalHeightChangedEvent(){
    }
}
